/*
 * Fetches the points of sale near a location, optionally narrowed by search text, and saves the
 * raw response to the database and the parsed items to the in-memory storage. It then reports the
 * outcome to a listener. The static currentTask tracks one instance at a time. Constructing a new
 * task cancels the tracked one, and lockUI asks the tracked task's listener to lock the UI and
 * stops tracking that task. The listener gets onBeforeTaskAction on the UI thread, then onError or
 * onComplete(null), depending on the reason the background step returns.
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
import com.quavavel.cxrate.storages.NearByPosStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

import java.util.List;

/**
 * 
 * call web methods to get the list of nearby POS
 * 
 */
public class NearbyPosLoadingAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling, LockUiInterraction {

    private static final String tag = NearbyPosLoadingAsyncTask.class.getSimpleName();

    /**
     * Shared by all instances; holds the most recently constructed task until cancelLoading or
     * lockUI clears it.
     */
    private static NearbyPosLoadingAsyncTask currentTask = null;

    private Requestable requestable = AppConfig.getRequestable();
    private ConnectionListener listener;
    private Location location;
    private String searchText;
    private Country country;
    private Language language;

    public NearbyPosLoadingAsyncTask(Language language, Country countryParam, String searchTextParam, Location locationParam,
            ConnectionListener listenerParam) {
        location = locationParam;
        searchText = searchTextParam;
        listener = listenerParam;
        this.language = language;
        country = countryParam;

        // Runs before currentTask is set to this, so it cancels the previous task, not this one.
        // cancel(true) may interrupt that task's thread, and AsyncTask then skips its
        // onPostExecute.
        cancelLoading();
        currentTask = this;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null)
            listener.onBeforeTaskAction();
    }

    @Override
    protected ResultReason doInBackground(Object... params) {
        Loger.i(tag, "doInBackground");

        Result<String> result = requestable.getNearestPos(language, country, searchText, location);
        if (result != null) {
            try {
                List<OrgItem> orgs = OrgItem.restoreFromJsonResponse(result.getData(), OrgItemType.POS, location);
                if (orgs != null) {
                    // One timestamp goes to both the database row and the storage import, so the
                    // two copies of the response carry the same time.
                    long responseTime = System.currentTimeMillis();

                    final DataBaseAdapter db = DataBaseAdapter.getInstance();
                    db.insertGetNearByPOSResponse(language, searchText, location, responseTime, result.getData());

                    final NearByPosStorage storage = NearByPosStorage.getInstance();
                    storage.importStorageItems(orgs, searchText, location, responseTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
                // Every exception from parsing, the database insert or the storage import becomes
                // PARSING_ERROR. If the insert throws, the storage is not updated.
                return ResultReason.PARSING_ERROR;
            }
        }

        // If parsing yields null, nothing is stored but the web reason, possibly OK, is still
        // returned. A null result returns null, which onPostExecute ignores.
        return result != null ? result.getReason() : null;
    }

    @Override
    protected void onPostExecute(ResultReason reason) {
        Loger.i(tag, "onPostExecute");
        if (reason != null)
            switch (reason) {
            case IO_EXEPTION:
            case BAD_REQUEST:
            case EMPTY_RESULT:
            case PARSING_ERROR:
                if (listener != null)
                    listener.onError(reason);
                break;
            case OK:
                if (listener != null)
                    listener.onComplete(null);
                break;

            // Any other reason, such as NOT_AUTHENTICATED, triggers no listener callback.
            default:
                break;
            }
    }

    @Override
    public void lockUiInterraction() {
        if (listener != null)
            listener.lockUI();
    }

    @Override
    public void cancelLoading() {
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    /**
     * Leaves the task running but stops tracking it, so the next constructed task will not cancel
     * it.
     */
    public static void lockUI() {
        if (currentTask != null) {
            currentTask.lockUiInterraction();
            currentTask = null;
        }
    }
}
