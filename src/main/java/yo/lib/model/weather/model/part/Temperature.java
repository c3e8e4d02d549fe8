/*
 * A temperature value, which is NaN until weather is read.
 */
package yo.lib.model.weather.model.part;

public class Temperature {
	public float value = Float.NaN;
}
