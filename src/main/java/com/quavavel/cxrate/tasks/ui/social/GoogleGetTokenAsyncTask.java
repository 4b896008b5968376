/*
 * Gets a Google OAuth2 access token for one account in the background using GoogleAuthUtil. The
 * token is saved in user preferences and returned together with a ResultReason. onPostExecute maps
 * OK to onComplete, and PARSING_ERROR or IO_EXEPTION to onError. Unlike the other login steps
 * there is no onPreExecute, so the listener gets no notice before the request. Each instance takes
 * the static currentTask slot used by cancelLoading and lockUI.
 */
package com.quavavel.cxrate.tasks.ui.social;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;

import java.io.IOException;

//----------------------------------------------------------------------------------------------------------------------
public class GoogleGetTokenAsyncTask extends AsyncTask<Object, Object , com.quavavel.cxrate.components.Result<String>> implements Canceling, LockUiInterraction
{
    private static final  String logTag = GoogleGetTokenAsyncTask.class.getSimpleName();
    private static GoogleGetTokenAsyncTask currentTask = null;

    private ConnectionListener listener;
    /**
     * Used both to request the token and to write it to preferences.
     */
    private Context context = null;
    private String accountName = null;

    //------------------------------------------------------------------------------------------------------------------
    public GoogleGetTokenAsyncTask(Context context, String accountName, ConnectionListener listener)
    {
        this.context = context;
        this.accountName = accountName;
        this.listener = listener;
        currentTask = this;
    }


    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected com.quavavel.cxrate.components.Result<String> doInBackground(Object... params)
    {
        String token = null;
        try
        {
            // getToken blocks and must not run on the main thread, which is why it runs here. The
            // string is a space-separated scope list after the oauth2: prefix.
            token = GoogleAuthUtil.getToken(context, accountName, "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.google.com/m8/feeds/ https://www.googleapis.com/auth/userinfo.email");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Loger.e(logTag, "Unable to Connect to GOOGle");
            // A network failure is reported as IO_EXEPTION with no token.
            return new com.quavavel.cxrate.components.Result<String>(ResultReason.IO_EXEPTION, null);
        }
        catch (GoogleAuthException e)
        {
            e.printStackTrace();
            Loger.e(logTag, "Unable to get Token");
            // GoogleAuthException also covers its subclasses, so every authorization failure lands
            // here as PARSING_ERROR.
            return new com.quavavel.cxrate.components.Result<String>(ResultReason.PARSING_ERROR, null);
        }

        com.quavavel.cxrate.components.Result<String> result;
        // A null token without an exception is treated the same as an auth failure.
        if (null != token)
        {
            // The token is saved before the result is built, so it is in preferences by the time
            // onComplete runs.
            UserPrefferences.setGoogleAssessToken(context, token);
            result = new com.quavavel.cxrate.components.Result<String>(ResultReason.OK, token);
        }
        else
        {
            result = new com.quavavel.cxrate.components.Result<String>(ResultReason.PARSING_ERROR, null);
        }
        return  result;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onPostExecute(com.quavavel.cxrate.components.Result<String> performResult)
    {
        if (null != performResult)
        {
            ResultReason reason = performResult.getReason();
            // Every path in doInBackground yields OK, PARSING_ERROR or IO_EXEPTION, and each of
            // these is handled here.
            switch (reason)
            {
                case OK:
                    if (null != listener)
                    {
                        listener.onComplete(null);
                    }
                    break;
                case PARSING_ERROR:
                case IO_EXEPTION:
                    if (null != listener)
                    {
                        listener.onError(reason);
                    }
                    break;
            }
        }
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
