/*
 * Logs a marker, stops the fragment's location lookup, then fills the nearby ATM list and after it
 * the nearby POS list.
 */
package unnamed;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.fragments.NearbyContentFragment;

public final class NearbyInitRunnable implements Runnable {
	public NearbyInitRunnable(final NearbyContentFragment fragment) {
		this.fragment = fragment;
	}



	final NearbyContentFragment fragment;

	@Override
	public final void run() {
		Loger.i(NearbyContentFragment.getLogTag(), "1");
		NearbyContentFragment.interruptLocation(fragment);
		NearbyContentFragment.fillScreenNearbyAtm(fragment);
		NearbyContentFragment.fillScreenNearbyPos(fragment);
	}
}
