/*
 * When run, shows the wait dialog on the login activity in the language stored in user
 * preferences.
 */
package unnamed;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.LoginActivity;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;

/**
 * Waiting screen before any action
 * 
 */
public final class LoginWaitRunnable implements Runnable {
	final LoginActivity activity;
	
	public LoginWaitRunnable(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		DialogWait.show(UserPrefferences.getLanguage(), activity);
		
	}
}
