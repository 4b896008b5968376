/*
 * Displays exchange Rate entries for one currency and rate type as list rows, using a
 * ViewHolderRate kept in each row's tag. The constructor sorts the list in place and records the
 * rates of its first and last entries. getView compares each row's rate with those two values to
 * pick a best, worst or common style. sortAdapter reorders the same list with one of several
 * comparators, refreshes the rows and saves the chosen arrangement in SortStorage under the
 * currency and rate type. The showDistance flag is read during getView and decides whether a row
 * shows a distance or a position count.
 */
package com.quavavel.cxrate.adapters.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderRate;
import com.quavavel.cxrate.components.SortKey;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Rate;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.storages.SortStorage;
import com.quavavel.cxrate.storages.SortStorage.SortArrange;

import java.util.Collections;
import java.util.List;

import unnamed.RateAdapterPosComparator;
import unnamed.RateAdapterPosCountComparator;
import unnamed.RateCompareAltComparator;
import unnamed.RateCompareComparator;
import unnamed.RateCompareThirdComparator;
import unnamed.RateDistanceAltComparator;
import unnamed.RateDistanceComparator;

public class RateListAdapter extends ArrayAdapter<Rate> {
	/**
	 * Read on each getView, and showDistance does not refresh the list, so rows already drawn keep
	 * their old column until they are bound again.
	 */
	private boolean showDistanceFlag = true;
	
	private static final String TAG = RateListAdapter.class.getSimpleName();
	/**
	 * The same list is handed to the superclass, and the constructor and sortAdapter sort it in
	 * place, so the caller's list order changes too.
	 */
	private List<Rate> rates;
	private Activity activity;
	/**
	 * Stays null until sortAdapter is first called, so getSortArrangeRates returns null before
	 * then.
	 */
	private SortArrange sortArrange; //sort arrange for rates
	private String currency;
	private RateType rateType;
	/**
	 * Taken right after the constructor's sort and never updated by sortAdapter, so highlighting
	 * keeps following the construction order. Both stay 0.0 when the list starts empty.
	 */
	private double firstRate;
	private double lastRate;
	private LayoutInflater inflater;
	
	public RateListAdapter(Activity activity, List<Rate> rates, String currency, RateType rateType) {
		super(activity, R.layout.item_simple_rate, rates);
		this.rates = rates;
		this.activity = activity;
		this.currency = currency;
		this.rateType = rateType;
		
		// Sorting with RateCompareComparator and then reversing for SELL decides which entries end
		// up first and last, and so which rates later get the best and worst styles.
		if (!rates.isEmpty()) {
			Collections.sort(rates, new RateCompareComparator(this));
			if (rateType == RateType.SELL) {
				Collections.reverse(rates);
			}
			
			firstRate = rates.get(0).getRate();
			lastRate = rates.get(rates.size()-1).getRate();
		}
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public String toString() {
		return "RateListAdapter: ratesQuant=" + rates.size() + ", CURRENCY=" + currency + 
				", RateType=" + rateType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		if (rates == null) {
			rowView = inflater.inflate(R.layout.item_empty, null);
			return rowView;
		}
		
		if (position < rates.size()) {
			final ViewHolderRate viewHolder;
			// A null convertView means there is no row to recycle, so one is inflated and its
			// holder stored in the tag; otherwise the holder saved earlier is reused.
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.item_simple_rate, null);
				viewHolder = new ViewHolderRate(rowView);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderRate) rowView.getTag();
			}
			
			final Rate item = rates.get(position);
			if (item != null) {
				viewHolder.textViewItemRate.setText(Utils.prepareRateForRequest(UserPrefferences.getLocale(),item.getRate()));
				// The casts assume that in item_simple_rate the distance text sits in a
				// FrameLayout and the count text in a LinearLayout; the flag shows one container
				// and hides the other.
				if (showDistanceFlag) {
					((FrameLayout)viewHolder.textViewListItemOfferDistance.getParent()).setVisibility(View.VISIBLE);
					((LinearLayout)viewHolder.textViewListItemPosQuantity.getParent()).setVisibility(View.GONE);
					
					// -1 marks a rate with no distance and shows the no-location icon instead.
					// Other values under 1000 print as they are and larger ones are capped: 250
					// shows "250", 1500 shows ">1000".
					if (item.getDistance() != -1) {
						if (item.getDistance()<1000)
							viewHolder.textViewListItemOfferDistance.setText(item.getDistance()+"");
						else
							viewHolder.textViewListItemOfferDistance.setText(">1000");
						viewHolder.imageViewListItemOfferDistanceNoLocation.setVisibility(View.GONE);
						viewHolder.textViewListItemOfferDistance.setVisibility(View.VISIBLE);
					} else {
						viewHolder.imageViewListItemOfferDistanceNoLocation.setVisibility(View.VISIBLE);
						viewHolder.textViewListItemOfferDistance.setVisibility(View.GONE);
					}
				} else {
					((FrameLayout)viewHolder.textViewListItemOfferDistance.getParent()).setVisibility(View.GONE);
					((LinearLayout)viewHolder.textViewListItemPosQuantity.getParent()).setVisibility(View.VISIBLE);
					// -1 marks an unknown count, shown as "?".
					if (item.getPosCount() != -1) {
						viewHolder.textViewListItemPosQuantity.setText(item.getPosCount()+"");						
					} else {
						viewHolder.textViewListItemPosQuantity.setText("?");
					}
				}
				
				// The comparison is exact on doubles, so every row equal to firstRate gets the
				// best style, duplicates included. When the first and last rates are equal, the
				// best style wins because it is tested first.
				if (item.getRate() == firstRate) {
					applyHighlightStyle(viewHolder);
					rowView.setBackgroundResource(R.drawable.selector_list_item_best);
				} else {
					if (item.getRate() == lastRate) {
						applyHighlightStyle(viewHolder);
						rowView.setBackgroundResource(R.drawable.selector_list_item_worth);
					} else {
						// A recycled row may still carry the highlight color, bold typeface and
						// light icon, so the common branch resets each of them.
						viewHolder.textViewItemRate.setTextColor(activity.getResources().getColor(R.color.appMainTextColor));
						viewHolder.textViewItemRate.setTypeface(AppResources.typeFaceRobotoLight);
						viewHolder.textViewListItemOfferDistance.setTextColor(activity.getResources().getColor(R.color.appMainTextColor));
						viewHolder.textViewListItemPosQuantity.setTextColor(activity.getResources().getColor(R.color.appMainTextColor));
						viewHolder.imageViewListItemOfferDistanceNoLocation.setImageResource(R.drawable.locators_off_dark);
						rowView.setBackgroundResource(R.drawable.selector_list_item_common);
					}
				}
				
				//attach rate details to the rate view
				Bundle bundle = new Bundle();
				// Code that reads this tag gets the Bundle back and must use these same keys;
				// rate_type holds the enum constant's name.
				bundle.putDouble("rate", item.getRate());
				bundle.putString("currency", currency);
				bundle.putString("rate_type", rateType.name());
				viewHolder.textViewItemRate.setTag(bundle);			
			}
		} else {
			// Positions past the end of the list are logged as errors and get the empty
			// placeholder row.
			Loger.e(TAG, "R.layout.item_empty");
			rowView = inflater.inflate(R.layout.item_empty, null);
			return rowView;
		}

		return rowView;
	}

	/**
	 * Shared by the best and worst rows: it sets the highlight color on all three texts, a bold
	 * rate and the light no-location icon.
	 */
	private void applyHighlightStyle(ViewHolderRate vh) {
		vh.textViewListItemOfferDistance.setTextColor(activity.getResources().getColor(R.color.rateHighlightColor));
		vh.textViewListItemPosQuantity.setTextColor(activity.getResources().getColor(R.color.rateHighlightColor));
		vh.textViewItemRate.setTextColor(activity.getResources().getColor(R.color.rateHighlightColor));
		vh.imageViewListItemOfferDistanceNoLocation.setImageResource(R.drawable.locators_off_light);
		vh.textViewItemRate.setTypeface(AppResources.typeFaceRobotoBold);
	}

	/**
	 * Each case records its arrangement, sorts rates in place with its own comparator, reverses
	 * the result for some cases, and refreshes the list.
	 */
	public void sortAdapter(final SortArrange sortType) {
		switch (sortType) {
			case DISCENDING:
				sortArrange = SortArrange.DISCENDING;
				Collections.sort(rates, new RateCompareAltComparator(this));
				notifyDataSetChanged();
				break;
			case ASCENDING:
				sortArrange = SortArrange.ASCENDING;
				Collections.sort(rates, new RateCompareThirdComparator(this));
				Collections.reverse(rates);
				notifyDataSetChanged();
				break;				
			case DIST_ASCENDING:
				sortArrange = SortArrange.DIST_ASCENDING;
				Collections.sort(rates, new RateDistanceComparator(this));
				notifyDataSetChanged();
				break;
			case DIST_DESCENDING:
				sortArrange = SortArrange.DIST_DESCENDING;
				Collections.sort(rates, new RateDistanceAltComparator(this));
				Collections.reverse(rates);
				notifyDataSetChanged();
				break;
			case QUANT_ASCENDING:
				sortArrange = SortArrange.QUANT_ASCENDING;
				Collections.sort(rates, new RateAdapterPosComparator(this));
				notifyDataSetChanged();
				break;
			case QUANT_DESCENDING:
				sortArrange = SortArrange.QUANT_DESCENDING;
				Collections.sort(rates, new RateAdapterPosCountComparator(this));
				Collections.reverse(rates);
				notifyDataSetChanged();
				break;
			// An unknown value leaves the list unsorted and unrefreshed, but it is still stored
			// below.
			default:
				break;
		}

		Loger.i(TAG, "sort arrange RATES: "+sortArrange);

		// This overwrites whatever the switch set, so the stored arrangement is always sortType,
		// keyed by currency and rateType.
		sortArrange = sortType;
		SortStorage.getInstance().addSortArrage(new SortKey(currency,rateType), sortArrange);
	}


	public SortArrange getSortArrangeRates() {
		return this.sortArrange;
	}

	/**
	 * Only the first entry is checked, so if the first rate has distance -1 the method reports no
	 * distance even when later entries have one; an empty list reports false.
	 */
	public boolean isHasDistance() {
		if (!rates.isEmpty())
			return rates.get(0).getDistance() != -1 ? true : false;
		return false;
	}
	
	public void showDistance(boolean showDistance) {
		this.showDistanceFlag = showDistance;
	}
	
	public boolean isShowDistance() {
		return showDistanceFlag;
	}

}
