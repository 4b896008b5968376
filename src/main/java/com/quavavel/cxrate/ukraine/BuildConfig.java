package com.quavavel.cxrate.ukraine;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
