// Stand-in for the maker's rs.lib library: checks that log when their condition fails, and never throw.
package rs.lib.util;

import android.os.Looper;

import rs.lib.Logger;

public class Utils {
	public static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static void check(boolean condition, String message) {
		if (!condition) Logger.warn(message);
	}

	public static void assertMainThread() {
		check(Looper.myLooper() == Looper.getMainLooper(), "Not the main thread");
	}
}
