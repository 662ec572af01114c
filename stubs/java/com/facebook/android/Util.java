// Stand-in for the old Facebook Android SDK's Util: parses a Graph reply into a JSONObject.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	private Util() {
	}

	public static JSONObject parseJson(String response) throws JSONException {
		return new JSONObject(response);
	}
}
