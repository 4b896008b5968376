/*
 * Posts a Runnable to a Handler for each validation event: before the action, valid, or invalid.
 * Each post happens only when the UI is unlocked and both the task and the handler are non-null.
 * None of the tasks take arguments. lockUI stops all later posts, since nothing resets the flag.
 */
package com.quavavel.cxrate.listeners;

import android.os.Handler;

import com.quavavel.cxrate.development.Loger;

public class ValidationListenerImpl implements ValidationListener {

	private static final String LOG_TAG = ValidationListenerImpl.class
			.getSimpleName();
	/**
	 * Becomes true in lockUI and stays true for the life of the instance.
	 */
	private boolean uiLocked;
	private Handler handler = null;
	private Runnable beforeActionTask;
	private Runnable validTask;
	private Runnable invalidTask;

	public ValidationListenerImpl( Handler handler,
								   Runnable beforeActionTask,
								   Runnable validTask,
								   Runnable invalidTask ) {

		this.handler = handler;
		this.validTask = validTask;
		this.invalidTask = invalidTask;
		this.beforeActionTask = beforeActionTask;
	}

	@Override
	public void onBeforeTaskAction() {
		Loger.i(LOG_TAG, "===== !!!!!!! onBeforeTaskAction !!!!!!! =========");

		if ( !uiLocked && beforeActionTask != null && handler != null ) {
			Loger.i(
					LOG_TAG, "===== !!!!!!! onBeforeTaskActionTask task execution !!!!!!! =========" );
			handler.post( beforeActionTask );
		}
	}

	@Override
	public void onInvalid() {
		Loger
				.i(LOG_TAG, "===== !!!!!!! onInValidTask !!!!!!! =========");

		// If invalidTask is null, an invalid result is only logged.
		if ( !uiLocked && invalidTask != null && handler != null ) {
			Loger.i(
					LOG_TAG, "===== !!!!!!! onInValidTask task execution !!!!!!! =========" );
			handler.post( invalidTask );
		}

	}

	@Override
	public void onValid() {
		Loger.i(LOG_TAG, "===== !!!!!!! onValidTask !!!!!!! =========");

		// Only one of onValid and onInvalid is expected per result. This class does not enforce
		// that, so calling both posts both tasks.
		if ( !uiLocked && validTask != null && handler != null ) {
			Loger.i(
					LOG_TAG, "===== !!!!!!! onValidTask task execution !!!!!!! =========" );
			handler.post(validTask);
		}

	}

	@Override
	public void lockUI() {
		uiLocked = true;
	}
}
