// Stand-in for the maker's rs.lib library: string helpers.
package rs.lib.util;

public class StringUtil {
	public static String formatInt(int value) {
		return Integer.toString(value);
	}
}
