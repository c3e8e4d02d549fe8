package yo.lib.yogl.stage.landscape;

import android.graphics.Matrix;

import rs.lib.q.e_2;

import yo.lib.yogl.stage.YoStage;

// One way to show a landscape: its parts, and the pan and zoom in its transform.
public class LandscapeView extends LandscapePart {
	private final Matrix myTransform = new Matrix();

	public LandscapeView(Landscape landscape) {
		myLandscape = landscape;
	}

	public void addSkyPart(LandscapePart part) {
		add(part);
	}

	public void addLandPart(LandscapePart part) {
		add(part);
	}

	protected void doLayout() {
	}

	public float getSunShineThroughLevel(float azimuth, float elevation, float skyAmount) {
		return doGetSunShineThroughLevel(azimuth, elevation, skyAmount);
	}

	protected float doGetSunShineThroughLevel(float azimuth, float elevation, float skyAmount) {
		return 1;
	}

	public YoStage getYoStage() {
		return myLandscape.stage;
	}

	// A task that loads what the view needs before it is shown, null when nothing is left to load.
	public e_2 requestCompositePreloadTask() {
		return null;
	}

	public Matrix getTransform() {
		return myTransform;
	}

	public void assignTransform(Matrix transform) {
		// A view may be given its own transform, which Robolectric's Matrix.set would reset.
		if (transform != myTransform) myTransform.set(transform);
	}
}
