/*
 * Exchanges a social network user id for the app's own access token. The token is requested in the
 * background through the configured requester, parsed from the JSON reply and saved in user
 * preferences. The outcome is then reported to the listener as onComplete or onError. onPreExecute
 * tells the listener the action is starting. Each instance takes the static currentTask slot,
 * which cancelLoading and lockUI operate on.
 */
package com.quavavel.cxrate.tasks.ui.social;

import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.CxToken;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.social.CxRate$SocialNetworks;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

//----------------------------------------------------------------------------------------------------------------------
public class CxLoginAsyncTask extends AsyncTask<Object, Void , ResultReason> implements Canceling, LockUiInterraction
{
    private static final  String logTag = CxLoginAsyncTask.class.getSimpleName();
    private static CxLoginAsyncTask currentTask = null;

    private ConnectionListener listener;
    private Language language;
    private Country country;
    private Location location;
    /**
     * Passed to the requester together with the user id to say which network the id belongs to.
     */
    private CxRate$SocialNetworks socialNetwork;

    private Requestable requestable = AppConfig.getRequestable();

    private String socialUserId;
    //------------------------------------------------------------------------------------------------------------------
    public CxLoginAsyncTask(Language language, Country country, Location location, CxRate$SocialNetworks socialNetwork, String socialUserId, ConnectionListener listener)
    {
        this.location = location;
        this.socialUserId = socialUserId;
        this.socialNetwork = socialNetwork;
        this.listener = listener;
        this.language = language;
        this.country = country;
        // Replaces any earlier instance in the slot without cancelling it.
        currentTask = this;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onPreExecute()
    {
        // Called on the UI thread before the request, so the listener can prepare for the login.
        if (null != listener) { listener.onBeforeTaskAction(); }
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected ResultReason doInBackground(Object... params)
    {
        Loger.i(logTag, "doInBackground");
        com.quavavel.cxrate.components.Result<String> result = requestable.getCxRateToken(language, country, location, socialNetwork, socialUserId);
        // A missing response is treated as IO_EXEPTION and skips parsing and storage.
        ResultReason reason = (null != result) ? result.getReason() : ResultReason.IO_EXEPTION;

        try
        {
            if (null != result)
            {
                // A null token means the reply held no readable token.
                String token = CxToken.restoreFromJsonResponse(result.getData());
                // Only a parsed token is saved, so after a failure preferences keep whatever token
                // they held before.
                if (null != token) { UserPrefferences.setCxRateToken(token); }
                else
                {
                    // A parse failure is reported with the raw JSON, and an OK reason becomes
                    // a parsing error so the listener is not told the login completed.
                    CxStatisticsHelper.sendError(ReportTag.ERROR_PARSER,
                            "restoreFromJsonResponse:::" + ResultReason.PARSING_ERROR + "::DETAILS:UNABLE TO GET CXRATE ACCESS TOKEN !!!, JSON::" + result.getData());
                    if (ResultReason.OK == reason) { reason = ResultReason.PARSING_ERROR; }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
            // An exception while parsing or saving is reported, and an OK reason becomes
            // PARSING_ERROR, so the listener gets onError.
            if (ResultReason.OK == reason) { reason = ResultReason.PARSING_ERROR; }
        }

        // The reason comes from the request, or is IO_EXEPTION when there is none; a missing or
        // unreadable token turns an OK reason into a parsing error.
        return  reason;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onPostExecute(ResultReason performResult)
    {
        Loger.i(logTag, "onPostExecute");
        if (null != performResult)
        {
            // Reasons not listed here, including any other value the request may return, produce
            // no callback.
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

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCancelled()
    {
        // Cancellation skips onPostExecute, so the listener receives neither onComplete nor
        // onError; only this log line runs.
        super.onCancelled();
        Loger.e(logTag, "!!!!!!!!!! CANCELED !!!!!!!!!!!!");
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void lockUiInterraction()
    {
        if (null != listener)
        {
            listener.lockUI();
        }
    }


    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void cancelLoading()
    {
        if (null != currentTask)
        {
            currentTask.cancel(true);
            currentTask = null;
        }
    }


    //------------------------------------------------------------------------------------------------------------------
    public static void lockUI()
    {
        if (null != currentTask)
        {
            currentTask.lockUiInterraction();
            currentTask = null;
        }
    }

}
