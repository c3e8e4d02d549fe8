/*
 * Builds a main-action, launcher-category intent restricted to the given context's package, so it
 * resolves to this app's launcher entry.
 */
package yo.notification;

import android.content.Context;
import android.content.Intent;

public class NotificationUtil {
	public static Intent createMainIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(context.getPackageName());
		return intent;
	}
}
