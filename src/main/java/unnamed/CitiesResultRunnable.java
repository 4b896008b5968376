/*
 * Turns a ResultReason passed in through setArgs into UI reactions on a SettingsCitiesFragment:
 * optional location dialogs, marking the fragment for reload and showing its list. setArgs must be
 * called before run, because while no reason is set run does nothing. The reason is mapped to a
 * case number through a table that is built once and then cached. Only the location cases act;
 * every other reason is just logged. Each dialog is gated by a UserPrefferences flag, and showList
 * runs whatever the flag says in every handled case except LOCATION_IMPROVE.
 */
package unnamed;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableProviders;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationImprove;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationTimeout;
import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;

public final class CitiesResultRunnable implements AppRunnable {
	/*synthetic*/ private static int[] reasonSwitchTable;
	final SettingsCitiesFragment fragment;
	/**
	 * The last reason given to setArgs. It stays null until then.
	 */
	private ResultReason reason;
	
	/*synthetic*/ private static int[] reasonSwitchTable() {
		int[] table = reasonSwitchTable;
		// Later calls reuse the cached table.
		if (table != null) {
			return table;
		}
		// Sized to the enum's current constant count, so every ordinal is a valid index. Slots
		// that are not assigned stay 0, which matches no case in run.
		table = new int[ResultReason.values().length];
		// Each assignment catches NoSuchFieldError, so a constant missing from the enum at run
		// time just leaves its slot at 0 and does not abort the whole table.
		try {
			table[ResultReason.BAD_REQUEST.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[ResultReason.CLEAR_RAM_CACHE.ordinal()] = 6;
		} catch (NoSuchFieldError e2) {
		}
		try {
			table[ResultReason.EMPTY_RESULT.ordinal()] = 3;
		} catch (NoSuchFieldError e3) {
		}
		try {
			table[ResultReason.GET_LOCATION_TIMEOUT_GPS.ordinal()] = 10;
		} catch (NoSuchFieldError e4) {
		}
		try {
			table[ResultReason.GET_LOCATION_TIMEOUT_GPS_NETWORK.ordinal()] = 12;
		} catch (NoSuchFieldError e5) {
		}
		try {
			table[ResultReason.GET_LOCATION_TIMEOUT_NETWORK.ordinal()] = 11;
		} catch (NoSuchFieldError e6) {
		}
		try {
			table[ResultReason.INVALID_DATA.ordinal()] = 7;
		} catch (NoSuchFieldError e7) {
		}
		try {
			table[ResultReason.IO_EXEPTION.ordinal()] = 1;
		} catch (NoSuchFieldError e8) {
		}
		try {
			table[ResultReason.LOCATION_IMPROVE.ordinal()] = 9;
		} catch (NoSuchFieldError e9) {
		}
		try {
			table[ResultReason.LOCATION_PROVIDERS_DISABLED.ordinal()] = 8;
		} catch (NoSuchFieldError e10) {
		}
		try {
			table[ResultReason.NOT_AUTHENTICATED.ordinal()] = 13;
		} catch (NoSuchFieldError e11) {
		}
		try {
			table[ResultReason.OK.ordinal()] = 5;
		} catch (NoSuchFieldError e12) {
		}
		try {
			table[ResultReason.PARSING_ERROR.ordinal()] = 4;
		} catch (NoSuchFieldError e13) {
		}
		reasonSwitchTable = table;
		return table;
	}

	public CitiesResultRunnable(SettingsCitiesFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public void run() {
		if(reason != null) {
			Loger.e(SettingsCitiesFragment.TAG, "REASON: " + reason);
			// Example: OK maps to 5 and BAD_REQUEST to 2. Neither has a case, so they only produce
			// the log line above.
			switch (reasonSwitchTable()[reason.ordinal()]) {
			
			case 9: // LOCATION_IMPROVE
				if(UserPrefferences.isNeedShowLocationImproveDialog()) {
					DialogLocationImprove.show(fragment.language, fragment.getActivity());
				}
				break;
				
			case 8: // LOCATION_PROVIDERS_DISABLED
				if(UserPrefferences.isNeedShowLocationProvidersDisableDialog()) {
					// The reload mark is set only when the dialog is going to be shown.
					SettingsCitiesFragment.markNeedReload(fragment);
					DialogLocationDisableProviders.show(fragment.language, fragment.getActivity());
				}
				fragment.showList();
				break;
				
			case 10: // GET_LOCATION_TIMEOUT_GPS
			// Network-only timeout (11) shares this branch with GPS-only timeout (10).
			case 11: // GET_LOCATION_TIMEOUT_NETWORK
				if(UserPrefferences.isNeedShowLocationTimeout()) {
					SettingsCitiesFragment.markNeedReload(fragment);
					DialogLocationTimeout.show(fragment.language, fragment.getActivity(), DialogLocationTimeout.TimeoutType.GPS_OR_NETWORK);
					// Only this branch also asks the fragment to refresh the location after
					// showing the dialog.
					SettingsCitiesFragment.refreshLocation(fragment);
				}
				fragment.showList();
				break;
				
			case 12: // GET_LOCATION_TIMEOUT_GPS_NETWORK
				if(UserPrefferences.isNeedShowLocationTimeoutGPSaGPS()) {
					SettingsCitiesFragment.markNeedReload(fragment);
					// The dialog type differs from the single-provider branch above: here both
					// providers timed out.
					DialogLocationTimeout.show(fragment.language, fragment.getActivity(), DialogLocationTimeout.TimeoutType.GPS_AND_NETWORK);
				}
				fragment.showList();
				break;
			}
		}
	}

	
	@Override
	public void setArgs(Object args) {
		// Any other argument, including null, is ignored and the previous reason is kept.
		if(args instanceof ResultReason) {
			reason = (ResultReason) args;
		}
	}

}
