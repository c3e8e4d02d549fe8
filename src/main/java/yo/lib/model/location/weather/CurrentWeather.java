/*
 * Current-weather slot of a location: holds the latest MomentWeather, builds non-forecast requests
 * for it, and reports expiry from that weather's own expiry time.
 */
package yo.lib.model.location.weather;

import yo.lib.model.location.Location;
import yo.lib.model.weather.WeatherRequest;
import yo.lib.model.weather.model.MomentWeather;

public class CurrentWeather {
	public MomentWeather weather = new MomentWeather();
	private final Location myLocation;

	CurrentWeather(Location location) {
		myLocation = location;
	}

	public WeatherRequest createRequest() {
		return new WeatherRequest(myLocation, false);
	}

	public boolean isExpired() {
		return weather.isExpired();
	}
}
