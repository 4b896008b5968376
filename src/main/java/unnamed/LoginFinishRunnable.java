/*
 * When run, calls the login activity's disconnect step and then dismisses the wait dialog. setArgs
 * ignores its argument, so every run repeats the same two steps.
 */
package unnamed;

import com.quavavel.cxrate.activities.LoginActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;

/**
 * Runs the login activity's disconnect step and dismisses the wait dialog
 * 
 */
public final class LoginFinishRunnable implements AppRunnable {
	final LoginActivity activity;
	
	public LoginFinishRunnable(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void setArgs(Object args) {
		
	}

	@Override
	public void run() {
		LoginActivity.disconnectPlusOf(activity);
		DialogWait.dismissDialog(activity);
	}
}
