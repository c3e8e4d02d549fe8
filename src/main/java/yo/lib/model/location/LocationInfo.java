package yo.lib.model.location;

import org.json.JSONObject;

public class LocationInfo {
	private final String myId;
	private final String myName;
	private final float myTimeZone;

	public LocationInfo(String id, JSONObject json) {
		myId = id;
		myName = json.optString("name");
		myTimeZone = (float) json.optDouble("timeZone", 0);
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
}
