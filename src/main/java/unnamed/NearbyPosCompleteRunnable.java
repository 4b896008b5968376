/*
 * Marks the POS part of a NearbyContentFragment complete and re-applies both covers, passing the
 * ATM cover through unchanged; setArgs accepts and discards any argument.
 */
package unnamed;

import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.fragments.NearbyContentFragment;

public final class NearbyPosCompleteRunnable implements AppRunnable {
	public NearbyPosCompleteRunnable(final NearbyContentFragment fragment) {
		this.fragment = fragment;
	}



	final NearbyContentFragment fragment;



	@Override
	public final void run() {
		fragment.coverPos = Covers.COMPLETE;
		NearbyContentFragment.applyCoversTo(fragment, fragment.coverPos, fragment.coverAtm);
	}



	@Override
	public final void setArgs(final Object args) {
	}
}
