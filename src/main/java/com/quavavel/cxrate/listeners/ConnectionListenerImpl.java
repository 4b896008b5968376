/*
 * Forwards task callbacks to the UI by posting the supplied Runnables to a Handler. Each callback
 * posts only when the UI is unlocked, its task is non-null and the handler is non-null. errorTask
 * and completeTask receive their argument through setArgs before posting. After lockUI nothing
 * more is posted, because uiLocked is never cleared.
 */
package com.quavavel.cxrate.listeners;

import android.os.Handler;

import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;

public class ConnectionListenerImpl implements ConnectionListener {

    private static final String LOG_TAG = ConnectionListenerImpl.class
            .getSimpleName();
    /**
     * Set once by lockUI. After that every callback only logs.
     */
    private boolean uiLocked;
    private Handler handler = null;
    private Runnable beforeActionTask = null;
    /**
     * The same instance is reused for every error, and its argument is overwritten by each onError
     * call.
     */
    private AppRunnable errorTask = null;
    private AppRunnable completeTask = null;

    public ConnectionListenerImpl( Handler handler,
                                   Runnable beforeActionTask,
                                   AppRunnable errorTask,
                                   AppRunnable completeTask ) {

        this.handler = handler;
        this.errorTask = errorTask;
        this.completeTask = completeTask;
        this.beforeActionTask = beforeActionTask;
    }

    @Override
    public void onError( ResultReason reason ) {
        Loger.e(LOG_TAG, "===== !!!!!!! onErrorTask, reason:" + reason.name() +
                " !!!!!!! =========");
        if ( !uiLocked && errorTask != null && handler != null ) {
            // setArgs runs before post, so the task sees this reason when it runs on the Handler's
            // thread.
            errorTask.setArgs( reason );
            Loger.i(
                    LOG_TAG, "===== !!!!!!! onErrorTask task execution, reason:" + reason.name()
                            + " !!!!!!! =========" );
            handler.post( errorTask );
        }

    }

    @Override
    public void onComplete( Object response ) {
        Loger.i(LOG_TAG, "===== !!!!!!! onComplete !!!!!!! =========");

        if (!uiLocked && completeTask != null && handler != null) {
            // The response object is passed through as given. Any null check or cast is left to
            // completeTask.
            completeTask.setArgs( response );
            Loger.i(LOG_TAG, "===== !!!!!!! onCompleteTask task execution !!!!!!! =========");
            handler.post( completeTask );
        }
    }

    @Override
    public void onBeforeTaskAction() {
        Loger.i(LOG_TAG, "===== !!!!!!! onBeforeTaskAction !!!!!!! =========");

        // Unlike errorTask and completeTask, beforeActionTask is a plain Runnable and gets no
        // argument.
        if (!uiLocked && beforeActionTask != null && handler != null) {
            Loger.i(LOG_TAG, "===== !!!!!!! onBeforeTaskActionTask task execution !!!!!!! =========");
            handler.post( beforeActionTask );
        }
    }

    @Override
    public void lockUI() {
        uiLocked = true;
    }
}
