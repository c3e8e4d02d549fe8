// Stand-in for the maker's rs.lib library: a list of listeners that an object dispatches to.
package rs.lib.event;

import java.util.ArrayList;
import java.util.List;

public class Signal<T> {
	private final List<EventListener<? super T>> myListeners = new ArrayList<>();
	private final List<EventListener<? super T>> myOnceListeners = new ArrayList<>();

	public void add(EventListener<? super T> listener) {
		if (!myListeners.contains(listener)) myListeners.add(listener);
	}

	public void addOnce(EventListener<? super T> listener) {
		add(listener);
		myOnceListeners.add(listener);
	}

	public void remove(EventListener<? super T> listener) {
		myListeners.remove(listener);
		myOnceListeners.remove(listener);
	}

	public void dispatch(T event) {
		for (EventListener<? super T> listener : new ArrayList<>(myListeners)) {
			if (!myListeners.contains(listener)) continue;
			if (myOnceListeners.remove(listener)) myListeners.remove(listener);
			listener.onEvent(event);
		}
	}

	public void a(EventListener<? super T> listener) {
		add(listener);
	}

	public void b(EventListener<? super T> listener) {
		addOnce(listener);
	}

	public void c(EventListener<? super T> listener) {
		remove(listener);
	}
}
