// Stand-in for the maker's rs.lib library: the sun's position, computed by commons-suncalc.
package rs.lib.astro;

import java.util.Date;

import org.shredzone.commons.suncalc.SunPosition;

public class SunCalculator {
	private long myGmt;

	public void setTime(long gmt) {
		myGmt = gmt;
	}

	public Position getSunPosition(EarthPosition earthPosition) {
		Position result = new Position();
		result.elevation = SunPosition.compute().on(new Date(myGmt)).at(earthPosition.latitude, earthPosition.longitude).execute().getAltitude();
		return result;
	}

	public static class Position {
		public double elevation;
	}
}
