/*
 * Switches an AppHeaderFragment between its no-results and results views: mode 0 shows only the
 * no-results view, and any other mode shows only the results view, with the hidden one set GONE so
 * it takes no layout space.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.fragments.AppHeaderFragment;

public final class VisibilityToggler implements Runnable {
	final AppHeaderFragment fragment;

	private final int mode;

	public VisibilityToggler(final AppHeaderFragment fragment, final int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public final void run() {
		if (mode == 0) {
			AppHeaderFragment.getNoResultsView(fragment).setVisibility(View.VISIBLE);
			AppHeaderFragment.getResultsView(fragment).setVisibility(View.GONE);
		} else {
			AppHeaderFragment.getNoResultsView(fragment).setVisibility(View.GONE);
			AppHeaderFragment.getResultsView(fragment).setVisibility(View.VISIBLE);
		}
	}
}
