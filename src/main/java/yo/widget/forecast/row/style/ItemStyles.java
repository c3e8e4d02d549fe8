/*
 * Derives a cell background style from a theme: the colour is copied as is, and the alpha comes
 * from the theme except in compact mode, which gets 0 so the background is invisible.
 */
package yo.widget.forecast.row.style;

import yo.widget.forecast.row.ForecastTheme;

public class ItemStyles {
	public static Style getStyle(ForecastTheme theme, boolean compact) {
		Style style = new Style();
		style.color = theme.backgroundColor;
		style.alpha = compact ? 0 : theme.backgroundAlpha;
		return style;
	}

	public static class Style {
		public float alpha;
		public int color;
	}
}
