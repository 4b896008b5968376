/*
 * Downloads ATMs near a location for a search query, language and country. The raw response is
 * cached in the database and the parsed items in NearByAtmStorage. A static currentTask holds the
 * latest instance: a new task cancels the previous one on construction, and the static lockUI
 * forwards a lock request to it. The listener gets onBeforeTaskAction before the request. After
 * it, the listener gets onComplete or onError with the reason.
 */
package com.quavavel.cxrate.tasks.ui.data;

import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.NearByAtmStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

import java.util.List;

/**
 * Asynchronous task for downloading nearest atm cx rate from server
 *
 */
public class NearbyAtmLoadingAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling,
        LockUiInterraction {
    private static final String TAG = NearbyAtmLoadingAsyncTask.class.getSimpleName();

    private Requestable requestable = AppConfig.getRequestable();
    private Location location;
    private String searchQuery;

    private Language language;
    private Country country;

    private ConnectionListener listener;
    /**
     * Shared by all instances. The constructor sets it, and cancelLoading and lockUI clear it.
     */
    private static NearbyAtmLoadingAsyncTask currentTask = null;

    /**
     * Constructor
     * @param location - Cords of user location
     * @param listener - Caller callback
     * @param searchQuery - User search query
     */
    public NearbyAtmLoadingAsyncTask(final Language language, final Country country, final String searchQuery, final Location location,
            final ConnectionListener listener) {
        this.location = location;
        this.searchQuery = searchQuery;
        this.listener = listener;
        this.language = language;
        this.country = country;

        // Called before currentTask is set, so it cancels the previous search and not this one. In
        // the reverse order the new task would be cancelled before running.
        this.cancelLoading();

        currentTask = this;
    }

    @Override
    protected void onPreExecute() {
        // execute before task
        if (this.listener != null) {
            this.listener.onBeforeTaskAction();
        }
    }

    @Override
    protected ResultReason doInBackground(final Object... params) {
        // executer in background thread
        Loger.i(TAG, "doInBackground");

        final Result<String> response = this.requestable.getNearestAtm(this.language, this.country, this.searchQuery, this.location);
        if (response != null){
            try{
                // Parsed as ATM entries against the request location. A null list skips both
                // stores but keeps the server's reason.
                final List<OrgItem> items = OrgItem.restoreFromJsonResponse(response.getData(), OrgItemType.ATM, this.location);
                if (items != null){
                    final long currentTime = System.currentTimeMillis();
                    // The country goes into the request but not into this database row. The row
                    // holds language, query, location, time and the raw JSON.
                    DataBaseAdapter.getInstance().insertGetNearByATMResponse(this.language, this.searchQuery, this.location, currentTime, response.getData());
                    // Uses the same timestamp as the database row, so both caches agree on when
                    // the data arrived.
                    NearByAtmStorage.getInstance().importStorageItems(items, this.searchQuery, this.location, currentTime);
                }
            }
            catch (final Exception e){
                // Any exception from parsing or storing is reported with its stack trace and
                // becomes PARSING_ERROR.
                e.printStackTrace();
                CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
                return ResultReason.PARSING_ERROR;
            }
        }
        // On the normal path the server's reason is passed on unchanged.
        return response.getReason();
    }

    @Override
    protected void onPostExecute(final ResultReason result) {
        Loger.i(TAG, "onPostExecute");

        if (result != null){
            // OK gives onComplete(null), and the four failure reasons give onError with that
            // reason. Other values and null give no callback. Cancelled tasks never get here.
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

    @Override
    public void lockUiInterraction() {
        if (this.listener != null) {
            this.listener.lockUI();
        }
    }

    @Override
    public void cancelLoading() {
        // Acts on the static reference, which may point to this task or a newer one. Afterwards no
        // task is tracked.
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    /**
     * Lock UI interactions from another threads or tasks
     */
    public static void lockUI() {
        // Locks the current task's listener and forgets that task. A second call does nothing
        // until a new task is built.
        if (currentTask != null) {
            currentTask.lockUiInterraction();
            currentTask = null;
        }
    }
}
