/*
 * A precipitation kind stored as an int code equal to its index in MODES, which WeatherSky uses to
 * map JSON names, plus a probability that is NaN until read.
 */
package yo.lib.model.weather.model.part;

public class Precipitation {
	public static final int NONE = 0;
	public static final int SNOW = 1;
	public static final int RAIN = 2;
	public static final int HAIL = 3;
	static final String[] MODES = {"no", "snow", "rain", "hail"};

	public int mode = NONE;
	public float probability = Float.NaN;

	public boolean isRain() {
		return mode == RAIN;
	}

	public boolean isHail() {
		return mode == HAIL;
	}
}
