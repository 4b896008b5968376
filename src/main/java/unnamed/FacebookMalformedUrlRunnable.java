/*
 * Posted by FacebookRequestListener on a malformed URL failure; shows a short fixed-text toast on
 * that listener's activity.
 */
package unnamed;

import android.widget.Toast;

final class FacebookMalformedUrlRunnable implements Runnable {

	final FacebookRequestListener owner;
	FacebookMalformedUrlRunnable(FacebookRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(
				owner.activity,
				"onMalformedURLException",
				Toast.LENGTH_SHORT).show();	
	}
}
