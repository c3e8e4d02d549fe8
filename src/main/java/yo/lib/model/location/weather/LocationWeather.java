/*
 * Pairs a location's current and forecast weather, both created once per location and kept for its
 * lifetime.
 */
package yo.lib.model.location.weather;

import yo.lib.model.location.Location;

public class LocationWeather {
	public final CurrentWeather current;
	public final ForecastWeather forecast;

	public LocationWeather(Location location) {
		current = new CurrentWeather(location);
		forecast = new ForecastWeather(location);
	}
}
