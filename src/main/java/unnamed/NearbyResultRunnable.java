/*
 * Result handler for NearbyContentFragment: setArgs stores a ResultReason, then run chooses the
 * screen updates and optional dialog for that reason. Most failure reasons still fill the nearby
 * POS and ATM lists, and each dialog is shown only when its UserPrefferences flag allows it. Every
 * run ends by stopping the header progress on the host activity, which must be a
 * ViewFlipperActivity.
 */
package unnamed;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.NearbyContentFragment;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableProviders;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationImprove;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationTimeout;

public final class NearbyResultRunnable implements AppRunnable {
    final NearbyContentFragment fragment;
    /**
     * Last reason given to setArgs. run never clears it, so a later run without a new setArgs
     * repeats the same handling.
     */
    private ResultReason reason;

    public NearbyResultRunnable(NearbyContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // With no reason set, run only stops the header progress and does not refill any list.
        if(reason != null) {
            Loger.i(NearbyContentFragment.getLogTag(), "REASON NOT NULL");
            Loger.e(NearbyContentFragment.getLogTag(), "REASON: " + reason);
            // Reasons are logged before the switch, so each handled outcome leaves a trace under
            // the fragment's log tag.
            switch (reason) {
                case IO_EXEPTION:
                    NearbyContentFragment.fillScreenNearbyPos(this.fragment);
                    NearbyContentFragment.fillScreenNearbyAtm(this.fragment);
                    break;
                // Disabled providers still fill both lists, then may offer the providers dialog in
                // the fragment's language.
                case LOCATION_PROVIDERS_DISABLED:
                    NearbyContentFragment.fillScreenNearbyPos(this.fragment);
                    NearbyContentFragment.fillScreenNearbyAtm(this.fragment);
                    if (UserPrefferences.isNeedShowLocationProvidersDisableDialog()) {
                        DialogLocationDisableProviders.show(NearbyContentFragment.getLanguage(this.fragment),
                                this.fragment.getActivity());
                    }
                    break;
                // LOCATION_IMPROVE is the one handled reason that leaves the POS and ATM lists
                // unfilled; it can only show the improve dialog.
                case LOCATION_IMPROVE:
                    if (UserPrefferences.isNeedShowLocationImproveDialog()) {
                        DialogLocationImprove.show(NearbyContentFragment.getLanguage(this.fragment),
                                this.fragment.getActivity());
                    }
                    break;
                // The two single-provider timeouts share one flag and the GPS_OR_NETWORK dialog
                // type.
                case GET_LOCATION_TIMEOUT_GPS:
                case GET_LOCATION_TIMEOUT_NETWORK:
                    NearbyContentFragment.fillScreenNearbyPos(this.fragment);
                    NearbyContentFragment.fillScreenNearbyAtm(this.fragment);
                    if (UserPrefferences.isNeedShowLocationTimeout()) {
                        DialogLocationTimeout.show(NearbyContentFragment.getLanguage(this.fragment),
                                this.fragment.getActivity(),
                                DialogLocationTimeout.TimeoutType.GPS_OR_NETWORK);
                    }
                    break;
                // A timeout of both providers uses its own flag and the GPS_AND_NETWORK type, so
                // the two timeout dialogs can be muted separately.
                case GET_LOCATION_TIMEOUT_GPS_NETWORK:
                    NearbyContentFragment.fillScreenNearbyPos(this.fragment);
                    NearbyContentFragment.fillScreenNearbyAtm(this.fragment);
                    if (UserPrefferences.isNeedShowLocationTimeoutGPSaGPS()) {
                        DialogLocationTimeout.show(NearbyContentFragment.getLanguage(this.fragment),
                                this.fragment.getActivity(),
                                DialogLocationTimeout.TimeoutType.GPS_AND_NETWORK);
                    }
                    break;
                // Any other reason changes nothing on screen before the progress stops.
                default:
                    break;
            }
        }
        ((ViewFlipperActivity) this.fragment.getActivity()).stopHeaderProgress();
    }

    @Override
    public final void setArgs(Object o) {
        // An argument of any other type, including null, is ignored and the previous reason is
        // kept.
        if (o instanceof ResultReason) {
            reason = (ResultReason) o;
        }
    }
}
