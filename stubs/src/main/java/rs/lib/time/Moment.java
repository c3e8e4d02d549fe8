// Stand-in for the maker's rs.lib library: a moment in a time zone, live (now) until a time is set.
package rs.lib.time;

public class Moment {
	private final float myTimeZone;
	private long myGmt;

	public Moment(float timeZone) {
		myTimeZone = timeZone;
	}

	public boolean isLive() {
		return myGmt == 0;
	}

	public void setGmt(long gmt) {
		myGmt = gmt;
	}

	public long getGmt() {
		return isLive() ? TimeUtil.gmtNow() : myGmt;
	}

	public long getLocalTime() {
		return TimeUtil.gmtToLocal(getGmt(), myTimeZone);
	}

	public boolean isToday() {
		return TimeUtil.getDay(getLocalTime()) == TimeUtil.getDay(TimeUtil.localNow(myTimeZone));
	}

	public String getDayPart() {
		return null;
	}

	public float getTimeZone() {
		return myTimeZone;
	}

	public long g() {
		return getGmt();
	}

	public long e() {
		return getLocalTime();
	}

	public boolean b() {
		return isLive();
	}
}
