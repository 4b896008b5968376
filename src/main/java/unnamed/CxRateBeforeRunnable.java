/*
 * Runnable that calls onBefore on the CxRate login listener if one is set, and otherwise does
 * nothing.
 */
package unnamed;

import com.quavavel.cxrate.social.CxRate;

public final class CxRateBeforeRunnable implements Runnable {
	final CxRate rate;
	

	public CxRateBeforeRunnable(CxRate rate) {
		this.rate = rate;
	}

	
	@Override
	public void run() {
		if(CxRate.getLoginListener(rate) != null) {
			CxRate.getLoginListener(rate).onBefore();
		}
	}

}
