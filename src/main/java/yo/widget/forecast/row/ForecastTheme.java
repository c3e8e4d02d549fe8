/*
 * Default widget look: colour icon set, rounded corners, white text and a black background without
 * alpha bits, shown at half alpha.
 */
package yo.widget.forecast.row;

public class ForecastTheme {
	public String iconSet = "color";
	public boolean roundedCorners = true;
	public int textColor = 0xFFFFFFFF;
	public int backgroundColor = 0x000000;
	public float backgroundAlpha = 0.5f;
}
