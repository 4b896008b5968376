/*
 * Declares one string constant naming an app-scoped permission.
 */
package com.quavavel.cxrate.ukraine;

public final class Manifest$permission {
    public static final String MAPS_RECEIVE="com.quavavel.cxrate.ukraine.permission.MAPS_RECEIVE";
}
