/*
 * Loads points of sale for a search query, category and location off the UI thread and stores the
 * outcome, then reports it to a listener on the UI thread. The background step fetches through the
 * configured requester and parses the JSON into items. A valid response is written raw to the
 * database and imported into the shared storage. Any failure after a response arrives is imported
 * into storage as an empty result carrying its reason. The constructor cancels whichever task is
 * held in the static currentTask slot and then takes that slot, so a new search stops the one
 * before it.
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
import com.quavavel.cxrate.domain.PosKey;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.PosesStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

import java.util.List;

public class PosesLoadingAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling, LockUiInterraction
{
    private static final String logTag = PosesLoadingAsyncTask.class.getSimpleName();
    /**
     * Static slot shared by all instances. The constructor sets it, and cancelLoading and lockUI
     * clear it.
     */
    private static PosesLoadingAsyncTask currentTask = null;

    private ConnectionListener listener;
    private Language language;
    private Country country;
    private FinOrgKey finOrgKey;
    private String searchQuery;
    private String searchCategory;
    private Location location;
    /**
     * Read once when the task is built, so the task keeps using the requester configured at that
     * moment.
     */
    private Requestable requestable = AppConfig.getRequestable();

    public PosesLoadingAsyncTask(Language language, Country country, FinOrgKey finOrgKey, String searchCategory, String searchQuery, Location location,
                                 ConnectionListener listener)
    {
        this.finOrgKey = finOrgKey;
        this.searchQuery = searchQuery;
        this.searchCategory = searchCategory;
        this.location = location;
        this.listener = listener;
        this.language = language;
        this.country = country;

        // Must run before the assignment below; reversed, the new task would cancel itself.
        // cancel(true) also interrupts the earlier task, which then gets onCancelled instead of
        // onPostExecute.
        cancelLoading();
        currentTask = this;
    }

    @Override
    protected ResultReason doInBackground(Object... params)
    {
        Loger.i(logTag, "doInBackground");
        Result result = requestable.getPoses(language, country, searchQuery, searchCategory, location);
        ResultReason reason = null != result ? result.getReason() : ResultReason.IO_EXEPTION;
        if (null != result)
        {
            Loger.i(logTag, "RESULT:" + result.toString());
            try {
                // A null list marks an invalid response. The items are built as POS entries
                // relative to the search location.
                List<OrgItem> poses = OrgItem.restoreFromJsonResponse((String) result.getData(), OrgItemType.POS, location);
                // The storage key is built from the query and the city id saved in preferences.
                // The category is not part of this key, though it is stored with the database
                // record.
                PosKey key = new PosKey(searchQuery, UserPrefferences.getCityId());
                // One timestamp is shared by the database record and the storage import so that
                // the two match.
                long timestamp = System.currentTimeMillis();
                if (null != poses) //valid response
                {
                    // The raw JSON string is cached, not the parsed list.
                    DataBaseAdapter.getInstance().insertGetPosesResponse(language, searchCategory, searchQuery, location, timestamp, (String) result.getData());
                    // Storage always receives OK here, while the task still returns the request's
                    // own reason to onPostExecute.
                    Result<List<OrgItem>> afterCashResult = new Result<List<OrgItem>>(ResultReason.OK, poses);
                    PosesStorage.getInstance().importStorageItems(afterCashResult, key, timestamp, location);
                } else
                {
                    // A failed load is still imported into storage, with the request's reason (a
                    // parsing error in place of OK) and no items.
                    if (ResultReason.OK == reason)
                    {
                        reason = ResultReason.PARSING_ERROR;
                    }
                    PosesStorage.getInstance().importStorageItems(new Result<List<OrgItem>>(reason, null), key, timestamp, location);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
                if (ResultReason.OK == reason)
                {
                    reason = ResultReason.PARSING_ERROR;
                }
                // The key and timestamp are rebuilt because the ones made inside the try block are
                // out of scope here.
                PosesStorage.getInstance().importStorageItems(new Result<List<OrgItem>>(reason, null), new PosKey(searchQuery, UserPrefferences.getCityId()), System.currentTimeMillis(), location);
            }
        }
        // With no response at all this is IO_EXEPTION, and storage is left untouched.
        return reason;
    }

    @Override
    protected void onPostExecute(ResultReason performResult)
    {
        Loger.i(logTag, "onPostExecute");
        if (null != performResult)
        {
            // A reason not listed in these cases produces no listener callback.
            switch (performResult)
            {
                case OK:
                    if (null != listener)
                    {
                        listener.onComplete(null);
                    }
                    break;
                case PARSING_ERROR:
                case BAD_REQUEST:
                case IO_EXEPTION:
                case EMPTY_RESULT:
                    if (null != listener)
                    {
                        listener.onError(performResult);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        Loger.e(logTag, "!!!!!!!!!! CANCELED !!!!!!!!!!!!");
    }

    @Override
    public void lockUiInterraction()
    {
        if (null != listener)
        {
            listener.lockUI();
        }
    }

    @Override
    public void cancelLoading()
    {
        if (null != currentTask)
        {
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    /**
     * Asks the tracked task's listener to lock the UI, then forgets the task, so a later
     * cancelLoading no longer reaches it.
     */
    public static void lockUI()
    {
        if (null != currentTask)
        {
            currentTask.lockUiInterraction();
            currentTask = null;
        }
    }



}
