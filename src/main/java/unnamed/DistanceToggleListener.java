/*
 * Long-pressing a buy or sell sort button flips its rate list between showing distances, sorted
 * nearest first, and hiding them, sorted by quantity descending; the choice is saved per side, and
 * the icon and the host activity's rates adapter are refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.adapters.list.RateListAdapter;
import com.quavavel.cxrate.fragments.CurrencyRatesFragment;
import com.quavavel.cxrate.storages.SortStorage.SortArrange;

public final class DistanceToggleListener implements View.OnLongClickListener {
	final CurrencyRatesFragment fragment;



	private DistanceToggleListener(final CurrencyRatesFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is unused; this constructor only delegates to the private one.
	 */
	public DistanceToggleListener(final CurrencyRatesFragment fragment, final byte ignored) {
		this(fragment);
	}



	@Override
	public final boolean onLongClick(final View v) {
		boolean result;
		if (v.getId() == R.id.ib_buy_sort || v.getId() == R.id.ib_sell_sort) {
			final ImageButton btn = (ImageButton) v;
			// The button's tag must hold its RateListAdapter; the adapter is written back to the
			// tag afterwards.
			final RateListAdapter adapter = (RateListAdapter) v.getTag();
			if (adapter.isShowDistance()) {
				btn.setImageResource(R.drawable.icon_map_marker);
				adapter.showDistance(false);
				adapter.sortAdapter(SortArrange.QUANT_DESCENDING);
			} else {
				btn.setImageResource(R.drawable.icon_map_focused);
				adapter.showDistance(true);
				adapter.sortAdapter(SortArrange.DIST_ASCENDING);
			}
			if (v.getId() == R.id.ib_buy_sort) {
				UserPrefferences.setIsNeedShowDistanceInRateListBUY(adapter.isShowDistance());
			} else {
				UserPrefferences.setIsNeedShowDistanceInRateListSELL(adapter.isShowDistance());
			}
			adapter.notifyDataSetChanged();
			btn.setTag(adapter);
			// getActivity is null while the fragment is detached, so the refresh is skipped then.
			if (fragment.getActivity() != null) {
				((ViewFlipperActivity) fragment.getActivity()).refreshRatesAdapter();
			}
			// Returning true consumes the long press, so Android does not also fire a click for
			// it; other views return false and leave it unconsumed.
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
