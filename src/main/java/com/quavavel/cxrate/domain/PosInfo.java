/*
 * Detailed view of one point of sale: address, contacts, work hours, sell and buy rates with
 * currency reports, like and dislike state, comments and branding images. restoreFromJsonResponse
 * parses a server JSON object and delegates rates to RatesStorage.parseRate, comments to
 * Comment.getFromJson and reports to CurrencyReport.parseReport. Reports are parsed after rates
 * because each side receives its parsed rate map. The method returns null unless the object has an
 * address with nonzero coordinates. getPos turns the view into an OrgItem of type POS, and isLiked
 * and isDisliked consult UserPrefferences to clear their flags for a logged-out user.
 */
package com.quavavel.cxrate.domain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.comments.Comment;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.location.Coordinate;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.RatesStorage;
import com.quavavel.cxrate.web.params.JsonFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosInfo {
	
	private static final String logTag = PosInfo.class.getSimpleName();

	/**
	 * Used as the item name when getPos builds an OrgItem.
	 */
	private String fullName;
	private String name;
	private String orgName;
	private Address address;
	private String hash;
	private String workHours;
	private String logoFileName;
	private List<String> phones;
	/**
	 * Sell rates as returned by RatesStorage.parseRate; an empty map when the response had no
	 * rates.
	 */
	private Map<String, Double> rateSELL;
	/**
	 * Built by CurrencyReport.parseReport from the report JSON together with the sell rate map.
	 */
	private Map<String, CurrencyReport> currencyReportsSELL;	
	private Map<String, Double> rateBUY;
	private Map<String, CurrencyReport> currencyReportsBUY;
	/**
	 * -1 when the response gave no "d" value.
	 */
	private float distance;
	/**
	 * Supplied by the caller of restoreFromJsonResponse, not read from the JSON; equals compares
	 * it along with the hash.
	 */
	private String slugForServer;
	/**
	 * Supplied by the caller, not parsed from the response.
	 */
	private long createdTime;

	//rates
	private boolean liked;
	/**
	 * Like and dislike flags as sent by the server; the getters overwrite them with false whenever
	 * the user is logged out.
	 */
	private boolean disliked;
	private int likes = 0;
	private int dislikes = 0;
	
	//feedback
	private List<Comment> comments;
	
	/**
	 * Branding values stay null when the response omits the matching brand_* key.
	 */
	private String brandedHeaderBackground = null;
	private String brandedFooterBackground = null;
	private String brandedHeaderImage;
	private String brandedHeaderImageAction;
	
	public PosInfo() {
		
	}	
	
	// placeholder holding only the hash
	public PosInfo(String hash){ 
		// Only the hash is set; hashCode works because it reads the hash alone.
		this.hash = hash;
	}

	/**
	 * Lists and maps are stored by reference, not copied.
	 */
	public PosInfo(String fullName, String name, String orgName,
			Address address, String hash, String slug, String workHours, String logoName,
			List<String> phones, Map<String, Double> rateSELL,
			Map<String, Double> rateBUY,
			Map<String, CurrencyReport> currencyReportsSELL,
			Map<String, CurrencyReport> currencyReportsBUY,
			float distance, long time, boolean liked, boolean disliked,
			int likes, int dislikes, List<Comment> comments,
			String brandedHeaderBackground, String brandedFooterBackground,
			String brandedHeaderImage, String brandedHeaderImageAction) {
		super();
		this.fullName = fullName;
		this.name = name;
		this.orgName = orgName;
		this.address = address;
		this.hash = hash;
		this.slugForServer = slug;
		this.workHours = workHours;
		this.logoFileName = logoName;
		this.phones = phones;
		this.rateSELL = rateSELL;
		this.rateBUY = rateBUY;
		this.currencyReportsSELL = currencyReportsSELL;
		this.currencyReportsBUY = currencyReportsBUY;
		this.distance = distance;
		this.createdTime = time;
		//rates
		this.liked = liked;
		this.disliked = disliked;
		this.likes = likes;
		this.dislikes = dislikes;
		//feedback
		this.comments = comments;
		
		this.brandedHeaderBackground = brandedHeaderBackground;
		this.brandedFooterBackground = brandedFooterBackground;
		this.brandedHeaderImage = brandedHeaderImage;
		this.brandedHeaderImageAction = brandedHeaderImageAction;
	}

	@Override
	public String toString() {
		// Reads address, phones and all four rate and report maps, so each must be non-null;
		// objects from restoreFromJsonResponse satisfy this because those maps start empty.
		String text = "," + address.toString() + ","
				+ distance + "," + fullName + "," + hash + "," + name + ","
				+ logoFileName + "," + orgName + "," + phones.toString() + ","
				+ rateSELL.toString() + "," + rateBUY.toString() + ","
				+ workHours + ", " + currencyReportsSELL.toString() + ", "
				+ currencyReportsBUY.toString();

		return text;
	}

	public String getGaReport(){
		// Same "::" format as OrgItem's report, with the type fixed to POS and no separate id
		// part, so it has five parts instead of six.
		return orgName + "::" + OrgItemType.POS + "::" + hash + "::" + address.getAddressString() + "::" + name;
	}
	
	public String getHash() {
		return hash;
	}

	public Address getAddress() {
		return address;
	}

	public float getDistance() {
		return distance;
	}

	public String getFullName() {
		return fullName;
	}
	
	public String getLogoFileName() {
		return logoFileName;
	}

	public String getName() {
		return name;
	}
	
	public String getOrgName() {
		return orgName;
	}

	public int getLikes() {
		// Each call logs the count, so calling this in a tight loop floods the log.
		Loger.i(logTag, "likes count :" + likes);
		return likes;
	}

	public int getDislikes() {
		Loger.i(logTag, "dislikes count :" + dislikes);
		return dislikes;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public List<String> getPhones() {
		// An empty phone list is reported as null, the same as OrgItem.getPhones.
		return this.phones != null && this.phones.isEmpty() ? null : this.phones;
	}

	public Map<String, Double> getRateSELL() {
		return rateSELL;
	}

	public Map<String, CurrencyReport> getCurrencyReportsSELL() {
		return currencyReportsSELL;
	}

	public Map<String, Double> getRateBUY() {
		return rateBUY;
	}

	public Map<String, CurrencyReport> getCurrencyReportsBUY() {
		return currencyReportsBUY;
	}

	public String getWorkHours() {
		// An empty work-hours string is reported as null so callers check only for null.
		return this.workHours != null && this.workHours.equals("") ? null : this.workHours;
	}
	
	public boolean isDisliked() {
		// Clearing the stored field makes the false lasting: after a later login it stays false
		// until the object is parsed again.
		if(!UserPrefferences.isLogedIn()){
			this.disliked = false;
		}
		Loger.i(logTag, "isDisliked :" + disliked);
		return disliked;
	}

	public boolean isLiked() {
		if(!UserPrefferences.isLogedIn()){
			this.liked = false;
		}
		Loger.i(logTag, "isLiked :" + liked);
		return liked;
	}

	@Override
	public int hashCode() {
		// Based on the hash alone; equals also requires equal hashes, so equal objects share a
		// hash code.
		int hashcode = hash.hashCode();
		return hashcode;
	}
	
	public String getSlugForServer() {
		return slugForServer;
	}

	@Override
	public boolean equals(Object o) {
		boolean eq = false;
		// Two infos are equal only when both hash and server slug match.
		if (o != null && o instanceof PosInfo) {
			PosInfo other = (PosInfo) o;
			eq = other.hash.equals(this.hash) && other.slugForServer.equals(this.slugForServer);
		}
		return eq;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	/**
	 * The slug and creation time are stamped onto the result, not read from the JSON.
	 */
	public static PosInfo restoreFromJsonResponse(String jString,
			String slugForServer, long createdTime) {
		PosInfo posInfo = null;
		if (jString != null) {
			JsonParser jp = new JsonParser();
			JsonObject jo = jp.parse(jString).getAsJsonObject();
			String address = null;
			// -1 marks a missing distance.
			float distance = -1;
			String fullName = null;
			String hash = null;
			String logoFileName = null;
			String name = null;
			String orgName = null;
			List<String> phones = new ArrayList<String>();
			// Rate and report maps start empty, so a parsed object never holds null maps even when
			// "rates" or "currency_reports" is missing.
			Map<String, Double> rateSELL = new HashMap<String, Double>();
			Map<String, Double> rateBUY = new HashMap<String, Double>();
			Map<String, CurrencyReport> currencyReportsSELL = new HashMap<String, CurrencyReport>();
			Map<String, CurrencyReport> currencyReportsBUY = new HashMap<String, CurrencyReport>();
			String workHours = null;
			Coordinate coordinate = null;
			
			// brandings
			String brandedHeaderBackground = null;
			String brandedFooterBackground = null;
			String brandedHeaderImage = null;
			String brandedHeaderImageAction = null;
			
			//rates and feedback
			boolean isLiked = false;
			boolean isDisliked = false;
			int likesCount = 0;
			int dislikesCount = 0;
			List<Comment> comments = new ArrayList<Comment>();

			if (jo.has("address") && !jo.get("address").isJsonNull()) {
				address = jo.get("address").getAsString();
			}
			if (jo.has("d") && !jo.get("d").isJsonNull()) {
				distance = Utils.getParseFloat(jo.get("d").getAsString());
			}
			if (jo.has("full_name") && !jo.get("full_name").isJsonNull()) {
				fullName = jo.get("full_name").getAsString();
			}
			if (jo.has("hash") && !jo.get("hash").isJsonNull()) {
				hash = jo.get("hash").getAsString();
			}

			// The same coordinate rule as OrgItem: both keys present and both values nonzero,
			// otherwise no coordinate.
			if (jo.has("lat") && jo.has("lng")) {
				double lat = 0;
				double lng = 0;
				if (!jo.get("lat").isJsonNull()) {
					lat = jo.get("lat").getAsDouble();
				}
				if (!jo.get("lng").isJsonNull()) {
					lng = jo.get("lng").getAsDouble();
				}
				if (lat != 0 && lng != 0) {
					coordinate = new Coordinate(lat, lng);
				}
			}
			if (jo.has("name") && !jo.get("name").isJsonNull()) {
				name = jo.get("name").getAsString();
			}

			if (jo.has("org_logo") && !jo.get("org_logo").isJsonNull()) {
				logoFileName = jo.get("org_logo").getAsString();
			}
			if (jo.has("org_name") && !jo.get("org_name").isJsonNull()) {
				orgName = jo.get("org_name").getAsString();
			}
			
			// retrieve brands
			if (jo.has("brand_header_bg") && !jo.get("brand_header_bg").isJsonNull()) {
				brandedHeaderBackground = jo.get("brand_header_bg").getAsString();
			}
			if (jo.has("brand_footer_bg") && !jo.get("brand_footer_bg").isJsonNull()) {
				brandedFooterBackground = jo.get("brand_footer_bg").getAsString();
			}
			if (jo.has("brand_header_image") && !jo.get("brand_header_image").isJsonNull()) {
				brandedHeaderImage = jo.get("brand_header_image").getAsString();
			}
			if (jo.has("brand_header_image_action") && !jo.get("brand_header_image_action").isJsonNull()) {
				brandedHeaderImageAction = jo.get("brand_header_image_action").getAsString();
			}
			
			//rates and feedback
			if (jo.has(JsonFields.LIKES) && !jo.get(JsonFields.LIKES).isJsonNull()) {
				// Counts and flags default to 0 and false when their JsonFields keys are missing
				// or null.
				likesCount = jo.get(JsonFields.LIKES).getAsInt();
			}
			if (jo.has(JsonFields.DISLIKES) && !jo.get(JsonFields.DISLIKES).isJsonNull()) {
				dislikesCount = jo.get(JsonFields.DISLIKES).getAsInt();
			}
			if (jo.has(JsonFields.IS_LIKED) && !jo.get(JsonFields.IS_LIKED).isJsonNull()) {
				isLiked = jo.get(JsonFields.IS_LIKED).getAsBoolean();
			}
			if (jo.has(JsonFields.IS_DISLIKED) && !jo.get(JsonFields.IS_DISLIKED).isJsonNull()) {
				isDisliked = jo.get(JsonFields.IS_DISLIKED).getAsBoolean();
			}
			
			// Unlike OrgItem parsing, only JSON nulls are dropped here; entries are neither
			// trimmed nor checked for blanks.
			if (jo.has("phones") && !jo.get("phones").isJsonNull()) {
				JsonArray phonesArray = jo.get("phones").getAsJsonArray();
				for (JsonElement je : phonesArray) {
					if (!je.isJsonNull()) {
						phones.add(je.getAsString());
					}
				}
			}
			
			//fetching comments
			if(jo.has("comments") && !jo.get("comments").isJsonNull()){
				// The parsed comments are appended to the list created above, so a missing key
				// leaves an empty list rather than null.
				JsonArray jsonComments = jo.get("comments").getAsJsonArray();
				comments.addAll(Comment.getFromJson(jsonComments));
			}
			
			// Problems are reported only when the "rates" key exists: an empty sell map, an empty
			// buy map or a null object each add a message, and all of them go out as one parser
			// error with the full JSON.
			if (jo.has("rates")) {
				List<String> errors = new ArrayList<String>();
				if (!jo.get("rates").isJsonNull()) {
					JsonObject jofRate = jo.get("rates").getAsJsonObject();
					rateSELL = RatesStorage.parseRate(jofRate, RateType.SELL);
					rateBUY = RatesStorage.parseRate(jofRate, RateType.BUY);

					if (rateSELL.isEmpty()) {
						String message = "{RATES SELL is EMPTY" + hash
								+ "}";
						errors.add(message);
					}
					if (rateBUY.isEmpty()) {
						String message = "{RATES BUY is EMPTY" + hash
								+ "}";
						errors.add(message);
					}
				} else {
					String message = "{RATES object is JSON_NULL" + hash
							+ "}";
					errors.add(message);
				}
				if (!errors.isEmpty()) {
					String message = "" +

					"restoreFromJsonResponse" + ":::"
							+ ResultReason.PARSING_ERROR + "::DETAILS:"
							+ errors.toString() + ",JSON::" + jString;
					CxStatisticsHelper.sendError(ReportTag.ERROR_PARSER, message);
				}
			}

			// Each side receives its already-parsed rate map; if "rates" was missing, the empty
			// maps are passed.
			if (jo.has("currency_reports") && !jo.get("currency_reports").isJsonNull()) {
				JsonObject jofReport = jo.get("currency_reports").getAsJsonObject();
				currencyReportsSELL = CurrencyReport.parseReport(jofReport,
						RateType.SELL, rateSELL);
				currencyReportsBUY = CurrencyReport.parseReport(jofReport,
						RateType.BUY, rateBUY);
			} 

			if (jo.has("work_hours") && !jo.get("work_hours").isJsonNull()) {
				workHours = jo.get("work_hours").getAsString();
			}
			// A missing coordinate is logged but, unlike OrgItem parsing, not sent to statistics.
			Address adr = null;
			if (address != null) {
				if (coordinate != null) {
					adr = new Address(address, coordinate);
				} else {
					Loger.e(logTag, "NO COORDINARES IN OFFICE === POS HASH="
							+ hash + " JSON=" + jString);
				}

				if (adr != null) {
					posInfo = new PosInfo(fullName, name, orgName, adr, hash,
							slugForServer, workHours, logoFileName, phones,
							rateSELL, rateBUY, currencyReportsSELL,
							currencyReportsBUY, distance, createdTime,
							// rate, feedback
							isLiked, isDisliked, likesCount, dislikesCount, comments,
							// brandings
							brandedHeaderBackground, brandedFooterBackground,
							brandedHeaderImage, brandedHeaderImageAction
							);
				}
			}
		}

		// Null for a null string, a missing address or a missing coordinate.
		return posInfo;
	};

	public int getFeedbackCount(){
		// Zero when no comment list is set.
		return this.comments != null? this.comments.size() : 0;
	}
	
	// additional methods
	public OrgItem getPos(){



		// Id, org id, organization and information are passed as null, fullName becomes the item
		// name, and the phone list is shared with this object rather than copied.
		OrgItem pos = new OrgItem(null, hash, null, null, this.fullName,
				this.address, this.phones, this.distance,
				this.logoFileName, null, OrgItemType.POS);
		return pos;
	}

	public String getBrandedHeaderImage() {
		return brandedHeaderImage;
	}
	
	public String getBrandedHeaderBackground() {
		return brandedHeaderBackground;
	}
	
	public String getBrandedFooterBackground() {
		return brandedFooterBackground;
	}

	public String getBrandedHeaderImageAction() {
		return brandedHeaderImageAction;
	}
}
