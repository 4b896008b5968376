package com.quavavel.cxrate.emums;

/**
 * Three-way switch state. Views read it by ordinal from their attributes (yes 0, no 1, none 2).
 */
public enum State {
	YES, NO, NONE
}
