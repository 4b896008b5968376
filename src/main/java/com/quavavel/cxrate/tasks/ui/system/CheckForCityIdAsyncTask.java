package com.quavavel.cxrate.tasks.ui.system;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.City;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;

/**
 * Defines an AsyncTask to check whether the city at the given location differs from the saved one
 */
public class CheckForCityIdAsyncTask extends AsyncTask<Object, Void, Boolean> implements Canceling,LockUiInterraction {
    
    private final static String tag = CheckForCityIdAsyncTask.class.getSimpleName();
    
    private static CheckForCityIdAsyncTask instance;
    
    public static boolean isFree = true;
    
    private City city;
    
    private Location location;
    
    public CheckForCityIdAsyncTask(Location location) {
        super();
        
        this.location = location;
        
        // isFree returns to true only in onPostExecute, which does not run for a cancelled task.
        instance = CheckForCityIdAsyncTask.this;
        
        isFree = false;
    }
    
    @Override
    protected Boolean doInBackground(Object... p) {
        
        // get city from DB
        city = DataBaseAdapter.getInstance().getCityByLocation(location, UserPrefferences.getLanguage());
        
        // get last city was saved
        String oldCityID = UserPrefferences.getCityId();
        
        // get country for saved city
        Country oldCountry = UserPrefferences.getCountry();
        
        // The result stays null when there is no saved country, no saved city id, or no city found
        // at the location; onPostExecute then does nothing.
        Boolean isNeedToShowDialog = null;
        
        if ((oldCountry != null) & (oldCityID != null) && (city != null)) {
            Loger.i(tag, "CHECK FOR NEW CITY. old_city=" + oldCityID + " in " + oldCountry + ", new_city=" + city.getId() + " in " + city.getCountry());

            // if new city not equals saved city then show the dialog
            String cityID = city.getId();
            // A different country always asks for the dialog. Within the same country, only a
            // different city id does.
            if (oldCountry == city.getCountry()) {
                isNeedToShowDialog = (cityID.equals(oldCityID)) ? false : true; 
            } else {
                isNeedToShowDialog = true;
            }
        }
        
        return isNeedToShowDialog;
    }
    
    @Override
    protected void onPostExecute(Boolean isNeedToShowDialog) {
        
        if (isNeedToShowDialog != null) {
            Loger.i(tag, "CHECK FOR NEW CITY. isNeedToShowDialog!=null");
            if (isNeedToShowDialog){
                Loger.i(tag, "CHECK FOR NEW CITY. isNeedToShowDialog==true");
                
                // The key is the saved id and the new id joined by "_", e.g. "12_34"; a pair
                // already in preferences suppresses the broadcast.
                String s = UserPrefferences.getCityId() + "_" + city.getId();
                Loger.i(tag, s);
                
                // While mIsManualCityChange is set, nothing is broadcast; it holds back this one
                // check only.
                if (!UserPrefferences.mIsManualCityChange) {
                    if (!UserPrefferences.containsCityPair(s) && UserPrefferences.isNeedShowNewCityDialog()) {
                        
                        Loger.i(tag, "CHECK FOR NEW CITY. UserPrefferences.isNeedShowNewCityDialog()==true");
                        Intent intent = new Intent(AppConfig.BROADCAST_NEW_CITY_DETECTED);
                        intent.putExtra("city_id", city.getId());
                        // The country is sent as its name() string.
                        intent.putExtra("country", city.getCountry().name());
                        App.getInstance().sendBroadcast(intent);
                    }
                }
                UserPrefferences.mIsManualCityChange = false;
            }
        }
        
        isFree = true;
    }
    
    /*
     * This task has no UI to lock
     * 
     * @see com.quavavel.cxrate.tasks.LockUiInterraction#lockUiInterraction()
     */
    @Override
    public void lockUiInterraction() {
    }

    /*
     * Cancels the task, even if it is running
     * 
     * @see com.quavavel.cxrate.tasks.Canceling#cancelLoading()
     */
    @Override
    public void cancelLoading() {
        if (instance != null) {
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
            // The reference is dropped, so a later cancelLoading can no longer cancel this task.
            instance = null;
        }
    }
}
