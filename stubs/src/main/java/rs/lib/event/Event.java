// Stand-in for the maker's rs.lib library: the base of the events that signals dispatch.
package rs.lib.event;

public class Event {
}
