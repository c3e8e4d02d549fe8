/*
 * Runs Robolectric checks of the forecast widget's row for the home location. Each test writes the
 * sample weather to a temporary folder and loads the location's current and forecast weather from
 * it. It then either creates a widget through the shadow AppWidgetManager or drives
 * ForecastRowBuilder directly and collects the items it emits. The sample JSON is read afresh
 * before every test, so the edits loadDryHome makes to it stay within one test. Each row is built
 * only after its location's weather has been loaded.
 */
package yo.widget.forecast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.provider.Settings;
import android.view.ViewGroup;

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

import java.util.ArrayList;
import java.util.List;

import rs.lib.task.CompositeTask;
import rs.lib.time.Moment;

import yo.app.R;
import yo.host.AppStart;
import yo.host.Host;
import yo.lib.model.location.Location;
import yo.lib.model.weather.WeatherLoadTask;
import yo.widget.forecast.row.ForecastItem;
import yo.widget.forecast.row.ForecastRowBuilder;
import yo.widget.forecast.row.ForecastSettings;
import yo.widget.forecast.row.ForecastTheme;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForecastWidgetTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private JSONObject weather;

	@Before
	public void setUp() throws Exception {
		weather = AppStart.readSampleWeather();
		// WeatherServer.load reads <id>.json from the folder this property names, so pointing it
		// at the temporary folder lets the loads see the file that loadHome writes.
		System.setProperty("yo.weather.dir", folder.getRoot().getPath());
	}

	@After
	public void tearDown() {
		// Clearing the property keeps later tests from holding a path to a folder the rule has
		// deleted; once it is cleared, WeatherServer falls back to stubs/weather.
		System.clearProperty("yo.weather.dir");
	}

	private Location loadHome(float localHour) throws Exception {
		// The hour given here becomes the location's local time now, as the widget test's 10:30 AM
		// cell for 10.5 shows.
		AppStart.writeWeather(folder.getRoot(), "2643743", weather, localHour);
		Location location = new Location(((Host) RuntimeEnvironment.getApplication()).getModel().getLocationManager(), "test");
		location.setId(Location.ID_HOME);
		CompositeTask loadTask = new CompositeTask();
		loadTask.add(new WeatherLoadTask(location.weather.current.createRequest()), true, "parallel");
		loadTask.add(new WeatherLoadTask(location.weather.forecast.createRequest()), true, "parallel");
		// Both loads are critical and run in parallel; no wait follows start(), so the rows are
		// built from whatever the tasks have loaded when it returns.
		loadTask.start();
		return location;
	}

	private List<ForecastItem> buildRow(Location location, Moment moment, int itemCount) {
		List<ForecastItem> items = new ArrayList<>();
		ForecastRowBuilder builder = new ForecastRowBuilder(moment, location);
		ForecastSettings settings = new ForecastSettings();
		settings.itemCount = itemCount;
		builder.setSettings(settings);
		builder.setWidgetSettings(new ForecastTheme());
		// update() hands each item to this callback, so the list keeps the items in the order the
		// builder emits them; settings and theme are set before it runs.
		builder.setCallback(items::add);
		builder.update();
		return items;
	}

	private String[] labels(List<ForecastItem> items) {
		String[] result = new String[items.size()];
		for (int i = 0; i < result.length; i++) result[i] = String.valueOf(items.get(i).label);
		return result;
	}

	private Location loadDryHome(float localHour) throws Exception {
		JSONArray forecast = weather.getJSONArray("forecast");
		// Sets precipitation to no on every forecast entry of the shared sample before it is
		// written; setUp reads a fresh copy for each test, and calling this twice in one test is
		// harmless.
		for (int i = 0; i < forecast.length(); i++) forecast.getJSONObject(i).put("precipitation", "no");
		return loadHome(localHour);
	}

	private List<ForecastItem> buildTodaysRow(Location location, int itemCount) {
		// A Moment that is never given a time is live, so this builds the row for the current time
		// in the location's time zone.
		return buildRow(location, new Moment(location.getInfo().getTimeZone()), itemCount);
	}

	@Test
	public void theWidgetShowsTodaysRowForHome() throws Exception {
		loadHome(10.5f);
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		// createWidget runs ForecastWidgetProvider's update for a new widget with this layout, and
		// getViewFor returns the view tree that update produced.
		int widgetId = shadowOf(manager).createWidget(ForecastWidgetProvider.class, R.layout.forecast_widget);
		ViewGroup row = (ViewGroup) shadowOf(manager).getViewFor(widgetId);
		assertEquals(9, row.getChildCount());
		assertEquals(" |  | - | ", AppStart.describeCell(row.getChildAt(0)));
		assertEquals("● | 12° | weather_icons_color_large_4 | 10:30 AM", AppStart.describeCell(row.getChildAt(1)));
		assertEquals("12:00 PM | 16° | weather_icons_color_large_8 | 12:00 PM", AppStart.describeCell(row.getChildAt(2)));
		assertEquals("3:00 PM | 16° | weather_icons_color_large_5 | 3:00 PM", AppStart.describeCell(row.getChildAt(3)));
	}

	@Test
	public void nightRowsUseThreeHourSlots() throws Exception {
		// At 3 AM with room for nine, three-hour slots from 6 AM to midnight give eight labels,
		// one under the limit.
		assertArrayEquals(new String[] {"●", "6:00 AM", "9:00 AM", "12:00 PM", "3:00 PM", "6:00 PM", "9:00 PM", "12 AM"}, labels(buildTodaysRow(loadDryHome(3f), 9)));
	}

	@Test
	public void nightRowsUseFourHourSlotsWhenThreeHourOnesDoNotFit() throws Exception {
		// At 4:30 AM, three-hour slots to midnight would not fit in seven, so the step becomes
		// four hours from 8 AM, giving six labels.
		assertArrayEquals(new String[] {"●", "8:00 AM", "12:00 PM", "4:00 PM", "8:00 PM", "12 AM"}, labels(buildTodaysRow(loadDryHome(4.5f), 7)));
	}

	@Test
	public void nightRowsNeverOutgrowTheItemCount() throws Exception {
		// At 3 AM, seven is filled exactly by the dot plus four-hour slots from 4 AM to midnight;
		// at 4:30 AM with a limit of five, the row is cut to five items.
		assertArrayEquals(new String[] {"●", "4:00 AM", "8:00 AM", "12:00 PM", "4:00 PM", "8:00 PM", "12 AM"}, labels(buildTodaysRow(loadDryHome(3f), 7)));
		assertEquals(5, buildTodaysRow(loadDryHome(4.5f), 5).size());
	}

	@Test
	public void dayRowsUseFourHourStepsWhenNineItemsDoNotFit() throws Exception {
		// At the same hour with room for nine, the widget test's row uses three-hour slots (12:00
		// PM, 3:00 PM); with eight, the row steps four hours from noon instead.
		assertArrayEquals(new String[] {"●", "12:00 PM", "4:00 PM", "8:00 PM", "12 AM"}, labels(buildTodaysRow(loadDryHome(10.5f), 8)));
	}

	@Test
	public void anotherDaySpreadsSlotsOverTheDayAndMarksTheMomentsSlot() throws Exception {
		Location location = loadHome(10.5f);
		Moment moment = new Moment(location.getInfo().getTimeZone());
		// 25 hours ahead is tomorrow; with the local hour at 10.5, that is 11:30, inside the 9:00
		// AM slot.
		moment.setGmt(System.currentTimeMillis() + 25 * 3600000L);
		List<ForecastItem> items = buildRow(location, moment, 9);
		assertArrayEquals(new String[] {"12 AM", "3:00 AM", "6:00 AM", "9:00 AM", "12:00 PM", "3:00 PM", "6:00 PM", "9:00 PM", "12 AM"}, labels(items));
		// Item 3, the 9:00 AM slot that holds the moment, gets the highlight color; the next slot
		// keeps the theme's background.
		assertEquals(0x117EB1, items.get(3).backgroundColor);
		assertEquals(new ForecastTheme().backgroundColor, items.get(4).backgroundColor);
	}

	@Test
	public void todaysRowMarksTheSlotOfALaterMoment() throws Exception {
		Location location = loadDryHome(14.5f);
		Moment moment = new Moment(location.getInfo().getTimeZone());
		// 14:30 plus 5.5 hours is exactly 20:00, so the marked item is the 8:00 PM slot at index
		// 6.
		moment.setGmt(System.currentTimeMillis() + 5 * 3600000L + 1800000L);
		List<ForecastItem> items = buildRow(location, moment, 9);
		assertEquals("8:00 PM", items.get(6).label);
		assertEquals(0x117EB1, items.get(6).backgroundColor);
	}

	@Test
	public void twentyFourHourClocksEndTheDayAt2400() throws Exception {
		Location location = loadDryHome(10.5f);
		// LocaleManager's time format follows DateFormat.is24HourFormat, which reads this setting;
		// it is set after loading and before the row is built, so midnight shows as 24:00.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
		assertArrayEquals(new String[] {"●", "12:00", "16:00", "20:00", "24:00"}, labels(buildTodaysRow(location, 8)));
	}

	@Test
	public void anExpiredCurrentReadingShowsNoTemperatureNow() throws Exception {
		Location location = loadHome(10.5f);
		// Re-reads the current reading straight from the sample JSON rather than from the file
		// that loadHome wrote.
		location.weather.current.weather.readJson(weather.getJSONObject("current"), 1);
		assertNull(buildTodaysRow(location, 9).get(1).temperature);
	}
}
