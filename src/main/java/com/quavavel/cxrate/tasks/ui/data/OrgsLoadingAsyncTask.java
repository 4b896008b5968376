/*
 * Requests the organizations offering a given currency rate, filtered by text, organization type
 * and location and sent with today's date. It saves the raw response to the database and the
 * parsed organizations to the in-memory storage. The static currentTask tracks only the latest
 * task. Each constructor cancels the one before it, while lockUI asks the tracked task's listener
 * to lock the UI and stops tracking that task. The listener hears onError for the failure reasons
 * or onComplete(null) for OK, both on the UI thread; a cancelled task only logs.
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
import com.quavavel.cxrate.domain.Org;
import com.quavavel.cxrate.emums.OrgType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.OrgsStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

import java.util.List;

/**
 * 
 * call web methods to get the list of organizations for a currency rate
 * 
 */
public class OrgsLoadingAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling, LockUiInterraction {

    private static final String tag = OrgsLoadingAsyncTask.class.getSimpleName();

    private static OrgsLoadingAsyncTask currentTask = null;

    private Requestable requestable = AppConfig.getRequestable();
    private ConnectionListener listener;
    private Location location;
    /**
     * Supplies the currency, rate type and rate for both the request and the database record, and
     * is the key the storage import files the organizations under. It must be non-null, because it
     * is dereferenced before the try block, where an exception would not be caught.
     */
    private FinOrgKey finOrgKey;
    private String orgFilter;
    private Country country;
    private OrgType orgType;
    private Language language;

    public OrgsLoadingAsyncTask(Language language, FinOrgKey finOrgKey, Location location, String orgFilter, Country country,
            OrgType orgType, ConnectionListener listener) {
        this.finOrgKey = finOrgKey;
        this.location = location;
        this.orgFilter = orgFilter;
        this.country = country;
        this.orgType = orgType;
        this.listener = listener;
        this.language = language;

        // Runs before currentTask is replaced, so it stops the previously tracked task rather than
        // this one.
        cancelLoading();
        currentTask = this;
    }

    @Override
    protected ResultReason doInBackground(Object... params) {
        Result<String> result = requestable.getOrgs(language, country, finOrgKey.currencyFrom, finOrgKey.rateType, finOrgKey.rate,
                orgFilter, location, orgType, UserPrefferences.getTodayDate());
        if (result != null) {
            try {
                List<Org> orgs = Org.restoreFromJsonResponse(result.getData());
                if (orgs != null) {
                    // The same timestamp is written to the database row and passed to the storage
                    // import.
                    long responseTime = System.currentTimeMillis();
                    final DataBaseAdapter db = DataBaseAdapter.getInstance();
                    db.insertGetOrgsResponse(language, country, orgFilter, finOrgKey.currencyFrom, location, finOrgKey.rate,
                            finOrgKey.rateType, responseTime, orgType, result.getData());
                    final OrgsStorage storage = OrgsStorage.getInstance();
                    storage.importStorageItems(orgs, finOrgKey, location, responseTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
                // Every exception in the block, including database or storage failures, becomes
                // PARSING_ERROR. If the insert fails, the storage import is skipped.
                return ResultReason.PARSING_ERROR;
            }
        }

        // If parsing returns null, nothing is stored, yet the request's own reason, possibly OK,
        // is passed on. A null result gives null and no callback.
        return result != null ? result.getReason() : null;
    }

    @Override
    protected void onPostExecute(ResultReason reason) {
        if (reason != null) {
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

            // Reasons outside the listed ones produce no callback at all.
            default:
                break;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        if (listener != null)
            listener.onBeforeTaskAction();
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after cancel, so the listener gets neither
        // onError nor onComplete.
        super.onCancelled();
        Loger.e(tag, "!!!!!!!!!! CANCELED !!!!!!!!!!!!");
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
     * Passes the lock to the tracked task and stops tracking it without cancelling it.
     */
    public static void lockUI() {
        if (currentTask != null) {
            currentTask.lockUiInterraction();
            currentTask = null;
        }
    }
}
