// Stand-in for the maker's rs.lib library: logging through android.util.Log.
package rs.lib;

import android.util.Log;

public class Logger {
	public static boolean isDebug = false;

	public static void log(String tag, String format, Object... args) {
		Log.i(tag, String.format(format, args));
	}

	public static void debug(String tag, String format, Object... args) {
		if (isDebug) Log.d(tag, String.format(format, args));
	}

	public static void warn(String message) {
		Log.w("rs", message);
	}
}
