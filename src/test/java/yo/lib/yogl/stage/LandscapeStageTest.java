/*
 * Robolectric tests for a PhotoLandscape on a YoStage: the sky view before the photo loads, the
 * switch to the default photo, the night photo's fade at 22:00, fallbacks when a photo or night
 * view is missing, the sky model's listener lifetime, and the rainbow's fade and placement. setUp
 * builds a home Location with current weather, show() sets the local hour and adds a landscape
 * over a 1080 x 1920 viewport, and runFrames advances the main looper to play animations. Some
 * tests copy the sample folder into a temporary folder to drop or edit one file.
 */
package yo.lib.yogl.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yo.lib.yogl.stage.LandscapeExample.find;
import static yo.lib.yogl.stage.LandscapeExample.runFrames;
import static yo.lib.yogl.stage.LandscapeExample.setLocalTime;

import android.graphics.Matrix;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import rs.lib.h.a_2;
import rs.lib.n.e_2;
import rs.lib.n.f_2;
import rs.lib.n.r;

import yo.host.Host;
import yo.lib.model.location.Location;
import yo.lib.model.weather.WeatherLoadTask;
import yo.lib.yogl.stage.landscape.LandscapePart;
import yo.lib.yogl.stage.landscape.LandscapeView;
import yo.lib.yogl.stage.landscape.SkyLandscapeView;
import yo.lib.yogl.stage.landscape.photo.PhotoLandscape;
import yo.lib.yogl.stage.model.YoStageModel;
import yo.lib.yogl.stage.sky.Sky;

@RunWith(RobolectricTestRunner.class)
public class LandscapeStageTest {
	private static final File SAMPLE = new File("src/test/resources/landscape");
	/**
	 * Full rainbow alpha expected once faded in: 0.2333855 times 0.2, about 0.0466771.
	 */
	private static final float RAINBOW_ALPHA = 0.2333855f * (1 - 0.8f);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private YoStageModel model;
	private PhotoLandscape landscape;

	@Before
	public void setUp() {
		Location location = new Location(((Host) RuntimeEnvironment.getApplication()).getModel().getLocationManager(), "test");
		location.setId(Location.ID_HOME);
		new WeatherLoadTask(location.weather.current.createRequest()).start();
		model = new YoStageModel(location);
	}

	private void show(File landscapeFolder, float localHour) {
		// The hour is set before the stage is built, so the landscape starts at that hour.
		setLocalTime(model, localHour);
		YoStage stage = new YoStage(model);
		landscape = new PhotoLandscape(stage, landscapeFolder);
		landscape.setViewportSize(1080, 1920);
		stage.addChild(landscape);
	}

	private File copySample(String leaveOut) throws Exception {
		// Copies every sample file, then deletes the named one; a name not in the sample, such as
		// "none", leaves a full copy because File.delete just returns false.
		for (File file : SAMPLE.listFiles()) Files.copy(file.toPath(), new File(folder.getRoot(), file.getName()).toPath());
		new File(folder.getRoot(), leaveOut).delete();
		return folder.getRoot();
	}

	private String viewName() {
		LandscapeView view = landscape.getView();
		// The sky fallback reports as "sky", a photo view by its display object's name, such as
		// default or night.
		return view instanceof SkyLandscapeView ? "sky" : view.getDob().name;
	}

	private e_2 rainbow() {
		// Throws if the RainbowBox is absent or empty, so callers need a day sky that has a
		// rainbow.
		return ((f_2) find(landscape.getView().getDob(), f_2.class, "RainbowBox")).children.get(0);
	}

	@Test
	public void theSkyLandscapeShowsUntilAPhotoIsReady() {
		show(SAMPLE, 12);
		assertEquals("sky", viewName());
		f_2 parts = landscape.getView().getDob();
		// Before any frame runs, the sky view's first three children are sky, land and balloons,
		// and the viewport yields a 900 x 1000 sky.
		assertEquals("sky land balloons", parts.children.get(0).name + " " + parts.children.get(1).name + " " + parts.children.get(2).name);
		assertEquals(900, model.getSkyModel().getWidth(), 0.01);
		assertEquals(1000, model.getSkyModel().getHeight(), 0.01);
	}

	@Test
	public void theDefaultPhotoReplacesTheSkyOnceLoaded() {
		show(SAMPLE, 12);
		// 100 ms of looper time is enough for the default photo to replace the sky.
		runFrames(100);
		assertEquals("default", viewName());
	}

	@Test
	public void aMissingPhotoKeepsTheSky() throws Exception {
		// Without default.png the default view can't load, and moving to 13:00 still keeps the
		// sky.
		show(copySample("default.png"), 12);
		runFrames(100);
		assertEquals("sky", viewName());
		setLocalTime(model, 13);
		runFrames(100);
		assertEquals("sky", viewName());
	}

	@Test
	public void atNightTheNightPhotoFadesInWithTheSameTransform() {
		show(SAMPLE, 12);
		runFrames(100);
		// A translation set on the day view must carry over to the night view after the fade.
		landscape.getView().getTransform().setTranslate(5, 7);
		setLocalTime(model, 22);
		runFrames(500);
		// 500 ms into the fade the alpha lies between 0.3 and 0.7; 600 ms later the fade object is
		// gone and the night view shows.
		float alpha = ((r) find(landscape, r.class, null)).b().getAlpha();

		assertTrue(alpha > 0.3f && alpha < 0.7f);
		runFrames(600);
		assertEquals("night", viewName());
		assertNull(find(landscape, r.class, null));
		Matrix expected = new Matrix();
		expected.setTranslate(5, 7);
		assertEquals(expected, landscape.getView().getTransform());
	}

	@Test
	public void atNightTheNightPhotoIsReadOnce() throws Exception {
		File folder = copySample("none");
		show(folder, 22);
		// Two main-looper tasks run before night.png is deleted; the night view still appears
		// afterwards, so the file is not read a second time.
		shadowOf(Looper.getMainLooper()).runOneTask();
		shadowOf(Looper.getMainLooper()).runOneTask();
		new File(folder, "night.png").delete();
		runFrames(1500);
		assertEquals("night", viewName());
	}

	@Test
	public void disposingTheControllerDuringTheNightFadeEndsTheFade() throws Exception {
		show(SAMPLE, 12);
		runFrames(100);
		setLocalTime(model, 22);
		runFrames(300);
		// The root part's first child is reached through the private myChildren field; disposing
		// it 300 ms into the night fade must remove the fade object.
		Field children = LandscapePart.class.getDeclaredField("myChildren");
		children.setAccessible(true);
		((List<LandscapePart>) children.get(landscape.getRootPart())).get(0).dispose();
		assertNull(find(landscape, r.class, null));
	}

	@Test
	public void daylightDuringTheNightFadeRestoresTheDefaultView() {
		show(SAMPLE, 12);
		runFrames(100);
		setLocalTime(model, 22);
		runFrames(300);
		// Returning to noon 300 ms into the night fade must drop both the fade and the night view.
		setLocalTime(model, 12);
		runFrames(1500);
		assertEquals("default", viewName());
		assertNull(find(landscape, r.class, null));
		assertNull(find(landscape, f_2.class, "night"));
	}

	@Test
	public void withoutANightViewTheNightStaysOnTheDefaultView() throws Exception {
		File folder = copySample("manifest.json");
		JSONObject manifest = new JSONObject(new String(Files.readAllBytes(new File(SAMPLE, "manifest.json").toPath())));
		// Removing entry 1 of views leaves the manifest without its night view, so at 22:00 the
		// default view stays.
		manifest.getJSONArray("views").remove(1);
		Files.write(new File(folder, "manifest.json").toPath(), manifest.toString().getBytes());
		show(folder, 12);
		runFrames(100);
		setLocalTime(model, 22);
		runFrames(1500);
		assertEquals("default", viewName());
	}

	@Test
	public void theSkyFollowsItsModelOnlyWhileOnStage() {
		YoStage stage = new YoStage(model);
		int[] changes = {0};
		// The anonymous Sky counts model changes: the 1 x 1 change before addChild and the 3 x 3
		// change after removeChild must not reach it, only the 2 x 2 change while on stage.
		Sky sky = new Sky(stage, model.getSkyModel()) {
			@Override
			protected void doSkyModelChange(a_2 e) {
				changes[0]++;
			}
		};
		model.getSkyModel().setSize(1, 1);
		stage.addChild(sky);
		model.getSkyModel().setSize(2, 2);
		stage.removeChild(sky);
		model.getSkyModel().setSize(3, 3);
		assertEquals(1, changes[0]);
	}

	@Test
	public void aRainbowFadesInAtARandomPlaceInTheDaySky() {
		show(SAMPLE, 12);
		runFrames(500);
		// 500 ms in, the rainbow is mid-fade between 30% and 70% of its full alpha; 600 ms later
		// it has reached full alpha.
		assertTrue(rainbow().getAlpha() > 0.3f * RAINBOW_ALPHA && rainbow().getAlpha() < 0.7f * RAINBOW_ALPHA);
		runFrames(600);
		assertEquals(RAINBOW_ALPHA, rainbow().getAlpha(), 1e-6);
		// x stays within 540 (0.6 of the 900 sky width) of the centre 450, and y lies between
		// 1151.9 and 1351.92, offsets from the 1000 sky height.
		assertTrue(rainbow().isVisible() && Math.abs(rainbow().getX() - 450) <= 0.6f * 900);
		assertTrue(rainbow().getY() >= 1000 + 350 - 198.1f && rainbow().getY() <= 1000 + 550 - 198.08f);
	}

	@Test
	public void theRainbowFadesOutOfALowSun() {
		float hour = 0;
		while (model.getAstro().sunMoonState.a.b < 7.5) setLocalTime(model, hour += 1 / 60f);
		show(SAMPLE, hour);
		runFrames(1200);
		// The expected alpha scales linearly with a.b from 5 to 10: a value of 7.5 gives factor
		// 0.5, so about 0.0233.
		float sunFactor = (float) (model.getAstro().sunMoonState.a.b - 5) / 5;
		assertEquals(RAINBOW_ALPHA * sunFactor, rainbow().getAlpha(), 1e-6);
	}
}
