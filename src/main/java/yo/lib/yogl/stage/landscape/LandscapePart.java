/*
 * Parts form a parent-child tree mirrored by their display containers. attach walks the tree to
 * give each part the landscape and its view, and runs doInit once per part on its first attach.
 * Stage model changes and dispose also walk down the tree: the change hook runs before the
 * children, and doDispose runs after them.
 */
package yo.lib.yogl.stage.landscape;

import java.util.ArrayList;
import java.util.List;

import rs.lib.n.f_2;

import yo.lib.yogl.stage.model.YoStageModel;
import yo.lib.yogl.stage.model.YoStageModelDelta;

// A part of a landscape with its display container; it is initialised once it joins the landscape.
public class LandscapePart {
	protected Landscape myLandscape;
	// The view the part works in; for parts in the root part, the landscape's current view.
	protected LandscapeView myView;
	protected boolean myIsAttached;
	final List<LandscapePart> myChildren = new ArrayList<>();
	LandscapePart myParent;
	private final f_2 myDob = new f_2();
	private boolean myIsInitialised;
	private boolean myIsDisposed;

	public LandscapePart() {
	}

	public LandscapePart(String name) {
		myDob.name = name;
	}

	public void add(LandscapePart part) {
		myChildren.add(part);
		part.myParent = this;
		myDob.addChild(part.getDob());
		// Adding to an attached part attaches the child at once; a LandscapeView parent passes
		// itself as the view, and other parts pass on their own view.
		if (myIsAttached) part.attach(myLandscape, this instanceof LandscapeView ? (LandscapeView) this : myView);
	}

	public void remove(LandscapePart part) {
		myChildren.remove(part);
		part.myParent = null;
		myDob.removeChild(part.getDob());
		// Removal only detaches the subtree. It does not dispose it, and myLandscape and myView
		// keep their old values.
		part.detach();
	}

	void attach(Landscape landscape, LandscapeView view) {
		myLandscape = landscape;
		myView = view;
		myIsAttached = true;
		// doInit runs only on the first attach, so re-adding a removed part does not initialise it
		// again.
		if (!myIsInitialised) {
			myIsInitialised = true;
			doInit();
		}
		// Iterates over a copy so that children's hooks may change this list during the walk.
		for (LandscapePart child : new ArrayList<>(myChildren)) {
			child.attach(landscape, this instanceof LandscapeView ? (LandscapeView) this : view);
		}
	}

	private void detach() {
		myIsAttached = false;
		// detach only clears the flag down the tree and calls no hook.
		for (LandscapePart child : myChildren) child.detach();
	}

	void stageModelChange(YoStageModelDelta delta) {
		doStageModelChange(delta);
		for (LandscapePart child : new ArrayList<>(myChildren)) child.stageModelChange(delta);
	}

	protected void doInit() {
	}

	protected void doStageModelChange(YoStageModelDelta delta) {
	}

	public void dispose() {
		for (LandscapePart child : new ArrayList<>(myChildren)) child.dispose();
		doDispose();
		// Disposing a part does not remove it from its parent.
		myIsDisposed = true;
	}

	protected void doDispose() {
	}

	public boolean isDisposed() {
		return myIsDisposed;
	}

	public Landscape getLandscape() {
		return myLandscape;
	}

	public YoStageModel getStageModel() {
		return myLandscape.stage.getStageModel();
	}

	public f_2 getDob() {
		return myDob;
	}
}
