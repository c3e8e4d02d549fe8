/*
 * Default row settings: nine items, text size 12 and an unscaled font.
 */
package yo.widget.forecast.row;

public class ForecastSettings {
	public int itemCount = 9;
	public float textSize = 12;
	public float fontScale = 1;
}
