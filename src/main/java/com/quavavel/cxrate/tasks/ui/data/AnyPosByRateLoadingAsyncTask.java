/*
 * Downloads points of sale that match a rate key, a user query, a country and a location. On a
 * parsable response it stores the raw JSON in the database and the parsed items in
 * AnyPosByRateStorage. A static currentTask holds the latest instance: building a new task cancels
 * the previous one, and the static lockUI forwards a lock request to it. Callbacks follow the
 * AsyncTask order. The listener gets onBeforeTaskAction first, then either onComplete or onError
 * with the reason.
 */
package com.quavavel.cxrate.tasks.ui.data;

import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.AnyPosByRateStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

import java.util.List;

/**
 * Asyncronous task for downloading any pos by country and currency rate from server
 */
public class AnyPosByRateLoadingAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling , LockUiInterraction {
    private static final String TAG = AnyPosByRateLoadingAsyncTask.class.getSimpleName();

    private Requestable requestable = AppConfig.getRequestable();
    private FinOrgKey key;
    private Location location;
    private String query;
    private Language language;
    private Country country;

    private ConnectionListener listener;
    /**
     * Shared by all instances. The constructor sets it, and cancelLoading and lockUI clear it, so
     * at most one task of this class is tracked at a time.
     */
    private static AnyPosByRateLoadingAsyncTask currentTask = null;

    /**
     * Constructor
     * @param key - key - set of Rate type & Currency code & rate
     * @param location - User location cordinates
     * @param query - User query
     * @param country - user route country, filter
     * @param listener - caller callback
     */
    public AnyPosByRateLoadingAsyncTask(final Language language, final FinOrgKey key, final Location location, final String query, final Country country, final ConnectionListener listener){
        this.key = key;
        this.location = location;
        this.query = query;
        this.listener = listener;
        this.language = language;
        this.country = country;

        // Runs before currentTask is set, so it cancels the previous instance, with cancel(true)
        // allowed to interrupt that instance's thread, and not this one. In the other order the
        // new task would be marked cancelled before it starts.
        this.cancelLoading();

        currentTask = this;
    }

    @Override
    protected void onPreExecute() {
        // execute before task
        if (this.listener != null){
            this.listener.onBeforeTaskAction();
        }
    }

    @Override
    protected ResultReason doInBackground(final Object... params) {
        // executer in background thread
        Loger.i(TAG, "doInBackground");

        // The three key fields and today's date from UserPrefferences all go into the request
        // along with the filters.
        final Result<String> response = this.requestable.getAnyPosByRate(this.language, this.country, this.query, this.key.rateType, this.key.currencyFrom, this.key.rate, UserPrefferences.getTodayDate(), this.location);
        if (response != null){
            try{
                // Items are parsed as POS entries against the request location. A null list skips
                // both stores but keeps the server's reason.
                final List<OrgItem> items = OrgItem.restoreFromJsonResponse(response.getData(), OrgItemType.POS, this.location);
                if (items != null){
                    // One timestamp is shared by the database row and the storage import, so both
                    // copies of this response carry the same time.
                    final long currentTime = System.currentTimeMillis();
                    // The raw JSON is stored, not the parsed list, and only after parsing has
                    // succeeded.
                    DataBaseAdapter.getInstance().insertGetAnyPosByRateResponse(this.language, this.country, this.query, this.key.rateType, this.key.currencyFrom, this.key.rate, this.location, currentTime, response.getData());
                    AnyPosByRateStorage.getInstance().importStorageItems(items, this.key, this.location, currentTime);
                }
            }
            catch (final Exception e){
                e.printStackTrace();
                CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
                return ResultReason.PARSING_ERROR;
            }
        }
        // On the normal path the server's reason is returned unchanged.
        return response.getReason();
    }

    @Override
    protected void onPostExecute(final ResultReason result) {
        Loger.i(TAG, "onPostExecute");

        if (result != null){
            // OK maps to onComplete(null), and the four failure reasons map to onError with that
            // reason. Other values and null give no callback. A cancelled task does not reach this
            // method at all.
            switch (result){
            case OK:
                if (this.listener != null){
                    this.listener.onComplete(null);
                }
                break;

            case BAD_REQUEST:
            case PARSING_ERROR:
            case EMPTY_RESULT:
            case IO_EXEPTION:
                if (this.listener != null){
                    this.listener.onError(result);
                }
                break;
            }
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute for a cancelled task. It only logs, so a
     * superseded task's listener gets no final callback.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        Loger.e(TAG, "!!!!!!!!!! CANCELED !!!!!!!!!!!!");
        // execute if canceled
    }

    @Override
    public void lockUiInterraction() {
        if (this.listener != null){
            this.listener.lockUI();
        }
    }

    @Override
    public void cancelLoading() {
        // Acts on the static current task, which may be this instance or a newer one. Afterwards
        // no task is tracked.
        if (currentTask != null){
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    /**
     * Lock UI interactions from another threads or tasks
     */
    public static void lockUI(){
        // Forwards to the current task's listener and then forgets that task, so a later
        // cancelLoading will not cancel it. A second call in a row does nothing.
        if (currentTask != null){
            currentTask.lockUiInterraction();
            currentTask = null;
        }
    }
}
