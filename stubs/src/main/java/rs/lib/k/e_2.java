// Stand-in for the maker's rs.lib library: JSON helpers.
package rs.lib.k;

import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {
	public static void b(JSONObject json, String key, String value) {
		put(json, key, value);
	}

	public static void b(JSONObject json, String key, int value) {
		put(json, key, value);
	}

	public static void e(JSONObject json, String key, boolean value) {
		put(json, key, value);
	}

	public static String d(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	public static boolean d(JSONObject json, String key, boolean defaultValue) {
		return json.optBoolean(key, defaultValue);
	}

	public static String a(JSONObject json, String key, String defaultValue) {
		return json.optString(key, defaultValue);
	}

	public static int a(JSONObject json, String key, int defaultValue) {
		return json.optInt(key, defaultValue);
	}

	public static JSONObject b(JSONObject json, String key) {
		return json.optJSONObject(key);
	}

	public static float f(JSONObject json, String key) {
		return (float) json.optDouble(key);
	}

	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
