/*
 * Callbacks for the start of a validation, its valid or invalid result, and locking the UI.
 */
package com.quavavel.cxrate.listeners;

public interface ValidationListener {
	
	public void onValid();
	public void onInvalid();
	public void onBeforeTaskAction();
	public void lockUI();

}
