/*
 * Reacts to the outcome of sending a currency report to the server. onBeforeTaskAction shows the
 * wait dialog, which onError and onComplete later dismiss. On error, a toast is chosen by the
 * reason. On completion, the entered currency is cleared, the screen is finished, and the report
 * is then sent to statistics and put in storage. Once lockUI sets the locked flag, every callback
 * skips its UI work, but onComplete still sends and stores the report.
 */
package unnamed;

import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.activities.CurrencyReportActivity;
import com.quavavel.cxrate.domain.CurrencyReport;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.storages.CurrencyReportStorage;

/**
 * Listener for all callbacks after the currency report query on server
 * 
 */
public final class CurrencyReportCallback implements ConnectionListener {

	final CurrencyReportActivity activity;
	/**
	 * Only lockUI sets this and nothing clears it, so an instance stays locked once locked.
	 */
	private boolean locked;

	// data to send connection reports
	private final Language language;
	private final double amount;
	private final RateType rateType;
	private final String currencyCode;
	private final CurrencyReport report;

	/**
	 * Key that onComplete uses to put the report into CurrencyReportStorage.
	 */
	private final String storageKey;

	public CurrencyReportCallback(CurrencyReportActivity activity, Language language,
			double amount, RateType rateType, String currencyCode, CurrencyReport report,
			String storageKey) {
		this.activity = activity;
		this.language = language;
		this.amount = amount;
		this.rateType = rateType;
		this.currencyCode = currencyCode;
		this.report = report;
		this.storageKey = storageKey;
	}

	@Override
	public void onError(ResultReason reason) {
		if (locked) {
			// nothing do if locked
			return;
		}

		DialogWait.dismissDialog(activity);
		// Only three reasons produce a toast; any other reason just dismisses the dialog.
		switch (reason) {
		case IO_EXEPTION:
			Toast.makeText(activity, AppResources.getString(language, R.string.connection_failure),
					Toast.LENGTH_LONG).show();
			break;
		case BAD_REQUEST:
		case PARSING_ERROR:
			// This text is not localized and shows the enum name, e.g. "Error in rate
			// report=PARSING_ERROR".
			Toast.makeText(activity, "Error in rate report=" + reason, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Object o) {
		if (locked) {
			// put report to storage anyway
		} else {

			// A failure in clearing or finishing is only printed, so the dialog dismissal and the
			// success toast below still run.
			try {
				CurrencyReportActivity.clearCurrency(activity);
				activity.successFinishScreen();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DialogWait.dismissDialog(activity);
			Toast.makeText(activity, AppResources.getString(language, R.string.sussess_send),
					Toast.LENGTH_LONG).show();					

		}
		// Runs in both the locked and unlocked cases, after any UI steps.
		CxStatisticsHelper.sendCurrencyReport(activity,
				CurrencyReportActivity.getPosInfo(activity).getGaReport(), amount, rateType,
				currencyCode, report);
		CurrencyReportStorage.getInstance().put(storageKey, amount, rateType, currencyCode, report);
	}

	@Override
	public void onBeforeTaskAction() {
		if (locked) {
			return;
		}
		DialogWait.show(language, activity);
	}

	@Override
	public void lockUI() {
		locked = true;
	}
}
