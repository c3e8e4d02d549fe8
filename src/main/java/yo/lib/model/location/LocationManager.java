/*
 * Reads the home and selected location ids from the default preferences and caches a LocationInfo
 * per id, loading each from WeatherServer on its first request. onChange fires only when the
 * home_id or selected_id preference changes.
 */
package yo.lib.model.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import rs.lib.event.Event;
import rs.lib.event.Signal;

import yo.app.R;
import yo.server.WeatherServer;

public class LocationManager {
	public final Signal<Event> onChange = new Signal<>();
	private final Context myContext;
	private final SharedPreferences myPreferences;
	private final Map<String, LocationInfo> myInfos = new HashMap<>();
	/**
	 * Held in a field because SharedPreferences keeps listeners weakly; changes to other keys are
	 * ignored.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener onPreferenceChange = (preferences, key) -> {
		if ("home_id".equals(key) || "selected_id".equals(key)) onChange.dispatch(new Event());
	};

	public LocationManager(Context context) {
		myContext = context;
		myPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		myPreferences.registerOnSharedPreferenceChangeListener(onPreferenceChange);
	}

	public String resolveHomeId() {
		// With no stored home id, the string resource default_home_id is used.
		return myPreferences.getString("home_id", myContext.getString(R.string.default_home_id));
	}

	public String getSelectedId() {
		// The selected id falls back to the home id, so with neither preference set both return
		// the resource default.
		return myPreferences.getString("selected_id", resolveHomeId());
	}

	public LocationInfo getInfo(String id) {
		LocationInfo info = myInfos.get(id);
		// The cache has no expiry or eviction, so later calls with the same id return the same
		// object.
		if (info == null) {
			info = new LocationInfo(id, WeatherServer.load(id));
			myInfos.put(id, info);
		}
		return info;
	}
}
