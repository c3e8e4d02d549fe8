/*
 * Forecast slot of a location: a list of time intervals, each with its weather, which
 * WeatherLoadTask sets together with an expiry time. Lookups by GMT time search that list in
 * order.
 */
package yo.lib.model.location.weather;

import java.util.ArrayList;
import java.util.List;

import rs.lib.event.Event;
import rs.lib.event.Signal;
import rs.lib.time.TimeUtil;

import yo.lib.model.location.Location;
import yo.lib.model.weather.WeatherRequest;

public class ForecastWeather {
	public final Signal<Event> onChange = new Signal<>();
	public List<WeatherPoint> forecastPoints;
	public long expires;
	private final Location myLocation;

	ForecastWeather(Location location) {
		myLocation = location;
	}

	public WeatherRequest createRequest() {
		return new WeatherRequest(myLocation, true);
	}

	public boolean isExpired() {
		// expires starts at 0, so a forecast counts as expired until a load sets it.
		return expires < TimeUtil.gmtNow();
	}

	public boolean have() {
		return forecastPoints != null;
	}

	public int findForecastPointIndexForGmt(long gmt) {
		if (forecastPoints == null) return -1;
		for (int i = 0; i < forecastPoints.size(); i++) {
			WeatherPoint point = forecastPoints.get(i);
			// Intervals are half-open: start 1000 and end 2000 match 1000 and 1999 but not 2000,
			// and the first matching point wins.
			if (point.getStart() <= gmt && gmt < point.getEnd()) return i;
		}
		return -1;
	}

	public WeatherPoint findForecastPointForGmt(long gmt) {
		int i = findForecastPointIndexForGmt(gmt);
		return i == -1 ? null : forecastPoints.get(i);
	}

	public List<WeatherPoint> findForecastPoints(long from, long to) {
		List<WeatherPoint> result = new ArrayList<>();
		if (forecastPoints == null) return result;
		for (WeatherPoint point : forecastPoints) {
			// Unlike the index lookup, this selects by start time only, with both bounds
			// inclusive.
			if (point.getStart() >= from && point.getStart() <= to) result.add(point);
		}
		return result;
	}

	public float findTemperatureForGmt(long gmt) {
		WeatherPoint point = findForecastPointForGmt(gmt);
		// Gives NaN when no point covers the time, and also when the point's temperature was
		// missing from the JSON.
		return point == null ? Float.NaN : point.getWeather().temperature.value;
	}
}
