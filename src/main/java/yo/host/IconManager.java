/*
 * Maps a moment's weather to a weather id with WeatherIconPicker, then converts that id into its
 * day or night form.
 */
package yo.host;

import yo.lib.model.weather.model.MomentWeather;
import yo.lib.yogl.ui.weather.WeatherIconPicker;

public class IconManager {
	private final WeatherIconPicker myPicker = new WeatherIconPicker();

	public int pickForDayTime(MomentWeather weather, boolean isNight) {
		return myPicker.convertForDayTime(myPicker.pickWeatherId(weather), isNight);
	}
}
