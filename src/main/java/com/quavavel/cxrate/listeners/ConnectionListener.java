/*
 * Callbacks for a task's start, its completion with a response, an error, and locking the UI.
 */
package com.quavavel.cxrate.listeners;

import com.quavavel.cxrate.emums.ResultReason;

public interface ConnectionListener {
	
	public void onComplete(Object response);
	public void onError(ResultReason reason);
	public void onBeforeTaskAction();
	public void lockUI();

}
