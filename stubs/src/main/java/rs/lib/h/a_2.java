// Stand-in for the maker's rs.lib library: an event that carries a value.
package rs.lib.h;

public class a_2 extends b_2 {
	public final Object a;

	public a_2(Object a) {
		this.a = a;
	}
}
