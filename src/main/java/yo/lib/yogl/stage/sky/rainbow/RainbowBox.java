/*
 * Draws a rainbow arc in the sky while the sun is observed and the content is visible, fading it
 * in and out over ticker ticks. doValidate seeds a Random from the location id and the current
 * hour, creates the rainbow lazily from the stage's rainbow texture, and randomises its radius and
 * horizontal offset when a refresh is due. updateRainbow sets the final alpha from the fade, a
 * fixed model alpha, the sun elevation and the overcast state. The fade listener stays on the
 * ticker only while myIsFading is true.
 */
package yo.lib.yogl.stage.sky.rainbow;

import android.text.format.DateUtils;

import java.util.Random;

import rs.lib.h.b_2;
import rs.lib.h.d_2;
import rs.lib.time.Moment;
import rs.lib.time.f_2;
import rs.lib.util.c_2;
import rs.lib.yogl.effect.a_2;

import yo.lib.model.location.LocationUtil;
import yo.lib.yogl.stage.sky.Sky;
import yo.lib.yogl.stage.sky.SkyPartBox;
import yo.lib.yogl.stage.sky.model.SkyModel;
import yo.lib.yogl.stage.sky.model.SkyModelDelta;

/**
 * Controls rainbow view in the sky
 */
public class RainbowBox extends SkyPartBox {
	private a_2 myRainbow;
	private static final float FADE_ALPHA_SPEED_PER_MS = 0.001f;
	private d_2 onFadeTick = new d_2<b_2>() {
		@Override
		public void onEvent (b_2 event) {
			long dt = getStageModel().ticker.b;
			boolean finish = false;
			if (myTargetVisibility) {
				// At 0.001 per unit of dt a full fade takes 1000 units; a tick with dt 16 adds
				// 0.016.
				myFadeAlpha += dt * FADE_ALPHA_SPEED_PER_MS;
				if (myFadeAlpha > 1.0f) {
					finish = true;
					myFadeAlpha = 1.0f;
				}
			}
			else {
				myFadeAlpha -= dt * FADE_ALPHA_SPEED_PER_MS;
				if (myFadeAlpha < 0.0f) {
					finish = true;
					myFadeAlpha = 0.0f;
					// The rainbow is hidden only once the fade-out reaches 0.
					myRainbow.setVisible(false);
				}
			}

			updateRainbow();

			if (finish) {
				myIsFading = false;
				// This removal pairs with the add in setTargetVisibility, where myIsFading guards
				// against adding the listener twice.
				getStageModel().ticker.a.c(onFadeTick);
			}
		}
	};

	private float myModelY = 0f;
	private float myModelAlpha = 1f;
	private long myRandomiseDate = 0L;
	private boolean myTargetVisibility = false;
	private float myFadeAlpha = 0f;
	private boolean myIsFading = false;
	private Random myRandomGenerator = new Random();

	public RainbowBox(Sky sky) {
		super(sky);
	}

	@Override
	protected void doDispose () {
		if (myIsFading) {
			myIsFading = false;
			getStageModel().ticker.a.c(onFadeTick);
		}
		super.doDispose();
	}

	@Override
	protected void doContentVisible (boolean value) {
		if (!value) return;

		invalidate();
	}

	@Override
	protected void doSkyChange (rs.lib.h.a_2 e) {
		SkyModelDelta delta = (SkyModelDelta)e.a;
		// Other sky changes don't affect the rainbow, so they skip revalidation.
		if (!delta.all && delta.stageDelta == null && !delta.size) return;
		invalidate();
	}

	@Override
	protected void doValidate () {
		SkyModel skyModel = getSkyModel();
		Moment moment = getStageModel().moment;
		long now = moment.g();

		// Sun is up and content visible
		boolean isOn = skyModel.isSunObserved() && isContentVisible();
		if(myRainbow != null && !isOn) setTargetVisibility(false);
		if (!isOn) return;

		// SEED
		long hours = getStageModel().momentModel.moment.e() / DateUtils.HOUR_IN_MILLIS;
		String locationId = getStageModel().getLocation().getResolvedId();
		long locationPart = LocationUtil.getLong(locationId);
		if(f_2.w(locationPart)) {
			throw new IllegalStateException("Unexpected locationId, not a long, id=" + locationId);
		}
		// The same location and hour always give the same seed: locationPart 10 and hours 5 give
		// 15 × 1111151 = 16667265, so the rainbow keeps its shape within the hour.
		myRandomGenerator.setSeed((locationPart + hours) * 1111151L);
		// This draw advances the sequence, so the values randomiseRainbow gets depend on it.
		rs.lib.b_2.a("random=" + myRandomGenerator.nextFloat());

		if (myRainbow == null) {
			name = "RainbowBox";

			rs.lib.n.a_2 texture = mySky.getYoStage().getTextureController().rainbowTextureTask.getTexture();
			myRainbow = new a_2(texture);
			addChild(myRainbow);
		}

		setTargetVisibility(true);

		if (myRainbow == null) return;
		if (!myRainbow.isVisible()) return;

		boolean refreshRequired = f_2.w(myRandomiseDate);
		// Randomising is due when f_2.w holds for the stored time, or when moment.b() holds and
		// the time has changed since the last randomise.
		if (!refreshRequired && moment.b() && myRandomiseDate != now) refreshRequired = true;
		if (refreshRequired) {
			myRandomiseDate = now;
			randomiseRainbow(myRainbow);
		}

		updateRainbow();
	}

	private void randomiseRainbow (a_2 rainbow) {
		// results are discarded, the calls only advance the random sequence
		myRandomGenerator.nextDouble();
		myRandomGenerator.nextDouble();
		myRandomGenerator.nextDouble();
		myRandomGenerator.nextDouble();

		// The radius falls between 350 and 550, and the offset's size stays below 0.6; a further
		// draw negates the offset half the time.
		float radius = (float)(myRandomGenerator.nextDouble() * 200 + 350);
		float offset = (float)(myRandomGenerator.nextDouble() * 0.6);
		float rand = (float)myRandomGenerator.nextDouble();
		if (rand < 0.5f) offset *= -1;

		float pixelsPerMeter = getWidth();
		rainbow.a(radius);
		float height = 198.0829f;
		// Example: radius = 400 gives halfY = 201.9171 and halfY / radius ≈ 0.5048. That makes beta
		// ≈ 1.0417 and start ≈ 0.5291, so the arc spans about -2.6125 to -0.5291.
		float halfY = radius - height;
		float beta = (float)Math.acos(halfY / radius);
		float start = (float)(Math.PI / 2 - beta);
		rainbow.a(-(float)Math.PI + start, -start);
		rainbow.b(120f);
		// offset lies within ±0.6, so the rainbow moves at most 0.6 of the width. With width 1000
		// and offset -0.3, x = 200.
		rainbow.setX(getWidth() / 2f + offset * pixelsPerMeter);
		// The arc's centre sits halfY below the box's bottom edge, because updateRainbow adds this
		// to the height.
		myModelY = halfY;

		myModelAlpha = 0.2333855f;
		updateRainbow();
	}

	private void updateRainbow () {
		myRainbow.setY(getHeight() + myModelY);

		double sunMoonElevation = getStageModel().getAstro().sunMoonState.a.b;
		// A full overcast transition phase of 1 makes clearFactor 0.
		float clearFactor = 1 - getStageModel().getWeather().sky.getOvercastTransitionPhase();
		float elevationFactor = c_2.a((float)sunMoonElevation, 5, 10, 0, 1);

		// Any zero factor hides the rainbow; fade 0.5 and model alpha 0.2333855, with the other
		// two at 1, give about 0.1167.
		float factor = myFadeAlpha * myModelAlpha * elevationFactor * clearFactor;

		myRainbow.setAlpha(factor);
	}

	private void setTargetVisibility (boolean value) {
		// Needs myRainbow set; doValidate calls it only once the rainbow exists.
		if (myTargetVisibility == value) return;

		myTargetVisibility = value;
		if (value) {
			// Showing is immediate so the fade-in can be seen; hiding waits until the fade reaches
			// 0.
			myRainbow.setVisible(true);
		}

		// A running fade just follows the new target, since each tick reads myTargetVisibility.
		if (myIsFading) return;
		myIsFading = true;
		getStageModel().ticker.a.a(onFadeTick);
		updateRainbow();
	}

	public void test () {
		randomiseRainbow(myRainbow);
	}
}
