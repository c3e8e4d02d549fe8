// Stand-in for the maker's rs.lib library: list helpers.
package rs.lib.util;

import java.util.List;

public class ListUtil {
	public static <T> T pickByPriority(List<T> list, Selector<T> selector) {
		T result = null;
		int best = Integer.MIN_VALUE;
		for (T item : list) {
			selector.item = item;
			int priority = selector.getPriority();
			if (result == null || priority > best) {
				result = item;
				best = priority;
			}
		}
		return result;
	}

	public abstract static class Selector<T> {
		protected T item;

		protected abstract int getPriority();
	}
}
