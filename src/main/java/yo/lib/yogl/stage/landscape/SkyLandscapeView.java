/*
 * Builds a landscape view from a classic sky part, a land part and a balloons part, then fits the
 * sky model to the landscape viewport on each layout. The sky width is the viewport width divided
 * by the sky scale. Its height is the manifest's horizon level when one is set, or the viewport
 * height otherwise.
 */
package yo.lib.yogl.stage.landscape;

import android.util.DisplayMetrics;

import rs.lib.c_2;
import rs.lib.o_2;

import yo.lib.yogl.stage.landscape.parts.balloon.BalloonsPart;
import yo.lib.yogl.stage.sky.ClassicSkyPart;
import yo.lib.yogl.stage.sky.model.SkyModel;

public class SkyLandscapeView extends LandscapeView {

	public SkyLandscapeView(Landscape landscape) {
		super(landscape);
	}

	@Override
	protected void doInit() {
		addSkyPart(new ClassicSkyPart("sky"));
		addLandPart(new LandPart("land"));
		BalloonsPart balloons = new BalloonsPart("balloons");
		balloons.zRange = new o_2(300, 800);
		add(balloons);
	}

	@Override
	protected void doLayout() {
		if (!c_2.e) {
			// Divides c_2.h_3 by the platform default density of 160 and multiplies by 1.2. For
			// example, 320 gives 2 × 1.2 = 2.4.
			getStageModel().getSkyModel().setScale((float)c_2.h_3/DisplayMetrics.DENSITY_DEFAULT * 1.2f);
		}
		float width = myLandscape.getViewportWidth();
		float height = myLandscape.getViewportHeight();

		// Layout waits until the viewport has a real size, the content is visible and a host is
		// attached.
		if (width == -1 || height == -1 || !myLandscape.isContentVisible() || myLandscape.getHost() == null) return;

		SkyModel skyModel = getYoStage().getStageModel().getSkyModel();
		float skyScale = skyModel.getScale();
        if (skyModel != null) {
            skyModel.setLocation(0, 0);
			int horizonLevel = myLandscape.info.getManifest().getDefaultView().getHorizonLevel();
			float skyWidth = width / skyScale;
        	// For example, a horizon level of 600 with a scale of 2 gives a sky height of 300, in
        	// the same units as the width.
        	skyModel.setSize(skyWidth, horizonLevel != -1 ? horizonLevel / skyScale : height / skyScale);
        	skyModel.setSunAzimuthWidth(skyWidth);
        }
        if (myLandscape.getWidth() != width || myLandscape.getHeight() != height) {
            myLandscape.setSize(width, height);
        }
    }

	@Override
	protected float doGetSunShineThroughLevel(float azimuth, float elevation, float skyAmount) {
		// The level is a constant 1 for every azimuth, elevation and sky amount.
		return 1;
	}
}
