/*
 * Formats a forecast cell's time as local time text: for the current cell it substitutes the
 * location's local now, and a zero time yields null.
 */
package yo.widget.forecast;

import rs.lib.LocaleManager;
import rs.lib.time.TimeUtil;

import yo.lib.model.location.LocationInfo;

public class DetailsFormatter {
	public CharSequence formatDetails(int i, boolean isNow, LocationInfo info, long time) {
		if (isNow) time = TimeUtil.getLocalNow(info.getTimeZone());
		if (time == 0) return null;
		return LocaleManager.getInstance().getTimeFormat().format(time, false, true);
	}
}
