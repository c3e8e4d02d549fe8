// Stand-in for the maker's rs.lib library: time helpers; 0 stands for no time.
package rs.lib.time;

public class f_2 {
	public static boolean w(long time) {
		return time == 0;
	}
}
