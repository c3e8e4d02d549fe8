/*
 * The sky part of a moment's weather, filled from the same JSON object as the temperature.
 */
package yo.lib.model.weather.model.part;

import org.json.JSONObject;

import java.util.Arrays;

public class WeatherSky {
	public final Precipitation precipitation = new Precipitation();
	public final Thunderstorm thunderstorm = new Thunderstorm();
	private float myClouds;

	public float getOvercastTransitionPhase() {
		return myClouds;
	}

	public void readJson(JSONObject json) {
		// An unknown or missing precipitation name makes indexOf return -1, which max turns into
		// NONE; "rain" is at index 2, which is RAIN.
		precipitation.mode = Math.max(0, Arrays.asList(Precipitation.MODES).indexOf(json.optString("precipitation")));
		precipitation.probability = (float) json.optDouble("probability");
		thunderstorm.have = json.optBoolean("thunderstorm");
		// getOvercastTransitionPhase returns this clouds value, which is 0 when absent.
		myClouds = (float) json.optDouble("clouds", 0);
	}
}
