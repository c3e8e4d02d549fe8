/*
 * Sets up the app when the process starts and keeps it reachable from anywhere through
 * getInstance(). It records itself as the static instance before anything else, then sets up the
 * shared context and debug logging, builds the HostModel and starts the rain notification
 * controller.
 */
package yo.host;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import rs.lib.AppContext;
import rs.lib.Logger;

import yo.notification.RainNotificationController;

public class Host extends Application {
	private static Host ourInstance;

	private HostModel myModel;
	private RainNotificationController myRainController;

	public static Host getInstance() {
		return ourInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ourInstance = this;
		AppContext.init(this);
		// Debug logging follows the manifest's debuggable flag, so release builds log without
		// debug output.
		Logger.isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		myModel = new HostModel(this);
		myRainController = new RainNotificationController(this);
		myRainController.start();
	}

	public HostModel getModel() {
		return myModel;
	}

	public RainNotificationController getRainController() {
		return myRainController;
	}
}
