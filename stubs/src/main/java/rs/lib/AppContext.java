// Stand-in for the maker's rs.lib library: the app context, the main-thread handler and an analytics that only logs.
package rs.lib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppContext {
	private static AppContext ourInstance;

	public final Analytics analytics = new Analytics();
	private final Context myContext;
	private final Handler myHandler = new Handler(Looper.getMainLooper());

	private AppContext(Context context) {
		myContext = context;
	}

	public static void init(Context context) {
		ourInstance = new AppContext(context);
	}

	public static AppContext getInstance() {
		return ourInstance;
	}

	public Context getContext() {
		return myContext;
	}

	public Handler getHandler() {
		return myHandler;
	}

	public static class Analytics {
		public void logEvent(String name, Bundle params) {
			Logger.log("analytics", "%s %s", name, params);
		}
	}
}
