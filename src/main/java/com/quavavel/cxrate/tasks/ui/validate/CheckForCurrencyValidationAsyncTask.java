/*
 * Keeps the exchange rates for a location current. On a background thread it reuses the rates in
 * RatesStorage when that storage reports them valid for the location. Otherwise it requests rates,
 * parses the response, and, if any buy or sell rate is present, saves the raw response to the
 * database and imports the parsed rates into storage under one timestamp. onPostExecute maps the
 * resulting reason to the listener's onError or onComplete. A static reference to the newest task
 * lets each new task cancel the previous one, and lets the static lockUI reach the current task's
 * listener.
 */
package com.quavavel.cxrate.tasks.ui.validate;

import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.ScreenRates;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.RatesStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

import java.util.List;

public class CheckForCurrencyValidationAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling, LockUiInterraction {

    private static final String tag = CheckForCurrencyValidationAsyncTask.class.getSimpleName();
    /**
     * Shared across instances: it points to the most recently constructed task, so the next
     * constructor can cancel it and lockUI can reach it.
     */
    private static CheckForCurrencyValidationAsyncTask activeTask = null;
    private Requestable requestable = AppConfig.getRequestable();
    private String cityId;
    private List<String> currencies;
    private ConnectionListener listener;
    private Country country;
    private Location location;
    private Language language;

    public CheckForCurrencyValidationAsyncTask(Language language, List<String> currencies, String cityId, Country country, Location location, ConnectionListener listener) {
        this.currencies = currencies;
        this.cityId = cityId;
        this.listener = listener;
        this.location = location;
        this.country = country;
        this.language = language;
        // Has to run before activeTask is reassigned, because cancelLoading cancels whatever
        // activeTask holds; in the reverse order this new task would cancel itself.
        cancelLoading();
        activeTask = this;
    }

    @Override
    protected ResultReason doInBackground(Object... args) {
        Loger.i(tag, "doInBackground");
        //check if data in storage correct

        ResultReason result = null;
        // Fast path: when stored data is valid for this location, no request is made and nothing
        // is stored.
        if (RatesStorage.getInstance().isDataValid(location)) {
            result = ResultReason.OK;
        } else {
            String dateISO = UserPrefferences.getTodayDate();
            com.quavavel.cxrate.components.Result getRatesResult = requestable.getRates(language, country, currencies, cityId, dateISO, location);
            if (getRatesResult != null) {
                // This reason is returned unchanged when parsing yields null, in which case
                // nothing is saved or imported.
                result = getRatesResult.getReason();
                try {
                    List<ScreenRates> data = ScreenRates.restoreFromJsonResponse((String) getRatesResult.getData(), currencies, location);
                    if (data != null) {
                        Loger.i(tag, "###################### DATA_SIZE:" + data.size() + "<<>>><<> CURRENCIES_SIZE:" + currencies.size());
                        // Checked before storing, so a response without any rates is neither
                        // written to the database nor imported.
                        if (isEmptyRates(data)) {
                            return ResultReason.EMPTY_RESULT;
                        } else {
                            // One timestamp is passed to both the database row and the storage
                            // import, so the two record the same update time.
                            long updateTime = System.currentTimeMillis();
                            DataBaseAdapter.getInstance().insertGetRatesResponse(language, country, dateISO, cityId, currencies, updateTime, (String) getRatesResult.getData(), location);
                            RatesStorage.getInstance().importStorageItems(data, updateTime);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from parsing, saving or importing replaces the request's
                    // reason with PARSING_ERROR and reports the stack trace together with the raw
                    // JSON.
                    CxStatisticsHelper.sendError(ReportTag.ERROR_PARSER, "getRates Parser: EXCEPTION:" + Utils.getStackTrace(e) + "JSON:" + (String) getRatesResult.getData());
                    result = ResultReason.PARSING_ERROR;
                }
            }
        }
        // Null when getRates returned null; onPostExecute then calls no listener method.
        return result;
    }

    /**
     * True only when every item's sell and buy lists are all empty. For example, two items with
     * sizes (0,0) and (0,1) sum to 1, so the result is false. An empty list gives true.
     */
    private static boolean isEmptyRates(List<ScreenRates> data) {
        int wholeSize = 0;
        for (ScreenRates screenRates : data) {
            wholeSize += screenRates.getSell().size();
            wholeSize += screenRates.getBuy().size();
        }
        return wholeSize==0;
    }

    @Override
    protected void onPostExecute(ResultReason result) {
        Loger.i(tag, "onPostExecute");
        if (result != null) {
            // Reasons that are not listed here produce no callback.
            switch (result) {
                case IO_EXEPTION:
                case BAD_REQUEST:
                case EMPTY_RESULT:
                case PARSING_ERROR:
                    if (listener != null) {
                        listener.onError(result);
                    }
                    break;
                case OK:
                    if (listener != null) {
                        // Passes null; the rates themselves are read by callers from RatesStorage.
                        listener.onComplete(null);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Loger.e(tag, "!!!!!!!!!! CANCELED !!!!!!!!!!!!");
    }

    @Override
    public void lockUiInterraction() {
        if (listener != null) {
            listener.lockUI();
        }
    }

    @Override
    public void cancelLoading() {
        if (activeTask != null) {
            // cancel(true) allows the background thread to be interrupted; clearing the reference
            // keeps the cancelled task from being cancelled again.
            activeTask.cancel(true);
            activeTask = null;
        }
    }

    public static void lockUI() {
        if (activeTask != null) {
            activeTask.lockUiInterraction();
            // Clears the reference without cancelling, so the running task finishes and a later
            // constructor will not cancel it.
            activeTask = null;
        }
    }
}
