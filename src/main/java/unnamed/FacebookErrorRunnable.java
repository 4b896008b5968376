/*
 * Posted by FacebookRequestListener on a Facebook error; shows a short fixed-text toast on that
 * listener's activity.
 */
package unnamed;

import android.widget.Toast;

final class FacebookErrorRunnable implements Runnable {

	final FacebookRequestListener owner;
	FacebookErrorRunnable(FacebookRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(
				owner.activity,
				"onFacebookError",
				Toast.LENGTH_SHORT).show();
	}
	}
