// Stand-in for the maker's rs.lib library: logging under its short name.
package rs.lib;

public class b_2 extends Logger {
	public static void a(String message) {
		log("rs", "%s", message);
	}

	public static void b(String message) {
		warn(message);
	}
}
