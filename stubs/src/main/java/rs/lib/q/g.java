// Stand-in for the maker's rs.lib library: the event of a finished task.
package rs.lib.q;

import rs.lib.h.b_2;
import rs.lib.task.Task;

public class g extends b_2 {
	private final Task myTask;

	public g(Task task) {
		myTask = task;
	}

	@SuppressWarnings("unchecked")
	public <T extends Task> T a() {
		return (T) myTask;
	}
}
