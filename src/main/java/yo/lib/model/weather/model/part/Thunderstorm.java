/*
 * Thunderstorm flag, which WeatherSky.readJson sets from JSON within the package.
 */
package yo.lib.model.weather.model.part;

public class Thunderstorm {
	boolean have;

	public boolean have() {
		return have;
	}
}
