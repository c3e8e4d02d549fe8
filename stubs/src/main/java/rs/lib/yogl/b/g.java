// Stand-in for the maker's GL engine: a control, whose content is visible while it is on a stage.
package rs.lib.yogl.b;

import java.util.ArrayList;

import rs.lib.n.e_2;
import rs.lib.n.f_2;

public class g extends f_2 {
	protected boolean myIsContentVisible;
	private float myWidth;
	private float myHeight;

	public void setBounds(float x, float y, float width, float height) {
		setX(x);
		setY(y);
		setSize(width, height);
	}

	public void setSize(float width, float height) {
		myWidth = width;
		myHeight = height;
	}

	public float getWidth() {
		return myWidth;
	}

	public float getHeight() {
		return myHeight;
	}

	public void invalidate() {
		doValidate();
	}

	protected void doValidate() {
	}

	public boolean isContentVisible() {
		return myIsContentVisible;
	}

	protected void setContentVisible(boolean visible) {
		myIsContentVisible = visible;
		doContentVisible(visible);
	}

	protected void doContentVisible(boolean visible) {
	}

	public void dispose() {
		doDispose();
	}

	protected void doDispose() {
		for (e_2 child : new ArrayList<>(children)) {
			if (child instanceof g) ((g) child).dispose();
		}
	}

	@Override
	protected void stageChanged(boolean onStage) {
		setContentVisible(onStage);
		super.stageChanged(onStage);
	}
}
