/*
 * Checks in the background whether the stored organizations data is valid for a key, and tells a
 * ValidationListener through onValid or onInvalid. The static instance always points at the newest
 * task, and the constructor cancels the one it replaces. cancelLoading and lockUI act on that
 * shared reference and then clear it.
 */
package com.quavavel.cxrate.tasks.ui.validate;

import android.os.AsyncTask;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ValidationListener;
import com.quavavel.cxrate.storages.OrgsStorage;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;

/**
 * Defines an AsyncTask to check whether the stored organizations data is valid.
 */
public class CheckForBanksValidationAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling, LockUiInterraction {
    
    private final static String tag = CheckForBanksValidationAsyncTask.class.getSimpleName();
    
    private FinOrgKey key;
    
    private ValidationListener listener;
    
    private static CheckForBanksValidationAsyncTask instance = null;
    
    public CheckForBanksValidationAsyncTask(FinOrgKey key, ValidationListener listener) {
        super();

        this.key = key;
        this.listener = listener;
        
        // The old task is cancelled before the reference moves to this task, so two checks of this
        // class never both report.
        this.cancelLoading();

        instance = CheckForBanksValidationAsyncTask.this;
    }
    
    @Override
    protected void onPreExecute() {
    }
    
    @Override
    protected ResultReason doInBackground(Object... p) {
        Loger.i(tag, "doInBackground");
        
        // Only two results are possible, so the default branch below is never taken from this
        // path.
        boolean isValid = OrgsStorage.getInstance().isDataValid(key);
        
        return (isValid) ? ResultReason.OK : ResultReason.INVALID_DATA;
    }
    
    @Override
    protected void onPostExecute(ResultReason resultReason) {
        Loger.i(tag, "onPostExecute");
        if (resultReason != null) {
            switch (resultReason) { 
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
    
                default:
                    break;
            }
        }
    }
    
    @Override
    protected void onCancelled() {
        // onPostExecute does not run for a cancelled task, so no listener callback is made.
        super.onCancelled();
        Loger.e (tag, "!!!!!!!!!! CANCELED !!!!!!!!!!!!");
    }

    /*
     * Lock the UI while a background task is running
     * 
     * @see com.quavavel.cxrate.tasks.LockUiInterraction#lockUiInterraction()
     */
    @Override
    public void lockUiInterraction() {
        if (listener != null) {
            listener.lockUI();
        }
    }

    /*
     * Cancels the task, even if it is running
     * 
     * @see com.quavavel.cxrate.tasks.Canceling#cancelLoading()
     */
    @Override
    public void cancelLoading() {
        if (instance != null) {
            // Passing true interrupts the background thread if it is running.
            instance.cancel(true);
            instance = null;
        }
    }

    /*
     * Locks the UI of the current task and releases the reference to it
     */
    public static void lockUI() {
        if (instance != null) {
            instance.lockUiInterraction();
            // Clearing the reference stops a later cancelLoading from cancelling this task.
            instance = null;
        }
    }
}
