/*
 * Holds one branch or ATM entry taken from a server list response, with its name, organization,
 * address, phones, distance, logo and type. The static restoreFromJsonResponse reads one JSON
 * object and builds an OrgItem for each element of its "pos" or "atm" array that carries an
 * address with nonzero coordinates. It returns null, not an empty list, when no element qualifies.
 * Equality and hashing use the same five fields (id, hash, org id, address and name), so equal
 * items get equal hash codes.
 */
package com.quavavel.cxrate.domain;

import android.location.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.location.Coordinate;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

import java.util.ArrayList;
import java.util.List;

public class OrgItem {

	private static final String logTag = OrgItem.class.getSimpleName();
	
	private String itemId;
	private String itemHash;
	private String orgId;
	private String itemName;
	private Address address;
	private List<String> phones;
	/**
	 * Stays -1 when the response has no "d" value, so a negative distance means unknown.
	 */
	private float distance;
	/**
	 * Null when the response has no logo, and also when the server sent "nologo.png".
	 */
	private String logoFileName;
	private String information;
	/**
	 * Comes from the caller's itemType argument, never from the JSON.
	 */
	private OrgItemType type;
	private String organization;

	@Override
	public String toString() {
		// A point-of-sale item shows its organization name; any other type, and a null type, falls
		// through to the item name.
		if(type != null){
			if(type == OrgItemType.POS) {
				return organization;
			} else if(type == OrgItemType.POS ){
				return itemName;
			}
		}
		return itemName;
	}
	
	
	/**
	 * Joins six fields with "::" for statistics; address must be non-null because its address
	 * string is read, while other null fields print as "null".
	 */
	public String getGaReport(){
		return organization + "::" + type + "::" + itemId + "::" + itemHash + "::" + address.getAddressString() + "::" + itemName;
	}
	
	public OrgItem() {

	}

	/**
	 * The phones list is stored by reference, so later changes to the caller's list show up in
	 * this item.
	 */
	public OrgItem(String itemId, String itemHash, String orgId,
			String organization, String itemName, Address address,
			List<String> phones, float distance, String logoFileName,
			String information, OrgItemType type) {
		super();
		this.itemId = itemId;
		this.itemHash = itemHash;
		this.orgId = orgId;
		this.itemName = itemName;
		this.address = address;
		this.phones = phones;
		this.distance = distance;
		this.information = information;
		this.type = type;
		this.logoFileName = logoFileName;
		this.organization = organization;
	}

	public OrgItemType getType() {
		return type;
	}

	public String getName() {
		return itemName;
	}

	public String getInformation() {
		return information;
	}

	public String getId() {
		return itemId;
	}
	
	public String getHash() {
		return itemHash;
	}

	public String getOrgId() {
		return orgId;
	}

	public Address getAddress() {
		return address;
	}

	public String getOrganization() {
		return organization;
	}

	/**
	 * An empty phone list is reported as null, so callers need only a null check to know there are
	 * no phones.
	 */
	public List<String> getPhones() {
		return this.phones != null && this.phones.isEmpty() ? null : this.phones;
	}

	public float getDistance() {
		return distance;
	}

	@Override
	public boolean equals(Object o) {
		boolean eq = false;
		// Only id, hash, org id, address and item name are compared; items that differ only in
		// type, phones, distance, logo or organization count as equal.
		if (o instanceof OrgItem) {
			OrgItem other = (OrgItem) o;
			eq = other.getId().equals(this.itemId)
					&& other.getHash().equals(this.itemHash)
					&& other.getOrgId().equals(this.orgId)
					&& other.address.equals(this.address)
					&& other.itemName.equals(this.itemName);
		}
		return eq;
	}

	@Override
	public int hashCode() {
		// Sums the hashes of the five fields equals compares, so equal items hash alike; the int
		// sum may wrap around on overflow, which is harmless for hashing.
		int hash = itemId.hashCode() + itemHash.hashCode() + orgId.hashCode() + address.hashCode()
				+ itemName.hashCode();
		return hash;
	}

	/**
	 * The location's value is never read: its presence only decides whether an entry missing
	 * coordinates is reported as a parser error. A null response yields null.
	 */
	public static List<OrgItem> restoreFromJsonResponse(String jsonResp,
			OrgItemType itemType, Location location) {
		List<OrgItem> items = new ArrayList<OrgItem>();

		Loger.i(logTag, itemType + " PARSING - STARTS");
		if (jsonResp != null) {
			boolean isCurrentLocation = location != null;
			JsonParser jp = new JsonParser();
			JsonObject jo = jp.parse(jsonResp).getAsJsonObject();
			String orgId = null;
			// The top-level org_id is read once and given to every item built from this response.
			if (jo.has("org_id") && !jo.get("org_id").isJsonNull()) {
				orgId = jo.get("org_id").getAsString();
			}
			// When both keys are present, the "atm" array replaces the "pos" array, so only ATMs
			// are parsed.
			if (jo.has("pos") || jo.has("atm")) {
				JsonArray itemsArray = null;
				if (jo.has("pos")) {
					itemsArray = jo.get("pos").getAsJsonArray();
				}
				
				if (jo.has("atm")) {
					itemsArray = jo.get("atm").getAsJsonArray();
				}
				for (JsonElement je : itemsArray) {
					String id = null;
					String itemHash = null;
					List<String> phones = new ArrayList<String>();
					String address = null;
					String itemName = null;
					String information = null;
					float distance = -1;
					String logoFileName = null;
					String organization = null;
					JsonObject jof = je.getAsJsonObject();
					if (jof.has("id") && !jof.get("id").isJsonNull()) {
						id = jof.get("id").getAsString();
					}
					if (jof.has("i") && !jof.get("i").isJsonNull()) {
						information = jof.get("i").getAsString();
					}
					if (jof.has("hash") && !jof.get("hash").isJsonNull()) {
						itemHash = jof.get("hash").getAsString();
					}
					if (jof.has("n") && !jof.get("n").isJsonNull()) {
						itemName = jof.get("n").getAsString();
					}
					if (jof.has("o") && !jof.get("o").isJsonNull()) {
						organization = jof.get("o").getAsString();
					}
					if (jof.has("a") && !jof.get("a").isJsonNull()) {
						address = jof.get("a").getAsString();
					}
					// Null entries and entries that are blank after trimming are dropped, e.g. ["
					// 123 ", "", null] gives ["123"].
					if (jof.has("p") && !jof.get("p").isJsonNull()) {
						for (JsonElement je1 : jof.get("p").getAsJsonArray()) {
							if (!je1.isJsonNull()) {
								String phone = je1.getAsString().trim();
								if (phone.length() != 0) {
									phones.add(phone);
								}
							}
						}
					}

					if (jof.has("d") && !jof.get("d").isJsonNull()) {
						distance = Utils.getParseFloat(jof.get("d")
								.getAsString());
					}

					// Mapping "nologo.png" to null lets callers treat that file name like a
					// missing logo.
					if (jof.has("l") && !jof.get("l").isJsonNull()) {
						logoFileName = jof.get("l").getAsString();
						if(logoFileName.equals("nologo.png")){
							logoFileName = null;
						}
					}

					Coordinate coordinate = null;
					// A coordinate is kept only when both keys exist and both values are nonzero;
					// a null lat or lng stays 0, so that entry gets no coordinate.
					if (jof.has("lat") && jof.has("lng")) {
						double lat = 0;
						double lng = 0;
						if (!jof.get("lat").isJsonNull()) {
							lat = jof.get("lat").getAsDouble();
						}
						if (!jof.get("lng").isJsonNull()) {
							lng = jof.get("lng").getAsDouble();
						}
						if (lat != 0 && lng != 0) {
							coordinate = new Coordinate(lat, lng);
						}
					}

					Address itemAddress = null;
					// Items need both an address and a coordinate; without the coordinate the
					// entry is skipped, and only when a location was passed is it logged with the
					// whole response and sent as a parser error.
					if (address != null) {
						if (coordinate != null) {
							itemAddress = new Address(address, coordinate);
						} else {
							if (isCurrentLocation) {
								Loger.e(logTag,
										"NO COORDINARES IN OFFICE === ORG_ID="
												+ orgId + " JSON=" + jsonResp);
								// statistics
								String message = "OrgItem "
										+ "restoreFromJsonResponse ERROR, POS_ID:"
										+ id;
								CxStatisticsHelper.sendError(ReportTag.ERROR_PARSER, message);
							}
						}

						if (itemAddress != null) {
							OrgItem item = new OrgItem(id, itemHash, orgId,
									organization, itemName, itemAddress, phones,
									distance, logoFileName, information, itemType);
							items.add(item);
						}
					}
				}
			}
		}
		// An empty result becomes null, so callers must check for null, not size; the finish line
		// is logged only when items were found.
		if (items.isEmpty()) {
			items = null;
		} else {
			Loger.i(logTag, itemType + " PARSING - FINISH");
		}
		return items;
	}
	
	public String getLogoFileName() {
		return logoFileName;
	}

}
