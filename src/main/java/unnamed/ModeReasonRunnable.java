/*
 * Handles a failed or degraded result for one mode of the activity. The constructor fixes the
 * mode; setArgs supplies a ResultReason, which must be in place before run, or run does nothing
 * except stop progress. For I/O errors, disabled location providers and location timeouts, run
 * repeats the load that matches the mode. For the location cases it then shows a dialog in the
 * user's language, each dialog gated by its own preference flag. Whatever the reason, run finishes
 * by stopping the header fragment's progress indicator.
 */
package unnamed;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableProviders;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationImprove;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationTimeout;
import com.quavavel.cxrate.web.params.Mode;

public final class ModeReasonRunnable implements AppRunnable {

    /**
     * Chosen once per instance in the constructor; it decides which load is repeated for a given
     * reason.
     */
    private Mode mode; //constructor sets mode
    /**
     * Set only through setArgs; stays null until a ResultReason is passed, and while null, run
     * skips all handling.
     */
    private ResultReason reason;
    final ViewFlipperActivity activity;

    public ModeReasonRunnable(ViewFlipperActivity activity, Mode mode) {
        this.activity = activity;
        Loger.i(ViewFlipperActivity.getTag(), "Constructor, MODE : " + mode);
        this.mode = mode;
    }

    @Override
    public void run() {
        // Both guards fall through to the final stopProgress call, so the header progress stops
        // even when reason or mode is missing.
        if (reason != null) {
            Loger.i(ViewFlipperActivity.getTag(), "REASON NOT NULL");
            if (mode != null) {
                Loger.i(ViewFlipperActivity.getTag(), "ACTION NOT NULL");
                // Reasons with no case here, OK among them, do nothing except stop progress.
                switch (reason) {

                    case IO_EXEPTION: {
                        Loger.e(ViewFlipperActivity.getTag(), "REASON: " + reason + ", MODE : " + mode);
                        // Repeats the failed load for the current mode: banks for ORGS, a currency
                        // check flagged true with the reason for RATES, and the any-position load
                        // for ANY_POS_BY_RATE. Any other mode loads nothing.
                        switch (mode) {
                            case ORGS: {
                                ViewFlipperActivity.loadBanks(activity);
                                break;
                            }
                            case RATES: {
                                ViewFlipperActivity.checkCurrencies(activity, true, reason);
                                break;
                            }
                            case ANY_POS_BY_RATE: {
                                ViewFlipperActivity.loadAnyPosByRate(activity);
                                break;
                            }
                        }
                        break;
                    }

                    // Reloads as for an I/O error, then shows the disabled-providers dialog only
                    // when the preference asks for it.
                    case LOCATION_PROVIDERS_DISABLED: {
                        Loger.e(ViewFlipperActivity.getTag(), "REASON: " + reason + ", MODE : " + mode);
                        switch (mode) {
                            case ORGS: {
                                ViewFlipperActivity.loadBanks(activity);
                                break;
                            }
                            case RATES: {
                                ViewFlipperActivity.checkCurrencies(activity, true, reason);
                                break;
                            }
                            case ANY_POS_BY_RATE: {
                                ViewFlipperActivity.loadAnyPosByRate(activity);
                                break;
                            }
                        }
                        if (UserPrefferences.isNeedShowLocationProvidersDisableDialog()) {
                            DialogLocationDisableProviders.show(UserPrefferences.getLanguage(), activity);
                        }
                        break;
                    }

                    // The only handled reason that repeats no load; it may only show the
                    // improve-location dialog.
                    case LOCATION_IMPROVE: {
                        Loger.e(ViewFlipperActivity.getTag(), "REASON: " + reason + ", MODE : " + mode);
                        if (UserPrefferences.isNeedShowLocationImproveDialog()) {
                            DialogLocationImprove.show(UserPrefferences.getLanguage(), activity);
                        }
                        break;
                    }

                    // Both single-source timeouts share one path and the GPS_OR_NETWORK dialog
                    // type. The both-sources timeout below uses GPS_AND_NETWORK and its own
                    // preference flag.
                    case GET_LOCATION_TIMEOUT_GPS: case GET_LOCATION_TIMEOUT_NETWORK: {
                        Loger.e(ViewFlipperActivity.getTag(), "REASON: " + reason + ", MODE : " + mode);
                        switch (mode) {
                            case ORGS: {
                                ViewFlipperActivity.loadBanks(activity);
                                break;
                            }
                            case RATES: {
                                ViewFlipperActivity.checkCurrencies(activity, true, reason);
                                break;
                            }
                            case ANY_POS_BY_RATE: {
                                ViewFlipperActivity.loadAnyPosByRate(activity);
                                break;
                            }
                        }
                        if (UserPrefferences.isNeedShowLocationTimeout()) {
                            DialogLocationTimeout.show(UserPrefferences.getLanguage(), activity, DialogLocationTimeout.TimeoutType.GPS_OR_NETWORK);
                        }
                        break;
                    }

                    // Reloads per mode as above; the dialog is gated by a separate preference from
                    // the single-source timeout.
                    case GET_LOCATION_TIMEOUT_GPS_NETWORK: {
                        Loger.e(ViewFlipperActivity.getTag(), "REASON: " + reason + ", MODE : " + mode);
                        switch (mode) {
                            case ORGS: {
                                ViewFlipperActivity.loadBanks(activity);
                                break;
                            }
                            case RATES: {
                                ViewFlipperActivity.checkCurrencies(activity, true, reason);
                                break;
                            }
                            case ANY_POS_BY_RATE: {
                                ViewFlipperActivity.loadAnyPosByRate(activity);
                                break;
                            }
                        }
                        if (UserPrefferences.isNeedShowLocationTimeoutGPSaGPS()) {
                            DialogLocationTimeout.show(UserPrefferences.getLanguage(), activity, DialogLocationTimeout.TimeoutType.GPS_AND_NETWORK);
                        }
                        break;
                    }
                }
            }
        }
        // Runs on every path, so each run ends the header's progress indicator.
        ViewFlipperActivity.getHeaderFragment(activity).stopProgress();
    }

    @Override
    public void setArgs(Object args) {
        // Other argument types are ignored and the earlier reason is kept, so a reused instance
        // acts on the last ResultReason it received.
        if (args instanceof ResultReason) {
            reason = (ResultReason) args;
        }
    }
}
