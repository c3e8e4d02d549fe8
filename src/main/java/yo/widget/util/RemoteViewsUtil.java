/*
 * Sets a view's background colour inside RemoteViews by naming the setBackgroundColor method for
 * setInt.
 */
package yo.widget.util;

import android.widget.RemoteViews;

public class RemoteViewsUtil {
	public static void setBackgroundColor(RemoteViews remote, int viewId, int color) {
		remote.setInt(viewId, "setBackgroundColor", color);
	}
}
