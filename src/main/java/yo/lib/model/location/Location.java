/*
 * A place whose id decides which weather it holds. Setting a different id clears the current and
 * forecast weather, and getInfo looks up details from the manager by the resolved id.
 */
package yo.lib.model.location;

import rs.lib.util.Utils;

import yo.lib.model.location.weather.LocationWeather;
import yo.lib.model.weather.model.MomentWeather;

public class Location {
	public static final String ID_HOME = "#home";

	public final LocationWeather weather = new LocationWeather(this);
	private final LocationManager myManager;
	private String myId;

	public Location(LocationManager manager, String clientName) {
		myManager = manager;
	}

	public void setId(String id) {
		// "#home" is swapped for the manager's home id before comparing, so setting the alias and
		// then the real home id counts as no change and keeps loaded weather.
		if (ID_HOME.equals(id)) id = myManager.resolveHomeId();
		if (Utils.equal(id, myId)) return;
		myId = id;
		weather.current.weather = new MomentWeather();
		weather.forecast.forecastPoints = null;
	}

	public String getResolvedId() {
		return myId;
	}

	public LocationInfo getInfo() {
		return myManager.getInfo(myId);
	}
}
