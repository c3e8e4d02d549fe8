// Stand-in for the maker's rs.lib library: a range of floats.
package rs.lib;

public class o_2 {
	public final float min;
	public final float max;

	public o_2(float min, float max) {
		this.min = min;
		this.max = max;
	}
}
