package unnamed;

import com.quavavel.cxrate.activities.SplashActivity;

/**
 * Routes the splash screen on from its splash fragment
 * 
 */
public final class DbUpdateRunnable implements Runnable {

	final SplashActivity activity;

	public DbUpdateRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Same routing as DbUpdatedReceiver, but exceptions here are not caught.
		SplashActivity.routeFrom(activity, SplashActivity.getSplashFragment(activity));
	}
}
