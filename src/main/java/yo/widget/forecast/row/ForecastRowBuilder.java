/*
 * Builds one row of forecast cells for a widget: one ForecastItem per time slot of the moment's
 * day, each handed to the listener as soon as it is filled. update() first picks the slot count,
 * step and first slot hour: evenly across the day for another day, from 8:00 for today's daytime,
 * or from just after now for today's night. It then finds the cell for the present time and for a
 * chosen time. Each cell gets its style, label, temperature and icon from the location's current
 * and forecast weather, and optionally a detail line. The settings, theme and callback setters
 * must be called before update().
 */
package yo.widget.forecast.row;

import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rs.lib.LocaleManager;
import rs.lib.astro.SunCalculator;
import rs.lib.time.Moment;
import rs.lib.time.TimeFormat;
import rs.lib.time.TimeUtil;
import rs.lib.units.UnitManager;
import rs.lib.util.ListUtil;

import yo.app.R;
import yo.lib.model.location.Location;
import yo.lib.model.location.LocationInfo;
import yo.lib.model.location.weather.ForecastWeather;
import yo.lib.model.location.weather.WeatherPoint;
import yo.lib.model.weather.cwf.Cwf;
import yo.lib.model.weather.model.MomentWeather;
import yo.lib.yogl.ui.weather.WeatherIconPicker;
import yo.widget.WidgetIcons;
import yo.widget.forecast.DetailsFormatter;
import yo.widget.forecast.row.style.ItemStyles;

public class ForecastRowBuilder {
    /**
     * Number of cells built; starts as settings.itemCount and is narrowed for today's night and
     * day layouts.
     */
    private int pointCount;
    /**
     * Hours between slots; also divides the elapsed daytime to find nowIndex.
     */
    private long stepHours;
    /**
     * For today, the hour of the first slot after now; hourAt and labelAt spread the remaining
     * night slots from it up to 24.
     */
    private long lastHour;
    /**
     * Cell holding the chosen time, or -1 when the moment is live or has a day part.
     */
    private int dayPartIndex;
    private final Moment moment;
    private final Location location;
    private ForecastSettings settings;
    private ForecastTheme widgetSettings;
    private boolean showDetails;
    /**
     * Local time of the moment; its day gives the slot times, while its time of day places
     * dayPartIndex.
     */
    private long dayStart;
    private final WeatherIconPicker iconPicker;
    private int iconBase;
    /**
     * Parallel to the cells: stores the GMT time each interior cell stands for, possibly moved to
     * a rain start, which fillItemTime reads later.
     */
    private List<ItemTime> points;
    private DetailsFormatter rowFormatter;
    private final SunCalculator sunCalc;
    /**
     * Cell of the present time when the moment is today, else -1; cells before it are left blank.
     */
    private int nowIndex;
    private ForecastRowListener listener;
    private boolean compact;
    /**
     * When set, every known temperature shows as a fixed "+25".
     */
    private boolean testMode = false;

    public ForecastRowBuilder(Moment moment, Location location) {
        this.moment = moment;
        this.location = location;
        this.iconPicker = new WeatherIconPicker();
        this.sunCalc = new SunCalculator();
    }

    public void setCallback(ForecastRowListener callback) {
        this.listener = callback;
    }

    public void update() {
        this.iconBase = WidgetIcons.getIconBase(this.widgetSettings.iconSet);
        this.dayStart = this.moment.getLocalTime();
        this.pointCount = this.settings.itemCount;
        // Even split of the day for a moment that is not today, e.g. 5 items give 24 / 4 = 6
        // hours; the division is integer, and an item count of 1 divides by zero.
        int step = 24 /* hours */ / (this.pointCount - 1);
        this.stepHours = step;
        this.lastHour = step;
        long localNow = TimeUtil.getLocalNow(this.location.getInfo().getTimeZone());
        long hour = TimeUtil.getHours(localNow);

        // Before 8:00 today, slots run every 3 hours from the next 3-hour mark after now, plus a
        // leading now cell and the end-of-day cell, hence the + 2.
        if (this.moment.isToday() && /*now night*/hour < 8) {
            float hourWithMinutes = TimeUtil.getHoursWithMinutes(localNow);
            int firstStartHour = (int) hour + 3;
            step = 3;
            int count = (24 /* hours */ - firstStartHour) / 3 + 2;
            if ((hour % 3 /* hours */) != 0) {
                float offset = hourWithMinutes / 3.0F /* hours */;
                // Rounds now up to the next multiple of 3: at 4:30 the offset is 1.5, so 3 × 0.5 +
                // 4.5 = 6, and count is (24 − 6) / 3 + 2 = 8.
                firstStartHour = Math.round(3 /* hours */ * (1 - (offset - (int) offset)) + hourWithMinutes);
                count = (24 /* hours */ - firstStartHour) / 3 + 2;
            }
            // When that is too many cells for the row, 4-hour steps are tried; at 4:30 this gives
            // 4 × 0.875 + 4.5 = 8 and a count of (24 − 8) / 4 + 2 = 6.
            if (count > this.settings.itemCount) {
                float offset = hourWithMinutes / 4.0F /* hours */;
                firstStartHour = Math.round(hourWithMinutes + 4 /* hours */ * (1 - (offset - (int) offset)));
                count = (24 /* hours */ - firstStartHour) / 4 + 2;
                step = 4;
            }

            // Where even 4-hour slots don't fit, the slots from firstStartHour to 24 are spread wider.
            this.pointCount = Math.min(count, this.settings.itemCount);
            this.stepHours = step;
            this.lastHour = firstStartHour;
        } else if (this.moment.isToday() && /*now day time */hour >= 8) {
            int count = 9;
            step = 4;
            if (count > this.settings.itemCount) count = 5;
            else step = 2;
            this.pointCount = count;
            this.stepHours = step;
            // lastHour becomes the first multiple of step strictly after now, e.g. hour 13 with
            // step 2 gives 14.
            this.lastHour = alignToStep(hour, step);
        }

        this.points = new ArrayList<>(this.pointCount);
        this.nowIndex = -1;
        // nowIndex counts steps from 8:00: at 13:30 with 2-hour steps, 5.5 / 2 truncates to 2, the
        // 12:00 cell; before 8:00 it is the first cell.
        if (this.moment.isToday()) {
            long momentNow = TimeUtil.getLocalNow(this.moment.getTimeZone());
            hour = TimeUtil.getHours(momentNow);
            this.nowIndex = 0;
            if (hour >= 8L) {
                this.nowIndex = (int) ((TimeUtil.getHoursWithMinutes(momentNow) - 8.0F) / this.stepHours);
            }
        }

        // indexForHour reads nowIndex, so the day part is placed after nowIndex is set.
        this.dayPartIndex = -1;
        // Only a moment fixed to a chosen time, neither live nor holding a day part, marks the
        // cell of that time.
        if (this.moment.getDayPart() == null && !this.moment.isLive()) {
            this.dayPartIndex = this.indexForHour(TimeUtil.getHoursWithMinutes(this.dayStart));
        }

        int count = this.pointCount;
        for (int i = 0; i < count; i++) {
            ForecastItem item = new ForecastItem();
            this.fillItemStyle(i, item);
            this.addItem(i, item);
            // Details come only for the now cell and later ones, and only after addItem has stored
            // the slot times that fillItemTime reads.
            if (i >= this.nowIndex && this.showDetails) {
                this.fillItemTime(item, i);
            }
            // Called once per cell, in order; the listener must be set before update.
            listener.onItemCreated(item);
        }
    }

    /**
     * Returns the next multiple of step strictly after hour; the bound ends the loop once past 24,
     * e.g. 23 with step 4 gives 24.
     */
    private long alignToStep(long hour, int step) {
        do {
            hour++;
        } while (hour % step != 0 && hour <= 24);

        return hour;
    }

    /**
     * Builds the detail text: later cells pass their slot time in local milliseconds, while the
     * now cell and earlier ones pass 0.
     */
    private void fillItemTime(ForecastItem item, int i) {
        long time = 0;
        if (i > this.nowIndex) {
            float hour = this.hourAt(i, this.pointCount);
            // The end cell is pinned to 23:59 so its time stays on the same day instead of rolling
            // over to midnight.
            if (i == this.pointCount - 1) hour = 24.0f;
            if (hour == 24) hour = hour - 1.0f / 60.0f;
            time = TimeUtil.trimToDay(this.dayStart) + (long) (hour * DateUtils.HOUR_IN_MILLIS);
            // Interior cells take the time stored by fillItemText instead, which may be the start
            // of rain inside the slot.
            if (i > this.nowIndex && i < this.pointCount - 1) {
                float tz = this.location.getInfo().getTimeZone();
                time = TimeUtil.gmtToLocal(this.points.get(i).time, tz);
            }
        }
        // The now cell counts as current only when no chosen time is marked; otherwise the chosen
        // cell does.
        boolean isNow = i == this.nowIndex && this.dayPartIndex == -1 || i == this.dayPartIndex;
        if (this.rowFormatter != null) item.details = this.rowFormatter.formatDetails(i, isNow, this.location.getInfo(), time);
    }

    /**
     * Applies theme colours and font; a chosen time after now is highlighted with a fixed blue
     * background.
     */
    private void fillItemStyle(int i, ForecastItem item) {
        item.textSize = this.settings.textSize;
        boolean isLater = i > this.nowIndex;
        boolean isNow = isLater && this.dayPartIndex == i;
        ItemStyles.Style style = ItemStyles.getStyle(this.widgetSettings, this.compact);

        item.backgroundAlpha = style.alpha;
        item.backgroundColor = style.color;
        if (isNow) {
            item.backgroundAlpha = 0.8f;
            item.backgroundColor = 0x117EB1;
        }
        int resId = R.drawable.widget_rect_background;

        // Only the outer cells get rounded bottom corners, left on the first and right on the
        // last.
        if (this.widgetSettings.roundedCorners && i == 0) resId = R.drawable.widget_rect_background_left_bottom_rounded;
        else if (this.widgetSettings.roundedCorners && i == this.pointCount - 1) resId = R.drawable.widget_rect_background_right_bottom_rounded;
        item.backgroundResId = resId;

        item.setFontScale(this.settings.fontScale);
        item.textColor = this.widgetSettings.textColor;
        item.iconSet = this.widgetSettings.iconSet;
    }

    /**
     * An ItemTime is added for every cell so that points stays indexed by cell number, even for
     * past cells that get no content.
     */
    private void addItem(int i, ForecastItem item) {
        this.points.add(new ItemTime());
        if (i < this.nowIndex) return;

        this.fillItemText(i, item);

        item.temperature = this.formatTemperatureAt(i);

        this.fillItemIcon(item, i);
    }

    /**
     * Interior later cells show their slot time, but when the chosen forecast point has rain or
     * hail starting later inside the slot, the label and stored time move to that start.
     */
    private void fillItemText(int i, ForecastItem item) {
        item.label = this.labelAt(i);
        if (i > this.nowIndex && i != this.pointCount - 1) {
            long time = this.timeAt(i);
            this.points.get(i).time = time;
            WeatherPoint point = this.findPointAt(i);
            if (point == null) return;
            MomentWeather mw = point.getWeather();
            if (!mw.sky.precipitation.isRain() && !mw.sky.precipitation.isHail()) return;

            long start = point.getStart();
            // Rain already under way at the slot start keeps the regular label.
            if (start <= time) return;

            this.points.get(i).time = start;
            long localTime = TimeUtil.gmtToLocal(start, this.location.getInfo().getTimeZone());
            item.label = this.formatTime(TimeUtil.getHoursWithMinutes(localTime));
        }
    }

    /**
     * Today's now cell uses current weather and other cells use the point from findPointAt; the
     * icon switches to its night form when the sun is below the horizon at the slot time.
     */
    private void fillItemIcon(ForecastItem item, int i) {
        boolean isNow = i == this.nowIndex;
        if (i < this.nowIndex) return;

        boolean isNight = this.isNight(i);
        String iconId;
        if (this.moment.isToday() && isNow) {
            iconId = this.iconPicker.pickWeatherId(this.location.weather.current.weather);
        } else {
            WeatherPoint point = this.findPointAt(i);
            if (point == null) return;
            iconId = this.iconPicker.pickWeatherId(point.getWeather());
        }
        if (iconId == null) return;

        int iconIndex = this.iconIndex(iconId, isNight);
        item.iconId = this.iconBase + iconIndex;
    }

    /**
     * Searches from this slot to 15 minutes before the next one, or for the end cell through the
     * first hour of the next day, and returns null when the forecast has no point there.
     */
    @Nullable
    private WeatherPoint findPointAt(int i) {
        ForecastWeather forecastWeather = this.location.weather.forecast;
        long forecastTime = this.timeAt(i);
        boolean isEnd = i == this.pointCount - 1;
        if (isEnd) forecastTime = TimeUtil.localToGmt(TimeUtil.trimToDay(this.dayStart) + DateUtils.DAY_IN_MILLIS, this.location.getInfo().getTimeZone());

        long searchTime = this.timeAt(i + 1) - 15 * DateUtils.MINUTE_IN_MILLIS;
        if (isEnd) searchTime = forecastTime + DateUtils.HOUR_IN_MILLIS;

        List<WeatherPoint> points = forecastWeather.findForecastPoints(forecastTime, searchTime);
        if (points.isEmpty()) return null;

        // The end cell takes the point at the next midnight rather than the one with the strongest
        // precipitation.
        if (isEnd) return forecastWeather.findForecastPointForGmt(forecastTime);

        // pick the point with the most significant precipitation
        WeatherPoint rainPoint = ListUtil.pickByPriority(points, new ListUtil.Selector<WeatherPoint>() {
            @Override
            protected int getPriority() {
                int mode = this.item.getWeather().sky.precipitation.mode;
                return Cwf.getPrecipPriority(mode);
            }
        });
        return rainPoint;
    }

    /**
     * Night means the sun's elevation at the slot time is below zero at the location's earth
     * position.
     */
    private boolean isNight(int i) {
        LocationInfo info = this.location.getInfo();
        this.sunCalc.setTime(this.timeAt(i));
        return this.sunCalc.getSunPosition(info.getEarthPosition()).elevation < 0.0D;
    }

    private int iconIndex(String iconId, boolean isNight) {
        if (iconId == null) return -1;
        return this.iconPicker.convertForDayTime(iconId, isNight);
    }

    /**
     * Today's now cell shows the current temperature, hidden once that weather is expired; later
     * cells, and all cells of another day, read the forecast at the slot time. Returns null when
     * no value is known.
     */
    private String formatTemperatureAt(int i) {
        float temperature = Float.NaN;

        if (this.moment.isToday() && i == this.nowIndex) {
            MomentWeather mw = this.location.weather.current.weather;
            temperature = mw.temperature.value;
            if (mw.isExpired()) temperature = Float.NaN;
        } else if (!this.moment.isToday() || i >= this.nowIndex) {
            long time = this.timeAt(i);
            ForecastWeather forecastWeather = this.location.weather.forecast;
            temperature = forecastWeather.findTemperatureForGmt(time);
        }

        if (Float.isNaN(temperature)) return null;

        if (testMode) return "+25";

        return this.formatTemperature(temperature);
    }

    private String formatTemperature(float temperature) {
        String value = UnitManager.getInstance().formatValue("temperature", temperature, false);
        // Adds a degree sign when the unit formatting leaves it out.
        if (!UnitManager.getInstance().getUnitSystem().isDegreeIncluded()) value = value + "\u00b0";
        return value;
    }

    /**
     * Maps a time of day to the cell that holds it.
     */
    private int indexForHour(float hour) {
        // 23:59 and later belong to the end cell.
        if (hour >= 23.983334f) return this.pointCount - 1;

        // For another day the cells are evenly spaced: 13:00 with 5 cells gives 13 / 24 × 4 =
        // 2.17, so cell 2.
        if (!moment.isToday()) return (int)(hour / 24 * (this.pointCount - 1));

        // Today, a time before the first night slot falls on the first cell.
        if (hour < this.lastHour && this.lastHour <= 8) return 0;

        long startHour = this.lastHour;
        // Otherwise the span from lastHour to 24 is divided across the cells after nowIndex.
        return 1 + this.nowIndex + (int) ((hour - startHour) / (24.0f - startHour) * (this.pointCount - (nowIndex + 1)));
    }

    /**
     * GMT time of a cell: local midnight of the day plus the cell's hour, converted with the
     * location's time zone.
     */
    private long timeAt(int i) {
        float tz = this.location.getInfo().getTimeZone();
        float hour = this.hourAt(i, this.pointCount);
        // A fractional hour is kept, so 7.5 maps to 7:30 as in the label.
        return TimeUtil.localToGmt(TimeUtil.trimToDay(this.dayStart) + (long) (hour * DateUtils.HOUR_IN_MILLIS), tz);
    }

    /**
     * Hour of a cell. For another day the cells spread over 0 to 24, so 5 cells give 0, 6, 12, 18
     * and 24. Today from 8:00 they run from 8 to 24. Today before 8:00, cell 1 sits on lastHour
     * and the last cell on 24, so lastHour 8 with 6 cells gives 4, 8, 12, 16, 20 and 24.
     */
    private float hourAt(int i, int pointCount) {
        if (!this.moment.isToday()) return (i / (float) (pointCount - 1)) * 24;

        float tz = this.location.getInfo().getTimeZone();
        long hour = TimeUtil.getHours(TimeUtil.getLocalNow(tz));

        return (hour >= 8 /*nowIsDay*/) ?
                8 + i / (pointCount - 1.0F) * (24 /* hours */ - 8 /* hours */) :
                this.lastHour + (i - 1) / (pointCount - 2.0F) * (24 /* hours */ - this.lastHour);
    }

    /**
     * Past cells are blank and the now cell shows a dot; the end cell and all cells of another day
     * show evenly spaced hours, and later cells today use the same hours as hourAt.
     */
    private CharSequence labelAt(int i) {
        if (i < this.nowIndex && i > 0) return "";

        if (i == this.nowIndex) return "\u25CF";

        if (i == 0 && i < this.nowIndex) return "";

        if (!this.moment.isToday() || i == this.pointCount - 1)
            return formatTime(i / (pointCount - 1.0f) * 24);

        float tz = this.location.getInfo().getTimeZone();
        long hour = TimeUtil.getHours(TimeUtil.getLocalNow(tz));

        return (hour >= 8) ?
                this.formatTime(8 + i / (pointCount - 1.0F) * (24 - 8)) :
                this.formatTime(this.lastHour + (i - 1) / (pointCount - 2.0F) * (24 - this.lastHour)) ;
    }

    /**
     * Formats a fractional hour of today in the locale's time format.
     */
    private String formatTime(float hours) {
        TimeFormat timeFormat = LocaleManager.getInstance().getTimeFormat();

        String res;
        long time = TimeUtil.setHours(TimeUtil.now(), hours);
        res = timeFormat.format(time, false, true);

        // In 12-hour format, midnight is labelled by its hour plus the AM/PM marker.
        if (!timeFormat.is24Hour()) {
            int hour = TimeUtil.getHours(time);
            if (hour == 0) {
                res = timeFormat.formatHour(time);
                boolean isAmTime = hour - 12 < 0;
                if (isAmTime) res = res + " " + timeFormat.formatAmPm(time);
                else res = res + ":00";
            }
        } else {
            // In 24-hour format the end of the day reads 24:00 rather than midnight.
            if (hours == 24) res = "24:00";
        }

        return res;
    }

    /**
     * Settings and theme are read only during update, so a change shows after the next update
     * call.
     */
    public void setSettings(ForecastSettings settings) {
        this.settings = settings;
    }

    public void setWidgetSettings(ForecastTheme settings) {
        this.widgetSettings = settings;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public void setRowFormatter(DetailsFormatter formatter) {
        this.rowFormatter = formatter;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }
}
