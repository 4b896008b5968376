/*
 * Extracts the trimmed access_token string from a JSON reply. It returns null for a null or empty
 * reply, for a missing or JSON-null field, for a blank value and for the literal text "null".
 */
package com.quavavel.cxrate.domain;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CxToken {

	public static String restoreFromJsonResponse(String jsonResponse) {
		String cxToken = null;

		if (jsonResponse != null && jsonResponse.length() > 0) {

			JsonObject jsonObject = new JsonParser().parse(jsonResponse).getAsJsonObject();

			if (jsonObject.has("access_token") && !jsonObject.get("access_token").isJsonNull()) {
				cxToken = jsonObject.get("access_token").getAsString().trim();
				if (!(cxToken.length() > 0 && !cxToken.equals("null")))
					cxToken = null;
			}
		}
		return cxToken;
	}

}
