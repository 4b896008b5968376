package com.quavavel.cxrate.social;

/**
 * Sign-in providers; the request string is the "provider" of a login request.
 */
public enum CxRate$SocialNetworks {
  FACEBOOK("facebook"), GOOGLE("google");

  private final String requestString;

  private CxRate$SocialNetworks(String requestString) {
    this.requestString = requestString;
  }

  public String getRequestString() {
    return requestString;
  }
}
