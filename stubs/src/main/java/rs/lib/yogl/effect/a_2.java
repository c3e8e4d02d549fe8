// Stand-in for the maker's GL engine: the rainbow arc, drawn from a texture (here not drawn).
package rs.lib.yogl.effect;

import rs.lib.n.e_2;

public class a_2 extends e_2 {
	public a_2(rs.lib.n.a_2 texture) {
	}

	public void a(float radius) {
	}

	public void a(float start, float end) {
	}

	public void b(float width) {
	}
}
