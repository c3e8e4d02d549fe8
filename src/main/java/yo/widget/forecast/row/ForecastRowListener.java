/*
 * Single-method callback taking each ForecastItem a row creates, so a lambda can implement it.
 */
package yo.widget.forecast.row;

public interface ForecastRowListener {
	void onItemCreated(ForecastItem item);
}
