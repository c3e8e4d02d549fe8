// Stand-in for the maker's rs.lib library: the event under its short name.
package rs.lib.h;

import rs.lib.event.Event;

public class b_2 extends Event {
}
