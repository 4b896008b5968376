/*
 * Loads current details of one point of sale, identified by id and text, for today's date and the
 * user's location. It stores the raw response in the database and the parsed PosInfo in the
 * in-memory storage. The static currentTask keeps only the latest instance. Construction cancels
 * the previous one, and lockUI forwards a UI lock to the tracked task's listener and stops
 * tracking it. A failed parse or any exception is reported as BAD_REQUEST, and NOT_AUTHENTICATED
 * is routed to the listener's onError.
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
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.PosInfoStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

/**
 * 
 * call web methods to get current info about one concrete POS
 * 
 */
public class PosInfoLoadingAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling, LockUiInterraction {

    private static final String tag = PosInfoLoadingAsyncTask.class.getSimpleName();

    private static PosInfoLoadingAsyncTask currentTask = null;

    private Requestable requestable = AppConfig.getRequestable();
    private ConnectionListener listener;
    private String posText;
    private String posId;
    private Location location;
    private Country country;
    private Language language;

    public PosInfoLoadingAsyncTask(Language language, Country country, String posId, Location location, String posText,
            ConnectionListener listener) {
        this.posId = posId;
        this.location = location;
        this.posText = posText;
        this.listener = listener;
        this.language = language;
        this.country = country;

        // Cancels the predecessor before this task takes its place in currentTask.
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
        Result<String> result = requestable.getPosInfo(language, country, posText, posId, UserPrefferences.getTodayDate(), location);
        // Set when parsing fails or throws. It overrides the web reason, so even an OK response
        // with an unparseable body ends as BAD_REQUEST.
        boolean error = false;
        if (result != null) {
            Loger.i(tag, "doInBackground : RESULT result != null");
            try {
                // Taken before parsing because PosInfo receives this time; the same value is
                // written to the database row.
                long responseTime = System.currentTimeMillis();
                // language must be non-null here; a null would throw inside the try block and end
                // as BAD_REQUEST.
                PosInfo posInfo = PosInfo.restoreFromJsonResponse(result.getData(), language.getSlug(), responseTime);

                if (posInfo != null) {
                    final DataBaseAdapter db = DataBaseAdapter.getInstance();
                    db.insertGetPosInfoResponse(language, posText, posId, location, responseTime, result.getData());

                    final PosInfoStorage storage = PosInfoStorage.getInstance();
                    storage.importStorageItem(posInfo);
                } else if (result.getReason() != ResultReason.NOT_AUTHENTICATED) {
                    error = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
                // Any exception, whether from parsing, the insert or the storage import, is
                // flagged the same way as a null parse.
                error = true;
            }
        }
        if (error)
            return ResultReason.BAD_REQUEST;
        // Example: reason OK with a parsed PosInfo returns OK and triggers onComplete(null). A
        // null result returns null, and no callback runs.
        return result != null ? result.getReason() : null;
    }

    @Override
    protected void onPostExecute(ResultReason reason) {
        Loger.i(tag, "onPostExecute RESULT: " + reason);
        if (reason != null)
            switch (reason) {
            case IO_EXEPTION:
            case BAD_REQUEST:
            case EMPTY_RESULT:
            case PARSING_ERROR:
            // Listed here so that an unauthenticated reply reaches onError rather than the silent
            // default.
            case NOT_AUTHENTICATED:
                if (listener != null)
                    listener.onError(reason);
                break;
            case OK:
                if (listener != null)
                    listener.onComplete(null);
                break;

            default:
                break;
            }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this in place of onPostExecute for a cancelled task, so the listener is
        // not notified.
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
     * Stops tracking the task without cancelling it, so a later constructor will not stop it.
     */
    public static void lockUI() {
        if (currentTask != null) {
            currentTask.lockUiInterraction();
            currentTask = null;
        }
    }
}
