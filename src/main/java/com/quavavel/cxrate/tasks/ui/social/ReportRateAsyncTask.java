/*
 * Sends a user's rate report, made of currency, value, type, issue details, comment, source and
 * note, through the shared Requestable. It tells a ConnectionListener whether the report
 * succeeded. onPreExecute calls onBeforeTaskAction, doInBackground maps the reply to a
 * ResultReason, and onPostExecute calls onComplete(null) or onError. A static currentTask, set in
 * the constructor, names the most recently built instance for cancelLoading and lockUI, and each
 * of them clears it after use.
 */
package com.quavavel.cxrate.tasks.ui.social;

import android.location.Location;
import android.os.AsyncTask;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.CurrencyReport.IssueOperation;
import com.quavavel.cxrate.domain.CurrencyReport.IssueRate;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.ConnectionListener;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.tasks.Canceling;
import com.quavavel.cxrate.tasks.LockUiInterraction;
import com.quavavel.cxrate.web.Requestable;

public class ReportRateAsyncTask extends AsyncTask<Object, Void, ResultReason>
		implements Canceling, LockUiInterraction {

	private static final String TAG = ReportRateAsyncTask.class.getSimpleName();

	private Requestable requestable = AppConfig.getRequestable();
	private Location location;

	private Language language;
	private Country country;

	private ConnectionListener listener;

	private String rateCurrency;
	private double rateValue;
	private RateType rateType;
	private IssueRate issueRate;
	private IssueOperation issueOperation;
	private String comment;
	private String rateSource;
	private String note;

	/**
	 * Each constructor call overwrites this, so only the newest task can be cancelled or locked
	 * through it.
	 */
	private static ReportRateAsyncTask currentTask = null;

	public ReportRateAsyncTask(Language language, Country country, String rateCurrency, Location location,
			String rateSource, String comment, RateType rateType, double rateValue,
			IssueRate issueRate, IssueOperation issueOperation, String note,
			ConnectionListener listener) {
		this.language = language;
		this.country = country;
		this.rateCurrency = rateCurrency;
		this.location = location;
		this.rateSource = rateSource;
		this.comment = comment;
		this.rateType = rateType;
		this.rateValue = rateValue;
		this.issueRate = issueRate;
		this.issueOperation = issueOperation;
		this.note = note;

		this.listener = listener;
		currentTask = this;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			this.listener.onBeforeTaskAction();
		}
	}

	@Override
	protected ResultReason doInBackground(Object... params) {
		Loger.i(TAG, "doInBackground");
		// Runs on the background thread; nothing from the reply body is kept.
		Result<String> result = this.requestable.reportRate(this.language, country, this.location,
				this.rateSource, this.rateCurrency, this.comment, this.rateValue, this.rateType,
				this.issueRate, this.issueOperation, this.note);

		try {
			if (result != null) {
				String jsonData = result.getData();

				if (jsonData != null) {

					// A body of only whitespace counts as BAD_REQUEST, even when the server reason
					// is OK.
					if (jsonData.trim().length() == 0) {
						return ResultReason.BAD_REQUEST;
					}

					// Any other non-empty body passes the Result's reason through as it is,
					// without reading its content.
					return result.getReason();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(ex));
		}

		// A null Result gives null, so onPostExecute makes no callback; a Result with null data
		// keeps its own reason.
		return result != null ? result.getReason() : null;
	}

	@Override
	protected void onPostExecute(ResultReason retCode) {
		Loger.i(TAG, "onPostExecute");

		// With a null reason the listener gets no completion or error after onBeforeTaskAction.
		if (retCode == null) {
			return;
		}

		switch (retCode) {

		case OK:
			if (listener != null) {
				// No payload is parsed, so success is reported with a null argument.
				listener.onComplete(null);
			}
			break;
		case IO_EXEPTION:
		case BAD_REQUEST:
		case EMPTY_RESULT:
		case PARSING_ERROR:
			if (this.listener != null) {
				this.listener.onError(retCode);
			}
			break;
		// Any other reason produces no callback.
		default:
			break;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		Loger.e(TAG, "!!!!!!!!!! CANCELED !!!!!!!!!!!!");
	}

	// =========== LockUiInterraction section
	@Override
	public void lockUiInterraction() {
		if (this.listener != null) {
			this.listener.lockUI();
		}
	}

	// =========== Canceling section
	@Override
	public void cancelLoading() {

		// Acts on the last constructed task, not necessarily this one, and drops the reference so
		// a second call does nothing.
		if (currentTask != null) {
			currentTask.cancel(true);
			currentTask = null;
		}
	}

	public static void lockUI() {
		// disable UI component

		if (currentTask != null) {
			// Clears currentTask after locking, so a later cancelLoading cannot cancel that task.
			currentTask.lockUiInterraction();
			currentTask = null;
		}
	}
}
