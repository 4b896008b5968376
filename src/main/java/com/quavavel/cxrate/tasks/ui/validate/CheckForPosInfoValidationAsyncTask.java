/*
 * Checks on a background thread whether PosInfoStorage holds valid data for one org item, looked
 * up by the item's hash, and reports the outcome to the listener as onValid or onInvalid. Like the
 * other validation tasks, it keeps a static reference to the newest instance. Constructing a task
 * therefore cancels the previous one, and the static lockUI forwards to the current task's
 * listener.
 */
package com.quavavel.cxrate.tasks.ui.validate;

import android.os.AsyncTask;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ValidationListener;
import com.quavavel.cxrate.storages.PosInfoStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;

public class CheckForPosInfoValidationAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling, LockUiInterraction {

    private static final String tag = CheckForPosInfoValidationAsyncTask.class.getSimpleName();
    /**
     * Shared across instances; it holds only the latest constructed task.
     */
    private static CheckForPosInfoValidationAsyncTask activeTask = null;
    private OrgItem orgItem;
    private ValidationListener listener;

    public CheckForPosInfoValidationAsyncTask(OrgItem orgItem, ValidationListener listener) {
        this.orgItem = orgItem;
        this.listener = listener;
        // Must come before activeTask is set to this, or the new task would cancel itself.
        cancelLoading();
        activeTask = this;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected ResultReason doInBackground(Object... args) {
        Loger.i(tag, "doInBackground");
        //check if data in storage correct
        return PosInfoStorage.getInstance().isDataValid(orgItem.getHash()) ? ResultReason.OK : ResultReason.INVALID_DATA;
    }


    @Override
    protected void onPostExecute(ResultReason result) {

        Loger.i(tag, "onPostExecute: RESULT:::" + result);
        // A cancelled task skips onPostExecute, so neither callback fires after cancellation.
        if (result != null) {
            switch (result) {
                case OK:
                    if (listener != null) {
                        listener.onValid();
                    }
                    break;
                case INVALID_DATA:
                    if (listener != null) {
                        listener.onInvalid();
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
            activeTask.cancel(true);
            // cancel(true) may interrupt the background thread, and the cleared reference prevents
            // cancelling the same task twice.
            activeTask = null;
        }
    }

    public static void lockUI() {
        if (activeTask != null) {
            activeTask.lockUiInterraction();
            // Drops the reference without cancelling, so the task still runs to completion but can
            // no longer be cancelled by a new instance.
            activeTask = null;
        }
    }
}
