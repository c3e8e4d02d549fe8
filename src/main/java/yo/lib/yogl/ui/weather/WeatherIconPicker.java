/*
 * Maps a moment's weather to an icon id string, then turns that id into an icon index that can
 * differ by day and night.
 */
package yo.lib.yogl.ui.weather;

import java.util.Arrays;

import yo.lib.model.weather.model.MomentWeather;
import yo.lib.model.weather.model.part.Precipitation;

public class WeatherIconPicker {
	private static final String[] ICONS = {"clear", "partlyCloudy", "overcast", "rain", "snow", "hail", "thunderstorm"};

	public String pickWeatherId(MomentWeather weather) {
		// A null weather, or one whose have flag is false, gives no id.
		if (weather == null || !weather.have) return null;
		Precipitation precipitation = weather.sky.precipitation;
		// Checks run in priority order: thunderstorm beats hail, hail beats rain, rain beats snow,
		// and only dry weather reaches the cloud thresholds.
		if (weather.sky.thunderstorm.have()) return "thunderstorm";
		if (precipitation.isHail()) return "hail";
		if (precipitation.isRain()) return "rain";
		if (precipitation.mode == Precipitation.SNOW) return "snow";
		float clouds = weather.sky.getOvercastTransitionPhase();
		if (clouds >= 0.75f) return "overcast";
		if (clouds >= 0.25f) return "partlyCloudy";
		return "clear";
	}

	public int convertForDayTime(String id, boolean isNight) {
		int i = Arrays.asList(ICONS).indexOf(id);
		if (i < 0) return -1;
		// Only clear and partlyCloudy have night variants: clear gives 0 or 1, partlyCloudy 2 or
		// 3, and later ids shift by two, so overcast (index 2) gives 4; unknown ids give -1.
		if (i < 2) return 2 * i + (isNight ? 1 : 0);
		return i + 2;
	}
}
