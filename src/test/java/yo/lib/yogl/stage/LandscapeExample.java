/*
 * Prints how a photo landscape for the sample home location changes from noon to 22:00, as a
 * runnable example with output rather than asserts. run() loads current weather, builds the stage
 * model and stage at local noon, adds a PhotoLandscape read from src/test/resources/landscape,
 * then advances the main looper in steps, printing the view kind, fade alpha, sky size and rainbow
 * state after each. Its static helpers setLocalTime, runFrames and find are reused by
 * LandscapeStageTest.
 */
package yo.lib.yogl.stage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import rs.lib.n.e_2;
import rs.lib.n.f_2;
import rs.lib.n.r;
import rs.lib.time.TimeUtil;

import yo.host.Host;
import yo.lib.model.location.Location;
import yo.lib.model.weather.WeatherLoadTask;
import yo.lib.yogl.stage.landscape.Landscape;
import yo.lib.yogl.stage.landscape.LandscapeView;
import yo.lib.yogl.stage.landscape.SkyLandscapeView;
import yo.lib.yogl.stage.landscape.photo.PhotoLandscape;
import yo.lib.yogl.stage.model.YoStageModel;

// The library's example: a photo landscape for the sample location, from day to night.
// Run it with: mvn -q test -Dtest=LandscapeExample
@RunWith(RobolectricTestRunner.class)
public class LandscapeExample {
	@Test
	public void run() {
		Location location = new Location(((Host) RuntimeEnvironment.getApplication()).getModel().getLocationManager(), "example");
		location.setId(Location.ID_HOME);
		new WeatherLoadTask(location.weather.current.createRequest()).start();
		YoStageModel model = new YoStageModel(location);
		setLocalTime(model, 12);
		YoStage stage = new YoStage(model);
		PhotoLandscape landscape = new PhotoLandscape(stage, new File("src/test/resources/landscape"));
		// LandscapeStageTest expects a 900 x 1000 sky for this 1080 x 1920 viewport before a photo
		// loads.
		landscape.setViewportSize(1080, 1920);
		stage.addChild(landscape);
		print("noon, landscape on stage", landscape);
		// In LandscapeStageTest the default photo is in place after 100 ms and the rainbow fade
		// has finished by 1100 ms, so 1.5 s shows settled noon state.
		runFrames(1500);
		print("noon, after 1.5 s of frames", landscape);
		setLocalTime(model, 22);
		// The prints after 0.3 s and 1.3 s at 22:00 compare with the mid-fade and finished states
		// LandscapeStageTest asserts after 500 and 1100 ms.
		runFrames(300);
		print("22:00, 0.3 s later", landscape);
		runFrames(1000);
		print("22:00, 1.3 s later", landscape);
	}

	public static void setLocalTime(YoStageModel model, float hours) {
		float timeZone = model.moment.getTimeZone();
		// Keeps today's local date in the model's zone, replaces the hour, converts back to GMT
		// and stores it, then calls momentChanged after the moment is set.
		model.moment.setGmt(TimeUtil.localToGmt(TimeUtil.setHours(TimeUtil.localNow(timeZone), hours), timeZone));
		model.momentChanged();
	}

	public static void runFrames(long ms) {
		// idleFor moves the main looper's clock forward by ms and runs every task due in that
		// span, so animations advance as if that much time had passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Depth-first search: a child matching type, and name when name is non-null, is returned
	 * before its own descendants and before later siblings are checked; null when nothing matches.
	 */
	public static e_2 find(f_2 container, Class<?> type, String name) {
		for (e_2 child : container.children) {
			if (type.isInstance(child) && (name == null || name.equals(child.name))) return child;
			e_2 result = child instanceof f_2 ? find((f_2) child, type, name) : null;
			if (result != null) return result;
		}
		return null;
	}

	private static void print(String step, Landscape landscape) {
		LandscapeView view = landscape.getView();
		// An r is looked up anywhere under the landscape; LandscapeStageTest expects none once the
		// night fade has ended, so "-" means no such fade.
		r fade = (r) find(landscape, r.class, null);
		f_2 rainbowBox = (f_2) find(view.getDob(), f_2.class, "RainbowBox");
		// The rainbow is the first child of the RainbowBox container; a missing or empty box
		// prints none.
		e_2 rainbow = rainbowBox == null || rainbowBox.children.isEmpty() ? null : rainbowBox.children.get(0);
		System.out.println(step + ":");
		System.out.println("  view: " + (view instanceof SkyLandscapeView ? "sky" : view.getDob().name + " photo")
				+ ", fade alpha: " + (fade == null ? "-" : fade.b().getAlpha())
				+ ", sky: " + landscape.stage.getStageModel().getSkyModel().getWidth() + " x " + landscape.stage.getStageModel().getSkyModel().getHeight());
		System.out.println("  rainbow: " + (rainbow == null ? "none" : "visible " + rainbow.isVisible() + ", x " + rainbow.getX() + ", y " + rainbow.getY() + ", alpha " + rainbow.getAlpha()));
	}
}
