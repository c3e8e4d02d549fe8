/*
 * Builds its Sky on first attach from the stage's sky model, sizes it to the model, and resizes it
 * on every sky model change until disposed.
 */
package yo.lib.yogl.stage.sky;

import rs.lib.h.b_2;
import rs.lib.h.d_2;

import yo.lib.yogl.stage.landscape.LandscapePart;
import yo.lib.yogl.stage.sky.model.SkyModel;
import yo.lib.yogl.stage.sky.rainbow.RainbowBox;

// The sky of a landscape view: a Sky with its rainbow, as large as the sky model.
public class ClassicSkyPart extends LandscapePart {
	private Sky mySky;
	private final d_2<b_2> onSkyModelChange = event -> layout();

	public ClassicSkyPart(String name) {
		super(name);
	}

	@Override
	protected void doInit() {
		SkyModel skyModel = getStageModel().getSkyModel();
		mySky = new Sky(getLandscape().stage, skyModel);
		mySky.addChild(new RainbowBox(mySky));
		// The sky is sized before it joins the display container and only then subscribed, so the
		// first layout does not wait for a change.
		layout();
		getDob().addChild(mySky);
		skyModel.onChange.a(onSkyModelChange);
	}

	@Override
	protected void doDispose() {
		// The part must have been attached at least once, since mySky is created only in doInit.
		// The same listener field that was added is removed here.
		mySky.getModel().onChange.c(onSkyModelChange);
		mySky.dispose();
	}

	private void layout() {
		mySky.setSize(mySky.getModel().getWidth(), mySky.getModel().getHeight());
		mySky.layoutExpandChildren();
	}
}
