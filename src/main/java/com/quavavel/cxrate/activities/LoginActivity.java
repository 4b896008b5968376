/*
 * Drives the login screen. onCreate marks the result as not logged in, builds a CxRate bound to a
 * LoginResultListener for this activity, and wires both login buttons and the explanation link to
 * onClick. Facebook goes straight to CxRate. Google first passes through the system account
 * chooser and returns in onActivityResult, which stores the account name and starts a token task
 * whose outcome runs on the handler. Cancels and errors end in loginErrorAction, and static
 * accessors let other classes reach the private CxRate and tag.
 */
package com.quavavel.cxrate.activities;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.DialogLoginCanceledMessage;
import com.quavavel.cxrate.fragments.login.WhyNeedLoginFragment;
import com.quavavel.cxrate.listeners.ConnectionListenerImpl;
import com.quavavel.cxrate.social.CxRate;
import com.quavavel.cxrate.social.CxRate$LoginResult;
import com.quavavel.cxrate.social.facebook.Social;
import com.quavavel.cxrate.tasks.ui.social.GoogleGetTokenAsyncTask;

import unnamed.GoogleLoginRunnable;
import unnamed.LoginFinishRunnable;
import unnamed.LoginResultListener;
import unnamed.LoginWaitRunnable;

/**
 * Login with Facebook or Google, then with the CxRate server. Shows the "message" extra. Ends with
 * result 200 and "auth_result" when logged in (LoginResultListener), else with 100.
 */
public class LoginActivity extends CxActivity implements OnClickListener {
	private static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Identifies the account chooser's result in onActivityResult, where results of other requests
	 * also arrive.
	 */
	private static final int GOOGLE_ACCOUNT_REQUEST_CODE = 1;

	public static enum AuthResult {LOGED_IN, LOGED_OUT};

	/**
	 * Read once per activity instance; every label and message of this screen uses it.
	 */
	private Language language = UserPrefferences.getLanguage();
	/**
	 * Created on the thread that builds the activity, so posted runnables run on the UI thread.
	 */
	private Handler handler = new Handler();
	private CxRate cxRate;
	private String message;
	private Button facebookButton;
	private Button googleButton;
	private TextView whyNeedLoginText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.addActivity(this);
		setContentView(R.layout.activity_login);
		// Kept until LoginResultListener sets 200 on a login
		setResult(App.LOGIN_NOT_MADE);

		cxRate = new CxRate(this, new LoginResultListener(this));
		// May be null when the caller gave no message; the text view then shows nothing.
		message = getIntent().getStringExtra("message");

		((TextView) findViewById(R.id.textViewLoginMessage)).setText(message);
		facebookButton = (Button) findViewById(R.id.buttonLoginFacebook);
		facebookButton.setText(AppResources.getString(language, R.string.login_facebook));
		facebookButton.setOnClickListener(this);
		googleButton = (Button) findViewById(R.id.buttonLoginGoogle);
		googleButton.setText(AppResources.getString(language, R.string.login_google));
		googleButton.setOnClickListener(this);
		whyNeedLoginText = (TextView) findViewById(R.id.textViewLoginWhyNeedLogin);
		whyNeedLoginText.setText(AppResources.getString(language, R.string.why_login_required));
		whyNeedLoginText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Three separate checks on the clicked view's id; with distinct ids a click matches at
		// most one.
		if (v.getId() == facebookButton.getId()) {
			cxRate.loginCxRateFacebook();
		}
		if (v.getId() == googleButton.getId()) {
			// Only Google accounts are offered; with alwaysPromptForAccount false, a single
			// matching account may be returned without showing the chooser.
			Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, false,
					null, null, null, null);
			startActivityForResult(intent, GOOGLE_ACCOUNT_REQUEST_CODE);
		}
		if (v.getId() == whyNeedLoginText.getId()) {
			WhyNeedLoginFragment fragment = new WhyNeedLoginFragment();
			fragment.setParams(language);
			// Tagged so the fragment manager can find the fragment later.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.frameLayoutFragmentContainerLogin, fragment, WhyNeedLoginFragment.TAG).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result goes to the Facebook callback first, since the Facebook login also returns
		// here; the Google request code is then checked on its own.
		Social.getFacebook().authorizeCallback(requestCode, resultCode, data);
		if (requestCode == GOOGLE_ACCOUNT_REQUEST_CODE) {
			// A back press in the chooser or a missing intent counts as a Google cancel.
			if (resultCode == RESULT_OK && data != null) {
				// The token task saves the Google token; GoogleLoginRunnable then logs in to CxRate
				String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
				UserPrefferences.setGoogleAccountName(this, accountName);
				// Queued on the UI thread before the token task starts.
				handler.post(new LoginWaitRunnable(this));
				new GoogleGetTokenAsyncTask(this, accountName, new ConnectionListenerImpl(handler, null,
						new LoginFinishRunnable(this), new GoogleLoginRunnable(this))).execute();
			} else {
				loginErrorAction(CxRate$LoginResult.GOOGLE_CANCEL);
			}
		}
	}

	/**
	 * Cancels show the canceled-login dialog only while the preference asks for it; IO_EXEPTION
	 * shows the connection toast and any other reason the generic social network toast. For
	 * example, leaving the Google chooser ends here with GOOGLE_CANCEL.
	 */
	public void loginErrorAction(CxRate$LoginResult reason) {
		switch (reason) {
		case FB_CANCEL:
		case GOOGLE_CANCEL:
			if (UserPrefferences.isNeedToShowLoginCanceledDialog()) {
				DialogLoginCanceledMessage.show(language, this, AppResources.getString(language, R.string.login_this_action));
			}
			break;
		case IO_EXEPTION:
			Toast.makeText(this, AppResources.getString(language, R.string.connection_failure), Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(this, AppResources.getString(language, R.string.social_network_error), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Gives classes holding the activity its private CxRate.
	 */
	public static CxRate getCxRate(LoginActivity activity) {
		return activity.cxRate;
	}

	/**
	 * Forgets the Google account and token, so the next Google login asks for an account again.
	 */
	public static void disconnectPlusOf(LoginActivity activity) {
		Loger.i(TAG, "disconnectPlus");
		Social.resetGoogleLoginDetails(activity);
	}

	public static String getLoginTag() {
		return TAG;
	}
}
