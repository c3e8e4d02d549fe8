// Stand-in for the maker's rs.lib library: a task that finishes once, with an error or with success.
package rs.lib.task;

import rs.lib.LibError;
import rs.lib.event.Signal;
import rs.lib.q.g;

public abstract class Task {
	public final Signal<g> onFinishSignal = new Signal<>();
	private LibError myError;
	private boolean myIsCancelled;
	boolean myIsFinished;

	public void start() {
		doStart();
	}

	protected abstract void doStart();

	protected void finish() {
		if (myIsFinished) return;
		myIsFinished = true;
		onFinishSignal.dispatch(new g(this));
	}

	protected void errorFinish(LibError error) {
		myError = error;
		finish();
	}

	public void cancel() {
		myIsCancelled = true;
		finish();
	}

	public LibError getError() {
		return myError;
	}

	public boolean isSuccess() {
		return myError == null && !myIsCancelled;
	}
}
