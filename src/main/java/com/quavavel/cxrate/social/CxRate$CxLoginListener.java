package com.quavavel.cxrate.social;

/**
 * Callbacks for the CxRate login flow. onError receives a LoginResult describing the failure.
 */
public interface CxRate$CxLoginListener {
  /**
   * Invoked every time when this listener is setted to cxRate - to prepare UI
   */
  void onBefore();

  /**
   * Invoked when cxRate login finished
   */
  void onComplete();

  /**
   * Invoked when error occured
   */
  void onError(CxRate$LoginResult result);
}
