// Stand-in for the maker's rs.lib library: debug switches.
package rs.lib;

public class DebugFlags {
	public static boolean enabled = false;
}
