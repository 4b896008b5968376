/*
 * Fetches currency rates for one home-screen widget, named by widgetId and widgetKey, for a list
 * of currency codes and the last known location. On a parsable response it saves the raw JSON in
 * preferences under the widget id and passes the parsed map to CurrencyForWidget. Then it reports
 * the outcome to the listener. A static currentTask holds the most recently built instance for
 * cancelLoading and lockUI. The constructor here does not cancel an earlier task; it only replaces
 * the reference.
 */
package com.quavavel.cxrate.tasks.ui.data;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.CurrencyForWidget;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

import java.util.List;
import java.util.Map;

public class CurrenciesRatesForWidgetLoadingAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling,
        LockUiInterraction {
    private static final String TAG = CurrenciesRatesForWidgetLoadingAsyncTask.class.getSimpleName();

    /**
     * Taken from AppConfig when the task is built; the single request of this task goes through
     * it.
     */
    private Requestable requestable = AppConfig.getRequestable();
    private List<String> currencyCodes;
    private String widgetKey;
    private Integer widgetId;
    private Language language;
    private Country country;

    /**
     * Used only to write the widget's cached response into preferences. It is held for the task's
     * whole life.
     */
    private Context context;

    private ConnectionListener listener;
    /**
     * Shared by all instances and set by each constructor. cancelLoading and lockUI act on it and
     * then clear it.
     */
    private static CurrenciesRatesForWidgetLoadingAsyncTask currentTask = null;

    // ------------ TASK ---------------

    public CurrenciesRatesForWidgetLoadingAsyncTask(final Context context,
            final Country country,
            final Integer widgetId,
            final Language language,
            final List<String> currencyCodes,
            final String widgetKey,
            final ConnectionListener listener) {
        this.listener = listener;
        this.widgetKey = widgetKey;
        this.currencyCodes = currencyCodes;
        this.language = language;
        this.widgetId = widgetId;
        this.context = context;
        this.country = country;

        // Replaces the reference without cancelling. An earlier task keeps running and can still
        // call its own listener.
        currentTask = this;
    }

    @Override
    protected ResultReason doInBackground(final Object... params) {
        Loger.i(TAG, "!!!!!! doInBackground !!!!!!!");

        // Read from preferences at run time, so the request uses whatever position was stored
        // last.
        final Location lastKnownLocation = UserPrefferences.getLastKnownLocation();

        final Result<String> response = this.requestable
                .getRatesForWidget(this.language, this.country, this.currencyCodes, this.widgetKey, lastKnownLocation);

        if (response != null) {
            Loger.i(TAG, "result != null");
            final String json = response.getData();
            // Null data skips parsing and caching and falls through to the server's reason.
            if (json != null) {
                Loger.i(TAG, "data != null");
                try {
                    Loger.i(TAG, "result != null, try");
                    final Map<String, CurrencyForWidget> items = CurrencyForWidget.restoreFromJsonResponse(json);
                    // A null map means PARSING_ERROR with nothing cached, so the widget's earlier
                    // cached response stays in place.
                    if (items == null){
                        Loger.i(TAG, "result != null, try, items = NULL");
                        return ResultReason.PARSING_ERROR;
                    }
                    else{
                        Loger.i(TAG, "result != null, try, items != null");
                        // The JSON is written to preferences before the items are inserted. If the
                        // insert throws, the preferences already hold the new response, yet the
                        // result is PARSING_ERROR.
                        UserPrefferences.setWidgetCachedResponse(this.context, this.widgetId, json);
                        CurrencyForWidget.insertCurrenciesForWidget(items, this.widgetId);
                    }

                } catch (final Exception e) {
                    // Any exception while parsing or storing is reported with its stack trace
                    // through CxStatisticsHelper and returned as PARSING_ERROR.
                    e.printStackTrace();
                    CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
                    return ResultReason.PARSING_ERROR;
                }
            }
        }

        // Reached after a successful store or with null data; the server's reason is returned as
        // it is.
        return response.getReason();
    }

    @Override
    protected void onPostExecute(final ResultReason reason) {
        Loger.i(TAG, "onPostExecute");

        if (null != reason) {
            // OK gives onComplete(null), and the four failure reasons give onError with that
            // reason. Any other value or null gives no callback.
            switch (reason) {
                case OK:
                    if (this.listener != null) {
                        this.listener.onComplete(null);
                    }
                    break;

                case BAD_REQUEST:
                case PARSING_ERROR:
                case EMPTY_RESULT:
                case IO_EXEPTION:
                    if (this.listener != null) {
                        this.listener.onError(reason);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // execute before task
        if (this.listener != null) {
            this.listener.onBeforeTaskAction();
        }
    }

    @Override
    public void lockUiInterraction() {
        if (this.listener != null) {
            this.listener.lockUI();
        }
    }

    @Override
    public void cancelLoading() {
        // Cancels whatever the static reference holds, which may be a newer instance than this
        // one.
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    /**
     * Lock UI interactions from another threads or tasks
     */
    public static void lockUI() {
        // Forwards to the current task's listener and forgets that task, so it can no longer be
        // cancelled through cancelLoading.
        if (currentTask != null) {
            currentTask.lockUiInterraction();
            currentTask = null;
        }
    }
}
