/*
 * Fills a location's current or forecast weather from WeatherServer. It finishes at once when the
 * requested part is already loaded and not expired, unless the request ignores the local cache.
 */
package yo.lib.model.weather;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rs.lib.LibError;
import rs.lib.event.Event;
import rs.lib.task.Task;

import yo.lib.model.location.weather.CurrentWeather;
import yo.lib.model.location.weather.ForecastWeather;
import yo.lib.model.location.weather.WeatherPoint;
import yo.lib.model.weather.model.MomentWeather;
import yo.server.WeatherServer;

public class WeatherLoadTask extends Task {
	private final WeatherRequest myRequest;

	public WeatherLoadTask(WeatherRequest request) {
		myRequest = request;
	}

	@Override
	protected void doStart() {
		CurrentWeather current = myRequest.location.weather.current;
		ForecastWeather forecast = myRequest.location.weather.forecast;
		// For a forecast, loaded means points exist and expires is still ahead; for current
		// weather, it means have is set and the moment has not expired.
		boolean loaded = myRequest.forecast ? forecast.have() && !forecast.isExpired() : current.weather.have && !current.isExpired();
		if (loaded && !myRequest.ignoreLocalCache) {
			finish();
			return;
		}
		String id = myRequest.location.getResolvedId();
		JSONObject json = WeatherServer.load(id);
		// A null server reply ends the task with a loadError that names the resolved id.
		if (json == null) {
			errorFinish(new LibError("loadError", "No weather for location " + id));
			return;
		}
		long expires = json.optLong("expires");
		if (!myRequest.forecast) {
			// Current weather is read into the existing MomentWeather in place, and no change
			// event is dispatched.
			current.weather.readJson(json.optJSONObject("current"), expires);
			finish();
			return;
		}
		// A forecast replaces the whole list and gives every point the reply's single expires
		// value, and only then dispatches onChange.
		List<WeatherPoint> points = new ArrayList<>();
		JSONArray array = json.optJSONArray("forecast");
		// A missing forecast array yields an empty list, so have() becomes true with no points.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			MomentWeather weather = new MomentWeather();
			weather.readJson(item, expires);
			points.add(new WeatherPoint(item.optLong("start"), item.optLong("end"), weather));
		}
		forecast.forecastPoints = points;
		forecast.expires = expires;
		forecast.onChange.dispatch(new Event());
		finish();
	}
}
