// Stand-in for the maker's rs.lib library: a listener of a signal.
package rs.lib.event;

public interface EventListener<T> {
	void onEvent(T event);
}
