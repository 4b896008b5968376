/*
 * Callback receiving the switch and the State it moved to.
 */
package com.quavavel.cxrate.view;

import com.quavavel.cxrate.emums.State;

public interface SlidingSwitch$OnStateChangeListener {
	public void onStateChanged(SlidingSwitch view, State state);
}
