/*
 * Reacts to a location result reason passed in through setArgs. For location-related reasons it
 * continues the pos details request, and may show a dialog if a user preference allows it. The
 * other reasons are only logged. run does nothing until setArgs has received a ResultReason.
 */
package unnamed;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableProviders;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationImprove;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationTimeout;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationTimeout.TimeoutType;

/**
 * Handles the location result reason: shows the matching dialog and continues getting pos
 * details
 * 
 * 
 */
public final class LocationReasonRunnable implements AppRunnable {

	final PosDetailsActivity activity;
	/**
	 * Stays null until setArgs gets a ResultReason; an argument of any other type leaves the
	 * previous value unchanged.
	 */
	private ResultReason reason;

	public LocationReasonRunnable(PosDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setArgs(Object args) {
		if (args instanceof ResultReason) {
			reason = (ResultReason) args;
		}
	}

	@Override
	public void run() {
		if (reason == null) {
			return;
		}
		Loger.i(PosDetailsActivity.getTag(), "ACTION NOT NULL");
		Loger.e(PosDetailsActivity.getTag(), "REASON: " + reason);
		// Each reason from IO_EXEPTION through INVALID_DATA is logged above and otherwise ignored.
		switch (reason) {
		case IO_EXEPTION:
			break;
		case BAD_REQUEST:
			break;
		case PARSING_ERROR:
			break;
		case EMPTY_RESULT:
			break;
		case OK:
			break;
		case CLEAR_RAM_CACHE:
			break;
		case INVALID_DATA:
			break;
		// Here the dialog is shown before the request continues; the timeout cases below continue
		// first and show the dialog after.
		case LOCATION_PROVIDERS_DISABLED:
			if (UserPrefferences.isNeedShowLocationProvidersDisableDialog()) {
				DialogLocationDisableProviders.show(UserPrefferences.getLanguage(), activity);
			}
			// rest execution
			activity.getPosDetailsAfterGetLocation();
			break;
		// Among the location cases, only this one does not continue the pos details request; it
		// may only show the improve dialog.
		case LOCATION_IMPROVE:
			if (UserPrefferences.isNeedShowLocationImproveDialog()) {
				DialogLocationImprove.show(UserPrefferences.getLanguage(), activity);
			}
			break;
		// A timeout of either single provider uses the same preference and the GPS_OR_NETWORK
		// dialog type.
		case GET_LOCATION_TIMEOUT_GPS:
		case GET_LOCATION_TIMEOUT_NETWORK:
			activity.getPosDetailsAfterGetLocation();
			if (UserPrefferences.isNeedShowLocationTimeout()) {
				DialogLocationTimeout.show(UserPrefferences.getLanguage(), activity,
						TimeoutType.GPS_OR_NETWORK);
			}
			break;
		// A timeout of both providers is checked against its own preference and shows the
		// GPS_AND_NETWORK dialog type.
		case GET_LOCATION_TIMEOUT_GPS_NETWORK:
			activity.getPosDetailsAfterGetLocation();
			if (UserPrefferences.isNeedShowLocationTimeoutGPSaGPS()) {
				DialogLocationTimeout.show(UserPrefferences.getLanguage(), activity,
						TimeoutType.GPS_AND_NETWORK);
			}
			break;
		default:
			break;
		}
	}
}
