/*
 * Marks the ATM part of a NearbyContentFragment as complete and re-applies both the POS and ATM
 * covers together, keeping the POS cover's current state. setArgs ignores its argument.
 */
package unnamed;

import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.fragments.NearbyContentFragment;

public final class NearbyAtmCompleteRunnable implements AppRunnable {
	public NearbyAtmCompleteRunnable(final NearbyContentFragment fragment) {
		this.fragment = fragment;
	}



	final NearbyContentFragment fragment;



	@Override
	public final void run() {
		fragment.coverAtm = Covers.COMPLETE;
		NearbyContentFragment.applyCoversTo(fragment, fragment.coverPos, fragment.coverAtm);
	}



	@Override
	public final void setArgs(final Object args) {
	}
}
