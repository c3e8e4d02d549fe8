/*
 * Scene state for a location: a moment in the location's time zone, a sky model, a per-frame
 * ticker, and an astro state holding the sun's elevation. momentChanged recomputes that elevation
 * from the moment's GMT time and the location's earth position. It then dispatches a full delta,
 * first to stage listeners and then, wrapped in a SkyModelDelta, to sky model listeners.
 */
package yo.lib.yogl.stage.model;

import rs.lib.astro.SunCalculator;
import rs.lib.event.Signal;
import rs.lib.h.a_2;
import rs.lib.h.b_2;
import rs.lib.time.Moment;
import rs.lib.util.l;

import yo.lib.model.location.Location;
import yo.lib.model.weather.model.MomentWeather;
import yo.lib.yogl.stage.sky.model.SkyModel;
import yo.lib.yogl.stage.sky.model.SkyModelDelta;

public class YoStageModel {
	public final Moment moment;
	public final MomentModel momentModel;
	public final Ticker ticker = new Ticker();
	public final Signal<YoStageModelDelta> onChange = new Signal<>();
	private final Location myLocation;
	private final SkyModel mySkyModel = new SkyModel(this);
	private final Astro myAstro = new Astro();
	private final SunCalculator mySunCalculator = new SunCalculator();

	public YoStageModel(Location location) {
		myLocation = location;
		// Reading the time zone loads the location's info through the manager if it is not cached
		// yet.
		moment = new Moment(location.getInfo().getTimeZone());
		momentModel = new MomentModel(moment);
		// Called once here, so the sun's elevation is set before the model is used.
		momentChanged();
	}

	// Recomputes the sun for the moment and tells the landscape and the sky.
	public void momentChanged() {
		mySunCalculator.setTime(moment.getGmt());
		myAstro.sunMoonState.a.b = mySunCalculator.getSunPosition(myLocation.getInfo().getEarthPosition()).elevation;
		YoStageModelDelta delta = new YoStageModelDelta();
		// The delta always flags both all and light; this method never sends a narrower change.
		delta.all = true;
		delta.light = true;
		onChange.dispatch(delta);
		SkyModelDelta skyDelta = new SkyModelDelta();
		skyDelta.stageDelta = delta;
		// The sky dispatch comes after the stage one, so landscape parts see the change before sky
		// listeners do.
		mySkyModel.onChange.dispatch(new a_2(skyDelta));
	}

	public SkyModel getSkyModel() {
		return mySkyModel;
	}

	public Astro getAstro() {
		return myAstro;
	}

	public Location getLocation() {
		return myLocation;
	}

	public MomentWeather getWeather() {
		// Returns the location's current MomentWeather object, which Location.setId replaces, so a
		// reference kept across an id change goes stale.
		return myLocation.weather.current.weather;
	}

	public static class MomentModel {
		public final Moment moment;

		MomentModel(Moment moment) {
			this.moment = moment;
		}
	}

	// a: dispatched each frame, b: ms since the last frame.
	public static class Ticker {
		public final Signal<b_2> a = new Signal<>();
		public long b;
		private final l myTimer = new l(16);
		private long myLastTime;

		Ticker() {
			myTimer.c.a(event -> {
				// Adding b to myLastTime makes it equal the timer reading, so the next b is
				// measured from this tick. For example, readings of 100 and then 130 give b = 100
				// first, because myLastTime starts at 0, and then 30.
				b = myTimer.g() - myLastTime;
				myLastTime += b;
				a.dispatch(event);
			});
			myTimer.a();
		}
	}

	public static class Astro {
		public final SunMoonState sunMoonState = new SunMoonState();
	}

	public static class SunMoonState {
		public final Sun a = new Sun();
	}

	// b: the sun's elevation in degrees.
	public static class Sun {
		public double b;
	}
}
