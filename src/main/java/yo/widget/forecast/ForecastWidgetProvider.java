/*
 * Fills forecast home-screen widgets. For each widget id, onUpdate builds a home Location, starts
 * loading its current and forecast weather as one composite task, and when that task finishes
 * builds a row of RemoteViews and pushes it to the widget. The row comes from a ForecastRowBuilder
 * set up with default settings, theme and a DetailsFormatter; its callback appends one cell per
 * ForecastItem, and createCell copies the item's background, icon and three texts into a
 * forecast_item layout.
 */
package yo.widget.forecast;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.util.TypedValue;
import android.widget.RemoteViews;

import rs.lib.task.CompositeTask;
import rs.lib.time.Moment;

import yo.app.R;
import yo.host.Host;
import yo.lib.model.location.Location;
import yo.lib.model.weather.WeatherLoadTask;
import yo.widget.forecast.row.ForecastItem;
import yo.widget.forecast.row.ForecastRowBuilder;
import yo.widget.forecast.row.ForecastSettings;
import yo.widget.forecast.row.ForecastTheme;

public class ForecastWidgetProvider extends AppWidgetProvider {
	/**
	 * Order matches the texts array in createCell: label, temperature, details.
	 */
	private static final int[] TEXT_IDS = {R.id.label, R.id.temperature, R.id.details};

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
		for (int widgetId : widgetIds) {
			// A fresh Location per widget, so each finish listener captures its own location and
			// widgetId.
			Location location = new Location(Host.getInstance().getModel().getLocationManager(), "forecastWidget");
			location.setId(Location.ID_HOME);
			CompositeTask loadTask = new CompositeTask();
			loadTask.add(new WeatherLoadTask(location.weather.current.createRequest()), false, "parallel");
			loadTask.add(new WeatherLoadTask(location.weather.forecast.createRequest()), false, "parallel");
			// addOnce runs the widget update a single time, when the composite load signals
			// finish.
			loadTask.onFinishSignal.addOnce(event -> manager.updateAppWidget(widgetId, createRow(context, location)));
			loadTask.start();
		}
	}

	private RemoteViews createRow(Context context, Location location) {
		RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.forecast_widget);
		ForecastRowBuilder builder = new ForecastRowBuilder(new Moment(location.getInfo().getTimeZone()), location);
		builder.setSettings(new ForecastSettings());
		builder.setWidgetSettings(new ForecastTheme());
		builder.setShowDetails(true);
		builder.setRowFormatter(new DetailsFormatter());
		builder.setCompact(false);
		// Cells are appended to the row in the order the builder reports items during update().
		builder.setCallback(item -> row.addView(R.id.row, createCell(context, item)));
		builder.update();
		return row;
	}

	private RemoteViews createCell(Context context, ForecastItem item) {
		RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.forecast_item);
		cell.setImageViewResource(R.id.background, item.backgroundResId);
		// ORing in 0xFF000000 forces an opaque filter colour, e.g. the theme default 0x000000
		// becomes 0xFF000000; translucency comes from the image alpha instead.
		cell.setInt(R.id.background, "setColorFilter", 0xFF000000 | item.backgroundColor);
		// Converts the 0..1 alpha to 0..255, e.g. 0.5 becomes round(127.5) = 128.
		cell.setInt(R.id.background, "setImageAlpha", Math.round(item.backgroundAlpha * 255));
		// An iconId of 0 leaves the layout's icon untouched.
		if (item.iconId != 0) cell.setImageViewResource(R.id.icon, item.iconId);
		CharSequence[] texts = {item.label, item.temperature, item.details};
		for (int i = 0; i < texts.length; i++) {
			cell.setTextViewText(TEXT_IDS[i], texts[i]);
			cell.setTextColor(TEXT_IDS[i], item.textColor);
			cell.setTextViewTextSize(TEXT_IDS[i], TypedValue.COMPLEX_UNIT_SP, item.textSize);
		}
		return cell;
	}
}
