// Stand-in for the maker's GL engine: the juggler that animates the stage (nothing to animate here).
package rs.lib.n;

public class l {
}
