/*
 * Switches the landscape between a sky view, a photo default view and an optional photo night
 * view, crossfading into the night view. afterManifestLoad queues the default view's preload, and
 * when it succeeds updateView runs; after that it runs again on each all or light stage change,
 * choosing night when the sun elevation is below 1.5. The night view is preloaded on demand and
 * then faded in over the default view through a timer-driven alpha display. Only after the fade
 * reaches 1 does it become the landscape view. The fade state lives in myFadingView, myFadeDisplay
 * and myFadeTimer, which finishFade clears together.
 */
package yo.lib.yogl.stage.landscape.photo;

import rs.lib.h.b_2;
import rs.lib.h.d_2;
import rs.lib.n.f_2;
import rs.lib.n.r;
import rs.lib.q.a_2;
import rs.lib.q.e_2;
import rs.lib.q.g;
import rs.lib.util.l;

import yo.lib.yogl.stage.landscape.Landscape;
import yo.lib.yogl.stage.landscape.LandscapePart;
import yo.lib.yogl.stage.landscape.LandscapeRootPart;
import yo.lib.yogl.stage.landscape.LandscapeView;
import yo.lib.yogl.stage.landscape.LandscapeViewInfo;
import yo.lib.yogl.stage.landscape.SkyLandscapeView;
import yo.lib.yogl.stage.model.YoStageModelDelta;

public class PhotoViewsController extends LandscapePart {
	/**
	 * Null until its preload task succeeds; doStageModelChange ignores changes while it is null.
	 */
	private LandscapeView myDefaultView;
	private PhotoLandscapeView myNightView;
	/**
	 * Non-null while a night preload runs; updateView returns early then, so only one preload is
	 * started at a time.
	 */
	private e_2 myNightViewLoadTask;
	/**
	 * The view being faded in; fadeIn sets it and finishFade clears it.
	 */
	private LandscapeView myFadingView;

	private l myFadeTimer;
	private r myFadeDisplay;
	private f_2 myFadeContainer;

	@Override
	protected void doInit () {
		Landscape landscape = getLandscape();
		// The sky view is shown until the default photo view has preloaded; setView doesn't copy
		// its transform to the next view.
		setView(new SkyLandscapeView(landscape));
	}

	@Override
	protected void doDispose () {
		// The fade is cancelled first, while the night view it moves and removes is still here.
		if(myFadeTimer != null) {
			rs.lib.b_2.a("myFadeTimer.stop(), 2");
			cancelFade();
		}

		if (myNightView != null) {
			if (!myNightView.isDisposed()) myNightView.dispose();
			myNightView = null;
		}

		if (myNightViewLoadTask != null) {
			myNightViewLoadTask.cancel();
			myNightViewLoadTask = null;
		}

		if(myDefaultView != null) {
			if(!myDefaultView.isDisposed()) myDefaultView.dispose();
			myDefaultView = null;
		}
	}

	void afterManifestLoad (a_2 tasks) {
		Landscape landscape = getLandscape();
		LandscapeViewInfo viewInfo = landscape.info.getDefaultView();
		PhotoLandscapeView view = new PhotoLandscapeView(landscape, viewInfo);
		e_2 viewTask = view.requestCompositePreloadTask();
		viewTask.onFinishSignal.b(new d_2<b_2>() {
			@Override
			public void onEvent (b_2 event) {
				// A failed preload leaves myDefaultView null, so the sky view stays and stage
				// changes stay ignored.
				if (!viewTask.isSuccess()) return;
				myDefaultView = view;
				updateView();
				afterDefaultViewPreload();
			}
		});

		// The task is only added here; the caller's task group runs it, and the listener above
		// fires when it ends.
		tasks.add(viewTask);
	}

	private void afterDefaultViewPreload () {
		Landscape landscape = getLandscape();
		LandscapeViewInfo viewInfo = landscape.info.findViewById(LandscapeViewInfo.ID_NIGHT);
		if(viewInfo == null) return;
		// updateView may have created the night view already and started its preload.
		if(myNightView == null) myNightView = new PhotoLandscapeView(landscape, viewInfo);
	}

	@Override
	protected void doStageModelChange (YoStageModelDelta delta) {
		if (myDefaultView == null) return;
		if(delta.all || delta.light) {
			updateView();
		}
	}

	private void updateView() {
		Landscape landscape = getLandscape();
		double elevation = getStageModel().getAstro().sunMoonState.a.b;
		rs.lib.b_2.a("Sun elevation=" + elevation);
		// For example, an elevation of 1.4 picks the night view and 1.5 keeps the default one.
		boolean isNight = elevation < 1.5;
		if(isNight) {
			LandscapeViewInfo viewInfo = landscape.info.findViewById(LandscapeViewInfo.ID_NIGHT);
			if(viewInfo != null) {
				if(myNightView == null) myNightView = new PhotoLandscapeView(landscape, viewInfo);
				// Nothing is started when the night view is already shown, its preload is pending,
				// or it is already fading in.
				if (myLandscape.getView() == myNightView || myNightViewLoadTask != null) return;
				if (myFadingView != null && myFadingView == myNightView) return;
				myNightViewLoadTask = myNightView.requestCompositePreloadTask();
				// A null task leads straight to the fade, with the night view taking the current
				// view's transform.
				if(myNightViewLoadTask != null) {
					myNightViewLoadTask.onFinishSignal.b(onNightViewPreloadFinish);
					myNightViewLoadTask.start();
				}
				else {
					myNightView.assignTransform(landscape.getView().getTransform());
					fadeIn(myNightView);
				}
			}
		}
		else {
			// In daytime an unfinished night fade is undone, which also removes the night view
			// from the root part.
			if (myFadingView != null && myFadingView == myNightView) {
				cancelFade();
			}
		}
		// Runs in the night case too, so the default view stays the landscape view while the night
		// view fades in over it; setView only cancels a fade when the current view is the fading
		// one.
		setView(myDefaultView);
	}

	private void fadeIn(LandscapeView view) {
		rs.lib.b_2.a("fadeIn(), view.dob=" + view.getDob() + ", view=" + view);
		LandscapeRootPart container = getLandscape().getRootPart();
		container.add(view);
		myFadingView = view;

		rs.lib.n.l jugglerContainer = getLandscape().stage.h;
		myFadeDisplay = new r(jugglerContainer);
		container.getContentContainer().addChild(myFadeDisplay);

		myFadeDisplay.c().addChild(view.getDob());
		// The view's display object is reparented into the fade display, which starts fully
		// transparent.
		myFadeDisplay.b().setAlpha(0);
		// A second fade while one runs throws; the early returns in updateView keep a running fade
		// from being restarted.
		if(myFadeTimer != null) throw new IllegalStateException("Fade is in progress");
		myFadeTimer = new l(16);
		myFadeTimer.c.a(onFadeTick);
		myFadeTimer.a();
	}

	private void cancelFade() {
		rs.lib.b_2.a("cancelFade()");
		// finishFade needs myFadeDisplay and myFadeTimer, so this is only called while a fade
		// runs.
		finishFade();
		getLandscape().getRootPart().remove(myNightView);
	}

	private void finishFade() {
		rs.lib.b_2.a("finishFade()");
		// The view's display object goes back into the container that holds the fade display, so
		// it stays on screen at full alpha.
		f_2 container = myFadeDisplay.parent;
		container.addChild(myFadingView.getDob());
		container.removeChild(myFadeDisplay);
		myFadeDisplay = null;
		myFadeTimer.b();
		myFadeTimer.c.c(onFadeTick);
		myFadeTimer = null;
		myFadingView = null;
	}

	private void setView(LandscapeView view) {
		rs.lib.b_2.a("setView(), myLandscape.getView()=" + myLandscape.getView());
		// Replacing a view that is still fading in would leave the fade display behind, so the
		// fade is cancelled first.
		if(myFadingView != null && myLandscape.getView() == myFadingView) {
			cancelFade();
		}

		// The new view takes the previous view's transform, except when coming from the sky view
		// or from none.
		if(!(myView instanceof SkyLandscapeView) && myView != null) {
			view.assignTransform(myView.getTransform());
		}
		myLandscape.setView(view);
	}

	private d_2<b_2> onNightViewPreloadFinish = new d_2<b_2>() {
		@Override
		public void onEvent (b_2 event) {
			e_2 task = ((g)event).a();
			// Cleared even on failure, so a later updateView can request the preload again.
			myNightViewLoadTask = null;
			if(!task.isSuccess()) return;
			// A preload that ends after the part was detached changes nothing.
			if(!myIsAttached) return;

			// updateView requests the preload task again; when that returns null, the night view
			// fades in.
			updateView();
		}
	};

	private d_2<b_2> onFadeTick = new d_2<b_2>() {
		@Override
		public void onEvent (b_2 event) {
			if(myFadeTimer == null) {
				rs.lib.b_2.b("myFadeTimer is null");
			}
			// Alpha is the timer's g() divided by 1000, so 400 gives 0.4; the fade ends on the
			// first tick past 1000.
			float alpha = myFadeTimer.g() / 1000f;
			rs.lib.b_2.a("onFadeTick(), alpha=" + alpha);
			boolean isFinish = false;
			if(alpha > 1) {
				isFinish = true;
				rs.lib.b_2.a("myFadeTimer.stop(), 1");
				alpha = 1;
			}
			if(myFadingView.getDob() == null) {
				rs.lib.b_2.b("view.dob is null");
			}
			myFadeDisplay.b().setAlpha(alpha);
			if(isFinish) {
				// setView runs before finishFade, which clears myFadingView; the default view is
				// still current here, so setView doesn't cancel the fade.
				setView(myFadingView);
				finishFade();
			}
		}
	};

}
