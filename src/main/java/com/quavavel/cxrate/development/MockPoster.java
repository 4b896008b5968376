/*
 * Answers the HTTP POST interface of Requestable locally, building JSON responses from static
 * in-memory tables without any network I/O. makeHttpPost first checks the "guid" parameter against
 * a fixed pattern, then chooses a response by the "mode" parameter (or, for login, by the absence
 * of mode), with later modes tested only if earlier ones did not match. Each branch assembles a
 * Gson JsonObject through the private static builders, which read the shared positions,
 * organizations, users and brand tables, and then serializes it. The class is an eagerly created
 * singleton, and its tables are never modified after class initialization.
 */
package com.quavavel.cxrate.development;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.domain.Address;
import com.quavavel.cxrate.domain.Org;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.domain.comments.User;
import com.quavavel.cxrate.domain.comments.User.UserType;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.emums.OrgType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.location.Coordinate;
import com.quavavel.cxrate.view.SmileButton.Mood;
import com.quavavel.cxrate.web.Requestable;
import com.quavavel.cxrate.web.params.JsonFields;
import com.quavavel.cxrate.web.params.Mode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

/**
 * Extends Requestable so it can be used wherever the real poster is expected; only makeHttpPost is
 * overridden here.
 */
public class MockPoster extends Requestable {
	/**
	 * Log tag passed to every Loger.i call in makeHttpPost.
	 */
	private static String TAG = MockPoster.class.getSimpleName();

	/**
	 * One address and coordinate shared by every entry in mockPositions, so all positions report
	 * the same location and differ only in name, phones, distance and logo.
	 */
	private static Address mockAddress = new Address(
			"Ukraine, L'viv, 79000, Sample str., 1/1",
			new Coordinate(49.882540, 24.038660));
	/**
	 * Eight positions whose array index is the value POS_INFO requests pass as pos_hash, so the
	 * brand arrays below must keep the same length and order. The float argument is what
	 * getDistance() reports as "d", and makePhones(n) gives each position n phone entries,
	 * including zero and ten.
	 */
	private static final OrgItem[] mockPositions = {
			new OrgItem("1", "0", "0", "PrivataBank", "Pos #1",
					mockAddress, makePhones(0), 0.6f,
					"4282360445bafbbda9911516081fa6abf3664c3e.png", null,
					OrgItemType.POS),
			new OrgItem("2", "1", "1", "PrivataBank", "Pos #2",
					mockAddress, makePhones(1), 20f,
					"b951b8b71f055ef79a603231d9d3b978effe132f.png", null,
					OrgItemType.POS),
			new OrgItem("3", "2", "2", "PrivataBank", "Pos #3",
					mockAddress, makePhones(2), 10f,
					"4282360445bafbbda9911516081fa6abf3664c3e.png", null,
					OrgItemType.POS),
			new OrgItem("4", "3", "3", "PrivataBank", "Pos #4",
					mockAddress, makePhones(10), 9.9f,
					"b951b8b71f055ef79a603231d9d3b978effe132f.png", null,
					OrgItemType.POS),
			new OrgItem("5", "4", "4", "PrivataBank", "Pos #5",
					mockAddress, makePhones(5), 300f,
					"4282360445bafbbda9911516081fa6abf3664c3e.png", null,
					OrgItemType.POS),
			new OrgItem("6", "5", "5", "PrivataBank", "Pos #6",
					mockAddress, makePhones(5), 90.7f,
					"b951b8b71f055ef79a603231d9d3b978effe132f.png", null,
					OrgItemType.POS),
			new OrgItem("7", "6", "6", "PrivataBank", "Pos #7",
					mockAddress, makePhones(1), 10f,
					"b951b8b71f055ef79a603231d9d3b978effe132f.png", null,
					OrgItemType.POS),
			new OrgItem("8", "7", "7", "PrivataBank", "Pos #8",
					mockAddress, makePhones(6), 4f,
					"b951b8b71f055ef79a603231d9d3b978effe132f.png", null,
					OrgItemType.POS) };

	/**
	 * Returns a new mutable list holding n copies of the same phone string; n of 0 gives an empty
	 * list rather than null.
	 */
	private static List<String> makePhones(int n) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			result.add("+380000000000");
		}
		return result;
	}

	/**
	 * Seven location captions; buildAtms picks one at random for each ATM's "i" field. Every entry
	 * is non-null, so that field is always written.
	 */
	private static final String[] atmLocations = {
			"Банкомат в здании кинотеатра",
			"Банкомат в здании театра",
			"Банкомат в здании магазина",
			"Банкомат в здании банка",
			"Банкомат в здании банкомата :)",
			"Банкомат в здании аэропорта",
			"Банкомат в здании космодрома", };

	/**
	 * Indexed in step with users and commentTexts by getReportTagOrdinals, so it needs at least
	 * users.length entries.
	 */
	private static final Mood[] commentMoods = { Mood.GOOD, Mood.NEUTRAL,
			Mood.GOOD, Mood.BAD, Mood.BAD };

	// Indexed by position hash (0..7); missing entries are null
	private static final String[] headerImages = {
			"http://www.images.example/wp-content/uploads/2013/02/header_image_pivdennii.png",
			"http://www.images.example/wp-content/uploads/2013/02/header_image_raiffaizen.png",
			"http://www.images.example/wp-content/uploads/2013/02/header_image_alfa.png",
			null, null, null, null, null, };

	/**
	 * Same indexing as headerImages; a null slot makes POS_INFO omit "brand_header_bg" instead of
	 * sending null.
	 */
	private static final String[] headerBackgrounds = {
			"http://www.images.example/wp-content/uploads/2013/02/header_bg_pivdennii.png",
			"http://www.images.example/wp-content/uploads/2013/02/header_bg_raifaizen.png",
			"http://www.images.example/wp-content/uploads/2013/02/header_bg_alfa.png",
			"http://www.images.example/wp-content/uploads/2013/02/header_bg_alfa.png",
			null, null, null, null, };

	/**
	 * Footer backgrounds for POS_INFO, indexed by pos_hash; null slots leave out
	 * "brand_footer_bg".
	 */
	private static final String[] footerBackgrounds = {
			"http://www.images.example/wp-content/uploads/2013/02/footer_pivdennii.png",
			"http://www.images.example/wp-content/uploads/2013/02/footer_raiffaizen.png",
			"http://www.images.example/wp-content/uploads/2013/02/footer_alfa.png",
			"http://www.images.example/wp-content/uploads/2013/02/footer_alfa.png",
			null, null, null, null, };

	/**
	 * Header image actions for POS_INFO, indexed by pos_hash. Only indexes 0 and 2 produce a
	 * "brand_header_image_action" field.
	 */
	private static final String[] headerImageActions = { "action 1", null,
			"action 3", null, null, null, null, null, };

	/**
	 * Wraps mockPositions in an OK result; Arrays.asList is a fixed-size view of the array, and
	 * buildPositions and buildAtms read positions only through getData().
	 */
	private static Result<List<OrgItem>> positionsResult = new Result<List<OrgItem>>(
			ResultReason.OK, Arrays.asList(mockPositions));

	/**
	 * Four organizations that buildOrganizations cycles through and that buildPositions and
	 * buildAtms draw logos from. The fourth has a null logo, which exercises the omitted "l" field
	 * in position and ATM items and the JSON-null "l" in the organizations list.
	 */
	private static final Org[] organizations = {
			new Org("1", "Приватбанк",
					"4282360445bafbbda9911516081fa6abf3664c3e.png",
					"http://privatbank.ua", OrgType.BANK, 5d),
			new Org("2", "Кредобанк",
					"b951b8b71f055ef79a603231d9d3b978effe132f.png",
					"http://www.unicredit.com.ua", OrgType.BANK, 56d),
			new Org("3", "Otp Bank", "some_bad_logo.png.",
					"http://www.otpbank.com.ua", OrgType.BANK, 43d),
			new Org("4", "Сбербанк России", null,
					"http://sberbank.com.ua", OrgType.BANK, 1d), };

	/* COMMENTS BLOCK! */
	private static final User[] users = {
			new User("0", "Ivan Petrenko",
					"http://graph.facebook.com/user0/picture", UserType.USER),
			new User("1", "Olga Moroz",
					"http://graph.facebook.com/user1/picture",
					UserType.USER),
			new User("2", "Pavlo Tkach",
					"http://graph.facebook.com/user2/picture",
					UserType.USER),
			new User("3", "Nadia Koval",
					"http://graph.facebook.com/user3/picture",
					UserType.USER),
			new User("4", "Oleh Bilyk",
					"http://graph.facebook.com/user4/picture",
					UserType.USER), };

	/**
	 * Comment bodies paired by index with users and commentMoods, so the three arrays must stay
	 * the same length.
	 */
	private static final String[] commentTexts = { "Cool bank", "Bad bank",
			"jeoijdoe eodjewoeojdoeje eodjewojdoejd eodjo joe eodeojoj edew",
			"edwe edewdeefwfe efwefwefwefefwe ewfwe", "ewdewoijdowjodjwod", };

	/* END OF COMMENTS BLOCK! */

	private static final MockPoster instance = new MockPoster();

	/**
	 * Private so that getInstance is the only way to obtain the poster.
	 */
	private MockPoster() {
	}

	/**
	 * Returns the eagerly built instance; because creation happens during class initialization, no
	 * locking is needed.
	 */
	public static MockPoster getInstance() {
		return instance;
	}

	/**
	 * Returns the widget rate for a currency code and side. Unknown codes yield 0.0, and PLN has
	 * one value for both sides. For example, ("USD", BUY) gives 8.01 and ("USD", SELL) gives 8.04.
	 * A null currency throws NullPointerException at the first equals call.
	 */
	private static double getRate(String currency, RateType rateType) {
		double rate = 0d;

		if (currency.equals("USD")) {
			rate = (rateType == RateType.BUY) ? 8.01d : 8.04d;
		}

		if (currency.equals("CHF")) {
			rate = (rateType == RateType.BUY) ? 8.56d : 8.58d;
		}

		if (currency.equals("EUR")) {
			rate = (rateType == RateType.BUY) ? 10.2d : 10.4d;
		}

		if (currency.equals("GBP")) {
			rate = (rateType == RateType.BUY) ? 12.54d : 12.57d;
		}

		if (currency.equals("RUB")) {
			rate = (rateType == RateType.BUY) ? 0.24d : 0.27d;
		}

		// PLN ignores rateType and returns 2.55 for both buy and sell.
		if (currency.equals("PLN")) {
			rate = 2.55d;
		}

		return rate;
	}

	/**
	 * Builds a 14-point history for a currency, starting from that currency's buy rate in getRate;
	 * unknown codes start at 0.0.
	 */
	private static JsonArray buildRateHistory(String currency) {

		JsonArray jHistory = new JsonArray();
		double startRate = 0d;

		if (currency.equals("USD")) {
			startRate = 8.01d;
		}

		if (currency.equals("CHF")) {
			startRate = 8.56d;
		}

		if (currency.equals("EUR")) {
			startRate = 10.2d;
		}

		if (currency.equals("GBP")) {
			startRate = 12.54d;
		}

		if (currency.equals("RUB")) {
			startRate = 0.24d;
		}

		if (currency.equals("PLN")) {
			startRate = 2.55d;
		}

		// Each point raises the rate by 0.01: for USD, i = 0 gives 8.01 and i = 13 gives about
		// 8.14, with ordinary double rounding.
		for (int i = 0; i < 14; i++) {
			JsonObject jHistoryEntity = new JsonObject();
			jHistoryEntity.addProperty("r", startRate + (double) i / 100);
			// Concatenates into a string rather than adding numbers: i = 0 gives "323.4" and i =
			// 13 gives "1623.4".
			jHistoryEntity.addProperty("d", String.valueOf(i + 3) + "2" + "3.4");
			jHistory.add(jHistoryEntity);
		}
		return jHistory;

	}

	/**
	 * Logs every request parameter, builds the response for the first matching branch, logs it and
	 * returns it. All parameters are read by exact key from the map.
	 */
	@Override
	public String makeHttpPost(String url, Map<String, String> map) {
		Loger.i(TAG, "================== REQUEST TO MOCK SERVER ======================");
		for (Entry<String, String> param : map.entrySet()) {
			Loger.i(TAG, "MOCK SERVER Request params in POST: KEY:"
					+ param.getKey() + " VALUE:" + param.getValue());
		}
		Loger.i(TAG, "===============================================================");

		// Stays null only until a branch runs; every path below assigns it, including the
		// plain-text default and the 403 error.
		String jResponse = null;
		String guid = map.get("guid");
		// Every mode is gated by this pattern; a non-matching guid gets the 403 JSON below. A
		// missing "guid" makes map.get return null, so matches() throws NullPointerException
		// before any mode is checked.
		if (guid
				.matches("[a-f0-9]{16}[a-f0-9]{5}[0-9a-b]{2}[a-f0-9]{3}[be]{1}[16]{1}[42]{1}[a-f0-9]{6}[ac]{1}[53]{1}[9a]{1}[a-f0-9]{2}")) {

			// Each mode test checks containsKey first, so a request without "mode" reaches the
			// login test instead of throwing NullPointerException.
			boolean isCurrencyRequest = (map.containsKey("mode")) ? (map
					.get("mode").equals(Mode.RATES.getModeString()))
					: false;
			if (isCurrencyRequest) {
				Loger.i(TAG, "makeHttpPost - RATES - TODAY");

				String currencies = map.get("currencies_from");
				// Currencies come as a colon-separated list, so "USD:EUR" yields two keys. A
				// missing currencies_from throws NullPointerException here.
				String[] currenciesArr = currencies.split(":");

				// jSon BUY
				JsonObject jSonBuy = new JsonObject();
				for (int i = 0; i < currenciesArr.length; i++) {
					jSonBuy.add(currenciesArr[i],
							buildRateHistory(currenciesArr[i]));
				}

				// jSon SELL
				JsonObject jSonSell = new JsonObject();
				// The sell object is built with the same buildRateHistory call as the buy object,
				// so both sides carry identical histories.
				for (int i = 0; i < currenciesArr.length; i++) {
					jSonSell.add(currenciesArr[i],
							buildRateHistory(currenciesArr[i]));
				}

				// SELL is added before BUY; JsonObject keeps insertion order, so the serialized
				// text lists sell first.
				JsonObject mainJson = new JsonObject();
				mainJson.add(JsonFields.SELL, jSonSell);
				mainJson.add(JsonFields.BUY, jSonBuy);

				jResponse = mainJson.toString();
			} else {
				boolean isOrganizationsRequest = (map
						.containsKey("mode")) ? (map
						.get("mode").equals(Mode.ORGS.getModeString()))
						: false;
				if (isOrganizationsRequest) {
					Loger.i(TAG, "makeHttpPost - FIN-ORGS");
					JsonObject mainJson = new JsonObject();
					// Echoes the request's city, currency pair, rate and when values; a key
					// missing from the map is added as a JSON null by addProperty.
					mainJson.addProperty("city_id",
							map.get("city_id"));
					mainJson.addProperty("currency_from",
							map.get("currency_from"));
					mainJson.addProperty("currency_to",
							map.get("currency_to"));
					mainJson.addProperty("rate",
							map.get("rate"));
					mainJson.addProperty("when",
							map.get("when"));
					// Seven organization objects cycling through the four entries of
					// organizations.
					mainJson.add("organizations",
							buildOrganizations());

					jResponse = mainJson.toString();

				} else {
					// The widget response has the same sell/buy shape as the RATES one, but each
					// currency maps to a single rate string instead of a history array.
					boolean isWidgetRequest = (map
							.containsKey("mode")) ? (map
							.get("mode").equals(Mode.WIDGET
							.getModeString())) : false;
					if (isWidgetRequest) {
						Loger.i(TAG, "makeHttpPost - RATES_FOR_WIDGET");

						String currencies = map
								.get("currencies_from");
						String[] currenciesArr = currencies.split(":");

						// jSon BUY
						JsonObject jSonBuy = new JsonObject();
						for (int i = 0; i < currenciesArr.length; i++) {
							// "" + double turns the rate into its string form, for example "8.01"
							// for USD buy and "0.0" for an unknown code.
							jSonBuy.addProperty(currenciesArr[i],
									"" + getRate(currenciesArr[i],RateType.BUY));
						}

						// jSon SELL
						JsonObject jSonSell = new JsonObject();
						for (int i = 0; i < currenciesArr.length; i++) {
							jSonSell.addProperty(currenciesArr[i],
									"" + getRate(currenciesArr[i],RateType.SELL));
						}

						JsonObject mainJson = new JsonObject();
						mainJson.add(JsonFields.SELL, jSonSell);
						mainJson.add(JsonFields.BUY, jSonBuy);

						jResponse = mainJson.toString();
					} else {
						// POS mode echoes org_id and asks buildPositions for no organization
						// logos, unlike NEAREST and ANY_POS_BY_RATE.
						boolean isPositionsRequest = (map
								.containsKey("mode")) ? (map
								.get("mode").equals(Mode.POS
								.getModeString())) : false;
						if (isPositionsRequest) {
							// Only the presence of lat and lng matters; their values are never
							// read, and with both present each item gets a "d" distance.
							if (map.containsKey("lat")
									&& map.containsKey("lng")) {
								Loger.i(TAG, "makeHttpPost - OFFICES");
								JsonObject mainJson = new JsonObject();
								mainJson.addProperty("city_id",
										map.get("city_id"));
								mainJson.addProperty("org_id",
										map.get("org_id"));
								mainJson.add("pos",
										buildPositions(true, false));
								jResponse = mainJson.toString();
							} else {
								Loger.i(TAG,
										"makeHttpPost - OFFICES NO DISTANCES");
								JsonObject mainJson = new JsonObject();
								mainJson.addProperty("city_id",
										map.get("city_id"));
								mainJson.addProperty("org_id",
										map.get("org_id"));
								mainJson.add("pos",
										buildPositions(false, false));
								jResponse = mainJson.toString();
							}
						} else {
							// NEAREST replies with an explicit JSON null org_id and random
							// organization logos on every position.
							boolean isNearestRequest = (map
									.containsKey("mode")) ? (map
									.get("mode").equals(Mode.NEAREST
									.getModeString())) : false;
							if (isNearestRequest) {
								if (map.containsKey("lat")
										&& map.containsKey("lng")) {
									Loger.i(TAG, "makeHttpPost - NEAREST");
									JsonObject mainJson = new JsonObject();
									mainJson.addProperty("city_id",
											map.get("city_id"));
									mainJson.add("org_id",
											new JsonNull());
									// The (true, true) call adds both distances and logos; the
									// branch without coordinates drops only the distances.
									mainJson.add("pos",
											buildPositions(true, true));
									jResponse = mainJson.toString();
								} else {
									Loger.i(TAG,
											"makeHttpPost - NEAREST NO DISTANCES");
									JsonObject mainJson = new JsonObject();
									mainJson.addProperty("city_id",
											map.get("city_id"));
									mainJson.add("org_id",
											new JsonNull());
									mainJson.add("pos",
											buildPositions(false, true));
									jResponse = mainJson.toString();
								}

							} else {
								// ATM mode puts its items under "atm" instead of "pos", with
								// distances again depending only on whether lat and lng are
								// present.
								boolean isAtmRequest = (map
										.containsKey("mode")) ? (map
										.get("mode").equals(Mode.ATM
										.getModeString())) : false;
								if (isAtmRequest) {
									if (map.containsKey("lat")
											&& map.containsKey("lng")) {
										Loger.i(TAG, "makeHttpPost - NEAREST");
										JsonObject mainJson = new JsonObject();
										mainJson.addProperty("city_id",
												map.get("city_id"));
										mainJson.add("org_id",
												new JsonNull());
										mainJson.add("atm",
												buildAtms(true));
										jResponse = mainJson.toString();
									} else {
										Loger.i(TAG,
												"makeHttpPost - NEAREST NO DISTANCES");
										JsonObject mainJson = new JsonObject();
										mainJson.addProperty("city_id",
												map.get("city_id"));
										mainJson.add("org_id",
												new JsonNull());
										mainJson.add("atm",
												buildAtms(false));
										jResponse = mainJson.toString();
									}

								} else {
									// Produces the same output as NEAREST: null org_id and
									// positions with logos, plus distances when coordinates are
									// sent.
									boolean isAnyExchangePointsRequest = (map
											.containsKey("mode")) ? (map
											.get("mode")
											.equals(Mode.ANY_POS_BY_RATE
													.getModeString()))
											: false;
									if (isAnyExchangePointsRequest) {
										if (map.containsKey("lat")
												&& map.containsKey("lng")) {
											Loger.i(TAG, "makeHttpPost - ANY EXCHAHGE POINT");
											JsonObject mainJson = new JsonObject();
											mainJson.addProperty("city_id",
													map.get("city_id"));
											mainJson.add("org_id",
													new JsonNull());
											mainJson.add("pos",
													buildPositions(true, true));
											jResponse = mainJson.toString();
										} else {
											Loger.i(TAG,
													"makeHttpPost - ANY EXCHAHGE POINT NO DISTANCES");
											JsonObject mainJson = new JsonObject();
											mainJson.addProperty("city_id",
													map.get("city_id"));
											mainJson.add("org_id",
													new JsonNull());
											mainJson.add("pos",
													buildPositions(false, true));
											jResponse = mainJson.toString();
										}
									} else {
										boolean isAnyExchangePointsRateChangedRequest = (map
												.containsKey("mode")) ? (map
												.get("mode")
												.equals(Mode.NEAREST
														.getModeString()) && map
												.containsKey("rate"))
												: false;
										if (isAnyExchangePointsRateChangedRequest) {
											if (map.containsKey("lat")
													&& map.containsKey("lng")) {
												Loger.i(TAG, "makeHttpPost - ANY EXCHAHGE POINT");
												JsonObject mainJson = new JsonObject();
												mainJson.addProperty("city_id",
														map.get("city_id"));
												mainJson.add("org_id",
														new JsonNull());
												mainJson.add("pos",
														buildPositions(true, true));
												jResponse = mainJson.toString();
											} else {
												Loger.i(TAG,
														"makeHttpPost - ANY EXCHAHGE POINT NO DISTANCES");
												JsonObject mainJson = new JsonObject();
												mainJson.addProperty("city_id",
														map.get("city_id"));
												mainJson.add("org_id",
														new JsonNull());
												mainJson.add("pos",
														buildPositions(false, true));
												jResponse = mainJson.toString();
											}
										} else {
											// POS_INFO returns one detailed position selected by
											// the numeric pos_hash.
											boolean isPosInfoRequest = (map
													.containsKey("mode")) ? (map
													.get("mode")
													.equals(Mode.POS_INFO
															.getModeString()))
													: false;
											if (isPosInfoRequest) {
												Loger.i(TAG,
														"makeHttpPost - POS INFO");
												// A non-numeric pos_hash throws
												// NumberFormatException, and a value outside 0..7
												// throws ArrayIndexOutOfBoundsException at the first
												// array access, since mockPositions and the brand
												// arrays have eight slots.
												int hash = Integer
														.parseInt(map
																.get("pos_hash"));

												JsonObject mainJson = new JsonObject();
												// Only the address, distance and logo come from the
												// selected position; names, coordinates, phones,
												// rates and counters are the same for every hash.
												mainJson.addProperty(
														"address",
														mockPositions[hash]
																.getAddress()
																.getAddressString());
												mainJson.addProperty(
														"d",
														"" + mockPositions[hash].getDistance());
												mainJson.addProperty(
														"full_name",
														"Отделение № 51 ПУБЛИЧНОГО АКЦИОНЕРНОГО ОБЩЕСТВА `акционерно-коммерческий банк` КАПИТАЛ `в г. Львов MOCK");
												mainJson.addProperty(
														"hash",
														"" + hash);
												mainJson.addProperty(
														"lat",
														"49.84570000");
												mainJson.addProperty(
														"lng",
														"24.02940000");
												mainJson.addProperty(
														"name",
														"Отделение № 51 ПАО \"АКБ\" Капитал \"в г. Львов MOCK");
												mainJson.addProperty(
														"org_logo",
														mockPositions[hash]
																.getLogoFileName());
												mainJson.addProperty(
														"org_name",
														"Капитал");
												// Gson serializes the four-entry phone list into a
												// JSON array of strings.
												mainJson.add(
														"phones",
														new Gson().toJsonTree( makePhones(4)));

												// Rates here are fixed strings per currency and do
												// not use getRate, so they differ from the widget
												// values.
												JsonObject jRates = new JsonObject();
												JsonObject jSell = new JsonObject();
												jSell.addProperty("USD",
														"8.0006");
												jSell.addProperty("EUR",
														"10.0006");
												jSell.addProperty("RUB",
														"0.2505");
												jSell.addProperty("CHF",
														"8.5006");
												JsonObject jBuy = new JsonObject();
												jBuy.addProperty("USD", "8.0206");
												jBuy.addProperty("EUR", "10.0206");
												jBuy.addProperty("RUB", "0.2525");
												jBuy.addProperty("CHF", "8.5206");
												jRates.add(JsonFields.SELL, jSell);
												jRates.add(JsonFields.BUY, jBuy);
												mainJson.add("rates",
														jRates);
												mainJson.addProperty(
														"work_hours",
														"Пн-Пт 09:00-18:00, перерыв: 13:00-14:00");
												// The like and dislike counts match the totals
												// returned by the LIKES/DISLIKES branch, so the two
												// replies agree.
												mainJson.addProperty(
														JsonFields.LIKES, "7");
												mainJson.addProperty(
														JsonFields.DISLIKES, "3");
												mainJson.addProperty(
														JsonFields.IS_LIKED,
														true);
												mainJson.addProperty(
														JsonFields.IS_DISLIKED,
														false);

												// Brand fields are added only when the slot for this
												// hash is non-null. With hash 0, all four fields are
												// present; with hash 3, only the two backgrounds
												// are; with hashes 4 to 7, none are.
												if (footerBackgrounds[hash] != null) {
													mainJson.addProperty(
															"brand_footer_bg",
															footerBackgrounds[hash]);
												}
												if (headerBackgrounds[hash] != null) {
													mainJson.addProperty(
															"brand_header_bg",
															headerBackgrounds[hash]);
												}
												if (headerImageActions[hash] != null) {
													mainJson.addProperty(
															"brand_header_image_action",
															headerImageActions[hash]);
												}
												if (headerImages[hash] != null) {
													mainJson.addProperty(
															"brand_header_image",
															headerImages[hash]);
												}

												// The sell and buy report objects use the same four
												// buildIssueStats calls, so both sides carry
												// identical vote counts.
												JsonObject jCurrencyReports = new JsonObject();
												JsonObject jCurrencyReportsSell = new JsonObject();
												jCurrencyReportsSell.add("USD",
														buildIssueStats(13, 0, 5, 1));
												jCurrencyReportsSell.add("EUR",
														buildIssueStats(125, 14, 9, 8));
												jCurrencyReportsSell.add("RUB",
														buildIssueStats(13, 0, 5, 4));
												jCurrencyReportsSell.add("CHF",
														buildIssueStats(21,3,54,15));
												JsonObject jCurrencyReportsBuy = new JsonObject();
												jCurrencyReportsBuy.add("USD",
														buildIssueStats(13, 0, 5, 1));
												jCurrencyReportsBuy.add("EUR",
														buildIssueStats(125, 14, 9, 8));
												jCurrencyReportsBuy.add("RUB",
														buildIssueStats(13, 0, 5, 4));
												jCurrencyReportsBuy.add("CHF",
														buildIssueStats(21,3,54,15));
												// Keys come from RateType.getJsonFieldNameSecond()
												// rather than JsonFields.SELL and JsonFields.BUY
												// used for the rate objects above.
												jCurrencyReports
														.add(RateType.SELL.getJsonFieldNameSecond(),
																jCurrencyReportsSell);
												jCurrencyReports
														.add(RateType.BUY.getJsonFieldNameSecond(),
																jCurrencyReportsBuy);

												mainJson.add("currency_reports", jCurrencyReports);
												// Ten comment objects with author, mood and times
												// relative to the current clock, followed by the
												// four feedback criteria.
												mainJson.add("comments", getReportTagOrdinals());
												mainJson.add("feedback", buildFeedback());

												jResponse = mainJson.toString();

											} else {
												// Login is recognized only when "mode" is absent and
												// both provider and access_token are present; the
												// supplied token is not checked.
												boolean isLoginRequest = (!map
														.containsKey("mode")
														&& map.containsKey("provider") && map
															.containsKey("access_token"));

												if (isLoginRequest) {
													Loger.i(TAG,
															"makeHttpPost - CX LOGIN");
													JsonObject mainJson = new JsonObject();
													mainJson.addProperty(
															"access_token",
															"fhriufhrirfrefrefrefirjeoifjruiofhjr");

													jResponse = mainJson
															.toString();

												} else {
													// LIKES and DISLIKES share one reply, and the totals
													// stay at 7 and 3 whichever is sent.
													boolean isLikeDislikeRequest = (map
															.containsKey("mode")) ? (map
															.get("mode")
															.equals(Mode.LIKES
																	.getModeString()) || map
															.get("mode")
															.equals(Mode.DISLIKES
																	.getModeString()))
															: false;
													if (isLikeDislikeRequest) {
														Loger.i(TAG,
																"makeHttpPost - LIKE/DISLIKE");
														JsonObject mainJson = new JsonObject();
														mainJson.addProperty(
																"result",
																"success");
														mainJson.addProperty(
																JsonFields.TOTAL_LIKES,
																"7");
														mainJson.addProperty(
																JsonFields.TOTAL_DISLIKES,
																"3");

														jResponse = mainJson
																.toString();
													} else {
														Loger.i(TAG,
																"makeHttpPost - DEFAULT");
														// The fallback is plain text, not JSON, so callers
														// that parse the reply as JSON will fail on an
														// unrecognized mode.
														jResponse = "DEFAULT TEST RESPONSE";
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			Loger.i(TAG, "makeHttpPost - FORBIDDEN");
			// Returned for any guid that fails the pattern, with no mode handling at all.
			jResponse = "{\"error\":{\"code\":403,\"message\":\"Forbidden\"}}";
		}
		// Both the success and the 403 paths reach this logging before the response is returned.
		Loger.i(TAG, "===== RESPONSE FROM MOCK SERVER:");
		Loger.i(TAG, jResponse);
		return jResponse;
	}

	/**
	 * Builds one currency's report: a rate block with correct and incorrect counts and an
	 * operation block with operating and not-operating counts, for example (13, 0, 5, 1) for USD.
	 */
	private static JsonObject buildIssueStats(int rIssueCorrect,
			int rIssueIncorrect, int oIssueOperating, int oIssueNotOperating) {
		JsonObject issueStats = new JsonObject();
		JsonObject rateIssue = new JsonObject();
		rateIssue.addProperty(JsonFields.CORRECT, rIssueCorrect);
		rateIssue.addProperty(JsonFields.INCORRECT, rIssueIncorrect);
		// The vote value is the JsonFields.CORRECT key string itself, so the reply marks the
		// current vote as "correct" on the rate issue.
		rateIssue.addProperty("vote", JsonFields.CORRECT);
		JsonObject operationIssue = new JsonObject();
		operationIssue.addProperty(JsonFields.OPERATING, oIssueOperating);
		operationIssue.addProperty(JsonFields.NOT_OPERATING,
				oIssueNotOperating);
		// The operation vote is fixed to the NOT_OPERATING key string for every currency.
		operationIssue.addProperty("vote", JsonFields.NOT_OPERATING);
		issueStats.add("issue_rate", rateIssue);
		issueStats.add("issue_operation", operationIssue);
		return issueStats;
	}

	/**
	 * Builds ten comment objects, cycling the user, text and mood index through users and the age
	 * index through ordinals.
	 */
	private static JsonElement getReportTagOrdinals() {
		JsonArray jResultArray = new JsonArray();

		// Millisecond ages subtracted from the current time: 20000 is 20 seconds, 3600000 is one
		// hour and 288000000 is 80 hours ago, so comment times fall further back as the index
		// grows.
		long[] ordinals = { 20000, 120000, 3600000, 7200000, 18000000,
				36000000, 75600000, 79200000, 90000000, 288000000 };
		int ordinalCounter = 0;
		int usersCounter = 0;
		for (int i = 0; i < 10; i++) {
			JsonObject jComment = new JsonObject();

			jComment.addProperty("id", String.valueOf(i));
			// Computed at call time, so repeated POS_INFO requests return the same ages but
			// different absolute timestamps.
			jComment.addProperty("added_time",
					System.currentTimeMillis() - ordinals[ordinalCounter]);

			// users has five entries, so comments 0 to 4 and 5 to 9 have the same authors in the
			// same order.
			User currentUser = users[usersCounter];
			JsonObject jCommentUser = new JsonObject();
			jCommentUser.addProperty("id", currentUser.getId());
			jCommentUser.addProperty("name", currentUser.getName());
			jCommentUser.addProperty("avatar",
					currentUser.getAvatarUrl());
			jCommentUser.addProperty("type", currentUser.getType()
					.getJsonString());
			jComment.add("author", jCommentUser);

			// commentTexts and commentMoods share the user index, so each author always comes with
			// the same text and mood.
			jComment.addProperty("message", commentTexts[usersCounter]);
			jComment.addProperty("mood",
					commentMoods[usersCounter].getJsonString());

			jResultArray.add(jComment);

			usersCounter++;
			ordinalCounter++;

			// Wraps the user index after the fifth user; the ordinal index also wraps, but ten
			// iterations over ten ordinals never reach that wrap.
			if (usersCounter > users.length - 1) {
				usersCounter = 0;
			}
			if (ordinalCounter > ordinals.length - 1) {
				ordinalCounter = 0;
			}
		}

		return jResultArray;
	}

	/**
	 * Returns four criteria with ids "1" to "4" and numbered names; the loop starts at 1 so the
	 * ids and name suffixes match.
	 */
	private static JsonElement buildFeedback() {
		JsonArray jFeedback = new JsonArray();
		for (int i = 1; i < 5; i++) {
			JsonObject stars = new JsonObject();
			stars.addProperty("id", String.valueOf(i));
			stars.addProperty("name", "Критерий оценки №" + i);
			jFeedback.add(stars);
		}
		return jFeedback;
	}

	/**
	 * Builds six position items. isNeedDistances adds "d" from getDistance(), and isNeedOrgs adds
	 * a logo "l" taken from a randomly chosen organization, not from the position itself.
	 */
	private static JsonArray buildPositions(boolean isNeedDistances,
			boolean isNeedOrgs) {
		JsonArray jPositions = new JsonArray();
		int positionsCounter = 0;
		// Six iterations over an eight-entry list use positions 0 to 5; the wrap below applies
		// only if the list has fewer than six entries.
		for (int i = 0; i < 6; i++) {
			JsonObject jPosition = new JsonObject();
			jPosition.addProperty("a", positionsResult.getData()
					.get(positionsCounter).getAddress().getAddressString());
			jPosition.addProperty("lat", positionsResult.getData()
					.get(positionsCounter).getAddress().getCoordinetes()
					.getLatitude());
			jPosition.addProperty("lng", positionsResult.getData()
					.get(positionsCounter).getAddress().getCoordinetes()
					.getLongitude());
			jPosition.addProperty("n", positionsResult.getData()
					.get(positionsCounter).getName());
			jPosition.addProperty("hash", positionsResult.getData()
					.get(positionsCounter).getHash());

			// makePhones never returns null, so "p" is present for every position, as an empty
			// array when the count is zero.
			if (positionsResult.getData().get(positionsCounter).getPhones() != null) {
				jPosition.add("p", new Gson().toJsonTree( positionsResult.getData()
						.get(positionsCounter).getPhones()));
			}

			if (isNeedOrgs) {
				// A new Random on each iteration picks the organization, so logos vary between
				// calls. When the fourth organization is picked, its null logo leaves "l" out.
				int orgCounter = new Random().nextInt(organizations.length);
				if (organizations[orgCounter].getLogoFileName() != null) {
					jPosition
							.addProperty("l",
									organizations[orgCounter].getLogoFileName());
				}

			}
			// Distance is written as a JSON number here, while POS_INFO writes it as a string.
			if (isNeedDistances) {
				jPosition.addProperty("d", positionsResult.getData()
						.get(positionsCounter).getDistance());
			}
			jPositions.add(jPosition);
			positionsCounter++;

			// Resets the index to 0 once it passes the last element, keeping get() in range for
			// any list size.
			positionsCounter = (positionsCounter > positionsResult.getData()
					.size() - 1) ? 0 : positionsCounter;
		}

		return jPositions;
	}

	/**
	 * Builds six ATM items under the same rules as buildPositions, always adding a random location
	 * caption and a random organization logo.
	 */
	private static JsonArray buildAtms(boolean isNeedDistances) {
		JsonArray jAtms = new JsonArray();
		// The index is chosen once in 0..7 and never advanced, so all six ATMs share one
		// position's address, name and distance in a given reply.
		int positionsCounter = new Random().nextInt((mockPositions.length));
		for (int i = 0; i < 6; i++) {
			JsonObject jAtm = new JsonObject();
			jAtm.addProperty("a", positionsResult.getData()
					.get(positionsCounter).getAddress().getAddressString());
			jAtm.addProperty("lat", positionsResult.getData()
					.get(positionsCounter).getAddress().getCoordinetes()
					.getLatitude());
			jAtm.addProperty("lng", positionsResult.getData()
					.get(positionsCounter).getAddress().getCoordinetes()
					.getLongitude());
			jAtm.addProperty("n", positionsResult.getData()
					.get(positionsCounter).getName());

			// Each ATM draws its own caption, so captions can repeat within one reply.
			int infoCounter = new Random().nextInt((atmLocations.length));
			if (atmLocations[infoCounter] != null) {
				jAtm.addProperty("i", atmLocations[infoCounter]);
			}

			// As in buildPositions, a pick of the fourth organization leaves "l" out because its
			// logo is null.
			int orgCounter = new Random().nextInt(organizations.length);
			if (organizations[orgCounter].getLogoFileName() != null) {
				jAtm.addProperty("l",
						organizations[orgCounter].getLogoFileName());
			}

			// The distance comes from the same position for all six items.
			if (isNeedDistances) {
				jAtm.addProperty("d", positionsResult.getData()
						.get(positionsCounter).getDistance());
			}
			jAtms.add(jAtm);

		}

		return jAtms;
	}

	/**
	 * Emits seven organization objects by cycling through the four organizations, giving ids 1, 2,
	 * 3, 4, 1, 2, 3.
	 */
	private static JsonArray buildOrganizations() {
		JsonArray jOrgs = new JsonArray();
		// The item count is independent of organizations.length; the modulo-style reset at the end
		// of the loop keeps the index in range.
		int strings = 7;
		int orgCounter = 0;
		for (int i = 0; i < strings; i++) {
			JsonObject jOrganization = new JsonObject();

			jOrganization.addProperty("id",
					organizations[orgCounter].getId());

			// A null logo becomes an explicit JSON null here, whereas buildPositions and buildAtms
			// leave "l" out entirely.
			if (organizations[orgCounter].getLogoFileName() == null) {
				jOrganization.add("l", new JsonNull());
			} else if (organizations[orgCounter].getLogoFileName() != null) {
				jOrganization.addProperty("l",
						organizations[orgCounter].getLogoFileName());
			}

			jOrganization.addProperty("n",
					organizations[orgCounter].getName());

			// -1 means there is no distance, so "d" is omitted; other values are sent as strings,
			// for example "5.0" when the getter returns 5.0.
			if (organizations[orgCounter].getCloserPosDistance() != -1) {
				jOrganization.addProperty("d", organizations[orgCounter]
						.getCloserPosDistance() + "");
			}

			// Only two type strings can be emitted: BANK's for banks and EXCHANGER's for any other
			// OrgType.
			jOrganization
					.addProperty(
							"t",
							(organizations[orgCounter].getType() == OrgType.BANK) ? OrgType.BANK
									.getTypeString() : OrgType.EXCHANGER
									.getTypeString());
			
			jOrgs.add(jOrganization);
			orgCounter++;
			// Resets to 0 after the fourth organization, which is what makes the fifth to seventh
			// items repeat the first three.
			orgCounter = (orgCounter > organizations.length - 1) ? 0 : orgCounter;
		}

		return jOrgs;
	}
}
