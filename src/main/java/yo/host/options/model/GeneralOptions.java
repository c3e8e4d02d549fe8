/*
 * Static long getters and setters over the shared Options preferences; setLong writes with
 * apply(), so the disk write happens asynchronously.
 */
package yo.host.options.model;

public class GeneralOptions {
	public static long getLong(String key, long defaultValue) {
		return Options.getInstance().myPreferences.getLong(key, defaultValue);
	}

	public static void setLong(String key, long value) {
		Options.getInstance().myPreferences.edit().putLong(key, value).apply();
	}
}
