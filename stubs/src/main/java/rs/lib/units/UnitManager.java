// Stand-in for the maker's rs.lib library: values in metric units, whole degrees.
package rs.lib.units;

public class UnitManager {
	private static final UnitManager ourInstance = new UnitManager();
	private final UnitSystem myUnitSystem = new UnitSystem();

	public static UnitManager getInstance() {
		return ourInstance;
	}

	public String formatValue(String aspect, float value, boolean withUnit) {
		return Integer.toString(Math.round(value));
	}

	public UnitSystem getUnitSystem() {
		return myUnitSystem;
	}

	public static class UnitSystem {
		public boolean isDegreeIncluded() {
			return false;
		}
	}
}
