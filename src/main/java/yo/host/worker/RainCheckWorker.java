/*
 * Runs rain checks on an alarm. schedule() sets a one-shot RTC alarm whose broadcast reaches
 * onReceive, which loads weather and checks for rain through the Host's rain controller, and
 * cancel() removes the pending alarm.
 */
package yo.host.worker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rs.lib.AppContext;

import yo.host.Host;

public class RainCheckWorker extends BroadcastReceiver {
	public static boolean isRunning = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// isRunning is true only while the check runs, and finally resets it even when the check
		// throws.
		isRunning = true;
		try {
			Host.getInstance().getRainController().loadWeatherAndCheckForRain();
		} finally {
			isRunning = false;
		}
	}

	public static void schedule(long gmtTime) {
		getAlarmManager().set(AlarmManager.RTC, gmtTime, createPendingIntent());
	}

	public static void cancel() {
		getAlarmManager().cancel(createPendingIntent());
	}

	private static AlarmManager getAlarmManager() {
		return (AlarmManager) AppContext.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent createPendingIntent() {
		Context context = AppContext.getInstance().getContext();
		// The request code and intent are the same on each call, so the PendingIntents match: a
		// new schedule() replaces the pending alarm and cancel() finds it.
		return PendingIntent.getBroadcast(context, 0, new Intent(context, RainCheckWorker.class), PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
