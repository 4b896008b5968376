/*
 * Handles the outcome of a Facebook request started from the settings screen. Each of the five
 * callbacks runs the same two steps, saving the Facebook login details and dismissing the wait
 * dialog, and then posts a runnable to the handler. That runnable is the logout runnable on
 * success, or a toast runnable naming the failure. The posted runnables read this listener's
 * package-private activity field, and they run on the handler's looper thread rather than the
 * thread that delivered the callback.
 */
package unnamed;

import android.os.Handler;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;
import com.quavavel.cxrate.activities.SettingsActivity;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;
import com.quavavel.cxrate.social.facebook.Social;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Logout listener
 * 
 */
public final class FacebookRequestListener implements RequestListener {

	final SettingsActivity activity;
	/**
	 * Its looper's thread runs every posted follow-up, including the toasts and the activity
	 * refresh.
	 */
	private Handler handler;
	
	public FacebookRequestListener(SettingsActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void onComplete(String response, final Object state) {
		Social.saveFacebookLoginDetails(activity);
		DialogWait.dismissDialog(activity);
		// The details saved just above are reset later by the posted logout runnable, so the order
		// here is save first and reset second.
		handler.post(new FacebookLogoutRunnable(this));
	}

	@Override
	public void onIOException(final IOException e, final Object state) {
		Social.saveFacebookLoginDetails(activity);
		DialogWait.dismissDialog(activity);
		handler.post(new FacebookIOErrorRunnable(this));
	}

	@Override
	public void onFileNotFoundException(final FileNotFoundException e,
			final Object state) {
		Social.saveFacebookLoginDetails(activity);
		DialogWait.dismissDialog(activity);
		handler.post(new FacebookFileNotFoundRunnable(this));
	}

	@Override
	public void onMalformedURLException(final MalformedURLException e,
			final Object state) {
		Social.saveFacebookLoginDetails(activity);
		DialogWait.dismissDialog(activity);
		handler.post(new FacebookMalformedUrlRunnable(this));
	}

	@Override
	public void onFacebookError(final FacebookError e, final Object state) {
		Social.saveFacebookLoginDetails(activity);
		DialogWait.dismissDialog(activity);
		handler.post(new FacebookErrorRunnable(this));
	}
}
