/*
 * Answers device capability and connectivity questions for the rest of the app: whether the GPS or
 * network location providers are on, whether the hardware declares telephony or location features,
 * and whether a mobile or active network is up. Both provider checks share one lazily fetched
 * LocationManager, and the hardware-location answer is cached in a static field after its first
 * call, so both keep the first values seen in the process. checkForConnection stores its result in
 * UserPrefferences and, when connected, flushes statistics reports. Failures in the provider
 * checks are reported through CxStatisticsHelper.sendError rather than thrown.
 */
package com.quavavel.cxrate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

import java.io.IOException;
import java.net.Socket;

public class CheckUtils {

    /**
     * Null until isHasHardwareLocation first runs; the Boolean wrapper lets null mean not yet
     * computed.
     */
    private static Boolean hardwareLocationCache;
    /**
     * Results of the most recent checkForConnection call; each is reset to false just before its
     * own lookup.
     */
    private static boolean mobileNetworkConnected;
    private static boolean activeNetworkConnected;
    private static final String logTag = CheckUtils.class.getSimpleName();
    /**
     * Fetched from the first Context passed to either provider check and reused for every later
     * call.
     */
    private static LocationManager locationManager = null;


    /**
     * Returns false when anything in the lookup throws, for example a null service making
     * isProviderEnabled throw NullPointerException, after printing and reporting the stack trace.
     */
    public static boolean isGpsLocationProviderEnabled(Context context) {
        boolean result = false;
        try {
            if (locationManager == null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
            result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Loger.i(logTag, "== is Gps Location Provider Enabled : " + result + " ==");
        } catch (Exception e) {
            e.printStackTrace();
            String message = "CHECK FOR GPS PROVIDER \n" + Utils.getStackTrace(e);
            CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, message);
        }
        return result;
    }

    /**
     * Same path as isGpsLocationProviderEnabled but for the network provider; both share the
     * cached manager, so whichever runs first sets it.
     */
    public static boolean isNetworkLocationProviderEnabled(Context context) {
        boolean result = false;
        try {
            if (locationManager == null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
            result = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Loger.i(logTag, "== is Network Location Provider Enabled : " + result + " ==");
        } catch (Exception e) {
            e.printStackTrace();
            String message = "CHECK FOR NETWORK PROVIDER \n" + Utils.getStackTrace(e);
            CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, message);
        }
        return result;
    }

    /**
     * True while the mobile network is connected or still connecting; a null ConnectivityManager
     * or no mobile NetworkInfo gives false. Unlike checkForConnection it writes no shared state
     * and triggers no reports.
     */
    public static boolean isConnectionTo3g(Context context) {
        boolean result = false;
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            final android.net.NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null) {
                result = mobile.isConnectedOrConnecting();
            }
        }
        Loger.i(logTag, "== is Connection To Network Enabled : " + result + " ==");
        return result;
    }

    /**
     * These three checks ask the PackageManager which hardware features the device declares, not
     * whether those features are currently switched on.
     */
    public static boolean isHasPhone(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isHasGps(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    public static boolean isHasNetworkGps(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK);
    }

    /**
     * Computed once and returned from the cache afterwards, even for another Context. For example,
     * a device with only network location gives false || true = true, kept for the rest of the
     * process.
     */
    public static boolean isHasHardwareLocation(Context context) {
        if (hardwareLocationCache == null) {
            hardwareLocationCache = isHasGps(context) || isHasNetworkGps(context);
            if (hardwareLocationCache == null) {
                hardwareLocationCache = false;
            }
        }
        return hardwareLocationCache;
    }

    /**
     * Checks the active network and the mobile network separately, and either being connected
     * makes the result true. Each lookup has its own try, so an exception in the first still lets
     * the second run; a null connMgr makes both throw inside their tries and the result false.
     */
    public static boolean checkForConnection(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        android.net.NetworkInfo activeNet = null;
        activeNetworkConnected = false;
        try {
            activeNet = connMgr.getActiveNetworkInfo();
            if (activeNet != null) {
                // This flag is static and is cleared before each lookup, so a null lookup reports
                // not connected.
                activeNetworkConnected = activeNet.isConnected();
                Loger.i(logTag, "Active Network Type : " + activeNet.getTypeName() + ", Connected = " + activeNetworkConnected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        android.net.NetworkInfo mobile = null;
        mobileNetworkConnected = false;

        try {
            mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null) {
                mobileNetworkConnected = mobile.isConnected();
                Loger.i(logTag, "Mobile Network Type : " + mobile.getTypeName() + ", Connected = " + mobileNetworkConnected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean result = true;

        // Pending statistics reports are sent only when some network is connected.
        if (mobileNetworkConnected || activeNetworkConnected) {
            result = true;
            CxStatisticsHelper.sendReports();
        } else {
            result = false;
        }

        // The result is persisted on every call, true or false.
        UserPrefferences.setIsInternetConnected(result);
        return result;
    }

    /**
     * Tests reachability by opening a TCP connection to port 80 of a public host; a constructor
     * that returns means true, and any exception means false. The calling thread blocks until the
     * connect succeeds or fails. The socket is closed in finally, and a failure while closing is
     * ignored.
     */
    public static boolean isGoogleAvailable() {
        boolean result = false;
        Socket socket = null;
        try {
            socket = new Socket("www.google.com", 80);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
        Loger.i(logTag, "isGoogleAvailable : " + result);
        return result;
    }
}
