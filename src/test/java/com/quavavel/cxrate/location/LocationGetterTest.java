/*
 * Tests LocationGetter against the shadow LocationManager. Setup declares GPS and network
 * hardware, enables both providers and nulls CheckUtils' static caches, so the checks run against
 * this device and not one cached by an earlier test. requestAndSimulate requests a location and
 * then feeds one fix per named provider, all at the same coordinates. Whatever reaches
 * onLocationChanged is collected in delivered, which each test counts and inspects.
 */
package com.quavavel.cxrate.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.CheckUtils;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.AppLocationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationGetterTest {

    /**
     * A fresh list for each test instance, filled only by the listener's onLocationChanged.
     */
    private final List<Location> delivered = new ArrayList<Location>();
    private ShadowLocationManager locationManager;

    @Before
    public void deviceWithGpsAndNetworkLocation() throws Exception {
        shadowOf(App.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(App.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK, true);
        locationManager = shadowOf((LocationManager) App.context.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // CheckUtils keeps the hardware check and a LocationManager in statics: start from this device.
        for (String name : new String[]{"hardwareLocationCache", "locationManager"}) {
            Field field = CheckUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            // The fields are static, so set takes null as its target object.
            field.set(null, null);
        }
    }

    private void requestAndSimulate(String... providers) {
        new LocationGetter(App.context, "test", new AppLocationListener() {
            public void onBeforeDetermineLocation() {}
            public void onLocationChanged(Location location) { delivered.add(location); }
            public void lockUI() {}
            public void onError(ResultReason reason) {}
        }).getLastLocation(new Handler(Looper.getMainLooper()), App.context, true);
        // Idling lets LocationGetter register its provider listeners before any fix is simulated.
        ShadowLooper.idleMainLooper();
        for (String provider : providers) {
            Location fix = new Location(provider);
            fix.setLatitude(50.45);
            fix.setLongitude(30.52);
            fix.setTime(System.currentTimeMillis());
            locationManager.simulateLocation(fix);
            // Idling after each fix lets its delivery run before the next fix arrives, which keeps
            // the network-then-GPS order of the second test.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void deliversTheLocationGivenThroughTheLocationManager() {
        requestAndSimulate(LocationManager.NETWORK_PROVIDER);
        // Exactly one delivery for one fix.
        assertEquals(1, delivered.size());
        assertEquals(50.45, delivered.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void onMobileDataTheGpsFixWinsOverAnEarlierNetworkFix() {
        // With the accurate-location preference on and a connected mobile network, the GPS fix
        // that comes after the network fix must be the single location delivered.
        UserPrefferences.setIsNeedUseAccurateLocation(true);
        shadowOf((ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        requestAndSimulate(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER);
        assertEquals(1, delivered.size());
        assertEquals(LocationManager.GPS_PROVIDER, delivered.get(0).getProvider());
    }
}
