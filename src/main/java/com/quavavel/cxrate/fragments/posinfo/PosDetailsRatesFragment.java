/*
 * Lists a point of sale's buy and sell rates per currency and opens a currency report when a rate
 * cell is tapped. setParams supplies the language and posInfo, and onCreateView restores posInfo
 * from saved JSON only if it is still null. onActivityCreated merges the SELL and BUY maps into
 * one PosInfoRate per currency and puts the currencies from the user's preferences first. It then
 * adds a RateListWrapper row for each rate, passing this fragment to the row; onClick handles the
 * BUY and SELL cell ids.
 */
package com.quavavel.cxrate.fragments.posinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.CurrencyReportActivity;
import com.quavavel.cxrate.adapters.list.holders.RateListWrapper;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.domain.PosInfoRate;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PosDetailsRatesFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = PosDetailsRatesFragment.class.getSimpleName();
	private Language language = UserPrefferences.getLanguage();
	private PosInfo posInfo;

	private TextView titleView;
	private LinearLayout ratesLayout;
	private LinearLayout ratesContainer;
	private Button phoneButton;

	public void setParams(Language language, PosInfo posInfo) {
		this.language = language;
		this.posInfo = posInfo;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Gson gson = new Gson();
		outState.putString("posinfo_object", gson.toJson(posInfo));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.posdetails_info_rates_fragment, null);

		Loger.i(TAG, "onCreateView");

		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");

			if (posInfo == null) {
				Gson gson = new Gson();
				posInfo = gson.fromJson(savedInstanceState.getString("posinfo_object"), PosInfo.class);
			}

		}
		titleView = (TextView) view.findViewById(R.id.textViewPosDetailsRatesTabTitle);
		titleView.setTypeface(AppResources.typeFaceRobotoBold);

		ratesLayout = (LinearLayout) view.findViewById(R.id.linearLayoutPosDetailsBranchRatesList);

		ratesContainer = (LinearLayout) view.findViewById(R.id.linearLayoutPosDetailsBranchRatesListContainer);

		phoneButton = (Button) view.findViewById(R.id.buttonPhone);
		phoneButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// posInfo must be set by now, and both rate maps must be non-null for the isEmpty checks.
		// The whole rates block is hidden when both maps are empty.
		titleView.setText(AppResources.getString(language, R.string.tab_title_rate));
		Loger.i(TAG, posInfo.toString());

		if (!posInfo.getRateSELL().isEmpty() || !posInfo.getRateBUY().isEmpty()) {
			ratesLayout.setVisibility(View.VISIBLE);

			// Clearing old rows first means running this again rebuilds the list instead of
			// appending duplicates.
			ratesContainer.removeAllViews();

			TextView titleBuy = (TextView) ratesLayout.findViewById(R.id.textViewPosDetailsBranchRatesListHeaderBuyTitle);
			titleBuy.setTypeface(AppResources.typeFaceRobotoBold);
			titleBuy.setText(AppResources.getString(R.string.buy));

			TextView titleSell = (TextView) ratesLayout.findViewById(R.id.textViewPosDetailsBranchRatesListHeaderSellTitle);
			titleSell.setTypeface(AppResources.typeFaceRobotoBold);
			titleSell.setText(AppResources.getString(R.string.sell));

			Map<String, Double> ratesSell;
			// Currency keys start from the larger of the two maps (on a tie the BUY map), and the
			// keys of the other map are added to them. A side missing a key passes a null rate.
			if (posInfo.getRateSELL().size() > posInfo.getRateBUY().size()) {
				ratesSell = posInfo.getRateSELL();
			} else {
				ratesSell = posInfo.getRateBUY();
			}

			final Set<String> keys = new HashSet<String>(ratesSell.keySet());
			keys.addAll(posInfo.getRateSELL().keySet());
			keys.addAll(posInfo.getRateBUY().keySet());
			Map<String, PosInfoRate> tempMap = new HashMap<String, PosInfoRate>();
			for (String key : keys) {
				// Rate values go in as SELL then BUY, while the report arguments go in as BUY then
				// SELL.
				PosInfoRate rate = new PosInfoRate(key, posInfo.getRateSELL().get(key), posInfo.getRateBUY().get(key), Utils
						.getCurrencyReport(posInfo, RateType.BUY, key), Utils.getCurrencyReport(posInfo, RateType.SELL, key));
				tempMap.put(key, rate);
			}
			List<String> currenciesFromPrefs = UserPrefferences.getCurrenciesFromPrefs();

			// currencies chosen in preferences come first, the rest follow
			List<PosInfoRate> orderedRates = new ArrayList<PosInfoRate>();
			for (String currencyFromPrefs : currenciesFromPrefs) {
				// remove takes each preferred currency out of tempMap, so it is not listed twice
				// and the loop below sees only the rest. A preferred currency with no rate here is
				// skipped. Example: preferences [USD, EUR] with rates for EUR, GBP and USD give
				// USD, EUR, then GBP.
				PosInfoRate rate = tempMap.remove(currencyFromPrefs);
				if (rate != null) {
					orderedRates.add(rate);
				}
			}
			// The remaining currencies follow HashMap iteration order, which is not sorted. Each
			// gets a new PosInfoRate built from the same arguments as its tempMap entry.
			final Set<String> restKeys = tempMap.keySet();
			for (String restKey : restKeys) {
				PosInfoRate rate = new PosInfoRate(restKey, posInfo.getRateSELL().get(restKey), posInfo.getRateBUY().get(restKey), Utils
						.getCurrencyReport(posInfo, RateType.BUY, restKey), Utils.getCurrencyReport(posInfo, RateType.SELL, restKey));
				orderedRates.add(rate);
			}

			for (PosInfoRate rate : orderedRates) {
				RateListWrapper rateView = new RateListWrapper(getActivity());
				rateView.setRate(rate, this);
				rateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				ratesContainer.addView(rateView);
			}

			// The phone button's visibility is set only when rates are shown; otherwise it keeps
			// its layout default.
			if (posInfo.getPhones() != null) {
				phoneButton.setVisibility(View.VISIBLE);
			} else {
				phoneButton.setVisibility(View.GONE);
			}

			Loger.i(TAG, "linearLayoutPosDetailsBranchRatesList :: childs " + ratesContainer.getChildCount());
		} else {
			ratesLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == phoneButton.getId()) {
			Utils.phoneIconClick(language, getActivity(), posInfo.getPhones(), posInfo, null, "posinfo_rates_tab");
		}

		if (v.getId() == R.id.textViewListItemPosDetailsRateBUY
				|| v.getId() == R.id.textViewListItemPosDetailsRateSELL) {

			try {
				// tag format: currency::rateType::rate
				final String tag = (String) v.getTag();
				// Example: a tag of USD::BUY::1.25 yields currency USD, RateType.BUY and 1.25. A
				// missing tag, fewer than three parts or an unknown type name throws and lands in
				// the catch, which reports the stack trace instead of opening the screen.
				final String[] split = tag.split("::");

				String currency = split[0];
				RateType rateType = RateType.valueOf(split[1]);
				double rate = Utils.getParseDouble(split[2]);

				if (currency != null & rateType != null) {
					Intent intent = new Intent(getActivity(), CurrencyReportActivity.class);
					intent.putExtra("currency", currency);
					intent.putExtra("rate", rate);
					intent.putExtra("rate_type", rateType.name());
					intent.putExtra("posinfo_object", new Gson().toJson(posInfo));
					// The report screen gets the currency, the rate, the type name and the whole
					// posInfo as JSON, and it is started for result code 210.
					startActivityForResult(intent, 210);
				}
			} catch (Exception e) {
				e.printStackTrace();
				CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, "WRONG TAG, CURRENCY REPORT:: \n"+Utils.getStackTrace(e));
			}
		}

	}
	
	@Override
	public void onPause() {
	super.onPause();
	// Any wait dialog that DialogWait shows for the host activity is dismissed whenever this tab
	// pauses.
	DialogWait.dismissDialog(getActivity());
	}

}
