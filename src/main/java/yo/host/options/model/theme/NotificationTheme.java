/*
 * Builds notification colours from a theme name: "dark" fills in ARGB colours, while any other
 * name, null included, leaves all three fields null.
 */
package yo.host.options.model.theme;

public class NotificationTheme {
	public Integer backgroundColor;
	public Integer topTextColor;
	public Integer bottomTextColor;

	public static NotificationTheme forTheme(String theme) {
		NotificationTheme result = new NotificationTheme();
		if ("dark".equals(theme)) {
			result.backgroundColor = 0xFF202020;
			result.topTextColor = 0xFFFFFFFF;
			result.bottomTextColor = 0xFFCCCCCC;
		}
		return result;
	}
}
