// Stand-in for the maker's rs.lib library: the event listener under its short name.
package rs.lib.h;

import rs.lib.event.EventListener;

public interface d_2<T> extends EventListener<T> {
}
