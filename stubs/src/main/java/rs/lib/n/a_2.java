// Stand-in for the maker's GL engine: a texture, its pixels as read.
package rs.lib.n;

public class a_2 {
	public final byte[] data;

	public a_2(byte[] data) {
		this.data = data;
	}
}
