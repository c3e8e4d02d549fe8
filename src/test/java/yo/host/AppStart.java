/*
 * Robolectric smoke run and shared helpers for the app's end-to-end tests. start() triggers the
 * rain warning first by a screen-on broadcast and then by forceCheck with debug logging, running
 * due alarms after each and printing notification 32, then creates a forecast widget and prints
 * each cell of its row. The static helpers read and write weather JSON, fire due alarms and
 * describe the notification and widget cells; RainNotificationControllerTest reuses them.
 */
package yo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import rs.lib.Logger;

import yo.app.R;
import yo.widget.forecast.ForecastWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// Idles the main looper and fires alarms already due, so work queued by the broadcast runs
		// before the notification is read.
		fireDueAlarms();
		System.out.println("Rain warning after screen-on: " + describeNotification());

		// In RainNotificationControllerTest a forceCheck at 15:00 shows nothing until
		// Logger.isDebug is true.
		Logger.isDebug = true;
		Host.getInstance().getRainController().forceCheck();
		fireDueAlarms();
		System.out.println("Rain warning after forceCheck(): " + describeNotification());

		// createWidget has the shadow manager run the provider's onUpdate for the new id; the row
		// is then read back as an inflated ViewGroup.
		int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ForecastWidgetProvider.class, R.layout.forecast_widget);
		ViewGroup row = (ViewGroup) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
		System.out.println("Forecast widget:");
		for (int i = 0; i < row.getChildCount(); i++) {
			System.out.println("  " + describeCell(row.getChildAt(i)));
		}
	}

	public static String describeCell(View cell) {
		Drawable icon = ((ImageView) cell.findViewById(R.id.icon)).getDrawable();
		// A cell without a drawable prints "-"; otherwise the drawable's source resource id is
		// turned back into its entry name.
		String iconName = icon == null ? "-" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(icon).getCreatedFromResId());
		return ((TextView) cell.findViewById(R.id.label)).getText() + " | " + ((TextView) cell.findViewById(R.id.temperature)).getText()
				+ " | " + iconName + " | " + ((TextView) cell.findViewById(R.id.details)).getText();
	}

	public static JSONObject readSampleWeather() throws Exception {
		// The path is relative to the working directory, so this needs the test run from the
		// project root.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/weather/2643743.json"))));
	}

	// Writes the weather of a location whose local time is now the given hour.
	public static void writeWeather(File folder, String id, JSONObject weather, float localHour) throws Exception {
		// timeZone becomes the hour offset from UTC that makes local time equal localHour; e.g. at
		// 06:30 UTC (6.5 h into the UTC day) with localHour 8.5 it writes 2.0.
		weather.put("timeZone", localHour - System.currentTimeMillis() % 86400000L / 3600000f);
		Files.write(new File(folder, id + ".json").toPath(), weather.toString().getBytes());
	}

	public static void fireDueAlarms() {
		ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
		// Idle first so alarms set by queued work are scheduled before the loop peeks.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm alarm;
		// Stops at the first peeked alarm not yet due; after each fired alarm the looper is idled
		// so alarms it schedules are seen on the next peek.
		while ((alarm = alarms.peekNextScheduledAlarm()) != null && alarm.triggerAtTime <= System.currentTimeMillis()) {
			alarms.fireAlarm(alarm);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static String describeNotification() {
		Application app = RuntimeEnvironment.getApplication();
		// 32 is the id CancelRainNotificationReceiver cancels.
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(32);
		if (notification == null) return "none";
		// The custom content view is inflated into a throwaway FrameLayout to read its top and
		// bottom texts.
		View view = notification.contentView.apply(app, new FrameLayout(app));
		return ((TextView) view.findViewById(R.id.top)).getText() + " | " + ((TextView) view.findViewById(R.id.bottom)).getText();
	}
}
