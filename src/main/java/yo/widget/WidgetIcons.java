package yo.widget;

import android.content.Context;

import rs.lib.AppContext;

public class WidgetIcons {
	// The icons of a set have consecutive ids from weather_icons_<set>_large_0.
	public static int getIconBase(String iconSet) {
		Context context = AppContext.getInstance().getContext();
		return context.getResources().getIdentifier("weather_icons_" + iconSet + "_large_0", "drawable", context.getPackageName());
	}
}
