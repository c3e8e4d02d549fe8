/*
 * Holds the sky's scale, location and size, and tells listeners through onChange when the size
 * changes. Only setSize dispatches: it sends an a_2 wrapping a SkyModelDelta with just the size
 * flag set, while the other setters only store values. isSunObserved reads the astro state of the
 * YoStageModel passed to the constructor.
 */
package yo.lib.yogl.stage.sky.model;

import rs.lib.event.Signal;
import rs.lib.h.a_2;

import yo.lib.yogl.stage.model.YoStageModel;

public class SkyModel {
	public final Signal<a_2> onChange = new Signal<>();
	private final YoStageModel myStageModel;
	private float myScale = 1;
	private float myX;
	private float myY;
	private float myWidth;
	private float myHeight;
	private float mySunAzimuthWidth;

	public SkyModel(YoStageModel stageModel) {
		myStageModel = stageModel;
	}

	public void setScale(float scale) {
		myScale = scale;
	}

	public float getScale() {
		return myScale;
	}

	public void setLocation(float x, float y) {
		myX = x;
		myY = y;
	}

	public void setSize(float width, float height) {
		// An unchanged width and height return before any dispatch, so repeating one size notifies
		// listeners once.
		if (myWidth == width && myHeight == height) return;
		myWidth = width;
		myHeight = height;
		SkyModelDelta delta = new SkyModelDelta();
		delta.size = true;
		onChange.dispatch(new a_2(delta));
	}

	public float getWidth() {
		return myWidth;
	}

	public float getHeight() {
		return myHeight;
	}

	public void setSunAzimuthWidth(float width) {
		mySunAzimuthWidth = width;
	}

	public boolean isSunObserved() {
		return myStageModel.getAstro().sunMoonState.a.b > 0;
	}
}
