// Stand-in for the maker's rs.lib library: device flags.
package rs.lib;

import android.content.res.Resources;

public class c_2 {
	public static boolean e = false;
	public static int h_3 = Resources.getSystem().getDisplayMetrics().densityDpi;
}
