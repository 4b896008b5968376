/*
 * Represents a bank or exchanger parsed from the "organizations" array of a JSON reply, with its
 * logo file and a distance. It also carries an index and an expanded flag that expanded() updates.
 * Equality and hashing use only the id and the type.
 */
package com.quavavel.cxrate.domain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.emums.OrgType;

import java.util.ArrayList;
import java.util.List;

public class Org {
	private static final String logTag = Org.class.getSimpleName();

	private String orgId = null;
	private String orgName = null;
	private OrgType orgType;
	/**
	 * Taken from "d" in the reply; -1 when the reply gives none.
	 */
	private double closerPosDistance;
	private String logoFileName;
	/**
	 * Stays -1 until expanded() is first called.
	 */
	private int index = -1;
	
	private boolean expandedFlag;

	public Org() {
		super();
	}

	public Org(String orgId, String orgName, String orgLogoId, String logoVersion, OrgType orgType, double closerPosDist) {

		super();
		this.orgId = orgId;
		this.orgName = orgName;
		this.logoFileName = orgLogoId;
		this.orgType = orgType;
		this.closerPosDistance = closerPosDist;
	}

	public String getId() {
		return orgId;
	}

	public String getName() {
		return orgName;
	}

	public String getLogoFileName() {
		return this.logoFileName;
	}

	public OrgType getType() {
		return orgType;
	}

	public double getCloserPosDistance() {
		return this.closerPosDistance;
	}

	@Override
	public String toString() {
		return ("Finance Organization:" + orgId + " " + orgName + " type : " + orgType + " closerDistance: " + this.closerPosDistance);
	}

	/**
	 * Two organizations with the same id but different types are not equal; name, logo and
	 * distance are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof Org)
			equals = ((Org) obj).orgId.equals(this.orgId) && ((Org) obj).orgType == this.orgType;
		return equals;
	}

	@Override
	public int hashCode() {
		return this.orgId.hashCode() + this.orgType.hashCode();
	}

	/**
	 * Returns null instead of an empty list when the reply is null, has no "organizations" member,
	 * or has no element with an id, a name and a recognised type. Elements lacking any of these
	 * are dropped without notice, and an element that is not an object makes the call throw.
	 */
	public static List<Org> restoreFromJsonResponse(String jsonResponse) {
		List<Org> financeOrganizations = null;

		financeOrganizations = new ArrayList<Org>();

		if (jsonResponse != null) {

			JsonObject jsonObject = new JsonParser().parse(jsonResponse).getAsJsonObject();

			if (jsonObject.has("organizations")) {

				for (JsonElement element : jsonObject.get("organizations").getAsJsonArray()) {

					String orgName = null;
					OrgType orgType = null;
					String orgId = null;
					String orgLogoId = null;
					String logoVersion = null;

					JsonObject jFinOrg = element.getAsJsonObject();
					double closerPosDist = -1;

					if (jFinOrg.has("id") && !jFinOrg.get("id").isJsonNull())
						orgId = jFinOrg.get("id").getAsString();

					// The logo stays null when "l" is missing or null, as well as for the nologo
					// marker.
					if (jFinOrg.has("l") && !jFinOrg.get("l").isJsonNull()) {
						orgLogoId = jFinOrg.get("l").getAsString();
						// the server marks organizations without a logo this way
						if (orgLogoId.equals("nologo.png"))
							orgLogoId = null;
					}

					if (jFinOrg.has("n") && !jFinOrg.get("n").isJsonNull())
						orgName = jFinOrg.get("n").getAsString();

					// A type string matching neither BANK's nor EXCHANGER's type string leaves
					// orgType null, so the element is dropped below.
					if (jFinOrg.has("t") && !jFinOrg.get("t").isJsonNull()) {

						String sOrgType = jFinOrg.get("t").getAsString();

						if (sOrgType.equals(OrgType.BANK.getTypeString()))
							orgType = OrgType.BANK;
						if (sOrgType.equals(OrgType.EXCHANGER.getTypeString()))
							orgType = OrgType.EXCHANGER;
					}

					if (jFinOrg.has("d") && !jFinOrg.get("d").isJsonNull())
						closerPosDist = Utils.getParseDouble(jFinOrg.get("d").getAsString());

					if (orgId != null && orgName != null && orgType != null)
						financeOrganizations.add(new Org(orgId, orgName, orgLogoId, logoVersion, orgType, closerPosDist));
				}
			}
		}

		return !financeOrganizations.isEmpty() ? financeOrganizations : (financeOrganizations = null);

	}

	public int getIndex() {
		return this.index;
	}

	/**
	 * Stores the index and flips the flag, so two calls restore the previous expanded state
	 * whatever indexes are passed.
	 */
	public void expanded(int index) {
		this.index = index;
		expandedFlag = !expandedFlag;
	}

	public boolean isExpanded() {
		return this.expandedFlag;
	}
}
