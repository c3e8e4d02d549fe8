/*
 * Asks for either the current or the forecast weather of a location; ignoreLocalCache makes
 * WeatherLoadTask load even when cached data is fresh.
 */
package yo.lib.model.weather;

import yo.lib.model.location.Location;

public class WeatherRequest {
	public final Location location;
	public final boolean forecast;
	public boolean ignoreLocalCache;

	public WeatherRequest(Location location, boolean forecast) {
		this.location = location;
		this.forecast = forecast;
	}
}
