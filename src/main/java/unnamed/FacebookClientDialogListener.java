/*
 * Wraps a login dialog listener for FacebookClient. onComplete stores the session before
 * forwarding, so the wrapped listener finds it already saved. The error and cancel callbacks are
 * forwarded unchanged, and a null wrapped listener is allowed.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookClient;
import com.facebook.android.FacebookError;

/**
 * Saves a completed session in the client's "facebook" preferences, where FacebookClient restores
 * it from, then passes every result on to the wrapped listener.
 */
public final class FacebookClientDialogListener implements DialogListener {

	final FacebookClient client;
	private final DialogListener listener;

	public FacebookClientDialogListener(FacebookClient client, DialogListener listener) {
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle values) {
		// The token and expiry come from the client, not from the values bundle, and commit writes
		// them before the wrapped listener runs.
		FacebookClient.getPreferences(client).edit()
				.putString("access_token", client.getAccessToken())
				.putLong("access_expires", client.getAccessExpires())
				.commit();
		if (listener != null) {
			listener.onComplete(values);
		}
	}

	@Override
	public void onFacebookError(FacebookError e) {
		if (listener != null) {
			listener.onFacebookError(e);
		}
	}

	@Override
	public void onError(DialogError e) {
		if (listener != null) {
			listener.onError(e);
		}
	}

	@Override
	public void onCancel() {
		if (listener != null) {
			listener.onCancel();
		}
	}
}
