/*
 * Reads notification settings from the shared Options preferences: rain warnings default to on,
 * and the theme defaults to "light".
 */
package yo.host.options.model;

public class NotificationOptions {
	public static boolean isRainWarningEnabled() {
		return Options.getInstance().myPreferences.getBoolean("rain_warning", true);
	}

	public static String getTheme() {
		return Options.getInstance().myPreferences.getString("notification_theme", "light");
	}
}
