/*
 * One instance per app context over the default SharedPreferences, which passes every preference
 * change on as an empty Event on onChange. GeneralOptions and NotificationOptions read and write
 * through its package-private preferences field.
 */
package yo.host.options.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import rs.lib.AppContext;
import rs.lib.event.Event;
import rs.lib.event.Signal;

public class Options {
	private static Options ourInstance;

	public final Signal<Event> onChange = new Signal<>();
	final SharedPreferences myPreferences;
	private final Context myContext;
	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
	 * listener passed inline could be collected and stop firing.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener onPreferenceChange = (preferences, key) -> onChange.dispatch(new Event());

	private Options(Context context) {
		myContext = context;
		myPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		myPreferences.registerOnSharedPreferenceChangeListener(onPreferenceChange);
	}

	public static Options getInstance() {
		Context context = AppContext.getInstance().getContext();
		// A new instance is built when the app context differs from the one the current instance
		// was made with.
		if (ourInstance == null || ourInstance.myContext != context) ourInstance = new Options(context);
		return ourInstance;
	}
}
