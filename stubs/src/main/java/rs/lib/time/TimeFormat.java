// Stand-in for the maker's rs.lib library: formats local times, which are read in UTC.
package rs.lib.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormat {
	private final boolean my24Hour;

	public TimeFormat(boolean is24Hour) {
		my24Hour = is24Hour;
	}

	public boolean is24Hour() {
		return my24Hour;
	}

	public String format(long time, boolean seconds, boolean amPm) {
		String pattern = (my24Hour ? "H:mm" : "h:mm") + (seconds ? ":ss" : "") + (amPm && !my24Hour ? " a" : "");
		return format(pattern, time);
	}

	public String formatHour(long time) {
		return format(my24Hour ? "H" : "h", time);
	}

	public String formatAmPm(long time) {
		return format("a", time);
	}

	private static String format(String pattern, long time) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(time));
	}
}
