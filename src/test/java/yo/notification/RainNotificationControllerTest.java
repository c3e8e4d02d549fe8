/*
 * Robolectric tests for the rain warning: a morning check, run by alarm or by screen-on, reads the
 * home forecast and shows notification 32 with the expected rain and chance, and a cancel alarm
 * later removes it. Each test writes sample weather into a temporary folder named by the
 * yo.weather.dir property, with a time zone chosen so local time is the given hour; the
 * application is created lazily so this setup comes first. Tests cover the schedule, the daily
 * limit, the morning window, preference toggles, home changes, forecast updates, debug forceCheck
 * and the rain pick rule.
 */
package yo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static yo.host.AppStart.describeNotification;
import static yo.host.AppStart.fireDueAlarms;
import static yo.host.AppStart.readSampleWeather;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.lang.reflect.Field;

import rs.lib.Logger;

import yo.host.AppStart;
import yo.host.Host;
import yo.host.worker.RainCheckWorker;
import yo.lib.model.location.Location;
import yo.lib.model.weather.WeatherLoadTask;
import yo.lib.model.weather.WeatherRequest;
import yo.notification.rain.CancelRainNotificationReceiver;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RainNotificationControllerTest {
	private static final String HOME = "2643743";
	private static final String PARIS = "2988507";
	private static final long HOUR = 3600000L;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private JSONObject weather;

	@Before
	public void setUp() throws Exception {
		weather = readSampleWeather();
		// Must be set before the lazily created application is first fetched in startApp.
		System.setProperty("yo.weather.dir", folder.getRoot().getPath());
		// Reset because AppStart and a test here set this static flag, which outlives one test.
		Logger.isDebug = false;
	}

	@After
	public void tearDown() {
		// Cleared so one test's weather folder can't leak into the next.
		System.clearProperty("yo.weather.dir");
	}

	private void writeWeather(String id, float localHour) throws Exception {
		AppStart.writeWeather(folder.getRoot(), id, weather, localHour);
	}

	private Host startApp(float localHour) throws Exception {
		// The weather file is written first; with LazyApplication the Host is only created by
		// getApplication, after the file exists.
		writeWeather(HOME, localHour);
		return (Host) RuntimeEnvironment.getApplication();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
	}

	private ScheduledAlarm findAlarm(Class<?> receiver) {
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// Each alarm's PendingIntent is matched by the class name of its target component.
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent().getClassName().equals(receiver.getName())) return alarm;
		}
		return null;
	}

	private void fireCheckAlarm() {
		// findAlarm gives null when no check is scheduled, so this needs a start that queued one.
		alarms().fireAlarm(findAlarm(RainCheckWorker.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void commit(SharedPreferences.Editor change) {
		change.commit();
		// Idle after commit so work the preference change queues on the main looper runs before
		// the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences.Editor preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
	}

	private void screenOn() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		fireDueAlarms();
	}

	private int screenReceiverCount() {
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).size();
	}

	@Test
	public void startQueuesTheNineOClockCheckAndListensForScreenOn() throws Exception {
		long start = System.currentTimeMillis();
		startApp(7.5f);
		// At local 7:30 the check is queued 90 minutes ahead, for 9:00, within a minute.
		assertEquals(start + 90 * 60000L, findAlarm(RainCheckWorker.class).triggerAtTime, 60000L);
		assertEquals(1, screenReceiverCount());
	}

	@Test
	public void morningCheckShowsTheRainWithItsChanceAndCancelsAfterNoon() throws Exception {
		long start = System.currentTimeMillis();
		startApp(8.5f);
		fireCheckAlarm();
		assertEquals("Thunderstorm expected. London | Chance 70%", describeNotification());
		// At 8:30 the cancel alarm is due 3.5 hours plus a minute later, at 12:01 local, within a
		// second.
		assertEquals(start + (long) (3.5 * HOUR) + 60000L, findAlarm(CancelRainNotificationReceiver.class).triggerAtTime, 1000L);
	}

	@Test
	public void noRainShowsNothing() throws Exception {
		JSONArray forecast = weather.getJSONArray("forecast");
		for (int i = 0; i < forecast.length(); i++) {
			// Every forecast entry becomes dry with no thunderstorm.
			forecast.getJSONObject(i).put("precipitation", "no").put("thunderstorm", false);
		}
		startApp(8.5f);
		fireCheckAlarm();
		assertEquals("none", describeNotification());
	}

	@Test
	public void screenOnChecksOnceADay() throws Exception {
		startApp(8.5f);
		screenOn();
		assertEquals("Thunderstorm expected. London | Chance 70%", describeNotification());
		// Clearing the notification makes the second check visible: "none" afterwards proves the
		// second screen-on added nothing.
		RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
		screenOn();
		assertEquals("none", describeNotification());
	}

	@Test
	public void checksAreRefusedOutsideTheMorning() throws Exception {
		// At noon neither screen-on nor the scheduled check shows a warning.
		startApp(12f);
		screenOn();
		fireCheckAlarm();
		assertEquals("none", describeNotification());
	}

	@Test
	public void turningTheWarningOffCancelsAllAndOnRestores() throws Exception {
		startApp(8.5f);
		fireCheckAlarm();
		// Turning rain_warning off cancels the shown notification, the check alarm and the
		// screen-on receiver; turning it back on restores the alarm and receiver.
		commit(preferences().putBoolean("rain_warning", false));
		assertEquals("none", describeNotification());
		assertNull(findAlarm(RainCheckWorker.class));
		assertEquals(0, screenReceiverCount());

		commit(preferences().putBoolean("rain_warning", true));
		assertNotNull(findAlarm(RainCheckWorker.class));
		assertEquals(1, screenReceiverCount());
	}

	@Test
	public void forecastWithNoRainLeftCancelsTheNotification() throws Exception {
		Host host = startApp(8.5f);
		fireCheckAlarm();
		weather.put("forecast", new JSONArray());
		writeWeather(HOME, 8.5f);
		// the watched forecast is updated, as a weather refresh would
		Field field = RainNotificationController.class.getDeclaredField("location");
		field.setAccessible(true);
		WeatherRequest request = ((Location) field.get(host.getRainController())).weather.forecast.createRequest();
		request.ignoreLocalCache = true;
		new WeatherLoadTask(request).start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("none", describeNotification());
	}

	@Test
	public void aNewHomeMovesTheWarningToIt() throws Exception {
		startApp(8.5f);
		weather.put("name", "Paris");
		writeWeather(PARIS, 8.5f);
		// Changing home_id must move later checks to the new home, so the check names Paris.
		commit(preferences().putString("home_id", PARIS));
		fireCheckAlarm();
		assertEquals("Thunderstorm expected. Paris | Chance 70%", describeNotification());
	}

	@Test
	public void forceCheckInADebugBuildChecksTheSelectedLocationAtOnce() throws Exception {
		Host host = startApp(15f);
		weather.put("name", "Paris");
		writeWeather(PARIS, 15f);
		// At 15:00 a forceCheck without debug shows nothing; with Logger.isDebug it checks the
		// selected Paris at once.
		commit(preferences().putString("selected_id", PARIS));
		host.getRainController().forceCheck();
		fireDueAlarms();
		assertEquals("none", describeNotification());

		Logger.isDebug = true;
		host.getRainController().forceCheck();
		fireDueAlarms();
		assertEquals("Rain expected. Paris | Chance 50%", describeNotification());
	}

	@Test
	public void theCancelAlarmRemovesTheNotification() throws Exception {
		startApp(8.5f);
		fireCheckAlarm();
		alarms().fireAlarm(findAlarm(CancelRainNotificationReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("none", describeNotification());
	}

	@Test
	public void theRainPickSkipsChancesUnderTwentyPercentAndKeepsTheHighest() throws Exception {
		JSONArray forecast = weather.getJSONArray("forecast");
		double[] chances = {0.4, 0.1, 0.5, 0.15, 0.19};
		// Entries 3 to 7 get chances of 40, 10, 50, 15 and 19 percent; those under 20 are skipped
		// and the highest, 50, is shown.
		for (int i = 0; i < chances.length; i++) forecast.getJSONObject(i + 3).put("probability", chances[i]);
		startApp(8.5f);
		fireCheckAlarm();
		assertEquals("Rain expected. London | Chance 50%", describeNotification());
	}

	@Test
	public void noForecastShowsNothing() throws Exception {
		weather.put("forecast", new JSONArray());
		startApp(8.5f);
		fireCheckAlarm();
		assertEquals("none", describeNotification());
	}

	@Test
	public void aMissingWeatherFileShowsNothing() throws Exception {
		startApp(8.5f);
		// Deleting the file after start leaves the check with no weather, which must show nothing.
		new File(folder.getRoot(), HOME + ".json").delete();
		fireCheckAlarm();
		assertEquals("none", describeNotification());
	}
}
