package yo.lib.model.weather.cwf;

public class Cwf {
	// Precipitation modes are numbered by priority: none, snow, rain, hail.
	public static int getPrecipPriority(int mode) {
		return mode;
	}
}
