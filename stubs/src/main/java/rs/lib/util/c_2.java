// Stand-in for the maker's rs.lib library: math helpers.
package rs.lib.util;

public class c_2 {
	public static float a(float value, float a, float b, float c, float d) {
		float t = Math.max(0, Math.min(1, (value - a) / (b - a)));
		return c + t * (d - c);
	}
}
