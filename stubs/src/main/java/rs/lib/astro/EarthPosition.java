// Stand-in for the maker's rs.lib library: a place on the earth, in degrees.
package rs.lib.astro;

public class EarthPosition {
	public final double latitude;
	public final double longitude;

	public EarthPosition(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
