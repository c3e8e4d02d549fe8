// Stand-in for the maker's rs.lib library: runs its tasks in parallel or one after another.
package rs.lib.task;

import java.util.ArrayList;
import java.util.List;

public class CompositeTask extends Task {
	private final List<Entry> myEntries = new ArrayList<>();
	private int myNext;
	private int myRunning;

	public void add(Task task, boolean critical, String mode) {
		myEntries.add(new Entry(task, critical, "successive".equals(mode)));
	}

	@Override
	protected void doStart() {
		startNext();
	}

	private void startNext() {
		while (myNext < myEntries.size()) {
			Entry entry = myEntries.get(myNext);
			if (entry.successive && myRunning > 0) return;
			myNext++;
			myRunning++;
			entry.task.onFinishSignal.addOnce(event -> onTaskFinish(entry));
			entry.task.start();
			if (myIsFinished) return;
		}
		if (myRunning == 0) finish();
	}

	private void onTaskFinish(Entry entry) {
		myRunning--;
		if (myIsFinished) return;
		if (entry.critical && !entry.task.isSuccess()) {
			errorFinish(entry.task.getError());
			return;
		}
		startNext();
	}

	private static class Entry {
		final Task task;
		final boolean critical;
		final boolean successive;

		Entry(Task task, boolean critical, boolean successive) {
			this.task = task;
			this.critical = critical;
			this.successive = successive;
		}
	}
}
