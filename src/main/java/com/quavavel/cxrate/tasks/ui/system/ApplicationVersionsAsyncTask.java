/*
 * Requests the published application versions in the background and uses them to set or clear the
 * stored flag for the "new version" label. The constructor stores the request arguments and makes
 * the new task the static current instance. doInBackground fetches the versions through the
 * configured Requestable and parses them in processVersions, which writes its decision and the
 * request time to UserPrefferences. onPostExecute then reports the result reason to the listener.
 * The static cancelLoading and lockUI reach whichever task was constructed last.
 */
package com.quavavel.cxrate.tasks.ui.system;

import android.location.Location;
import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines an AsyncTask to request the published application versions and update the "new version" label flag.
 */
public class ApplicationVersionsAsyncTask extends AsyncTask<Object, Void, ResultReason> implements Canceling,LockUiInterraction {
    
    private final static String tag = ApplicationVersionsAsyncTask.class.getSimpleName();

    /**
     * Taken from AppConfig once, when the task object is created.
     */
    private Requestable requestable = AppConfig.getRequestable();
    
    private Language language;
    
    private Country country;
    
    private Location location;
    
    private ConnectionListener listener;
    
    /**
     * Shared by every task of this class; the constructor overwrites it, so it always points at
     * the most recently built task.
     */
    private static ApplicationVersionsAsyncTask instance;
    
    public ApplicationVersionsAsyncTask(Language language, Country country, Location location, ConnectionListener listener) {
        super();
        this.location = location;
        this.listener = listener;
        this.language = language;
        this.country = country;
        
        // The previous task is not cancelled here, only forgotten, so a later cancelLoading or
        // lockUI cannot reach it.
        instance = ApplicationVersionsAsyncTask.this;
    }
    
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        if (listener != null) {
            listener.onBeforeTaskAction();
        }
    }
    
    @Override
    protected ResultReason doInBackground(Object... p) {
        Loger.i(tag, "doInBackground");
        
        Result result = this.requestable.getApplicationVersions(language, country, location);
        Loger.i(tag, "RESULT:::: " + result.getReason());
        if (result != null) {
            Loger.i(tag, "doInBackground : RESULT result != null");
            try {
                // The payload is cast to String here; processVersions catches its own parsing
                // errors, so this catch covers the cast and the preference writes outside those
                // try blocks.
                processVersions((String)result.getData());
            } catch (Exception e) {
                e.printStackTrace();
                CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
            }
        }
        
        // The reason comes from the request, not from parsing, so a response that fails to parse
        // still reports the request's own reason.
        return result.getReason();
    }
    
    @Override
    protected void onPostExecute(ResultReason resultReason) {
        Loger.i(tag, "onPostExecute RESULT: " + resultReason);
        if (resultReason != null) {
            // Error reasons go to onError and OK to onComplete; any other reason, or null,
            // produces no callback.
            switch (resultReason) {
                case BAD_REQUEST:
                case EMPTY_RESULT:
                case IO_EXEPTION:
                case PARSING_ERROR:
                    if (listener != null) {
                        listener.onError(resultReason);
                    }
                    break;
    
                case OK:
                    if (listener != null) {
                        listener.onComplete(null);
                    }
                    break;
    
                default:
                    break;
            }
        }
    }
    
    @Override
    protected void onCancelled() {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the listener gets
        // neither onComplete nor onError.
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
            // Clearing the reference makes later calls do nothing until another task is
            // constructed.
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
            // Because the reference is cleared, a later cancelLoading can no longer cancel this
            // task.
            instance = null;
        }
    }
    
    /*
     * Parses the versions JSON and decides whether the "new version" label must be shown
     */
    private static void processVersions(String json) {
        
        boolean show = false;
        
        boolean isVersionFound = false;
        
        List<String> versions = new ArrayList<String>();
        
        // Compared below both as a string, for an exact match, and as an int, for the
        // newer-version test.
        final int appVersionCode = UserPrefferences.getVersionCode();
        
        if (json != null) {
            final JsonParser jsonParser = new JsonParser();
            try {
                JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                
                // A missing or null key leaves the list empty, and an empty list clears the label
                // below.
                if ((jsonObject.has("android_version")) && !jsonObject.get("android_version").isJsonNull()) {
                    JsonArray jsonAndVersions = jsonObject.get("android_version").getAsJsonArray();
                    for (JsonElement element : jsonAndVersions) {
                        if (!element.isJsonNull()) {
                            // getAsString throws for a nested array or object; the catch below
                            // keeps the versions gathered before that element.
                            String version = element.getAsString().trim();
                            if (version.length() != 0) {
                                versions.add(version);
                            }
                        }
                    }
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
            }
        }
        
        Loger.i(tag, "!!!! VERSIONS:::: " + versions.toString());
        
        
        if (!versions.isEmpty()) {
            
            // An exact match means the installed version is published, so the label is cleared.
            if (versions.contains(String.valueOf(appVersionCode))) {
                UserPrefferences.needShowUpdateVersionLabel(false);
            }else {
                
                try {
                    for (String version : versions) {
                        // Only entries starting with "800" count; for example, with versions
                        // "8001" and "8003" and version code 8002, both match and 8003 > 8002 sets
                        // show to true.
                        if (version.startsWith("800")) {
                            
                            isVersionFound = true;
                            
                            // A NumberFormatException ends the loop, and the flags keep what the
                            // earlier entries set.
                            Integer v = Integer.parseInt(version);
                            if (v > appVersionCode) {
                                show = true;
                            }
                        }
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
                }
                
                // When no entry has the prefix, the stored label flag is left unchanged.
                if (isVersionFound) {
                    UserPrefferences.needShowUpdateVersionLabel(show);
                }
            }
            
            // The request time is recorded only when at least one version was read.
            UserPrefferences.setLastRequestVersionsTime();
        }else {
            UserPrefferences.needShowUpdateVersionLabel(false);
        }
    }
}
