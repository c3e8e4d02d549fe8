package yo.lib.model.location;

public class LocationUtil {
	// The number of a location id, 0 when it is not one.
	public static long getLong(String id) {
		try {
			return Long.parseLong(id);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
