// Stand-in for the maker's GL engine: a display object that keeps its state and draws nothing.
package rs.lib.n;

public class e_2 {
	public String name;
	public f_2 parent;
	private float myX;
	private float myY;
	private float myAlpha = 1;
	private boolean myIsVisible = true;

	public float getX() {
		return myX;
	}

	public void setX(float x) {
		myX = x;
	}

	public float getY() {
		return myY;
	}

	public void setY(float y) {
		myY = y;
	}

	public float getAlpha() {
		return myAlpha;
	}

	public void setAlpha(float alpha) {
		myAlpha = alpha;
	}

	public boolean isVisible() {
		return myIsVisible;
	}

	public void setVisible(boolean visible) {
		myIsVisible = visible;
	}

	public boolean isOnStage() {
		return parent != null && parent.isOnStage();
	}

	protected void stageChanged(boolean onStage) {
	}
}
