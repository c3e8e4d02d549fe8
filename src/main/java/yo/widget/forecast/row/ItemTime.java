/*
 * Mutable holder for one long time value, shareable and updatable by reference.
 */
package yo.widget.forecast.row;

public class ItemTime {
	public long time;
}
