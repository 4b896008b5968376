/*
 * Same mapping as the ATM cover runnable but for coverPos and without logging: a ResultReason from
 * setArgs picks the POS error cover, then both covers are re-applied.
 */
package unnamed;

import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.NearbyContentFragment;

public final class NearbyPosCoverRunnable implements AppRunnable {
	public NearbyPosCoverRunnable(final NearbyContentFragment fragment) {
		this.fragment = fragment;
	}



	/**
	 * Null until setArgs receives a ResultReason; run switches on it, so calling run first throws
	 * NullPointerException.
	 */
	private ResultReason reason;
	final NearbyContentFragment fragment;



	@Override
	public final void run() {
		switch (reason) {
			case IO_EXEPTION:
				fragment.coverPos = Covers.ERROR_IO_EXEPTION;
				break;
			case BAD_REQUEST:
			// Bad requests and parsing errors share one cover.
			case PARSING_ERROR:
				fragment.coverPos = Covers.ERROR_BAD_REQUEST;
				break;
			case EMPTY_RESULT:
				fragment.coverPos = Covers.EMPTY_RESULT;
				break;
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
