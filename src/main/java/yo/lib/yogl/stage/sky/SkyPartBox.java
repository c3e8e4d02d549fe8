/*
 * A base for sky display boxes: it subscribes to the sky model only while its content is visible
 * and turns each change into a doSkyChange call that subclasses override.
 */
package yo.lib.yogl.stage.sky;

import rs.lib.h.a_2;
import rs.lib.h.b_2;
import rs.lib.h.d_2;
import rs.lib.yogl.b.g;

import yo.lib.yogl.stage.model.YoStageModel;
import yo.lib.yogl.stage.sky.model.SkyModel;

// A part of the sky; it follows the sky model while its content is visible.
public class SkyPartBox extends g {
	protected final Sky mySky;
	/**
	 * Kept in a field so that the same listener object can be removed later; the event is cast to
	 * a_2 before the hook is called.
	 */
	private final d_2<b_2> onSkyChange = event -> doSkyChange((a_2) event);

	public SkyPartBox(Sky sky) {
		mySky = sky;
	}

	public SkyModel getSkyModel() {
		return mySky.getModel();
	}

	public YoStageModel getStageModel() {
		return mySky.getYoStage().getStageModel();
	}

	@Override
	protected void setContentVisible(boolean visible) {
		// Repeated calls with the same visibility return early, so the listener is never added
		// twice.
		if (myIsContentVisible == visible) return;
		super.setContentVisible(visible);
		if (visible) {
			getSkyModel().onChange.a(onSkyChange);
		} else {
			getSkyModel().onChange.c(onSkyChange);
		}
	}

	@Override
	protected void doDispose() {
		// Removing the listener on dispose covers a box that is disposed while still visible.
		getSkyModel().onChange.c(onSkyChange);
		super.doDispose();
	}

	protected void doSkyChange(a_2 event) {
	}
}
