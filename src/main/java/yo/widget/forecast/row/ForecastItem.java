/*
 * Per-cell values handed to the row callback and copied into a widget cell. setFontScale
 * multiplies the current textSize, so repeated calls compound: 12 scaled by 1.5 twice is 27.
 */
package yo.widget.forecast.row;

public class ForecastItem {
	public float textSize;
	public float backgroundAlpha;
	public int backgroundColor;
	public int backgroundResId;
	public int textColor;
	public String iconSet;
	public CharSequence details;
	public CharSequence label;
	public String temperature;
	public int iconId;

	public void setFontScale(float fontScale) {
		textSize *= fontScale;
	}
}
