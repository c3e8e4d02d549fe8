/*
 * Weather at one moment, read from JSON: readJson marks it present, stores the expiry and fills
 * the temperature and sky. Before any read it is absent, and with an expiry of 0 it counts as
 * expired.
 */
package yo.lib.model.weather.model;

import org.json.JSONObject;

import rs.lib.time.TimeUtil;

import yo.lib.model.weather.model.part.Temperature;
import yo.lib.model.weather.model.part.WeatherSky;

public class MomentWeather {
	public boolean have;
	public final WeatherSky sky = new WeatherSky();
	public final Temperature temperature = new Temperature();
	private long myExpires;

	public boolean isExpired() {
		return myExpires < TimeUtil.gmtNow();
	}

	public void readJson(JSONObject json, long expires) {
		have = true;
		myExpires = expires;
		temperature.value = (float) json.optDouble("temperature");
		sky.readJson(json);
	}
}
