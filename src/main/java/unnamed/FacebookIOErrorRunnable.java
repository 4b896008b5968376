/*
 * Posted by FacebookRequestListener on an I/O failure; shows a short fixed-text toast on that
 * listener's activity.
 */
package unnamed;

import android.widget.Toast;

final class FacebookIOErrorRunnable implements Runnable {

	final FacebookRequestListener owner;
	FacebookIOErrorRunnable(FacebookRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(
				owner.activity,
				"onIOException",
				Toast.LENGTH_SHORT).show();
	}
}
