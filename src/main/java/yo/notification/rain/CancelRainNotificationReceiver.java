/*
 * Broadcast receiver that removes notification id 32 when triggered; the rain tests schedule it by
 * alarm and read notification 32 as the rain warning.
 */
package yo.notification.rain;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CancelRainNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(32);
	}
}
