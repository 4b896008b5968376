/*
 * Builds a dialog listing the installed navigation apps that can route between two coordinates,
 * each entry carrying a ready launch Intent. The static show(language, activity, from, to) creates
 * the fragment, copies the language and both coordinate pairs into its fields and commits it
 * through show(ft, tag, allowStateLoss). The static instance field blocks further calls until
 * onDismiss or a failed commit clears it. onCreateDialog probes each package with isAppInstalled,
 * which leaves that app's icon and label in the icon and label fields just before its Navigator is
 * built, then passes the list to NavigatorsListAdapter inside a CxDialogBuilder, while
 * onSaveInstanceState writes the keys onCreateDialog reads back after recreation.
 */
package com.quavavel.cxrate.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.NavigatorsListAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.Navigator;
import com.quavavel.cxrate.fragments.dialogs.utils.AppDialogFragment;
import com.quavavel.cxrate.fragments.dialogs.utils.CxDialogBuilder;
import com.quavavel.cxrate.fragments.dialogs.utils.Title;
import com.quavavel.cxrate.location.Coordinate;

import java.util.ArrayList;
import java.util.List;

import unnamed.NavigationDialogCloseListener;
import unnamed.NavigationAppClickListener;

public class DialogChooseNavigationApp extends AppDialogFragment {

    protected final static String TAG = DialogChooseNavigationApp.class.getSimpleName();

    private Language language;
    /**
     * Route start and end in degrees, copied from the Coordinate arguments; after recreation they
     * come back from the saved Bundle, where a missing key reads as 0.0.
     */
    private double fromLat;
    private double fromLng;
    private double toLat;
    private double toLng;

    /**
     * Icon and label of the package most recently found by isAppInstalled; each Navigator is built
     * right after its own check so it picks up its own app's values, and a failed check leaves the
     * previous values in place.
     */
    private Drawable icon = null;
    private String label = null;

    /**
     * Non-null from the static show until onDismiss or a failed commit, so calls made in between
     * are ignored and their coordinates are not applied.
     */
    private static DialogChooseNavigationApp instance;

    static {
        // Runs once when the class initializes; DIALOG_TAG is an inherited static that every
        // dialog class writes, which is why the static show assigns it again right before use.
        DIALOG_TAG = DialogChooseNavigationApp.class.getName();
    }

    private boolean shown;
    private int transactionId;

    @Override
    public int show(FragmentTransaction ft, String tag) {
        return show(ft, tag, false);
    }

    /**
     * Adds this fragment under tag and commits; with allowStateLoss true the commit goes through
     * even after the host has saved its state, where a plain commit() throws
     * IllegalStateException. Returns the commit identifier.
     */
    public int show(FragmentTransaction ft, String tag, boolean allowStateLoss) {
        ft.add(this, tag);
        shown = false;
        transactionId = allowStateLoss ? ft.commitAllowingStateLoss() : ft.commit();
        return transactionId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When the system recreates the fragment its fields start empty, so the language and
        // coordinates are read back from the keys written by onSaveInstanceState.
        if (savedInstanceState != null) {
            if (!savedInstanceState.isEmpty()) {
                Loger.i(TAG, "!savedInstanceState.isEmpty()");
                // A null language marks an empty object; if the static show already set it, the
                // existing fields are kept.
                if (language == null) {
                    Gson gson = new Gson();
                    language = gson.fromJson(savedInstanceState.getString("language"), Language.class);
                    fromLat = savedInstanceState.getDouble("from_lat");
                    fromLng = savedInstanceState.getDouble("from_lng");
                    toLat = savedInstanceState.getDouble("to_lat");
                    toLng = savedInstanceState.getDouble("to_lng");
                }
            }
        }

        Language language = this.language;
        FragmentActivity activity = getActivity();

        /**
         * Используемые Navigator'ы
         */
        List<Navigator> navigationApps = new ArrayList<Navigator>();

        // Each block adds an entry only if its package is found, so the list holds between zero
        // and four entries in this fixed order, and the adapter may receive an empty list.
        if (isAppInstalled(Navigator.NavigatorType.GOOGLE.getPackageName())) {
            Intent googleNavigatorIntent;

            // %s formats each double with Double.toString, so from (10.5, 20.25) to (11.0, 21.75)
            // gives saddr=10.5,20.25&daddr=11.0,21.75 regardless of locale.
            String uri = String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", fromLat, fromLng, toLat, toLng);
            Loger.i(TAG, "GOOGLE URI:" + uri);

            googleNavigatorIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            // Pins the Intent to one activity of the package so the view request opens there
            // rather than through a chooser.
            googleNavigatorIntent.setClassName(Navigator.NavigatorType.GOOGLE.getPackageName(), "com.google.android.maps.MapsActivity");

            navigationApps.add(new Navigator(Navigator.NavigatorType.GOOGLE, icon, label, googleNavigatorIntent));
        }

        if (isAppInstalled(Navigator.NavigatorType.YANDEX_NAVI.getPackageName())) {
            /** Handle Yandex Navigator */
            Intent yandexNavigatiorIntent = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
            // The route is passed as double extras named lat_from, lon_from, lat_to and lon_to.
            yandexNavigatiorIntent.putExtra("lat_from", fromLat);
            yandexNavigatiorIntent.putExtra("lon_from", fromLng);
            yandexNavigatiorIntent.putExtra("lat_to", toLat);
            yandexNavigatiorIntent.putExtra("lon_to", toLng);

            navigationApps.add(new Navigator(Navigator.NavigatorType.YANDEX_NAVI, icon, label, yandexNavigatiorIntent));
        }

        if (isAppInstalled(Navigator.NavigatorType.YANDEX_MAPS.getPackageName())) {
            /** Handle Yandex Maps Navigator */
            Intent yandexMapsNavigatiorIntent = new Intent("ru.yandex.yandexmaps.action.BUILD_ROUTE_ON_MAP");
            yandexMapsNavigatiorIntent.putExtra("lat_from", fromLat);
            yandexMapsNavigatiorIntent.putExtra("lon_from", fromLng);
            yandexMapsNavigatiorIntent.putExtra("lat_to", toLat);
            yandexMapsNavigatiorIntent.putExtra("lon_to", toLng);
            // Same four extras as the YANDEX_NAVI entry, plus show_jams set to the int 1.
            yandexMapsNavigatiorIntent.putExtra("show_jams", 1);

            navigationApps.add(new Navigator(Navigator.NavigatorType.YANDEX_MAPS, icon, label, yandexMapsNavigatiorIntent));
        }

        if (isAppInstalled(Navigator.NavigatorType.DEFAULT_BROWSER.getPackageName())) {
            Intent browserIntent;

            // Same URL as the GOOGLE entry, but this Intent is pinned to the browser activity in
            // DEFAULT_BROWSER's package.
            String uri = String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", fromLat, fromLng, toLat, toLng);
            Loger.i(TAG, "DEFAULT_BROWSER URI:" + uri);

            browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            browserIntent.setClassName(Navigator.NavigatorType.DEFAULT_BROWSER.getPackageName(), "com.android.browser.BrowserActivity");

            navigationApps.add(new Navigator(Navigator.NavigatorType.DEFAULT_BROWSER, icon, label, browserIntent));
        }

        /**
         * Create list adapter
         */
        NavigatorsListAdapter listAdapter = new NavigatorsListAdapter(getActivity(), navigationApps);

        CxDialogBuilder builder = new CxDialogBuilder(activity);
        builder.setTitle(Title.NAVIGATION, AppResources.getString(language, R.string.d_n_please_select_application));
        builder.setButton1(AppResources.getString(language, R.string.d_button_close), new NavigationDialogCloseListener(this));
        builder.setList(1, listAdapter, new NavigationAppClickListener(this, activity));
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();

        // Language is stored as a Gson JSON string and the four coordinates as doubles, under the
        // keys onCreateDialog reads back.
        outState.putString("language", gson.toJson(language));
        outState.putDouble("from_lat", fromLat);
        outState.putDouble("from_lng", fromLng);
        outState.putDouble("to_lat", toLat);
        outState.putDouble("to_lng", toLng);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * the catch turns into false. On success it also loads the app's icon and label into the icon
     * and label fields, so a call must come directly before the Navigator that uses them.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            ApplicationInfo info = getActivity().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            icon = info.loadIcon(getActivity().getPackageManager());
            label = info.loadLabel(getActivity().getPackageManager()).toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates, fills and commits the dialog only when no instance is active; a commit that throws
     * is printed and clears instance so a later call can try again.
     */
    public static void show(Language language, FragmentActivity activity, Coordinate from, Coordinate to) {
        if (instance == null) {
            DIALOG_TAG = DialogChooseNavigationApp.class.getName();
            FragmentTransaction ft = prepateFragmentTransaction(activity);

            instance = new DialogChooseNavigationApp();
            instance.language = language;
            instance.fromLat = from.getLatitude();
            instance.fromLng = from.getLongitude();
            instance.toLat = to.getLatitude();
            instance.toLng = to.getLongitude();

            if (instance != null) {
                try {
                    instance.show(ft, DIALOG_TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                    instance = null;
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the guard so the next static show can open a new dialog.
        instance = null;
    }
}
