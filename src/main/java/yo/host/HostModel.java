/*
 * Holds the app-wide location manager, built from the given context, and an icon manager; Host
 * creates one and hands it out through getModel().
 */
package yo.host;

import android.content.Context;

import yo.lib.model.location.LocationManager;

public class HostModel {
	private final LocationManager myLocationManager;
	private final IconManager myIconManager = new IconManager();

	public HostModel(Context context) {
		myLocationManager = new LocationManager(context);
	}

	public LocationManager getLocationManager() {
		return myLocationManager;
	}

	public IconManager getIconManager() {
		return myIconManager;
	}
}
