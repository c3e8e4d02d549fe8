// Stand-in for the maker's rs.lib library: the task under its short name.
package rs.lib.q;

import rs.lib.task.Task;

public abstract class e_2 extends Task {
}
