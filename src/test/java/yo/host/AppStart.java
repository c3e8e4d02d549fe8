package yo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import rs.lib.Logger;

import yo.app.R;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		fireDueAlarms();
		System.out.println("Rain warning after screen-on: " + describeNotification());

		Logger.isDebug = true;
		Host.getInstance().getRainController().forceCheck();
		fireDueAlarms();
		System.out.println("Rain warning after forceCheck(): " + describeNotification());
	}

	public static void fireDueAlarms() {
		ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm alarm;
		while ((alarm = alarms.peekNextScheduledAlarm()) != null && alarm.triggerAtTime <= System.currentTimeMillis()) {
			alarms.fireAlarm(alarm);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static String describeNotification() {
		Application app = RuntimeEnvironment.getApplication();
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(32);
		if (notification == null) return "none";
		View view = notification.contentView.apply(app, new FrameLayout(app));
		return ((TextView) view.findViewById(R.id.top)).getText() + " | " + ((TextView) view.findViewById(R.id.bottom)).getText();
	}
}
