/*
 * Posts a comment on an object, identified by type and id, through the configured requester in the
 * background. The comment can carry an optional mood, a reactions map and photos. onPreExecute
 * notifies the listener first. The request's reason is then mapped to onComplete or onError on the
 * UI thread. Each instance registers itself in the static currentTask slot, which is what
 * cancelLoading and lockUI act on.
 */
package com.quavavel.cxrate.tasks.ui.social;

import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.Photo;
import com.quavavel.cxrate.emums.ObjectType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.view.SmileButton;
import com.quavavel.cxrate.web.Requestable;

import java.util.List;
import java.util.Map;

public class AddCommentAsyncTask extends AsyncTask<Object, Void , ResultReason> implements Canceling, LockUiInterraction
{
    private static final  String logTag = AddCommentAsyncTask.class.getSimpleName();
    private static AddCommentAsyncTask currentTask = null;

    private ConnectionListener listener;
    private Language language;
    private Country country;
    private Location location;
    private String commentText;

    private ObjectType objectType;
    private String objectId;
    private SmileButton.Mood mood = null;
    private Map<Integer, Boolean> reactions = null;
    private List<Photo> photos = null;

    private Requestable requestable = AppConfig.getRequestable();

    public AddCommentAsyncTask(Language language, Country country, Location location,
                               ObjectType objectType, String objectId,
                               String commentText, SmileButton.Mood mood, Map<Integer, Boolean> reactions, List<Photo> photos, ConnectionListener listener)
    {
        this.location = location;
        this.language = language;
        this.listener = listener;
        this.commentText = commentText;
        this.country = country;
        this.mood = mood;
        this.reactions = reactions;
        this.photos = photos;

        this.objectType = objectType;
        this.objectId = objectId;

        // Overwrites the slot without cancelling the task it held, so that earlier task keeps
        // running but can no longer be reached through cancelLoading or lockUI.
        currentTask = this;
    }


    @Override
    protected void onPreExecute()
    {
        // Runs on the UI thread before doInBackground, so the listener can react before the
        // request starts.
        if (null != listener) { listener.onBeforeTaskAction(); }
    }


    @Override
    protected ResultReason doInBackground(Object... params)
    {
        Loger.i(logTag, "doInBackground");
        com.quavavel.cxrate.components.Result<String> result = requestable.addComment(language, country, location, objectType, objectId,
                                                                                    commentText,mood,reactions, photos);
        try
        {
            if (null != result  && null != result.getData())
            {
                // A body that is empty or only whitespace gives BAD_REQUEST whatever the request
                // reported. For example, "  " trims to length 0.
                if (result.getData().trim().length() == 0) { return ResultReason.BAD_REQUEST; }
                if (result.getReason() == ResultReason.OK)
                {

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The exception is only reported to statistics, and execution falls through to return
            // the request's reason.
            CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
        }
        // Otherwise the request's own reason is returned, including when its data is null.
        return result.getReason();
    }

    @Override
    protected void onPostExecute(ResultReason performResult)
    {
        Loger.i(logTag, "onPostExecute");
        if (null != performResult)
        {
            // A reason outside these cases produces no callback.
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
     * Locks the UI through the tracked task's listener and drops the reference, so cancelLoading
     * can no longer cancel that task.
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
