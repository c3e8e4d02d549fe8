/*
 * Decides each morning whether rain is coming at the home location and shows a single notification
 * about it. start subscribes to option changes, builds a private Location on the home id and turns
 * automatic checking on or off. When checking is on, it schedules RainCheckWorker for the next
 * 9:00 local time and listens for screen-on, which can schedule an earlier check once per local
 * day between 6:00 and 11:59. loadWeatherAndCheckForRain loads current and forecast weather in
 * parallel and then runs checkForRain, which feeds showRainResult and a noon cancel alarm. The
 * manualCheck flag, set by forceCheck, changes how several of these steps behave until the run
 * ends.
 */
package yo.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.List;

import rs.lib.AppContext;
import rs.lib.LibError;
import rs.lib.Logger;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.event.Signal;
import rs.lib.locale.Localization;
import rs.lib.task.CompositeTask;
import rs.lib.task.Task;
import rs.lib.time.TimeUtil;
import rs.lib.util.StringUtil;
import rs.lib.util.Utils;

import yo.app.R;
import yo.host.Host;
import yo.host.options.model.GeneralOptions;
import yo.host.options.model.NotificationOptions;
import yo.host.options.model.Options;
import yo.host.options.model.theme.NotificationTheme;
import yo.host.worker.RainCheckWorker;
import yo.lib.model.location.Location;
import yo.lib.model.location.LocationInfo;
import yo.lib.model.location.LocationManager;
import yo.lib.model.location.weather.CurrentWeather;
import yo.lib.model.location.weather.ForecastWeather;
import yo.lib.model.location.weather.LocationWeather;
import yo.lib.model.location.weather.WeatherPoint;
import yo.lib.model.weather.WeatherLoadTask;
import yo.lib.model.weather.WeatherRequest;
import yo.lib.model.weather.model.MomentWeather;
import yo.lib.model.weather.model.part.Precipitation;
import yo.notification.rain.CancelRainNotificationReceiver;
import yo.widget.util.RemoteViewsUtil;

public class RainNotificationController {
	private final Context context;
	/**
	 * Non-null exactly while automatic checking is active, so updateControllerState uses it as the
	 * "already enabled" marker.
	 */
	private BroadcastReceiver screenReceiver;
	/**
	 * A private Location named "rainWarning" that normally follows the home id; forceCheck points
	 * it at the selected location for one run.
	 */
	private Location location;
	/**
	 * While true, forecast events are ignored, silence hours do not block loading, and check
	 * errors are shown as a toast; the check task clears it.
	 */
	private boolean manualCheck;
	/**
	 * Non-null while a load-and-check run is in progress; the finish listener sets it back to
	 * null, so overlapping calls are rejected.
	 */
	private CompositeTask loadTasks;
	/**
	 * Created lazily on API 26+ by the first notification, then reused.
	 */
	private NotificationChannel notificationChannel;

	private EventListener onSettingsChanged = new EventListener() {
		@Override
		public void onEvent(Object event) {
			handleSettingsChanged((Event)event);
		}

		public void handleSettingsChanged(Event event) {
			updateControllerState();
		}
	};

	private EventListener onForecastChanged = new EventListener() {
		@Override
		public void onEvent(Object event) {
			Logger.log("RainNotificationController", "onForecastChanged");
			// During a forced check the location holds the selected id, so its forecast changes
			// are not evaluated here.
			if (manualCheck) return;
			checkForecastChanged();
		}
	};

	private EventListener onLocationManagerChanged = new EventListener() {
		@Override
		public void onEvent(Object event) {
			handleLocationManagerChanged((Event)event);
		}

		public void handleLocationManagerChanged(Event event) {
			LocationInfo info = location.getInfo();
			LocationManager manager = Host.getInstance().getModel().getLocationManager();
			String id = manager.resolveHomeId();
			// nothing to do if the home location id has not changed
			if (Utils.equal(info.getId(), id)) return;
			Logger.log("RainNotificationController", "onLocationManagerChange: %s", info.getName());
			// Detach from the old forecast first so the discarded Location can no longer trigger
			// checks, then attach to the new one and re-evaluate.
			location.weather.forecast.onChange.remove(onForecastChanged);
			location = new Location(manager, "rainWarning");
			location.setId(id);
			location.weather.forecast.onChange.add(onForecastChanged);
			checkForecastChanged();
		}
	};
	/**
	 * Dispatched when a rain check has finished, whether rain was found or not.
	 */
	public Signal rainCheckFinished = new Signal<>();
	/**
	 * When true, both silence-hour gates (screen-on and loading) are bypassed.
	 */
	private boolean ignoreSilenceHours = false;


	public RainNotificationController(Context context) {
		this.context = context;
	}

	public void start() {
		Options.getInstance().onChange.add(onSettingsChanged);
		// initLocation must run before updateControllerState, because enqueueAutomaticCheck reads
		// this location's time zone.
		initLocation();
		updateControllerState();
	}

	//-- STATE

	private void updateControllerState() {
		boolean isEnabled = NotificationOptions.isRainWarningEnabled();
		Logger.log("RainNotificationController", "updateControllerState: enabled=%b", isEnabled);
		if (!isEnabled) {
			cancelNotification();
			// A null receiver means nothing was set up, so after cancelling the notification there
			// is no worker or receiver to tear down.
			if (screenReceiver == null) return;
			// disable any job
			RainCheckWorker.cancel();
			// disable screen receiver
			unregisterScreenReceiver();
			return;
		}

		// Already enabled; returning avoids scheduling the worker twice and registering a second
		// receiver.
		if (screenReceiver != null) return;

		enqueueAutomaticCheck();
		registerScreenReceiver();
	}

	private void unregisterScreenReceiver() {
		if (screenReceiver == null) return;
		context.unregisterReceiver(screenReceiver);
		screenReceiver = null;
	}

	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		// ACTION_SCREEN_ON is only delivered to receivers registered at runtime, so the receiver
		// lives as long as this registration.
		filter.addAction(Intent.ACTION_SCREEN_ON);
		screenReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				onScreenOn();
			}
		};
		context.registerReceiver(screenReceiver, filter);
	}

	//-- MANUAL ACTION, DEBUG
	public void forceCheck() {
		// Available in debug builds only. It checks the selected location instead of home, and the
		// id is set back to home once the check has finished.
		if (!Logger.isDebug) return;
		// A running worker is left alone; the forced check is dropped, not queued.
		if (RainCheckWorker.isRunning) {
			Logger.debug("RainNotificationController", "forceCheck: already running");
			return;
		}

		LocationManager locationManager = Host.getInstance().getModel().getLocationManager();
		String selectedId = locationManager.getSelectedId();
		location.setId(selectedId);

		// run the check right away
		this.manualCheck = true;
		// Cancelling drops the pending 9:00 request; the check task calls enqueueAutomaticCheck
		// again once the check ends.
		RainCheckWorker.cancel();
		RainCheckWorker.schedule(1000);
	}

	//-- VALIDATION

	private void onScreenOn() {
		Logger.debug("RainNotificationController", "onScreenOn:");

		// check if we performed rain check today
		long lastCheck = GeneralOptions.getLong("last_rain_check_gmt", 0);
		long now = System.currentTimeMillis();
		// Compares local-day numbers of the last check and now; with no stored value the default 0
		// falls on a different day, so the first screen-on qualifies.
		boolean isNewDay = TimeUtil.getDay(lastCheck) != TimeUtil.getDay(now);
		if (!isNewDay) {
			Logger.debug("RainNotificationController", "onScreenOn: rain check already performed today");
			return;
		}

		// check silence time
		long localNow = TimeUtil.gmtToLocal(now, location.getInfo().getTimeZone());
		long hours = TimeUtil.getHours(localNow);
		// Allowed window is 6:00 to 11:59 local: 11:30 gives hours 11 and passes, 12:05 and 5:59
		// are blocked.
		boolean isSilenceHours = hours < 6 || hours >= 12;
		if (isSilenceHours && !ignoreSilenceHours) {
			Logger.debug("RainNotificationController", "Rain checks NOT allowed during silence hours");
			return;
		}

		if (RainCheckWorker.isRunning) {
			Logger.debug("RainNotificationController", "onScreenOn: already running");
			return;
		}
		// Replaces the pending 9:00 request with an earlier one; the check task later enqueues the
		// next 9:00 again.
		RainCheckWorker.cancel();
		RainCheckWorker.schedule(1000);
	}

	private void initLocation() {
		Logger.debug("RainNotificationController", "initLocation");
		LocationManager manager = Host.getInstance().getModel().getLocationManager();
		manager.onChange.add(onLocationManagerChanged);
		// The location starts on Location.ID_HOME; onLocationManagerChanged swaps in a new
		// Location whenever the resolved home id differs from its info's id.
		manager.resolveHomeId();
		location = new Location(manager, "rainWarning");
		location.setId(Location.ID_HOME);
		location.weather.forecast.onChange.add(onForecastChanged);
	}

	public void loadWeatherAndCheckForRain() {
		if (loadTasks != null) {
			Logger.debug("RainNotificationController", "loadWeatherAndCheckForRain: task is already running ...");
			return;
		}
		long time = TimeUtil.localNow(location.getInfo().getTimeZone());
		Logger.log("RainNotificationController", "loadWeatherAndCheckForRain: time=%s", TimeUtil.formatTime(time));
		long hours = TimeUtil.getHours(time);
		boolean isSilenceHours = hours < 6 || hours >= 12;
		// Manual runs and the ignore flag bypass silence hours; if execution gets past
		// Utils.check, the return below still stops the run.
		isSilenceHours = isSilenceHours && !manualCheck && !ignoreSilenceHours;
		Utils.check(!isSilenceHours, "Rain checks NOT allowed during silence hours");
		if (isSilenceHours) {
			Logger.warn("Rain checks NOT allowed during silence hours");
			return;
		}

		loadTasks = new CompositeTask();
		CurrentWeather currentWeather = location.weather.current;
		ForecastWeather forecastWeather = location.weather.forecast;

		WeatherRequest request = currentWeather.createRequest();
		// Each request skips the local cache only when its stored data has expired, and the same
		// flag goes to loadTasks.add.
		boolean expiredCurrent = location.weather.current.isExpired();
		request.ignoreLocalCache = expiredCurrent;
		WeatherLoadTask task = new WeatherLoadTask(request);
		loadTasks.add(task, request.ignoreLocalCache, "parallel");

		request = forecastWeather.createRequest();
		request.ignoreLocalCache = location.weather.forecast.isExpired();
		task = new WeatherLoadTask(request);
		loadTasks.add(task, request.ignoreLocalCache, "parallel");

		// Added as "successive" so it runs after both parallel weather loads, reading the freshly
		// loaded data.
		Task checkTask = new Task() {

			private Handler handler = AppContext.getInstance().getHandler();

			@Override
			protected void doStart() {
				RainCheckResult checkResult = checkForRain(location);
				// Stored even when no rain is found or the check errors, so onScreenOn will not
				// trigger another check the same local day.
				GeneralOptions.setLong("last_rain_check_gmt", System.currentTimeMillis());
				rainCheckFinished.dispatch(null);
				// Rescheduling here restores the 9:00 request that forceCheck and onScreenOn
				// cancelled.
				enqueueAutomaticCheck();
				
				if (manualCheck && checkResult.error != null) {
					Toast.makeText(context, checkResult.error.getMessage(), Toast.LENGTH_LONG).show();
				}

				// No weather means no qualifying rain point or an error, so nothing is shown.
				if (checkResult == null || checkResult.weather == null) {
					// no rain to report
					if (manualCheck) {
						location.setId(Location.ID_HOME);
						manualCheck = false;
					}
					// finish is posted to the app handler, so the task completes from that
					// handler's thread after doStart returns.
					handler.post(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
					return;
				}

				showRainResult(checkResult);
				// Only reached with a result to show, so the noon cancel alarm is set only after a
				// notification.
				scheduleNotificationCancel();

				if (manualCheck) {
					// in case of manual check, set back to home location
					location.setId(Location.ID_HOME);
					// remove manual mark in a few seconds
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							manualCheck = false;
						}
					}, 5000);
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}

			
		};
		loadTasks.add(checkTask, false, "successive");
		// addOnce attaches to this run only; clearing loadTasks lets the next call start a new
		// run.
		loadTasks.onFinishSignal.addOnce(new EventListener() {
			@Override
			public void onEvent(Object event) {
				handleTasksFinished((Event)event);
			}

			public void handleTasksFinished(Event event) {
				loadTasks = null;
				Logger.log("RainNotificationController", "loadWeatherAndCheckForRain: tasks finished");
			}
		});
		loadTasks.start();
	}

	private void showRainResult(RainCheckResult checkResult) {
		MomentWeather momentWeather = checkResult.weather;
		// Example title: "Rain expected. " followed by the location title.
		String title = describeRain(momentWeather) + ". ";
		// add location title
		title += location.getInfo().formatTitle();

		String bottom = null;
		float probability = Float.NaN;
		// Chance appears only for forecast hits with a known probability; 0.35 rounds to 35 and
		// gives "Chance 35%".
		if (!checkResult.raining && !Float.isNaN((probability = momentWeather.sky.precipitation.probability))) {
			int prob = Math.round(probability * 100);
			Logger.debug("RainNotificationController", "showNotification: prob=%d", prob);
			bottom = Localization.format("Chance {0}%", Integer.toString(prob));
		}

		int bottomIcon = getRainIconResource(momentWeather);
		showNotification(title, bottom, bottomIcon);
	}

	public void checkForecastChanged() {
		Logger.log("RainNotificationController", "checkForecastChanged");
		// Must run on the main thread; it can only cancel, never show, a notification.
		Utils.assertMainThread();
		RainCheckResult checkResult = checkForRain(location);
		// An error result also carries no weather, so a missing forecast cancels the notification
		// too.
		if (checkResult != null && checkResult.weather == null) {
			Logger.log("RainNotificationController", "checkForecastChanged: no rain found");
			cancelNotification();
		}
	}

	private void cancelNotification() {
		Logger.debug("RainNotificationController", "cancelNotification");
		// Same receiver the noon alarm targets; this intent adds the "cancel" action, the alarm's
		// has none.
		Intent intent = new Intent(context, CancelRainNotificationReceiver.class);
		intent.setAction("cancel");
		context.sendBroadcast(intent);
	}

	//-- REMOTE CALLS SCHEDULING

	/**
	 * Schedule next automatic check at 9:00 local time, tomorrow if it is 9:00 or later already
	 */
	private void enqueueAutomaticCheck() {
		// Example at 7:20 local: 1h and 40min are added, giving 9:00. At 14:15: one day, minus 6h,
		// plus 45min gives 9:00 tomorrow. At exactly 9:00 it moves to 9:00 tomorrow. Seconds and
		// milliseconds are not cleared, so 7:20:30 yields 9:00:30.
		long now = System.currentTimeMillis();
		LocationInfo locationInfo = location.getInfo();
		float timeZone = locationInfo.getTimeZone();
		long time = TimeUtil.gmtToLocal(now, timeZone);
		long hours = TimeUtil.getHours(time);
		long minutes = TimeUtil.getMinutes(time);
		if (hours >= 9) {
			// tomorrow
			time += DateUtils.DAY_IN_MILLIS;
		}
		// add hours and minutes
		time += (8 - hours) * DateUtils.HOUR_IN_MILLIS;
		time += (60 - minutes) * DateUtils.MINUTE_IN_MILLIS;
		Logger.debug("RainNotificationController", "enqueueAutomaticCheck: at %s", TimeUtil.formatTime(time));
		// The worker receives the target converted back to GMT.
		RainCheckWorker.schedule(TimeUtil.localToGmt(time, timeZone));
	}

	/**
	 * Returns a result without weather if no rain was found
	 */
	@Nullable
	private RainCheckResult checkForRain(Location location) {
		// Weather is read from the parameter but name and time zone from the field; every caller
		// here passes the field.
		Logger.debug("RainNotificationController", "checkForRain: %s", this.location.getInfo().getName());

		LocationWeather weather = location.weather;
		MomentWeather momentWeather = weather.current.weather;
		Precipitation precipitation = momentWeather.sky.precipitation;
		// Current rain or hail wins at once and sets raining; a current thunderstorm alone does
		// not count here.
		if (momentWeather.have && (precipitation.isHail() || precipitation.isRain())) {
			Logger.log("RainNotificationController", "checkForRain: is raining NOW");
			RainCheckResult result = new RainCheckResult();
			result.weather = momentWeather;
			result.raining = true;
			return result;
		}

		// check forecast weather
		ForecastWeather forecastWeather = weather.forecast;
		Logger.log("RainNotificationController", "checkForRain: forecast have=%b", weather.forecast.have());
		// A missing forecast or an empty point list gives an error result with no weather.
		if (!weather.forecast.have()) {
			RainCheckResult result = new RainCheckResult();
			result.error = new LibError("error", "forecast.have() is false");
			return result;
		}
		
		List<WeatherPoint> list = forecastWeather.forecastPoints;
		if (list == null || list.isEmpty()) {
			Logger.log("RainNotificationController", "checkForRain: no forecast data");
			RainCheckResult result = new RainCheckResult();
			result.error = new LibError("error", "forecastPoints==null || forecastPoints.isEmpty()");
			return result;
		}
		
		long now = TimeUtil.gmtNow();
		float timeZone = this.location.getInfo().getTimeZone();
		long localNow = TimeUtil.gmtToLocal(now, timeZone);
		// Next local midnight: for 7:20:30 it is 24h minus 7h20m30s plus now, i.e. 24:00
		// (sub-second part kept).
		long localEndTime = DateUtils.DAY_IN_MILLIS - TimeUtil.getHours(localNow) * DateUtils.HOUR_IN_MILLIS;
		localEndTime = localEndTime - TimeUtil.getMinutes(localNow) * DateUtils.MINUTE_IN_MILLIS;
		localEndTime = localEndTime - TimeUtil.getSeconds(localNow) * DateUtils.SECOND_IN_MILLIS + localNow;

		Logger.debug("RainNotificationController", "checkForRain: now=%s, end=%s", TimeUtil.formatTime(localNow), TimeUtil.formatTime(localEndTime));

		// start checking from local now + 1hr, and until midnight
		long localStartTime = Math.min(localNow + DateUtils.HOUR_IN_MILLIS, localEndTime);
		// round down to hours
		localStartTime = localStartTime - TimeUtil.getMinutes(localStartTime) * DateUtils.MINUTE_IN_MILLIS;
		localStartTime = localStartTime - TimeUtil.getSeconds(localStartTime) * DateUtils.SECOND_IN_MILLIS;


		// Index of the forecast point covering the start time, or -1, which ends the check with an
		// error.
		int i = forecastWeather.findForecastPointIndexForGmt(TimeUtil.localToGmt(localStartTime, timeZone));
		if (i == -1) {
			Logger.log("RainNotificationController", "checkForRain: forecast point index NOT found");
			RainCheckResult result = new RainCheckResult();
			result.error = new LibError("error", "forecast point index NOT found");
			return result;
		}

		long endTime = TimeUtil.localToGmt(localEndTime, timeZone);
		RainCheckResult result = new RainCheckResult();
		WeatherPoint bestPoint = null;
		for (; i < list.size(); i++) {
			WeatherPoint forecastPoint = list.get(i);
			// Points starting after midnight are past today's window.
			if (forecastPoint.getStart() > endTime) break;
			
			Precipitation pointPrecipitation = forecastPoint.getWeather().sky.precipitation;
			// A point qualifies on rain, hail or thunderstorm.
			if (!pointPrecipitation.isRain() && !pointPrecipitation.isHail() && !forecastPoint.getWeather().sky.thunderstorm.have()) continue;
			
			// found rain!
			float probability = forecastPoint.getWeather().sky.precipitation.probability;
			// Known probabilities below 20% are skipped; an unknown (NaN) probability still
			// qualifies.
			if (!Float.isNaN(probability) && probability < 0.2f) continue;

			if (bestPoint != null) {
				float bestProbability = bestPoint.getWeather().sky.precipitation.probability;
				// A later point replaces the best only with a strictly higher probability or when
				// either value is unknown; for 0.3, 0.5, 0.5 the first 0.5 is kept.
				if (!Float.isNaN(bestProbability) && !Float.isNaN(probability) && probability <= bestProbability) continue;
				if (Logger.isDebug) Logger.debug("RainNotificationController", "checkForRain: rain found in start=%s end=%s, prob=%f", TimeUtil.formatTime(TimeUtil.gmtToLocal(forecastPoint.getStart(), timeZone)), TimeUtil.formatTime(TimeUtil.gmtToLocal(forecastPoint.getEnd(), timeZone)), probability);
			}
			bestPoint = forecastPoint;
		}
		
		// No qualifying point yields an error result without weather.
		if (bestPoint == null) {
			result.error = new LibError("error", "rain not found");
			return result;
		}
		
		result.weather = bestPoint.getWeather();
		
		return result;
	}

	/**
	 * Schedules cancellation of the notification at noon local time
	 */
	private void scheduleNotificationCancel() {
		long utc = TimeUtil.gmtNow();
		LocationInfo info = location.getInfo();
		float timeZone = info.getTimeZone();
		long time = TimeUtil.gmtToLocal(utc, timeZone);
		long hours = TimeUtil.getHours(time);
		// From noon on no alarm is set, and the notification stays until dismissed or cancelled
		// elsewhere.
		if (hours >= 12) return;
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, CancelRainNotificationReceiver.class);

		int requestCode = 35;
		// Fixed request code with FLAG_CANCEL_CURRENT makes each call replace the previous pending
		// cancel alarm.
		PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// For 8:20:30 this is 3h plus 40min plus 30s, so the alarm is about a minute past noon,
		// 12:01:00.
		long duration = 12 - hours - 1;
		// until about noon local time
		duration = duration * DateUtils.HOUR_IN_MILLIS;
		duration += (60 - TimeUtil.getMinutes(time)) * DateUtils.MINUTE_IN_MILLIS;
		duration += (60 - TimeUtil.getSeconds(time)) * DateUtils.SECOND_IN_MILLIS;

		Logger.debug("RainNotificationController", "scheduleNotificationCancel: cancel notification after %s", TimeUtil.formatDuration(duration));

		// RTC alarms do not wake the device; the cancel fires at or after that time.
		alarmManager.set(AlarmManager.RTC, TimeUtil.localToGmt(time + duration, timeZone), pending);
	}

	private int getRainIconResource(MomentWeather momentWeather) {
		int id = Host.getInstance().getModel().getIconManager().pickForDayTime(momentWeather, false);
		String iconId;
		// -1 falls back to the app icon; getIdentifier returns 0 when no drawable of that name
		// exists.
		if (id != -1) {
			iconId = "weather_icons_color_large_" + StringUtil.formatInt(id);
		}
		else {
			iconId = "ic_yowindow";
		}
		return context.getResources().getIdentifier(iconId, "drawable", context.getPackageName());
	}

	private void showNotification(String top, String bottom, int bottomIcon) {
		Logger.log("RainNotificationController", "showNotification: %s, %s", top, bottom);
		// Uses the application context from AppContext, shadowing the field.
		Context context = AppContext.getInstance().getContext();
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "warnings");
		builder.setAutoCancel(true);

		if (Build.VERSION.SDK_INT >= 26) {
			if (notificationChannel == null) {
				String name = Localization.get("Umbrella reminder");
				String description = Localization.get("Rain warning in the morning");

				notificationChannel = new NotificationChannel("warnings", name, NotificationManager.IMPORTANCE_LOW);
				notificationChannel.setDescription(description);

				manager.createNotificationChannel(notificationChannel);
			}

			builder.setChannelId("warnings");
		}

		builder.setSmallIcon(R.drawable.ic_umbrella_white600_48dp);
		RemoteViews remote = new RemoteViews(context.getPackageName(), R.layout.rain_notification);
		NotificationTheme theme = NotificationTheme.forTheme(NotificationOptions.getTheme());
		if (theme.backgroundColor != null) RemoteViewsUtil.setBackgroundColor(remote, R.id.background, theme.backgroundColor);
		remote.setImageViewResource(R.id.icon, R.drawable.umbrella_blue_fixed);
		remote.setImageViewResource(R.id.weather_icon, bottomIcon);
		remote.setTextViewText(R.id.top, top);
		if (theme.topTextColor != null) remote.setTextColor(R.id.top, theme.topTextColor);

		// pending intent
		Intent intent = NotificationUtil.createMainIntent(context);
		intent.addCategory("rain_notification");
		// The tap always opens the home location, even after a forced check on the selected one.
		intent.putExtra("locationId", Host.getInstance().getModel().getLocationManager().resolveHomeId());
		// FLAG_UPDATE_CURRENT keeps request code 34's pending intent but refreshes its extras.
		PendingIntent pi = PendingIntent.getActivity(context, 34, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pi);
		// The bottom line is filled only when a chance text exists.
		if (!TextUtils.isEmpty(bottom)) {
			remote.setTextViewText(R.id.bottom, bottom);
			if (theme.bottomTextColor != null) remote.setTextColor(R.id.bottom, theme.bottomTextColor);
		}
		builder.setContent(remote);

		// Fixed id 32 means a new rain notification replaces the previous one.
		manager.notify(32, builder.build());
		AppContext.getInstance().analytics.logEvent("morning_rain_notification", new Bundle());
	}

	private String describeRain(MomentWeather momentWeather) {
		// Priority is thunderstorm, then hail, then rain.
		if (momentWeather.sky.thunderstorm.have()) return Localization.get("Thunderstorm expected");
		if (momentWeather.sky.precipitation.isHail()) return Localization.get("Hail expected");
		return Localization.get("Rain expected");
	}

	/**
	 * A non-null weather means rain was found; otherwise error explains why. raining is true only
	 * for a current-weather hit.
	 */
	private static class RainCheckResult {
		public MomentWeather weather;
		public boolean raining;
		public LibError error;
	}
}
