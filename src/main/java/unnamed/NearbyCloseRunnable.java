/*
 * Closes the drawer of the given NearbyContentFragment with its animation each time it runs.
 */
package unnamed;

import com.quavavel.cxrate.fragments.NearbyContentFragment;

public final class NearbyCloseRunnable implements Runnable {
public NearbyCloseRunnable(final NearbyContentFragment fragment) {
	this.fragment = fragment; 
}


	final NearbyContentFragment fragment;

	@Override
	public final void run() {
		NearbyContentFragment.getDrawer(fragment).animateClose();
	}
}
