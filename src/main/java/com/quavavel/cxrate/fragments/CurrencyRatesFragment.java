/*
 * Shows the sell and buy rates for one currency in two lists, each headed by a text button and a
 * branches image button. The owner supplies the data and display flags through setParams before
 * the view lifecycle runs. onCreateView only looks up the views. onActivityCreated then builds one
 * RateListAdapter per list, applies the stored or default sort order and the distance flag, and
 * attaches the shared click and long-click listeners. The screen data survives recreation as a
 * JSON string under the key "screen", and tapping a rate row hands its currency, rate type and
 * value to the hosting ViewFlipperActivity.
 */
package com.quavavel.cxrate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.adapters.list.RateListAdapter;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderRate;
import com.quavavel.cxrate.components.SortKey;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.domain.ScreenRates;
import com.quavavel.cxrate.storages.SortStorage;
import com.quavavel.cxrate.storages.SortStorage.SortArrange;
import com.quavavel.cxrate.web.params.Mode;

import unnamed.DistanceToggleListener;
import unnamed.RateSortClickListener;

public class CurrencyRatesFragment extends Fragment implements
        OnItemClickListener {

    private final static String LOG_TAG = CurrencyRatesFragment.class
            .getSimpleName();

    /**
     * Rates shown by both lists. They come from setParams or from the saved bundle, and must be
     * non-null by the time onActivityCreated builds the adapters, which read getSell, getBuy and
     * getCurrencyCode from them.
     */
    private ScreenRates screenRates = null;
    private Language language = null;

    /**
     * Each adapter is also stored as the tag of its header button and its branches button, so the
     * shared listeners can reach the list that the tapped button belongs to.
     */
    private RateListAdapter adapterSell;
    private RateListAdapter adapterBuy;

    // LAYOUTS
    public LinearLayout linearLayoutRates;

    // RATE LISTS
    public ListView listViewRatesBUY;
    public ListView listViewRatesSELL;

    // BUTTONS
    public Button buttonSELL;
    public Button buttonBUY;

    public ImageButton buttonSELLBranches;
    public ImageButton buttonBUYBranches;

    private FrameLayout ratesFrame;

    /**
     * One instance of each listener serves both lists; onActivityCreated attaches them to all four
     * buttons.
     */
    private RateSortClickListener clickListener = new RateSortClickListener(this, (byte) 0);
    private DistanceToggleListener longClickListener = new DistanceToggleListener(this, (byte) 0);

    /**
     * Distance flags per list. The constructor seeds them from preferences, and setParams or
     * setShowDistance overwrite them later.
     */
    private boolean showDistanceBuy = false;
    private boolean showDistanceSell = false;

    /**
     * Reads language and distance flags from preferences, so a fragment rebuilt through this
     * no-argument constructor still has values when setParams is never called.
     */
    public CurrencyRatesFragment() {
        super();
        this.language = UserPrefferences.getLanguage();
        this.showDistanceBuy = UserPrefferences
                .isNeedShowDistanceInRateListBUY();
        this.showDistanceSell = UserPrefferences
                .isNeedShowDistanceInRateListSELL();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Loger.i(LOG_TAG, "onCreateView");

        // Inflated with a null parent, so the container is not used to resolve the root's layout
        // parameters and the view is not attached here; returning it lets the fragment attach it.
        View view = inflater.inflate(R.layout.fragment_rates, null);

        // /////////////////////////////////////////
        // TOP BAR ELEMENTS
        // /////////////////////////////////////////

        this.buttonSELL = (Button) view
                .findViewById(R.id.sell_rate_sort);
        this.buttonSELL.setTypeface(AppResources.typeFaceRobotoBold);

        this.buttonBUY = (Button) view.findViewById(R.id.buy_rate_sort);
        this.buttonBUY.setTypeface(AppResources.typeFaceRobotoBold);

        this.buttonSELLBranches = (ImageButton) view
                .findViewById(R.id.ib_sell_sort);

        this.buttonBUYBranches = (ImageButton) view
                .findViewById(R.id.ib_buy_sort);

        // /////////////////////////////////////////
        // RATES LISTS
        // /////////////////////////////////////////

        this.listViewRatesSELL = (ListView) view
                .findViewById(R.id.fragmentRatesListViewSell);
        this.listViewRatesSELL.setOnItemClickListener(this);

        this.listViewRatesBUY = (ListView) view
                .findViewById(R.id.fragmentRatesListViewBuy);
        this.listViewRatesBUY.setOnItemClickListener(this);

        // /////////////////////////////////////////
        // FRAME
        // /////////////////////////////////////////

        this.ratesFrame = (FrameLayout) view
                .findViewById(R.id.fragmentRatesFrame);

        // Looked up inside ratesFrame rather than the root view, so the bottom rates layout must
        // be a descendant of that frame or this returns null.
        this.linearLayoutRates = (LinearLayout) this.ratesFrame
                .findViewById(R.id.fragmentRatesLinearLayoutBottomRates);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Loger.i(LOG_TAG, "onActivityCreated");

        // RECOVERING SAVED STATE
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            Loger.i(LOG_TAG, "!savedInstanceState.isEmpty()");

            // Data handed in by setParams takes precedence; the saved JSON is read only when
            // nothing was set before the fragment was recreated.
            if (this.screenRates == null) {
                Gson gson = new Gson();
                this.screenRates = gson.fromJson(
                        savedInstanceState.getString("screen"),
                        ScreenRates.class);
            }
        }

        this.buttonSELL.setText(Utils.fromHtml(AppResources.getString(
                this.language, R.string.FragmentInfoTabSellRates)));
        this.buttonBUY.setText(Utils.fromHtml(AppResources.getString(
                this.language, R.string.FragmentInfoTabBuyRates)));

        Loger.i(LOG_TAG, "populateFragment : " + this.screenRates);
        // FILL FRAGMENT
        Loger.i(LOG_TAG,
                "ACTIVITY : "
                        + (this.getActivity() == null ? "NULL" : this
                                .getActivity()));

        // / FILL UP SELL RATES
        this.adapterSell = new RateListAdapter(this.getActivity(),
                this.screenRates.getSell(), this.screenRates.getCurrencyCode(),
                RateType.SELL);

        // The sort order is remembered per currency code and rate type. With nothing stored, sell
        // falls back to ascending and buy (below) to descending, so a first visit lists the lowest
        // sell rates and the highest buy rates first.
        SortArrange aSell = SortStorage.getInstance().getSortArrage(
                new SortKey(this.screenRates.getCurrencyCode(), RateType.SELL));
        if (aSell == null) {
            aSell = SortArrange.ASCENDING;
        }

        // Sorting happens before setAdapter, so the list's first draw is already in the chosen
        // order.
        this.adapterSell.sortAdapter(aSell);

        this.adapterSell.showDistance(this.showDistanceSell);

        this.listViewRatesSELL.setAdapter(this.adapterSell);

        this.buttonSELL.setTag(this.adapterSell);
        this.buttonSELLBranches.setTag(this.adapterSell);
        this.buttonSELL.setEnabled(true);

        // / BUY RATES
        this.adapterBuy = new RateListAdapter(this.getActivity(),
                this.screenRates.getBuy(), this.screenRates.getCurrencyCode(),
                RateType.BUY);

        SortArrange aBuy = SortStorage.getInstance().getSortArrage(
                new SortKey(this.screenRates.getCurrencyCode(), RateType.BUY));
        if (aBuy == null) {
            aBuy = SortArrange.DISCENDING;
        }

        this.adapterBuy.sortAdapter(aBuy);
        this.adapterBuy.showDistance(this.showDistanceBuy);

        this.listViewRatesBUY.setAdapter(this.adapterBuy);

        this.buttonBUY.setTag(this.adapterBuy);
        this.buttonBUYBranches.setTag(this.adapterBuy);
        this.buttonBUY.setEnabled(true);

        // Both icons are set from the flags used for the adapters, so icon and list content agree
        // from the start.
        this.updateBranchesIcon(RateType.BUY, this.showDistanceBuy);
        this.updateBranchesIcon(RateType.SELL, this.showDistanceSell);

        this.buttonSELL.setOnClickListener(this.clickListener);
        this.buttonBUY.setOnClickListener(this.clickListener);
        this.buttonSELLBranches.setOnClickListener(this.clickListener);
        this.buttonBUYBranches.setOnClickListener(this.clickListener);

        this.buttonSELLBranches.setOnLongClickListener(this.longClickListener);
        this.buttonBUYBranches.setOnLongClickListener(this.longClickListener);

    }

    /**
     * Only stores the values. Adapters that already exist are not refreshed, so the values take
     * effect the next time onActivityCreated runs.
     */
    public void setParams(Language lang, ScreenRates screenRates,
            boolean showDistBuy, boolean showDistSell) {
        Loger.i(LOG_TAG, "setParams SCREEN 1 : " + screenRates);
        this.language = lang;
        this.screenRates = screenRates;
        this.showDistanceBuy = showDistBuy;
        this.showDistanceSell = showDistSell;

        Loger.i(LOG_TAG, "setParams SCREEN 2 : " + this.screenRates);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        // Gson serialises the whole ScreenRates object. If it is null, the text "null" is saved,
        // which fromJson reads back as null.
        outState.putString("screen", gson.toJson(this.screenRates));
    }

    /**
     * Needs onActivityCreated to have run first, because it uses the adapters and buttons set up
     * there. notifyDataSetChanged makes the list redraw its rows with the new distance setting.
     */
    public void setShowDistance(RateType type, boolean state) {

        if (type == RateType.BUY) {
            this.showDistanceBuy = state;
            this.adapterBuy.showDistance(this.showDistanceBuy);
            this.adapterBuy.notifyDataSetChanged();

        }
        if (type == RateType.SELL) {
            this.showDistanceSell = state;
            this.adapterSell.showDistance(this.showDistanceSell);
            this.adapterSell.notifyDataSetChanged();
        }

        updateBranchesIcon(type, state);
    }

    /**
     * Shows the enabled icon when distance is on and the disabled icon when it is off, only for
     * the list named by type.
     */
    private void updateBranchesIcon(RateType type, boolean state) {
        if (type == RateType.BUY) {

            if (state) {
                this.buttonBUYBranches.setImageResource(R.drawable.ic_branches);
            } else {
                this.buttonBUYBranches
                        .setImageResource(R.drawable.ic_branches_disabled);
            }
        }
        if (type == RateType.SELL) {
            if (state) {
                this.buttonSELLBranches.setImageResource(R.drawable.ic_branches);
            } else {
                this.buttonSELLBranches
                        .setImageResource(R.drawable.ic_branches_disabled);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position,
            long id) {
        if (parent.getId() == R.id.fragmentRatesListViewBuy
                || parent.getId() == R.id.fragmentRatesListViewSell) {

            // Each row's view holder carries, as the tag of its rate text view, a Bundle with
            // "currency", "rate_type" (an enum name stored as a String) and "rate".
            ViewHolderRate vh = (ViewHolderRate) item.getTag();
            Bundle item_params = (Bundle) vh.textViewItemRate.getTag();
            Loger.i(LOG_TAG, "RATE CLICKED!!!! " + item_params.toString());

            // CREATING FLOW
            if (item_params != null && !item_params.isEmpty()) {
                String currency = item_params.getString("currency");
                // valueOf throws IllegalArgumentException if the stored name matches no RateType
                // constant.
                RateType rt = RateType.valueOf((String) item_params
                        .get("rate_type"));
                double rate = item_params.getDouble("rate");

                // getActivity is null once the fragment is detached; the click is then dropped.
                if (this.getActivity() != null) {
                    ((ViewFlipperActivity) this.getActivity()).rateClickFlow(
                            Mode.ANY_POS_BY_RATE, currency, rt, rate);
                }
            }
        }
    }

}
