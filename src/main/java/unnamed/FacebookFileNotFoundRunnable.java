/*
 * Posted by FacebookRequestListener on a file-not-found failure; shows a short fixed-text toast on
 * that listener's activity.
 */
package unnamed;

import android.widget.Toast;

final class FacebookFileNotFoundRunnable implements Runnable {

	final FacebookRequestListener owner;
	FacebookFileNotFoundRunnable(FacebookRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(
				owner.activity,
				"onFileNotFoundException",
				Toast.LENGTH_SHORT).show();
		
	}

}
