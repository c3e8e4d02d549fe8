// Stand-in for the maker's rs.lib library: the texts stay in English.
package rs.lib.locale;

public class Localization {
	public static String get(String s) {
		return s;
	}

	public static String format(String s, String... args) {
		for (int i = 0; i < args.length; i++) {
			s = s.replace("{" + i + "}", args[i]);
		}
		return s;
	}
}
