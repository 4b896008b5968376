/*
 * Shows a dialog where the user votes on whether a point's rate is accurate and whether it is
 * operating, then sends the changed votes. onCreate reads the rate, rate type, currency and a JSON
 * PosInfo from the intent extras, builds a CurrencyReport and sets two three-state buttons from
 * its current votes. onStateChanged moves each vote between the report's counters and redraws
 * them. Send compares the votes with those at open time and goes through sendReport and
 * reportRate. reportRate runs an async task when logged in, or opens LoginActivity, whose result
 * re-enters onActivityResult and sends again.
 */
package com.quavavel.cxrate.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.LoginActivity.AuthResult;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.CurrencyReport;
import com.quavavel.cxrate.domain.CurrencyReport.IssueOperation;
import com.quavavel.cxrate.domain.CurrencyReport.IssueRate;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.emums.State;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;
import com.quavavel.cxrate.tasks.ui.social.ReportRateAsyncTask;
import com.quavavel.cxrate.view.TripleButton;
import com.quavavel.cxrate.view.TripleButton$OnStateChangeListener;

import unnamed.CurrencyReportCallback;

public class CurrencyReportActivity extends CxActivity implements OnClickListener, TripleButton$OnStateChangeListener {
	private static final String logTag = CurrencyReportActivity.class.getSimpleName();
	/**
	 * Read once when the activity is built; every label and the title use this language.
	 */
	private Language language = UserPrefferences.getLanguage() ;

	private Button sendButton;
	private Button cancelButton;
	private TextView titleText;
	private TextView headerText;
	private TextView totalCountView;
	private TextView accurateHeader;
	private TextView rateTypeLabel;
	private TextView operatingCountView;
	private TextView operationLabel;
	private TextView notOperatingCountView;
	private TextView correctCountView;
	private TextView correctCaption;	
	private TextView incorrectCountView;
	private TextView statsCaption;
	private TripleButton accuracyButton;
	private TripleButton operationButton;

	/**
	 * Result handed back to the caller on finish: 101 for a cancel, 102 after successFinishScreen.
	 */
	private int resultCode;
	
	/**
	 * Votes at open time, kept so onClick can tell whether anything changed; the report's own
	 * votes move with the buttons.
	 */
	private State initialAccurateState;
	private State initialOperationState;	
	
	private String currency;
	private RateType rateType;
	
	/**
	 * These are what sendReport passes on; issueRate and issueOperation are set only when Send is
	 * clicked, and are reused if a login result triggers sendReport again.
	 */
	protected double rate;
	protected IssueRate issueRate;
	protected IssueOperation issueOperation;
	/**
	 * Holds the vote counters; onStateChanged edits them in place so the screen reflects the
	 * user's pending vote.
	 */
	private CurrencyReport report;
	private PosInfo posInfo;

	/**
	 * Clearing currency makes any later sendReport skip sending, since it requires a non-null
	 * currency.
	 */
	public static void clearCurrency(CurrencyReportActivity activity) {
		activity.currency=null;
	}

	public static PosInfo getPosInfo(CurrencyReportActivity activity) {
		return activity.posInfo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cx_report);
		resultCode = 101;
		// All four extras are required; each missing or unparsable one calls cancelReportDialog,
		// which sets result 101 and finishes.
		Bundle extras = getIntent().getExtras();
		if (extras != null) { 
			if (extras.containsKey("rate")) {
				rate = extras.getDouble("rate");
			} else {
				cancelReportDialog();
			}
			
			if (extras.containsKey("rate_type")) {
				try {
					rateType = RateType.valueOf(extras.getString("rate_type"));
				} catch (Exception e) {
					e.printStackTrace();
					cancelReportDialog();
				}
				if (rateType==null) {cancelReportDialog();}
				
			} else {
				cancelReportDialog();
			}
			
			if (extras.containsKey("currency")) {
				currency = extras.getString("currency");
			} else {
				cancelReportDialog();
			}
			if (!extras.containsKey("posinfo_object")) {
				cancelReportDialog();
			} else {	
				try {
					// The point arrives as a JSON string parsed with Gson; a parse error is only
					// logged and leaves posInfo null, which then cancels.
					posInfo = (new Gson()).fromJson(extras.getString("posinfo_object"), PosInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (posInfo==null) {
					cancelReportDialog();
				}
			} 
		} else {
			cancelReportDialog();
		}
		
		// Builds the report for this point, rate type and currency; its current votes become the
		// baseline for change detection and the buttons' starting states.
		report = Utils.getCurrencyReport(posInfo, rateType, currency);
		initialAccurateState = report.getVoteAccurate();
		initialOperationState = report.getVoteOperation();
		  		
		titleText = (TextView) findViewById(R.id.cx_layout_title);
		titleText.setTypeface(AppResources.typeFaceRobotoBold);
		
		sendButton = (Button)findViewById(R.id.send_button);
		sendButton.setTypeface(AppResources.typeFaceRobotoRegular);
		sendButton.setText(AppResources.getString(language, R.string.report_action_send));
		sendButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(R.id.cancel_button);
		cancelButton.setTypeface(AppResources.typeFaceRobotoRegular);
		cancelButton.setText(AppResources.getString(language, R.string.report_action_cancel));
		cancelButton.setOnClickListener(this);

		headerText= (TextView) findViewById(R.id.header_text);
		headerText.setTypeface(AppResources.typeFaceRobotoBold);
		headerText.setText(AppResources.getString(language, R.string.report_stats));
		
		totalCountView= (TextView) findViewById(R.id.total_count_view);
		totalCountView.setTypeface(AppResources.typeFaceRobotoRegular);

		accurateHeader = (TextView) findViewById(R.id.accurate_header);
		accurateHeader.setTypeface(AppResources.typeFaceRobotoBold);

		rateTypeLabel= (TextView) findViewById(R.id.rate_type_label);
		rateTypeLabel.setTypeface(AppResources.typeFaceRobotoRegular);
		// Only BUY gets the buy caption; every other rate type shows the sell one.
		if (rateType==RateType.BUY) {
			rateTypeLabel.setText(AppResources.getString(language, R.string.report_rate_type_buy));
		} else {
			rateTypeLabel.setText(AppResources.getString(language, R.string.report_rate_type_sell));
		}
		operatingCountView = (TextView) findViewById(R.id.operating_count_view);
		operatingCountView.setTypeface(AppResources.typeFaceRobotoRegular);
		
		operationLabel = (TextView) findViewById(R.id.operation_label);
		operationLabel.setTypeface(AppResources.typeFaceRobotoRegular);
		
		accuracyButton = (TripleButton) findViewById(R.id.accurate_button);
		accuracyButton.setState(initialAccurateState);
		accuracyButton.setOnStateChangedListener(this);
		
		operationButton = (TripleButton) findViewById(R.id.operation_button);
		operationButton.setState(initialOperationState);
		operationButton.setOnStateChangedListener(this);		

		// The operation question and all three button captions follow the same split between BUY
		// and every other rate type.
		if (rateType==RateType.BUY) {
			operationLabel.setText(AppResources.getString(language, R.string.report_vote_operation_buy));
			operationButton.setTextForButtons(AppResources.getString(language, R.string.report_yes_label_buy), AppResources.getString(language, R.string.report_no_label_buy), AppResources.getString(language, R.string.report_none_label_buy));
		} else {
			operationLabel.setText(AppResources.getString(language, R.string.report_vote_operation_sell));
			operationButton.setTextForButtons(AppResources.getString(language, R.string.report_yes_label_sell), AppResources.getString(language, R.string.report_no_label_sell), AppResources.getString(language, R.string.report_none_label_sell));
		}

		notOperatingCountView = (TextView) findViewById(R.id.not_operating_count_view);
		notOperatingCountView.setTypeface(AppResources.typeFaceRobotoRegular);

		correctCaption= (TextView) findViewById(R.id.correct_caption);
		correctCaption.setTypeface(AppResources.typeFaceRobotoRegular);
		correctCaption.setText(AppResources.getString(language, R.string.report_votes_plus));
		
		correctCountView= (TextView) findViewById(R.id.correct_count_view);
		correctCountView.setTypeface(AppResources.typeFaceRobotoRegular);

		statsCaption= (TextView) findViewById(R.id.stats_caption);
		statsCaption.setTypeface(AppResources.typeFaceRobotoRegular);
		statsCaption.setText(AppResources.getString(language, R.string.report_votes_minus));
		
		incorrectCountView= (TextView) findViewById(R.id.incorrect_count_view);
		incorrectCountView.setTypeface(AppResources.typeFaceRobotoRegular);
		
		// Fills the counters from the report before any vote has moved.
		updateCounters(report);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Back acts like Cancel and is consumed, so the default back handling does not also run.
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		 	cancelReportDialog();
		 	return true;
	     } else {
	         return super.onKeyDown(keyCode, event);
	     }
	}

	/**
	 * Uses the current resultCode, which stays 101 unless successFinishScreen has already changed
	 * it.
	 */
	public void cancelReportDialog() {
		Intent returnIntent = new Intent();
		setResult(resultCode,returnIntent);
        finish();		
	}
	
	/**
	 * Marks success with 102 before finishing; the returned intent carries no data, so the caller
	 * learns only the code.
	 */
	public void successFinishScreen() {
		resultCode = 102;
		Intent returnIntent = new Intent();
		setResult(resultCode,returnIntent);
        finish();
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		GoogleAnalyticsHelper.sendView(this, "/login");		
		String text = "";
		// English puts the currency first, while Russian and Ukrainian put the rate-type word
		// first; Utils.fromHtml lets the localized strings carry markup.
		if (language.getSlug().equals("en")) {
			text = currency + " "+ AppResources.getString(language, rateType.stringToUiWithING());
		} else if (language.getSlug().equals("ru")) {
			text = AppResources.getString(language, rateType.stringToUiWithING()) + " " + currency;
		} else if (language.getSlug().equals("uk")) {
			text = AppResources.getString(language, rateType.stringToUiWithING()) + " " + currency;
		}
		
		titleText.setText(Utils.fromHtml(text));			
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Loger.i(logTag, "onActivityResult: requestCode="+requestCode+", resultCode="+ resultCode);
		
		// 100 means login did not happen and is only logged; 200 with auth_result LOGED_IN sends
		// the report, using the votes chosen before the login screen opened.
		if (resultCode==100) {
			Loger.i(logTag, "Not loged in");
		}
		
		if (resultCode==200) {
			Loger.i(logTag, "Loged IN");
			if (data != null) {
				Bundle extras = data.getExtras();
				
				if (extras.containsKey("auth_result") && extras.containsKey("auth_result")) {
					String auth_result = extras.getString("auth_result");
					if (auth_result!=null) {
						try {
							// valueOf throws on an unknown name; the catch only logs it, so
							// nothing is sent.
							AuthResult authResult = AuthResult.valueOf(auth_result);
							Loger.i(logTag, "AuthResult=" + authResult);
							switch (authResult) {
								case LOGED_IN: 
									sendReport();
									break;
								default:
							};
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == cancelButton.getId()) {
			cancelReportDialog();
		}
		
		if (v.getId() == sendButton.getId()) {
			issueRate=voteToIssueRate(accuracyButton.getState());
			issueOperation = voteToIssueOperation(operationButton.getState());
			Loger.i(logTag, "send report: accuracy=" + issueRate + ", operating="+ issueOperation);
			// Sends only if at least one vote differs from its value at open time; e.g. opened as
			// YES and NONE and left that way shows the nothing-changed toast, while switching
			// operation to NO sends.
			if ( ! (issueRate==voteToIssueRate(initialAccurateState) && issueOperation==voteToIssueOperation(initialOperationState))) {
				
				sendReport();
				
			} else {
				Toast.makeText(this, AppResources.getString(language, R.string.report_nothing_changed), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	/**
	 * Maps the operation button's state to the value sent; a state other than YES, NO or NONE
	 * leaves null, which makes sendReport send nothing.
	 */
	protected IssueOperation voteToIssueOperation(State state) {
		IssueOperation result = null;
		switch (state) {
		case YES: result = IssueOperation.OPERATING; break;
		case NO: result = IssueOperation.NOT_OPERATING; break;
		case NONE: result = IssueOperation.NULL; break;
		}
		return result;
	}

	/**
	 * Accuracy counterpart of voteToIssueOperation, with the same null result for an unmatched
	 * state.
	 */
	protected IssueRate voteToIssueRate(State state) {
		IssueRate result = null;
		switch (state) {
		case YES: result = IssueRate.CORRECT; break;
		case NO: result = IssueRate.INCORRECT; break;
		case NONE: result = IssueRate.NULL; break;
		}
		return result;
	}
	
	private void updateCounters(CurrencyReport report) {
		// Each counter is written as plain decimal text taken from the report's current value.
		totalCountView.setText(new StringBuilder(String.valueOf(report.getTotalCount())).toString());
		operatingCountView.setText(new StringBuilder(String.valueOf(report.getIssueOperationOperating())).toString());
		notOperatingCountView.setText(new StringBuilder(String.valueOf(report.getIssueOperationNotOperating())).toString());
		correctCountView.setText(new StringBuilder(String.valueOf(report.getIssueRatesCorrect())).toString());
		incorrectCountView.setText(new StringBuilder(String.valueOf(report.getIssueRatesIncorrect())).toString());
	}

	// Moves the user's vote between counters so the shown statistics follow the new state
	@Override
	public void onStateChanged(TripleButton button, State newState) {
		// The report's stored vote is the previous state and is replaced only after the counters
		// move; e.g. correct 5 and incorrect 2 with vote YES, then NO, gives 4 and 3. Choosing the
		// same state again matches no branch and leaves the counts unchanged.
		if (button.getId() == accuracyButton.getId()) {
			int correct = report.getIssueRatesCorrect();
			int incorrect = report.getIssueRatesIncorrect();
			if (report.getVoteAccurate() == State.YES) {
				if (newState == State.NO) { report.setIssueRatesCorrect(--correct); report.setIssueRatesIncorrect(++incorrect); }
				if (newState == State.NONE) { report.setIssueRatesCorrect(--correct); report.setIssueRatesIncorrect(incorrect); }
			} else if (report.getVoteAccurate() == State.NO) {
				if (newState == State.YES) { report.setIssueRatesCorrect(++correct); report.setIssueRatesIncorrect(--incorrect); }
				if (newState == State.NONE) { report.setIssueRatesCorrect(correct); report.setIssueRatesIncorrect(--incorrect); }
			} else if (report.getVoteAccurate() == State.NONE) {
				if (newState == State.YES) { report.setIssueRatesCorrect(++correct); report.setIssueRatesIncorrect(incorrect); }
				if (newState == State.NO) { report.setIssueRatesCorrect(correct); report.setIssueRatesIncorrect(++incorrect); }
			}
			report.setVoteAccurate(newState);
		}
		
		// Operating counters follow the same rules, keyed on the report's operation vote.
		if (button.getId() == operationButton.getId()) {
			int operating = report.getIssueOperationOperating();
			int notOperating = report.getIssueOperationNotOperating();
			if (report.getVoteOperation() == State.YES) {
				if (newState == State.NO) { report.setIssueOperationOperating(--operating); report.setIssueOperationNotOperating(++notOperating); }
				if (newState == State.NONE) { report.setIssueOperationOperating(--operating); report.setIssueOperationNotOperating(notOperating); }
			} else if (report.getVoteOperation() == State.NO) {
				if (newState == State.YES) { report.setIssueOperationOperating(++operating); report.setIssueOperationNotOperating(--notOperating); }
				if (newState == State.NONE) { report.setIssueOperationOperating(operating); report.setIssueOperationNotOperating(--notOperating); }
			} else if (report.getVoteOperation() == State.NONE) {
				if (newState == State.YES) { report.setIssueOperationOperating(++operating); report.setIssueOperationNotOperating(notOperating); }
				if (newState == State.NO) { report.setIssueOperationOperating(operating); report.setIssueOperationNotOperating(++notOperating); }
			}
			report.setVoteOperation(newState);
		}
		updateCounters(report);
	}

	public void reportRate(CurrencyReport cr, IssueRate issueRate, IssueOperation issueOperation, String hash, String currency, RateType rateType, double value) {
		// Without a login nothing is sent here; LoginActivity is opened with request code 200 and
		// the outcome comes back through onActivityResult.
		if (UserPrefferences.isLogedIn()) {
			Country country = UserPrefferences.getCountry();
			String cityId = UserPrefferences.getCityId();
			Location location = UserPrefferences.getLastKnownLocation();
			Language lang = UserPrefferences.getLanguage();
		
			// The callback receives this activity, the report and the sent values and is handed to
			// the task; the country, city and location sent come from stored preferences.
			CurrencyReportCallback reportCallback = new CurrencyReportCallback(this, lang, value, rateType, currency, cr, hash);
			ReportRateAsyncTask reportRateTask = new ReportRateAsyncTask(lang, country, cityId, location, hash, currency, rateType, value, issueRate, issueOperation, null, reportCallback);
		
			reportRateTask.execute();
		
			Loger.i(logTag, "send report: ........");
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("calling_activity", 2);
			// The localized must-be-logged-in text goes to LoginActivity as the message extra.
			intent.putExtra("message", AppResources.getString(R.string.report_must_be_loged_in));
			startActivityForResult(intent, 200);
		}
	}

	public void sendReport() {
		// Each required value is checked in turn; if any is null the method returns without
		// sending and without telling the user.
		if (currency!=null) {
			Loger.i(logTag, "currency:" + currency);
			if (posInfo != null) {
				Loger.i(logTag, "info:"+posInfo);
				if (rateType!=null) {
					Loger.i(logTag, "rateType:"+rateType);
					if (issueRate!=null) {
						Loger.i(logTag, "issueRate:"+issueRate);
						if (issueOperation!=null) {
							Loger.i(logTag, "issueOperation:"+issueOperation);
		
							reportRate(report, issueRate, issueOperation, posInfo.getHash(), currency, rateType, rate);
						}
					}
				}
			}
		}
	}
		
}
