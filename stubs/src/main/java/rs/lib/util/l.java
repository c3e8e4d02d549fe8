// Stand-in for the maker's rs.lib library: a timer on the main looper.
package rs.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import rs.lib.event.Signal;
import rs.lib.h.b_2;

public class l {
	public final Signal<b_2> c = new Signal<>();
	private final long myDelay;
	private final Handler myHandler = new Handler(Looper.getMainLooper());
	private long myStart;
	private final Runnable myTick = new Runnable() {
		@Override
		public void run() {
			myHandler.postDelayed(this, myDelay);
			c.dispatch(new b_2());
		}
	};

	public l(long delay) {
		myDelay = delay;
	}

	public void a() {
		myStart = SystemClock.uptimeMillis();
		myHandler.postDelayed(myTick, myDelay);
	}

	public void b() {
		myHandler.removeCallbacks(myTick);
	}

	public long g() {
		return SystemClock.uptimeMillis() - myStart;
	}
}
