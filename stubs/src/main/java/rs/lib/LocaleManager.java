// Stand-in for the maker's rs.lib library: the time format of the device's settings.
package rs.lib;

import android.text.format.DateFormat;

import rs.lib.time.TimeFormat;

public class LocaleManager {
	private static final LocaleManager ourInstance = new LocaleManager();

	public static LocaleManager getInstance() {
		return ourInstance;
	}

	public TimeFormat getTimeFormat() {
		return new TimeFormat(DateFormat.is24HourFormat(AppContext.getInstance().getContext()));
	}
}
