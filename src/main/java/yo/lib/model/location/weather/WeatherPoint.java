/*
 * One forecast interval: its GMT start and end, where ForecastWeather lookups treat the end as
 * exclusive, plus the weather for that span.
 */
package yo.lib.model.location.weather;

import yo.lib.model.weather.model.MomentWeather;

public class WeatherPoint {
	private final long myStart;
	private final long myEnd;
	private final MomentWeather myWeather;

	public WeatherPoint(long start, long end, MomentWeather weather) {
		myStart = start;
		myEnd = end;
		myWeather = weather;
	}

	public long getStart() {
		return myStart;
	}

	public long getEnd() {
		return myEnd;
	}

	public MomentWeather getWeather() {
		return myWeather;
	}
}
