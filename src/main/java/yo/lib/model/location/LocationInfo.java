/*
 * Static facts for a location id, read from a JSON object: the name, a time zone offset that is 0
 * when absent, and an earth position.
 */
package yo.lib.model.location;

import org.json.JSONObject;

import rs.lib.astro.EarthPosition;

public class LocationInfo {
	private final String myId;
	private final String myName;
	private final float myTimeZone;
	private final EarthPosition myEarthPosition;

	public LocationInfo(String id, JSONObject json) {
		myId = id;
		myName = json.optString("name");
		myTimeZone = (float) json.optDouble("timeZone", 0);
		// A missing latitude or longitude becomes NaN, since optDouble without a default returns
		// NaN.
		myEarthPosition = new EarthPosition(json.optDouble("latitude"), json.optDouble("longitude"));
	}

	public String getId() {
		return myId;
	}

	public String getName() {
		return myName;
	}

	public float getTimeZone() {
		return myTimeZone;
	}

	public String formatTitle() {
		return myName;
	}

	public EarthPosition getEarthPosition() {
		return myEarthPosition;
	}
}
