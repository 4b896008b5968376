/*
 * Gathers static helpers that activities and network code call directly: stream reading and
 * copying, hashing and device-ID derivation, request-string formatting, screen metrics and button
 * sizing, distance and relative-time labels, and intents for dialing, opening pages and returning
 * to a calling screen. Display density and screen width and height are cached in static fields on
 * first use, and BUTTON_WIDTH stays 0 until init runs, so init must come before
 * getLayoutParansForCurrencyButton. Errors are mostly caught and printed or reported through
 * CxStatisticsHelper.sendError, so several methods return a default (null, an empty string, the
 * input, or a fallback intent) instead of throwing.
 */
package com.quavavel.cxrate;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.activities.SettingsActivity;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.CurrencyReport;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.fragments.dialogs.DialogPhones;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.CurrencyReportStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    private final static String logTag = Utils.class.getSimpleName();
    /**
     * Pixel width of a currency button, read from a dimension resource; zero until init is called.
     */
    public static int BUTTON_WIDTH;
    /**
     * Loaded together with density on the first convertDpToPx call, from the application context.
     */
    private static DisplayMetrics dm = null;
    private static float density;
    /**
     * The value -1 means not yet measured; once measured, a value is never refreshed, so later
     * calls keep the first reading.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    public static void init(Context context) {
        BUTTON_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.button_width);
    }

    //copy input stream
    public static void copyStream(InputStream is, OutputStream os) {
        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
        // caller owns both. A read or write exception ends the copy at that point and is reported,
        // not thrown, so the caller cannot tell a partial copy from a full one.
        try {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            while (true) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            String message = Utils.getStackTrace(ex);
            CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, message);
        }

    }


    //get md5 hash for string
    public static String getMd5(String s) {
        // Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
        // characters, two per byte; the result is null only if MD5 is unavailable. A null argument
        // throws NullPointerException, which is not caught here.
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes());
            byte[] hash = digest.digest();
            // return hex.
            final int radix_16 = 16;
            // Capacity 16 << 1 = 32, the hex length of a 16-byte digest.
            StringBuilder retVal = new StringBuilder(radix_16 << 1);
            for (int i = 0; i < hash.length; ++i) {
                // Each byte gives its high nibble, then its low nibble; e.g. byte 0x3A (58)
                // becomes '3' then 'a'. Masking before shifting keeps negative bytes from
                // sign-extending into the digit.
                retVal.append(Character.forDigit((hash[i] & 0xf0) >> 4, radix_16))
                        .append(Character.forDigit(hash[i] & 0x0f, radix_16));
            }
            result = retVal.toString();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return result;
    }

    /**
     * Produces a 16-character hex ID. The input is kept only when it is non-null, exactly 16
     * characters long and not the single rejected value; otherwise a fresh random value replaces
     * it. Either way the value is passed through MD5 and cut to its first 16 hex digits, so a
     * rejected input gives a different ID on every call.
     */
    public static String combineAndroidId(String androidId) {
        final String BADANDROIDID = "9774d56d682e549c";
        final int MAXANDROIDID = 16;

        if (androidId == null || androidId.equals(BADANDROIDID) || (androidId.length() != MAXANDROIDID)) {
            //get 8 rnd byte for random
            SecureRandom random = new SecureRandom();
            //get random
            final int RAND_BIT = 64;
            // 64 random bits printed in hex; leading zeros are dropped, so this can be shorter
            // than 16 characters, which has no effect because it is hashed next.
            androidId = new BigInteger(RAND_BIT, random).toString(16);
        }
        androidId = getMd5(androidId).substring(0, MAXANDROIDID);
        return androidId;
    }

    /**
     * Rounds half up by adding 0.5 before truncating: with density 1.5, 15 dp gives 22.5 + 0.5 =
     * 23 px.
     */
    public static int convertDpToPx(int dp) {
        if (dm == null) {
            dm = App.context.getResources().getDisplayMetrics();
            density = dm.density;
        }
        int value = (int) ((dp * density) + 0.5f);
        return value;
    }


    /**
     * Throws NumberFormatException for non-numeric text and NullPointerException for null.
     */
    public static double getParseDouble(String string) {
        return Double.parseDouble(string);
    }


    //get string from input stream
    public static String getStringFromInputStream(InputStream is) throws IOException {
        // Reads the whole stream as characters in the platform default charset, 1024 at a time.
        // The reader, and with it the stream, is closed in finally even when a read throws; the
        // IOException still reaches the caller.
        StringBuffer out = new StringBuffer();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        final int CHAR_BUFFER_SIZE = 1024;
        char[] buffer = new char[CHAR_BUFFER_SIZE];
        int readed = buffer.length;
        try {
        while (true) {
            readed = in.read(buffer);
            if (readed == -1) {
                break;
            }
            //add str to out
            out.append(String.valueOf(buffer, 0, readed));
            buffer = new char[CHAR_BUFFER_SIZE];
        }
        } finally {
            in.close();
        }
        return out.toString();
    }

    /**
     * Joins with ':' and no trailing separator: ["USD", "EUR"] gives "USD:EUR", and an empty list
     * gives an empty string. currencyStringToList splits the same format.
     */
    public static String currencyListToRequestString(List<String> list) {
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            result += list.get(i);
            if (i != list.size() - 1) {
                result += ":";
            }
        }
        return result;
    }

    /**
     * Returns a fixed-size list backed by the array, so add and remove throw
     * UnsupportedOperationException. split drops trailing empty fields, and an empty string yields
     * one empty element.
     */
    public static List<String> currencyStringToList(String string) {
        String[] array = string.split(":");
        return Arrays.asList(array);
    }


    /**
     * Formats with the device locale, then turns a decimal comma into a point so the request
     * always carries '.'; e.g. 50.4501 in a comma locale gives "50,450100", then "50.450100". %f
     * adds no grouping separators, so the decimal mark is the only comma replaced.
     */
    public static String prepareCoordsForRequest(Locale deviceLocale, double coord) {
        return String.format(deviceLocale, "%.6f", coord).replace(",", ".");
    }
    
    /**
     * Same treatment with four decimals, e.g. 27.5 becomes "27.5000".
     */
    public static String prepareRateForRequest(Locale deviceLocale, double rate) {
        return String.format(deviceLocale, "%.4f", rate).replace(",", ".");
    }

    /**
     * Left-pads with spaces so that values below 100 line up in a fixed-width column: 5.1 gets two
     * spaces before "5.1000", 25.1 one space, 125.1 none. A null rate throws NullPointerException
     * when it is unboxed for the comparison.
     */
    public static String prepareRateForPosInfo(Double rate) {
        String prefix = "";
        if (rate >= 100) {
            prefix = "";
        } else if (rate >= 10) {
            prefix = " ";
        } else {
            prefix = "  ";
        }
        return prefix + String.format("%.4f", rate).replace(",", ".");
    }

    public static float getParseFloat(String string) {
        return Float.parseFloat(string);
    }

    //must called from method for init BUTTON_WIDTH value
    public static LinearLayout.LayoutParams getLayoutParansForCurrencyButton(Activity activity, int active_currencies) {
        // Divides the screen width evenly among the columns unless fixed-width buttons would
        // overflow it, in which case each button gets BUTTON_WIDTH and the row is wider than the
        // screen. E.g. on a 720 px screen with BUTTON_WIDTH 200, 4 columns give 800 > 720, so each
        // is 200 px; 3 columns give 600 ≤ 720, so each is 240 px. A column count of zero throws
        // ArithmeticException on the division, before the try.
        LinearLayout.LayoutParams layoutParams;
        final int COLUMN_COUNT = active_currencies;
        final int WITH_SCREEN = getScreenWidth(activity);
        final int WIDTH_DEFAULT = WITH_SCREEN / COLUMN_COUNT;

        try {
            if (BUTTON_WIDTH * COLUMN_COUNT > getScreenWidth(activity)) {
                layoutParams = new LinearLayout.LayoutParams(BUTTON_WIDTH, LinearLayout.LayoutParams.FILL_PARENT);

            } else {
                layoutParams = new LinearLayout.LayoutParams(WIDTH_DEFAULT, LinearLayout.LayoutParams.FILL_PARENT);
            }
        } catch (Exception e) {
            layoutParams = new LinearLayout.LayoutParams(WIDTH_DEFAULT, LinearLayout.LayoutParams.FILL_PARENT);
        }
        return layoutParams;
    }

    // get the actual screen width
    public static int getScreenWidth(Activity activity) {
        // Measured on the first call and cached for the process, so the activity matters only
        // then. API levels before HONEYCOMB_MR2 use getWidth, and later ones use getSize.
        if (screenWidth == -1) {
            final Display display = activity.getWindowManager().getDefaultDisplay();

            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                screenWidth = display.getWidth();
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
            }
        }
        return screenWidth;
    }

    // get the actual screen height
    public static int getScreenHeight(Activity activity) {
        // Same caching and API split as getScreenWidth, applied to the height.
        if (screenHeight == -1) {
            final Display display = activity.getWindowManager().getDefaultDisplay();

            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                screenHeight = display.getHeight();
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenHeight = size.y;
            }
        }
        return screenHeight;
    }

    /**
     * Distance is in kilometres. Below 1 km it is shown as whole metres, truncated, not rounded:
     * 0.4567 gives 456 with the short metre label. From 1 km up it shows one decimal: 2.34 gives
     * "2.3". An invalid location, or a distance of exactly -1, gives an empty string.
     */
    public static String getFormattedDistance(float distance, boolean curLocationValid) {
        final float KILOMETR_FRACTION_LIMIT = 1;
        final float MOSHE = 1000;

        String result = "";
        if (curLocationValid) {
            if (distance != -1) {
                if (distance < KILOMETR_FRACTION_LIMIT) {
                    float value = distance * MOSHE;
                    result = ((int) value) + " " + AppResources.getString(R.string.shot_meter);
                } else {
                    result = String.format("%.1f", distance) + " " + AppResources.getString(R.string.shot_dist);
                }
            }
        }
        return result;
    }

    /**
     * URL-encodes the text as UTF-8. If encoding throws, the input comes back unchanged, so a null
     * request, which makes encode throw, returns null.
     */
    public static String prepareStringToRequest(String request) {
        try {
            request = URLEncoder.encode(request, "UTF-8");
        } catch (Exception e) {
        }
        return request;
    }

    /**
     * A plain file gives its own length, and a missing path gives 0. A directory that cannot be
     * listed (listFiles returns null) counts as 0. Subdirectories add their totals through the
     * recursive call, so the result covers the whole tree.
     */
    public static long sizeOfDirectory(File dir) {
        if (dir.exists()) {
            if (dir.isFile()) {
                return dir.length();
            }
            long result = 0;
            File[] fileList = dir.listFiles();
            if (fileList == null) {
                return result;
            }
            for (int i = 0; i < fileList.length; i++) {
                // Recursive call if it's a directory
                if (fileList[i].isFile()) {
                    result += fileList[i].length();
                } else {
                    result += sizeOfDirectory(fileList[i]);
                }
            }
            return result;
        } else {
            return 0;
        }
    }

    //stack trace to string
    public static String getStackTrace(final Exception ex) {
        // Returns the full printed trace as a string, or null for a null exception; it also prints
        // the trace to standard error as a side effect.
        String stackTrace = null;
        if (ex != null) {
            ex.printStackTrace();
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            stackTrace = result.toString();
        }
        return stackTrace;
    }


    /**
     * Strips html markup from the string
     *
     * @return plain text, or empty string for null
     */
    public static String fromHtml(final String srcString) {
        String result = null;
        if (srcString != null) {
            result = Html.fromHtml(srcString).toString();
        } else {
            result = "";
        }
        return result;
    }


    /**
     * Both overloads differ only in which object supplies the analytics label passed to dialPhone.
     */
    public static void call(final Activity activity, final OrgItem orgItem, final String phone, final String lang) {
        final String gaReport = orgItem.getGaReport();
        dialPhone(activity, gaReport, phone, lang);
    }

    public static void call(final Activity activity, final PosInfo posInfo, final String phone, final String lang) {
        final String gaReport = posInfo.getGaReport();
        dialPhone(activity, gaReport, phone, lang);
    }


    /**
     * Opens the dialer with the number filled in rather than placing the call, then logs the event
     * with a label joining report, phone and language with "::". Without telephony only a toast
     * appears. If startActivity throws, the error is reported, a toast is shown and no call event
     * is logged, because sendPhoneCall runs after startActivity.
     */
    private static void dialPhone(final Activity activity, final String gaReport, final String phone, final String lang) {
        if (CheckUtils.isHasPhone(activity)) {
            try {
                final String gaLabel = gaReport + "::" + phone + "::" + lang;
                
                Intent intnet = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                activity.startActivity(intnet);

                CxStatisticsHelper.sendPhoneCall(activity, gaLabel);
            } catch (Exception e) {
                e.printStackTrace();
                String message = Utils.getStackTrace(e);
                CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, message);
                Toast.makeText(activity, AppResources.getString(R.string.feature_not_work), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, AppResources.getString(R.string.has_not_telephony), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * An empty list does nothing, a single number dials directly and several numbers open a
     * selection dialog. With a single number, each of posInfo and orgItem that is non-null starts
     * its own dial.
     */
    public static void phoneIconClick(Language lang,
                                      FragmentActivity activity,
                                      List<String> phoneList,
                                      PosInfo posInfo,
                                      OrgItem orgItem,
                                      String lng) {
        if (!phoneList.isEmpty()) {
            if (phoneList.size() == 1) {
                //dial phone item
                if (posInfo != null) {
                    Utils.call(activity, posInfo, phoneList.get(0), lng);
                }
                if (orgItem != null) {
                    Utils.call(activity, orgItem, phoneList.get(0), lng);
                }
            } else {
                DialogPhones.show(lang, activity, phoneList, posInfo, orgItem, lng);
            }
        }
    }

    /**
     * getPackageInfo throws when the native app is not installed, which sends control to the web
     * address instead. If starting the web intent also fails, a chooser is opened for that same
     * web intent and the first exception is reported.
     */
    public static void openCxRateFacebookPage(Context context) {
        Intent facebookIntent = null;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
            context.startActivity(facebookIntent);
        } catch (Exception e) {
            try {
                facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
                context.startActivity(facebookIntent);
            } catch (Exception e1) {
                context.startActivity(Intent.createChooser(facebookIntent, AppResources.getString(R.string.open_page_with)));
                String message = Utils.getStackTrace(e);
                CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, message);
            }
        }

    }

    /**
     * Maps the "calling_activity" extra to the screen to return to: 1 gives the flipper screen and
     * 2 the details screen, both with is_reload false, and 3 gives settings with no extras. A null
     * bundle, a missing key (getInt gives 0) or any other number leaves the default flipper intent
     * with no extras.
     */
    public static Intent prepateIntentForCallCallingActivity(Context context, Bundle b) {
        Intent intent = new Intent(context, ViewFlipperActivity.class);
        if (b != null) {
            try {
                int callingActivityId = b.getInt("calling_activity");
                Loger.i(logTag, "CALLING ACTIVITY:" + callingActivityId);
                switch (callingActivityId) {
                    case 1:
                        intent = new Intent(context, ViewFlipperActivity.class);
                        intent.putExtra("is_reload", false);
                        break;

                    case 2:
                        intent = new Intent(context, PosDetailsActivity.class);
                        intent.putExtra("is_reload", false);
                        break;

                    case 3:
                        intent = new Intent(context, SettingsActivity.class);
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intent;
    }

    /**
     * Prepare time or date for display
     */
    public static String timeToString(Language language, long time) {
        // Uses the coarsest unit the elapsed time reaches. A delta of one day or more shows
        // "yesterday" when it is exactly one whole day and the formatted date beyond that.
        // Otherwise an hour or more gives an hour count, and a minute or more gives minutes.
        // Anything shorter, including future times where delta is negative, gives "now". E.g. 26
        // hours gives days = 1, so "yesterday"; 50 hours gives the date.
        String result;

        long curTime = System.currentTimeMillis();
        long delta = curTime - time;
        Loger.i(logTag, "CURTIME: " + curTime + ", TIME " + time + ", DELTA =" + delta);
        result = "";

        if (delta >= 86400000) {
            long days = delta / (86400000);
            Loger.i(logTag, "delta >= DAY, days=" + days);
            if (days == 1) {
                result = AppResources.getString(language, R.string.yesterday);
            } else {
                Date date = new Date(time);
                result = language.getDateFormat().format(date);
            }
        } else if (delta >= 3600000) {
            long hours = delta / (3600000);
            Loger.i(logTag, "delta >= HOUR, HOUR=" + hours);
            if (hours == 1) {
                result = AppResources.getString(language, R.string.one_hour_ago);
            } else if ((hours == 2) || (hours == 3) || (hours == 4) || (hours == 22) || (hours == 23)) {
                result = hours + " " + AppResources.getString(language, R.string.two_four_hours_ago);
            } else if (hours == 21) {
                result = hours + " " + AppResources.getString(language, R.string.one_hour_ago);
            } else {
                result = hours + " " + AppResources.getString(language, R.string.more_four_hours_ago);
            }
        } else if (delta >= 60000) {
            long mins = delta / (60000);
            Loger.i(logTag, "delta >= MIN, MIN=" + mins);
            result = mins + " " + AppResources.getString(language, R.string.min_ago);
        } else {
            Loger.i(logTag, "NOW");
            result = AppResources.getString(language, R.string.now);
        }
        return result;
    }


    /**
     * Returns the accounts whose type is "com.google", or an empty array when there are none.
     */
    public static Account[] getAccountsGoogle(Context context) {
        AccountManager manager = AccountManager.get(context);
        return manager.getAccountsByType("com.google");
    }

    /**
     * Concatenates lines with their line terminators removed, so "a\nb" becomes "ab". Unlike
     * getStringFromInputStream, it does not close the reader or the stream.
     */
    public static String inputStreanToString(InputStream inputStream) throws IOException {

        String responceString = "";
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));

        while (true) {
            final String str = r.readLine();
            if (str == null) {
                break;
            } else {
                responceString = responceString + str;
            }
        }

        return responceString;
    }

    /**
     * For the requested side, the lookup goes in order: the shared storage, keyed by the point's
     * hash, its current rate for the currency, the side and the currency; then the report carried
     * on the PosInfo; and last a new empty report. Any other rateType, including null, returns
     * null.
     */
    public static CurrencyReport getCurrencyReport(PosInfo posInfo, RateType rateType, String currency) {
        CurrencyReport currencyReport = null;
        if (rateType == RateType.BUY) {
            currencyReport = CurrencyReportStorage.getInstance().get(posInfo.getHash(), posInfo.getRateBUY().get(currency),
                    RateType.BUY, currency);

            if (currencyReport == null) {
                currencyReport = posInfo.getCurrencyReportsBUY().get(currency);
            }
            if (currencyReport == null) {
                currencyReport = new CurrencyReport();
            }
        }
        if (rateType == RateType.SELL) {
            currencyReport = CurrencyReportStorage.getInstance().get(posInfo.getHash(), posInfo.getRateSELL().get(currency),
                    RateType.SELL, currency);

            if (currencyReport == null) {
                currencyReport = posInfo.getCurrencyReportsSELL().get(currency);
            }
            if (currencyReport == null) {
                currencyReport = new CurrencyReport();
            }
        }
        return currencyReport;
    }

    /**
     * Builds a view intent for this package's app-store listing without starting it; starting it
     * needs an app that handles the market scheme.
     */
    public static Intent getGooglePlayIntent(Context context) {
        String url = "market://details?id=" + context.getPackageName();
        Loger.i(Utils.class.getSimpleName(), "MARKET URI: " + url);
        return new Intent("android.intent.action.VIEW", Uri.parse(url));
    }
}
