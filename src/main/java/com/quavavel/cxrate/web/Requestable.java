/*
 * Builds the form parameters for each server call of the app, posts them through the subclass's
 * makeHttpPost and turns the raw reply into a Result tagged with a ResultReason. Every public
 * request method starts from a fresh HashMap, fills the shared fields through addCommonParams,
 * adds a mode and its own fields through small helpers that skip null values, then hands the map
 * to sendRequest. Only getCxRateToken posts to the connect endpoint; all the others post to the
 * API endpoint. The two static code patterns, which setR_1 and setR_2 can replace, shape the guid
 * that addCommonParams puts into every request.
 */
package com.quavavel.cxrate.web;

import android.location.Location;
import android.text.format.Time;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeAction;
import com.quavavel.cxrate.activities.PosDetailsActivity.LikeType;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.CurrencyReport.IssueOperation;
import com.quavavel.cxrate.domain.CurrencyReport.IssueRate;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.Photo;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.emums.ObjectType;
import com.quavavel.cxrate.emums.OrgType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.errors.ErrorManager;
import com.quavavel.cxrate.social.CxRate$SocialNetworks;
import com.quavavel.cxrate.social.facebook.Social;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.statistics.cxrate.StatisticsReport;
import com.quavavel.cxrate.tasks.ui.system.CheckForCityIdAsyncTask;
import com.quavavel.cxrate.view.SmileButton.Mood;
import com.quavavel.cxrate.web.params.Mode;
import com.quavavel.cxrate.web.params.Type;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.flotsam.xeger.Xeger;

public abstract class Requestable {

	/**
	 * Regular expression that getCodeR_1 turns into a random matching string for the guid; it is
	 * static, so replacing it through setR_1 changes the guid of every later request from any
	 * instance.
	 */
	private static String codePattern1 = "[a-f0-9]{5}";
	/**
	 * Regular expression for the last part of the guid, expanded by getCodeR_2 and replaceable
	 * through setR_2.
	 */
	private static String codePattern2 = "[a-f0-9]{3}[be]{1}[16]{1}[42]{1}[a-f0-9]{6}[ac]{1}[53]{1}[9a]{1}[a-f0-9]{2}";

	/**
	 * Transport supplied by a subclass: it posts params to url and returns the reply body, or
	 * null, which sendRequest reports as IO_EXEPTION.
	 */
	public abstract String makeHttpPost(String url, Map<String, String> params);

	private static final String logTag = Requestable.class.getSimpleName();

	/**
	 * Maps the reply text through ResponceParser. NOT_AUTHENTICATED, BAD_REQUEST and EMPTY_RESULT
	 * give a Result with no data, while any other outcome, including a reply the parser does not
	 * recognise and answers with null, counts as OK and carries the whole reply text. Bad-request
	 * and empty replies are also sent as ERROR_PARSER reports that hold both the request
	 * parameters and the reply.
	 */
	private Result<String> sendRequest(String url, Map<String, String> params) {
		Result<String> result = null;
		String responce = makeHttpPost(url, params);
		if (responce != null) {
			// A not-authenticated answer clears the Facebook and the Google login details and the
			// CxRate token, so the user has to sign in again.
			if (ResponceParser.parseResponce(responce) == ResultReason.NOT_AUTHENTICATED) {
				Social.resetFacebookLoginDetails(App.getInstance());
				Social.resetGoogleLoginDetails(App.getInstance());
				// With the token cleared, addCommonParams leaves cxrate_access_token out of later
				// requests until a new token is stored.
				UserPrefferences.setCxRateToken(null);
				result = new Result<String>(ResultReason.NOT_AUTHENTICATED, null);
			} else if (ResponceParser.parseResponce(responce) == ResultReason.BAD_REQUEST) {
				String error = ResultReason.BAD_REQUEST + ", REQUEST:" + params.toString() + ", RESPONSE:" + responce;
				CxStatisticsHelper.sendError(ReportTag.ERROR_PARSER, error);
				result = new Result<String>(ResultReason.BAD_REQUEST, null);
			} else if (ResponceParser.parseResponce(responce) == ResultReason.EMPTY_RESULT) {
				String error = ResultReason.EMPTY_RESULT + ", REQUEST:" + params.toString() + ", RESPONSE:" + responce;
				CxStatisticsHelper.sendError(ReportTag.ERROR_PARSER, error);
				result = new Result<String>(ResultReason.EMPTY_RESULT, null);
			} else {
				// ALL OK! System has success
				ErrorManager.changeMonster();
				result = new Result<String>(ResultReason.OK, responce);
			}
		} else {
			// No reply text at all is treated as a transport failure, with no data in the Result.
			result = new Result<String>(ResultReason.IO_EXEPTION, null);
		}
		return result;
	}

	/**
	 * Each add helper writes its key only when the value is present, so a null argument leaves the
	 * key out of the request instead of sending an empty value.
	 */
	private static void addMode(Mode mode, Map<String, String> params) {
		if (mode != null) {
			Loger.i(logTag, "mode:" + mode.getModeString());
			params.put("mode", mode.getModeString());
		}
	}

	private static void addPosHash(String posHash, Map<String, String> params) {
		if (posHash != null) {
			params.put("pos_hash", posHash);
		}
	}

	private static void addRateType(RateType rateType, Map<String, String> params) {
		if (rateType != null) {
			params.put("who", rateType.WHO());
		}
	}

	/**
	 * A rate of -1 means no rate and leaves the key out; any other value is formatted for the
	 * locale of the language, so language must be non-null whenever a rate is given.
	 */
	private static void addRate(Language language, double rate, Map<String, String> params) {
		if (rate != -1) {
			Utils.prepareRateForRequest(language.getLocale(), rate);
			String sRate = Utils.prepareRateForRequest(language.getLocale(), rate);
			params.put("rate", sRate);
		}
	}

	private static void addCurrencyTo(String currencyTo, Map<String, String> params) {
		if (currencyTo != null) {
			params.put("currency_to", currencyTo);
		}
	}

	private static void addDate(String date, Map<String, String> params) {
		if (date != null) {
			params.put("date", date);
		}
	}

	private static void addCityId(String cityId, Map<String, String> params) {
		if (cityId != null) {
			params.put("city_id", cityId);
		}
	}

	private static void addCurrencyFrom(String currencyFrom, Map<String, String> params) {
		if (currencyFrom != null) {
			params.put("currency_from", currencyFrom);
		}
	}

	/**
	 * The list is joined into one string by Utils.currencyListToRequestString; an empty list still
	 * writes the key.
	 */
	private static void addCurrencies(List<String> listOfCurrencies, Map<String, String> params) {
		if (listOfCurrencies != null) {
			params.put("currencies_from", Utils.currencyListToRequestString(listOfCurrencies));
		}
	}

	private static void addObjectType(ObjectType objType, Map<String, String> params) {
		if (objType != null) {
			params.put("object_type", objType.getRequestString());
		}
	}

	private static void addObjectHash(String hash, Map<String, String> params) {
		if (hash != null) {
			params.put("object_hash", hash);
		}
	}

	/**
	 * country and language are read unconditionally, so both must be non-null for every request.
	 * The version code is sent as text, and each call builds a new guid through getCodeK. The
	 * access token is added only while one is stored, and coordinates only when a location is
	 * known.
	 */
	private static void addCommonParams(Location location, Country country, Language language, Map<String, String> params, boolean calculateSuggestHome) {
		params.put("cid", country.cid());
		params.put("version_code", new StringBuilder().append(UserPrefferences.getVersionCode()).toString());
		params.put("lang", language.getSlug());
		params.put("guid", getCodeK());

		String cxRateToken = UserPrefferences.getCxRateToken();
		if (cxRateToken != null) {
			params.put("cxrate_access_token", cxRateToken);
		}
		if (location != null) {
			params.put("lat", Utils.prepareCoordsForRequest(language.getLocale(), location.getLatitude()));
			params.put("lng", Utils.prepareCoordsForRequest(language.getLocale(), location.getLongitude()));
			// Starts a background city check for this location only when the caller asks for it
			// and CheckForCityIdAsyncTask.isFree is set; getRatesForWidget passes false, so widget
			// refreshes never start it.
			if (calculateSuggestHome && CheckForCityIdAsyncTask.isFree) {
				new CheckForCityIdAsyncTask(location).execute();
			}
		}
	}

	/**
	 * currency_to is taken from the country, not from an argument, and the same holds in the other
	 * rate and org requests.
	 */
	public Result<String> getRates(Language language, Country country, List<String> listOfCurrencies, String cityId, String date, Location location) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.RATES, params);
		addCurrencies(listOfCurrencies, params);
		addCurrencyTo(country.currencyCode(), params);
		addCityId(cityId, params);
		addDate(date, params);
		return sendRequest(url, params);
	}

	public Result<String> getRatesForWidget(Language language, Country country, List<String> listOfCurrencies, String cityId, Location location) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, false);
		addMode(Mode.WIDGET, params);
		addCityId(cityId, params);
		addCurrencies(listOfCurrencies, params);
		addCurrencyTo(country.currencyCode(), params);
		return sendRequest(url, params);
	}

	/**
	 * A rate of -1 omits the rate, and a non-null orgType narrows the result through the only key.
	 */
	public Result<String> getOrgs(Language language, Country country, String code, RateType rateType, double rate, String cityId, Location location, OrgType orgType, String date) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.ORGS, params);
		addCityId(cityId, params);
		addCurrencyFrom(code, params);
		addCurrencyTo(country.currencyCode(), params);
		addRateType(rateType, params);
		addRate(language, rate, params);
		if (orgType != null) {
			params.put("only", orgType.getRequestString());
		}
		addDate(date, params);
		return sendRequest(url, params);
	}

	public Result<String> getNearestPos(Language language, Country country, String cityId, Location location) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.NEAREST, params);
		addCityId(cityId, params);
		return sendRequest(url, params);
	}

	/**
	 * Differs from getNearestPos only in the mode it sends.
	 */
	public Result<String> getNearestAtm(Language language, Country country, String cityId, Location location) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.ATM, params);
		addCityId(cityId, params);
		return sendRequest(url, params);
	}

	public Result<String> getAnyPosByRate(Language language, Country country, String cityId, RateType rateType, String currencyFrom, double rate, String date, Location location) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.ANY_POS_BY_RATE, params);
		addCityId(cityId, params);
		addCurrencyFrom(currencyFrom, params);
		addCurrencyTo(country.currencyCode(), params);
		addRateType(rateType, params);
		addRate(language, rate, params);
		addDate(date, params);
		return sendRequest(url, params);
	}

	public Result<String> getPoses(Language language, Country country, String orgId, String cityId, Location location) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.POS, params);
		addCityId(cityId, params);
		if (orgId != null) {
			params.put("org_id", orgId);
		}
		return sendRequest(url, params);
	}

	public Result<String> getPosInfo(Language language, Country country, String cityId, String posHash, String date, Location location) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.POS_INFO, params);
		addCityId(cityId, params);
		addPosHash(posHash, params);
		addDate(date, params);
		return sendRequest(url, params);
	}

	/**
	 * Builds a text report of ":key:value" lines. The time is sent twice: as RFC 2445 text from
	 * Time.format2445 and as whole seconds, so a report time of 1500000000123 ms gives
	 * ":unixtime:1500000000". tag, version and prefs lines appear only when set; device name,
	 * Android version and the report body are always written. A null report sends only the common
	 * parameters.
	 */
	public Result<String> sendStatisticReport(Language language, Country country, StatisticsReport currencyReport, Location location) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);

		if (currencyReport != null) {
			String report = "";
			Time time = new Time();
			time.set(currencyReport.getTime());
			String sTime = time.format2445();

			report += ":time:" + sTime + "\n";
			report += ":unixtime:" + currencyReport.getTime() / 1000 + "\n";
			if (currencyReport.getTag() != null) {
				report += ":tag:" + currencyReport.getTag() + "\n";
			}
			if (currencyReport.getCxVersion() != null) {
				report += ":ver:" + currencyReport.getCxVersion() + "\n";
			}
			report += ":device.name:" + UserPrefferences.getDeviceName() + "\n";
			report += ":device.android:" + UserPrefferences.getDeviceAndroidVersion() + "\n";
			if (currencyReport.getPrefs() != null) {
				report += ":prefs:" + currencyReport.getPrefs() + "\n";
			}

			report += ":report:" + currencyReport.getReport() + "\n";
			params.put("content", report);
		}

		// The tag chooses the mode: user actions such as calls, map views and likes go as
		// STATISTIC_REPORT, error tags as APP_REPORT. Any other tag, a null tag or a null report
		// sends no mode at all.
		if (currencyReport != null && currencyReport.getTag() != null) switch (currencyReport.getTag()) {
		case CURRENCY_REPORT:
		case CALL:
		case MAP:
		case NAVIGATE:
		case LIKE_ADD:
		case LIKE_REMOVE:
		case DISLIKE_ADD:
		case DISLIKE_REMOVE:
			addMode(Mode.STATISTIC_REPORT, params);
			break;
		case ERROR_PARSER:
		case ERROR_HARDWARE:
		case ERROR_UNHANDLED_EXCEPTION:
		case ERROR_NULL_OBJECT:
		case ERROR_WIDGET:
			addMode(Mode.APP_REPORT, params);
			break;
		default:
			break;
		}
		return sendRequest(url, params);
	}

	public Result<String> getApplicationVersions(Language language, Country country, Location location) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.VERSIONS, params);
		return sendRequest(url, params);
	}

	/**
	 * Posts the social provider name and that provider's access token to the connect endpoint
	 * instead of the API endpoint; either is left out when null.
	 */
	public Result<String> getCxRateToken(Language language, Country country, Location location, CxRate$SocialNetworks type, String accessToken) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getConnectEndpoint();
		addCommonParams(location, country, language, params, true);
		if (type != null) {
			params.put("provider", type.getRequestString());
		}
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}

		return sendRequest(url, params);
	}

	/**
	 * The mode follows likeType: LIKE sends LIKES, DISLIKE sends DISLIKES, and any other value
	 * sends no mode. The action parameter uses a key named by likeType and a value from
	 * likeActionType, so it is written only when both are given.
	 */
	public Result<String> likeDislikeObject(Language language, Country country, Location location, ObjectType objectType, String objectHash, LikeAction likeActionType, LikeType likeType) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		if (likeType == LikeType.LIKE) {
			addMode(Mode.LIKES, params);
		}
		if (likeType == LikeType.DISLIKE) {
			addMode(Mode.DISLIKES, params);
		}
		addObjectType(objectType, params);
		addObjectHash(objectHash, params);
		if ((likeType != null) & (likeActionType != null)) {
			params.put(likeType.getActionNameForRequest(), likeActionType.getStringForRequest());
		}
		return sendRequest(url, params);
	}

	/**
	 * serviceTypes is sent through its toString, which for the standard maps gives text such as
	 * {1=true, 2=false}; photos are packed into one string by Photo.prepareForRequest.
	 */
	public Result<String> addComment(Language language, Country country, Location location, ObjectType objectType, String objectHash, String comment, Mood mood, Map<Integer, Boolean> serviceTypes,
			List<Photo> photos) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.ADD_FEEDBACK, params);
		addObjectType(objectType, params);
		addObjectHash(objectHash, params);
		if (comment != null) {
			params.put("comment", comment);
		}
		if (mood != null) {
			params.put("mood", mood.getJsonString());
		}
		if (serviceTypes != null) {
			params.put("service", serviceTypes.toString());
		}
		if (photos != null) {
			params.put("photos", Photo.prepareForRequest(photos));
		}
		return sendRequest(url, params);
	}

	/**
	 * The rate type is sent as operation from getOperation, not as who the way getOrgs and
	 * getAnyPosByRate send it; a rate of -1 omits the rate.
	 */
	public Result<String> reportRate(Language language, Country country, Location location, String posHash, String cityId, String currencyCode, double rate, RateType rateType, IssueRate issueRate,
			IssueOperation issueOperation, String message) {
		Map<String, String> params = new HashMap<String, String>();
		String url = AppConfig.getApiEndpoint();
		addCommonParams(location, country, language, params, true);
		addMode(Mode.REPORT_RATE, params);
		addPosHash(posHash, params);
		addCityId(cityId, params);
		if (currencyCode != null) {
			params.put("currency_code", currencyCode);
		}
		addRate(language, rate, params);
		if (rateType != null) {
			params.put("operation", rateType.getOperation());
		}
		if (issueRate != null) {
			params.put("issue_rate", issueRate.getValue());
		}
		if (issueOperation != null) {
			params.put("issue_operation", issueOperation.getValue());
		}
		if (message != null) {
			params.put("message", message);
		}
		return sendRequest(url, params);
	}

	/**
	 * A new Xeger is built on each call and returns a random string that matches the current
	 * pattern, for the default five lowercase hex characters.
	 */
	public static String getCodeR_1() {
		Xeger generator = new Xeger(codePattern1);
		return generator.generate();
	}

	public static String getCodeR_2() {
		Xeger generator = new Xeger(codePattern2);
		return generator.generate();
	}

	/**
	 * The guid joins the stored Android id, a random part from the first pattern, a part that
	 * tells a tablet from a phone, and a random part from the second pattern, so it changes on
	 * every call while its first segment stays fixed for the device.
	 */
	public static String getCodeK() {
		String guid = null;
		String x = null;
		if (UserPrefferences.isTablet()) {
			x = Type.ANDROID_TABLET.getGuidPart();
		} else {
			x = Type.ANDROID_PHONE.getGuidPart();
		}
		guid = UserPrefferences.getAndroidId() + getCodeR_1() + x + getCodeR_2();
		return guid;
	}

	public static void setR_1(String r) {
		Requestable.codePattern1 = r;
	}

	public static void setR_2(String r) {
		Requestable.codePattern2 = r;
	}
}
