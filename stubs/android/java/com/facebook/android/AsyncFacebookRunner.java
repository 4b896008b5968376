package com.facebook.android;

import android.content.Context;
import android.os.Handler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for AsyncFacebookRunner of the old Facebook Android SDK (com.facebook.android), for this
 * app's build and runs. logout ends the session here (cookies, token and expiry) and answers the
 * listener later on the main thread, as the expire-session reply would; nothing goes to Facebook.
 */
public class AsyncFacebookRunner {

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void logout(Context context, final RequestListener listener) {
		Util.clearCookies(context);
		fb.setAccessToken(null);
		fb.setAccessExpires(0);
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete("true", null);
			}
		});
	}

	public static interface RequestListener {

		public void onComplete(String response, Object state);

		public void onIOException(IOException e, Object state);

		public void onFileNotFoundException(FileNotFoundException e, Object state);

		public void onMalformedURLException(MalformedURLException e, Object state);

		public void onFacebookError(FacebookError e, Object state);
	}
}
