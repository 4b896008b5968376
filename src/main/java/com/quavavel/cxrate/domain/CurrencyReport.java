/*
 * Holds feedback counts for one currency: how many votes say the rate is correct or incorrect and
 * the operation operating or not operating. It also keeps the reply's "vote" value for each
 * question, mapped to a State. parseReport builds one CurrencyReport per currency code from the
 * section of a JSON reply that the rate type names. The setters let callers adjust counts and
 * votes afterwards.
 */
package com.quavavel.cxrate.domain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.emums.State;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.web.params.JsonFields;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class CurrencyReport {

	/**
	 * A vote on whether the rate is right; getValue() is the "issue_rate" value of a report and
	 * the counter key in a reply.
	 */
	public enum IssueRate {
		CORRECT("correct"), INCORRECT("incorrect"), NULL("none");

		private final String value;

		private IssueRate(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * A vote on whether the point does this operation; getValue() is the "issue_operation" value
	 * of a report and the counter key in a reply.
	 */
	public enum IssueOperation {
		OPERATING("operating"), NOT_OPERATING("not_operating"), NULL("none");

		private final String value;

		private IssueOperation(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	private static final String logTag = CurrencyReport.class.getSimpleName();

	/**
	 * Counters start at 0 and both votes at NONE, so an instance from the no-argument constructor
	 * reads as no feedback and no vote.
	 */
	private int issueRatesCorrect = 0;
	private int issueRatesIncorrect = 0;
	private int issueOperationOperating = 0;
	private int issueOperationNotOperating = 0;

	private State voteAccurate = State.NONE;
	private State voteOperation = State.NONE;

	public CurrencyReport() {
		super();
	}

	public CurrencyReport(
			int issueRatesCorrect,
			int issueRatesIncorrect,
			int issueOperationOperating,
			int issueOperationNotOperating,
			State voteAccurate,
			State voteOperation) {

		this.issueRatesCorrect = issueRatesCorrect;
		this.issueRatesIncorrect = issueRatesIncorrect;
		this.issueOperationOperating = issueOperationOperating;
		this.issueOperationNotOperating = issueOperationNotOperating;
		this.voteAccurate = voteAccurate;
		this.voteOperation = voteOperation;

	}

	public int getIssueOperationNotOperating() {
		return issueOperationNotOperating;
	}

	public void setIssueOperationNotOperating(int issueOperationNotOperating) {
		this.issueOperationNotOperating = issueOperationNotOperating;
	}

	public int getIssueOperationOperating() {
		return issueOperationOperating;
	}

	public void setIssueOperationOperating(int issueOperationOperating) {
		this.issueOperationOperating = issueOperationOperating;
	}

	public int getIssueRatesCorrect() {
		return issueRatesCorrect;
	}

	public void setIssueRatesCorrect(int issueRatesCorrect) {
		this.issueRatesCorrect = issueRatesCorrect;
	}

	public int getIssueRatesIncorrect() {
		return issueRatesIncorrect;
	}

	public void setIssueRatesIncorrect(int issueRatesIncorrect) {
		this.issueRatesIncorrect = issueRatesIncorrect;
	}

	/**
	 * Sums all four counters, mixing rate and operation votes. For example, 3 correct, 1
	 * incorrect, 2 operating and 0 not operating give 6.
	 */
	public int getTotalCount() {
		return issueRatesCorrect + issueRatesIncorrect + issueOperationOperating + issueOperationNotOperating;
	}

	public State getVoteAccurate() {
		return voteAccurate;
	}

	public State getVoteOperation() {
		return voteOperation;
	}

	public void setVoteAccurate(State voteAccurate) {
		this.voteAccurate = voteAccurate;
	}

	public void setVoteOperation(State voteOperation) {
		this.voteOperation = voteOperation;
	}

	@Override
	public String toString() {

		return "IR_C:" + this.issueRatesCorrect + ", IR_InC:" + this.issueRatesIncorrect + ", IO_O:" + this.issueOperationOperating + ", IO_NotO:"
				+ this.issueOperationNotOperating + ", ACURATE_VOTE:" + this.voteAccurate + ", OPER_VOTE:" + this.voteOperation;
	}

	/**
	 * Reads the object under rateType.getJsonFieldNameSecond(), whose member names are currency
	 * codes, and maps each code to a CurrencyReport; a missing section gives an empty map. Any
	 * exception ends the loop and is reported as a parser error together with the whole JSON.
	 * Entries already put before the failure are still returned.
	 */
	public static Map<String, CurrencyReport> parseReport(JsonObject jsonObject, RateType rateType, Map<String, Double> rateValues) {
		Map<String, CurrencyReport> report = new HashMap<String, CurrencyReport>();

		JsonObject reportObject = null;
		JsonObject reportItem = null;
		JsonObject reportItemIssueRate = null;
		JsonObject reportItemIssueOperation = null;

		int issueRatesCorrect = 0;
		int issueRatesIncorrect = 0;
		int issueOperationOperating = 0;
		int issueOperationNotOperating = 0;

		State voteAccurate = State.NONE;
		State voteOperation = State.NONE;

		String currencyTo = "";

		Loger.i(logTag, "parseRate:" + rateType);
		try {
			if (jsonObject.has(rateType.getJsonFieldNameSecond())) {
				reportObject = jsonObject.get(rateType.getJsonFieldNameSecond()).getAsJsonObject();
				Set<Entry<String, JsonElement>> rateItems = reportObject.entrySet();

				String sVote = "";
				Loger.i(logTag, "rateItems.size() != 0");
				for (Entry<String, JsonElement> entry : rateItems) {

					// Reset for each entry so one currency's counts and votes never carry into the
					// next; a field missing from this entry stays at 0 or NONE.
					issueRatesCorrect = 0;
					issueRatesIncorrect = 0;
					issueOperationOperating = 0;
					issueOperationNotOperating = 0;
					voteAccurate = State.NONE;
					voteOperation = State.NONE;

					// An entry whose value is null still gets a report, with zero counts and NONE
					// votes, because the put below sits outside this check.
					if (entry != null && entry.getValue() != null) {
						// getAsJsonObject throws for a value that is not an object, such as a
						// number, and that ends parsing through the catch below.
						reportItem = entry.getValue().getAsJsonObject();
						if (reportItem != null && !reportItem.isJsonNull()) {

							// Absent or JSON-null fields are skipped, not read, so a partial
							// object yields partial counts.
							if (reportItem.has("issue_rate") && !reportItem.get("issue_rate").isJsonNull()) {
								reportItemIssueRate = reportItem.get("issue_rate").getAsJsonObject();

								if (reportItemIssueRate.has(JsonFields.CORRECT) && !reportItemIssueRate.get(JsonFields.CORRECT).isJsonNull()) {
									issueRatesCorrect = reportItemIssueRate.get(JsonFields.CORRECT).getAsInt();
									Loger.i(logTag, "issueRatesCorrect:" + issueRatesCorrect);
								}

								if (reportItemIssueRate.has(JsonFields.INCORRECT) && !reportItemIssueRate.get(JsonFields.INCORRECT).isJsonNull()) {
									issueRatesIncorrect = reportItemIssueRate.get(JsonFields.INCORRECT).getAsInt();
									Loger.i(logTag, "issueRatesIncorrect:" + issueRatesIncorrect);
								}

								// A vote string matching neither JsonFields.CORRECT nor
								// JsonFields.INCORRECT leaves voteAccurate at NONE.
								if (reportItemIssueRate.has("vote") && !reportItemIssueRate.get("vote").isJsonNull()) {
									sVote = reportItemIssueRate.get("vote").getAsString();
									if (sVote.equals(JsonFields.CORRECT))
										voteAccurate = State.YES;
									if (sVote.equals(JsonFields.INCORRECT))
										voteAccurate = State.NO;
									Loger.i(logTag, "voteAccurate:" + voteAccurate);
								}

							}

							if (reportItem.has("issue_operation") && !reportItem.get("issue_operation").isJsonNull()) {
								reportItemIssueOperation = reportItem.get("issue_operation").getAsJsonObject();

								if (reportItemIssueOperation.has(JsonFields.OPERATING) && !reportItemIssueOperation.get(JsonFields.OPERATING).isJsonNull()) {
									issueOperationOperating = reportItemIssueOperation.get(JsonFields.OPERATING).getAsInt();
									Loger.i(logTag, "issueOperationOperating:" + issueOperationOperating);
								}

								if (reportItemIssueOperation.has(JsonFields.NOT_OPERATING)
										&& !reportItemIssueOperation.get(JsonFields.NOT_OPERATING).isJsonNull()) {
									issueOperationNotOperating = reportItemIssueOperation.get(JsonFields.NOT_OPERATING).getAsInt();
									Loger.i(logTag, "issueOperationNotOperating:" + issueOperationNotOperating);
								}

								// A vote string matching neither JsonFields.OPERATING nor
								// JsonFields.NOT_OPERATING leaves voteOperation at NONE.
								if (reportItemIssueOperation.has("vote") && !reportItemIssueOperation.get("vote").isJsonNull()) {
									sVote = reportItemIssueOperation.get("vote").getAsString();
									if (sVote.equals(JsonFields.OPERATING))
										voteOperation = State.YES;
									if (sVote.equals(JsonFields.NOT_OPERATING))
										voteOperation = State.NO;
									Loger.i(logTag, "voteOperation:" + voteOperation);
								}
							}

						}
					}
					// The member name becomes the map key, so every entry reached in the loop
					// yields exactly one report.
					currencyTo = entry.getKey();
					Loger.i(logTag, "currency:" + currencyTo);
					report.put(currencyTo, new CurrencyReport(issueRatesCorrect, issueRatesIncorrect, issueOperationOperating, issueOperationNotOperating,
							voteAccurate, voteOperation));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The message carries the stack trace and the full JSON so the failing input can be
			// reproduced from the error report.
			String email = "restoreFromJsonResponse:::" + ResultReason.PARSING_ERROR
					+ "::UNABLE TO PARSE CURRENCY REPORT:\n" + Utils.getStackTrace(e)
					+ "\n,JSON::" + jsonObject.toString();

			CxStatisticsHelper.sendError(ReportTag.ERROR_PARSER, email);

		}

		Loger.i(logTag, report.toString());
		return report;
	}

}
