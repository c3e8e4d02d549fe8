// Stand-in for the maker's rs.lib library: a local time is GMT plus the zone's hours, read in UTC.
package rs.lib.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
	private static final long HOUR = 3600000L;
	private static final long DAY = 24 * HOUR;

	public static long gmtNow() {
		return System.currentTimeMillis();
	}

	public static long now() {
		long gmt = gmtNow();
		return gmt + TimeZone.getDefault().getOffset(gmt);
	}

	public static long localNow(float timeZone) {
		return gmtToLocal(gmtNow(), timeZone);
	}

	public static long getLocalNow(float timeZone) {
		return localNow(timeZone);
	}

	public static long gmtToLocal(long gmt, float timeZone) {
		return gmt + Math.round(timeZone * HOUR);
	}

	public static long localToGmt(long local, float timeZone) {
		return local - Math.round(timeZone * HOUR);
	}

	public static long getDay(long time) {
		return Math.floorDiv(time, DAY);
	}

	public static long trimToDay(long time) {
		return getDay(time) * DAY;
	}

	public static int getHours(long time) {
		return (int) ((time - trimToDay(time)) / HOUR);
	}

	public static int getMinutes(long time) {
		return (int) (Math.floorMod(time, HOUR) / 60000L);
	}

	public static int getSeconds(long time) {
		return (int) (Math.floorMod(time, 60000L) / 1000L);
	}

	public static float getHoursWithMinutes(long time) {
		return getHours(time) + getMinutes(time) / 60f;
	}

	public static long setHours(long time, float hours) {
		return trimToDay(time) + Math.round(hours * HOUR);
	}

	public static String formatTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(time));
	}

	public static String formatDuration(long duration) {
		return String.format(Locale.US, "%dh %02dm %02ds", duration / HOUR, getMinutes(duration), getSeconds(duration));
	}
}
