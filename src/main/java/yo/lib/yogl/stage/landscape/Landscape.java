/*
 * Owns a root part attached to itself and forwards every stage model change down the part tree. It
 * also keeps a current view, which is laid out again whenever the viewport size, the view or
 * content visibility changes.
 */
package yo.lib.yogl.stage.landscape;

import rs.lib.n.f_2;
import rs.lib.yogl.b.g;

import yo.lib.yogl.stage.YoStage;

// A landscape on a stage: its root part holds the current view; the host sets the viewport.
public class Landscape extends g {
	public final LandscapeInfo info;
	public final YoStage stage;
	private final LandscapeRootPart myRootPart = new LandscapeRootPart();
	private LandscapeView myView;
	/**
	 * A value of -1 means no viewport size has been set yet.
	 */
	private float myViewportWidth = -1;
	private float myViewportHeight = -1;

	public Landscape(YoStage stage, LandscapeInfo info) {
		this.stage = stage;
		this.info = info;
		addChild(myRootPart.getDob());
		// The root part is attached with no view; its direct children get a view only through
		// setView.
		myRootPart.attach(this, null);
		// Every stage model change is passed through the whole part tree, parents before children.
		stage.getStageModel().onChange.add(delta -> myRootPart.stageModelChange(delta));
	}

	public void setViewportSize(float width, float height) {
		myViewportWidth = width;
		myViewportHeight = height;
		layoutView();
	}

	public float getViewportWidth() {
		return myViewportWidth;
	}

	public float getViewportHeight() {
		return myViewportHeight;
	}

	public f_2 getHost() {
		return parent;
	}

	public LandscapeView getView() {
		return myView;
	}

	// The former view leaves the root part but is not disposed.
	public void setView(LandscapeView view) {
		// Replacing the view removes and detaches the old one, while setting the same view again
		// keeps it and only lays it out.
		if (myView != null && myView != view) myRootPart.remove(myView);
		myView = view;
		myRootPart.myView = view;
		// Only the root part's direct children get the new view; deeper parts keep the view they
		// were attached with.
		for (LandscapePart part : myRootPart.myChildren) part.myView = view;
		// The view must not be null. It is added only when it is not already a child of the root,
		// and adding it attaches it, which runs its doInit the first time.
		if (view.myParent != myRootPart) myRootPart.add(view);
		layoutView();
	}

	public LandscapeRootPart getRootPart() {
		return myRootPart;
	}

	@Override
	protected void doContentVisible(boolean visible) {
		layoutView();
	}

	private void layoutView() {
		if (myView != null) myView.doLayout();
	}
}
