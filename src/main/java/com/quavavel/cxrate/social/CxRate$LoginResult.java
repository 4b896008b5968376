/*
 * Failure reasons that a login listener receives through onError.
 */
package com.quavavel.cxrate.social;

public enum CxRate$LoginResult {
  FB_CANCEL, GOOGLE_CANCEL, FB_ERROR, FB_FACEBOOK_ERROR, CX_ERROR, IO_EXEPTION;
}
