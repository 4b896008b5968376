/*
 * Handles clicks on sort headers of a rate list, whose adapter is read from the view's tag; a null
 * tag does nothing. The two rate buttons cycle between ascending and descending rate order, any
 * other view cycles distance or quantity order, and the adapter is then resorted.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.RateListAdapter;
import com.quavavel.cxrate.fragments.CurrencyRatesFragment;
import com.quavavel.cxrate.storages.SortStorage.SortArrange;

public final class RateSortClickListener implements View.OnClickListener {
	final CurrencyRatesFragment fragment;



	private RateSortClickListener(final CurrencyRatesFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is unused; this constructor only delegates to the private one.
	 */
	public RateSortClickListener(final CurrencyRatesFragment fragment, final byte ignored) {
		this(fragment);
	}



	@Override
	public final void onClick(final View v) {
		final RateListAdapter adapter = (RateListAdapter) v.getTag();
		if (adapter != null) {
			SortArrange arrangement = adapter.getSortArrangeRates();
			if (v.getId() == R.id.sell_rate_sort || v.getId() == R.id.buy_rate_sort) {
				// toggle sorting by rate
				switch (arrangement) {
					// Coming from no rate order, buy starts ascending and sell descending; e.g.
					// buy after QUANT_DESCENDING gives ASCENDING, and a second press gives
					// DISCENDING.
					case NONE:
						if (v.getId() == R.id.buy_rate_sort) {
							arrangement = SortArrange.ASCENDING;
						} else {
							arrangement = SortArrange.DISCENDING;
						}
						break;
					case ASCENDING:
						arrangement = SortArrange.DISCENDING;
						break;
					case DISCENDING:
						arrangement = SortArrange.ASCENDING;
						break;
					case DIST_ASCENDING:
					case DIST_DESCENDING:
					case QUANT_ASCENDING:
					case QUANT_DESCENDING:
						if (v.getId() == R.id.buy_rate_sort) {
							arrangement = SortArrange.ASCENDING;
						} else {
							arrangement = SortArrange.DISCENDING;
						}
						break;
				}
				adapter.sortAdapter(arrangement);

			} else {
				// toggle sorting by distance or quantity
				switch (arrangement) {
					case ASCENDING:
					case DISCENDING:
					case NONE:
						// Entering this family picks distance when the adapter shows distances,
						// else quantity; later presses flip direction within the family already
						// set, whatever isShowDistance says then.
						if (adapter.isShowDistance()) {
							arrangement = SortArrange.DIST_ASCENDING;
						} else {
							arrangement = SortArrange.QUANT_ASCENDING;
						}
						break;
					case DIST_ASCENDING:
						arrangement = SortArrange.DIST_DESCENDING;
						break;
					case DIST_DESCENDING:
						arrangement = SortArrange.DIST_ASCENDING;
						break;
					case QUANT_ASCENDING:
						arrangement = SortArrange.QUANT_DESCENDING;
						break;
					case QUANT_DESCENDING:
						arrangement = SortArrange.QUANT_ASCENDING;
						break;
				}
				adapter.sortAdapter(arrangement);
			}

		}
	}
}
