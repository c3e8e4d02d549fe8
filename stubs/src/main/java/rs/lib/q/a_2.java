// Stand-in for the maker's rs.lib library: a list of tasks that run in parallel.
package rs.lib.q;

import rs.lib.task.CompositeTask;
import rs.lib.task.Task;

public class a_2 extends CompositeTask {
	public void add(Task task) {
		add(task, false, "parallel");
	}
}
