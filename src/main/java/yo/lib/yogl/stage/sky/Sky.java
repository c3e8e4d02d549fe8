/*
 * Base sky element that keeps the stage and sky model and passes the model's onChange events to
 * doSkyModelChange, which subclasses override. It listens only while its content is visible:
 * setContentVisible adds the listener when showing and removes it when hiding.
 */
package yo.lib.yogl.stage.sky;

import android.support.annotation.CallSuper;

import rs.lib.h.a_2;
import rs.lib.h.b_2;
import rs.lib.h.d_2;
import rs.lib.n.e_2;
import rs.lib.yogl.b.g;

import yo.lib.yogl.stage.YoStage;
import yo.lib.yogl.stage.sky.model.SkyModel;

public class Sky extends g {
	protected YoStage myYoStage;
	protected SkyModel myModel;

	public Sky(YoStage stage, SkyModel skyModel) {
		myYoStage = stage;
		myModel = skyModel;
	}

	@Override
	@CallSuper
	protected void doDispose () {
		super.doDispose();
		myYoStage = null;
		myModel = null;
	}

	@Override
	protected void setContentVisible (boolean visible) {
		// The early return keeps the listener from being added twice or removed when it was never
		// added.
		if (myIsContentVisible == visible) return;

		super.setContentVisible(visible);

		if(visible) {
			myModel.onChange.a(onSkyModelChange);
		}
		else {
			myModel.onChange.c(onSkyModelChange);
		}
	}

	public YoStage getYoStage() {
		return myYoStage;
	}

	public SkyModel getModel () {
		return myModel;
	}

	/**
	 * We expand by default all children
	 */
	protected void layoutExpandChildren () {
		for(e_2 child: children) {
			// Only children of type g are resized; any other child keeps its bounds.
			if(!(child instanceof g)) continue;
			((g)child).setBounds(0, 0, getWidth(), getHeight());
		}
	}

	private d_2<b_2> onSkyModelChange = new d_2<b_2>() {
		@Override
		public void onEvent (b_2 event) {
			doSkyModelChange((a_2)event);
		}
	};

	protected void doSkyModelChange(a_2 e) {

	}
}
