/*
 * Maps a failure ResultReason, given through setArgs, to the ATM cover of a NearbyContentFragment,
 * logs it, and re-applies both covers.
 */
package unnamed;

import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.NearbyContentFragment;

public final class NearbyAtmCoverRunnable implements AppRunnable {
	public NearbyAtmCoverRunnable(final NearbyContentFragment fragment) {
		this.fragment = fragment;
	}



	/**
	 * Must be set by setArgs before run: switching on a null enum throws NullPointerException.
	 * Non-ResultReason arguments leave the previous value in place.
	 */
	private ResultReason reason;
	final NearbyContentFragment fragment;



	@Override
	public final void run() {
		Loger.e(NearbyContentFragment.getLogTag(), "REASON: " + reason);
		switch (reason) {
			case IO_EXEPTION:
				fragment.coverAtm = Covers.ERROR_IO_EXEPTION;
				break;
			case BAD_REQUEST:
			case PARSING_ERROR:
				fragment.coverAtm = Covers.ERROR_BAD_REQUEST;
				break;
			case EMPTY_RESULT:
				fragment.coverAtm = Covers.EMPTY_RESULT;
				break;
			// Other reasons keep the current ATM cover, yet both covers are still re-applied.
			default:
				break;
		}
		NearbyContentFragment.applyCoversTo(fragment, fragment.coverPos, fragment.coverAtm);
	}



	@Override
	public final void setArgs(final Object args) {
		if (args instanceof ResultReason) {
			reason = (ResultReason) args;
		}
	}
}
