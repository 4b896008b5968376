/*
 * On the database-updated broadcast, logs the event and routes the held splash activity on from
 * its splash fragment.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavavel.cxrate.activities.SplashActivity;
import com.quavavel.cxrate.development.Loger;

/**
 * Receiver for the database updated broadcast
 * 
 */
public final class DbUpdatedReceiver extends BroadcastReceiver {
	
	final SplashActivity activity;
	
	public DbUpdatedReceiver(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Loger.i(SplashActivity.getTag(), "onReceive dbUpdated,,,, Do something.");
		// A routing exception is only printed, so onReceive returns normally to the broadcast
		// dispatch.
		try {
			SplashActivity.routeFrom(activity, SplashActivity.getSplashFragment(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
