/*
 * Loads cached point-of-sale lists for a set of orgs into PosesStorage. For each org, on a
 * background thread, it reads the stored response from the database for the current language,
 * city, org id and last known location. It parses that response into OrgItem entries and imports
 * them under a PosKey with the row's stored time. It then calls the listener's onValid or
 * onInvalid once per org from the background thread. The task's own result is always OK, and
 * onPostExecute only logs. A static reference to the newest instance lets the constructor cancel
 * the previous task and lets lockUI reach the current listener.
 */
package com.quavavel.cxrate.tasks.ui.validate;

import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.db.DbContent;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.domain.Org;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.domain.PosKey;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ValidationListener;
import com.quavavel.cxrate.storages.PosesStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;

import java.util.List;

public class CheckForPosesValidationAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling, LockUiInterraction {

    private static final String tag = CheckForPosesValidationAsyncTask.class.getSimpleName();
    private static CheckForPosesValidationAsyncTask activeTask = null;
    private List<Org> orgs;
    private FinOrgKey finOrgKey;
    private ValidationListener listener;

    public CheckForPosesValidationAsyncTask(FinOrgKey finOrgKey, List<Org> orgs, ValidationListener listener) {
        this.orgs = orgs;
        this.finOrgKey = finOrgKey;
        this.listener = listener;
        // Runs before activeTask is reassigned, otherwise the new task would cancel itself.
        cancelLoading();
        activeTask = this;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected ResultReason doInBackground(Object... args) {
        Loger.i(tag, "doInBackground");
        for (Org org : orgs) {
            // Location and city are read from preferences on every iteration, so each org uses the
            // values current at that moment.
            Location location = UserPrefferences.getLastKnownLocation();
            String cityId = UserPrefferences.getCityId();
            String finOrgId = org.getId();
            // No network request happens here; only a database row already stored for this
            // language, city, org and location can validate the org.
            DbContent data = DataBaseAdapter.getInstance().getPosesResponse(UserPrefferences.getLanguage().getSlug(), cityId, finOrgId, location);
            List<OrgItem> poses = null;
            String jsonResponse;
            // Valid data requires both a row and a non-null JSON body; the assignment inside the
            // condition captures the body for parsing.
            if (data != null && ((jsonResponse = data.getData()) != null)) {
                Loger.i(tag, "isDataValid = Valid data present in DB");
                poses = OrgItem.restoreFromJsonResponse(jsonResponse, OrgItemType.POS, location);
            }
            // An org is treated as valid whenever parsing returned a list, even an empty one.
            if (poses != null) {
                Loger.i(tag, "poses != null");
                com.quavavel.cxrate.components.Result<List<OrgItem>> result = new com.quavavel.cxrate.components.Result<List<OrgItem>>(ResultReason.OK, poses);
                // data is non-null here, because poses is only set after the row and its body were
                // found. Its stored time, not the current time, is used as the storage time.
                PosesStorage.getInstance().importStorageItems(result, new PosKey(finOrgId, cityId), data.getTime(), location);
                // Runs on the background thread, once for each org, in the order the orgs appear
                // in the list.
                if (listener != null) {
                    listener.onValid();
                }
            } else {
                if (listener != null) {
                    listener.onInvalid();
                }
            }
        }
        // Returned regardless of how many orgs were valid; per-org outcomes reach callers only
        // through the listener.
        return ResultReason.OK;
    }


    @Override
    protected void onPostExecute(ResultReason result) {

        Loger.i(tag, "onPostExecute");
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
            activeTask.cancel(true);
            // cancel(true) allows interrupting the background loop between or during orgs.
            activeTask = null;
        }
    }

    public static void lockUI() {
        if (activeTask != null) {
            activeTask.lockUiInterraction();
            // Clears the reference without cancelling, so the loop continues and a later
            // constructor will not cancel it.
            activeTask = null;
        }
    }
}
