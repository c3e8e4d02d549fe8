/*
 * Unit tests for LandscapeViewManifest as read through LandscapeManifest: reading and writing its
 * JSON fields, defaults for missing or null keys, rotation wrapping, and the format-version rule
 * for outline blur. read() wraps one view object in a manifest with the given formatVersion and
 * returns its default view.
 */
package yo.lib.yogl.stage.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class LandscapeViewManifestTest {
	private LandscapeViewManifest read(int formatVersion, String viewJson) throws Exception {
		LandscapeManifest manifest = new LandscapeManifest();
		// The view JSON is pasted into a one-element views array, so it must be a single valid
		// JSON object.
		manifest.readJson(new JSONObject("{\"formatVersion\": " + formatVersion + ", \"views\": [" + viewJson + "]}"));
		return manifest.getDefaultView();
	}

	@Test
	public void aViewManifestReadsItsJsonAndWritesItBack() throws Exception {
		LandscapeViewManifest view = read(2, "{\"id\": \"default\", \"photoAuthor\": \"Ann\", \"wantSky\": false, \"horizonLevel\": 600,"
				+ " \"skyLevelRange\": {\"min\": 0.1, \"max\": 0.5}, \"depthMap\": {\"file\": \"depth.png\"}}");
		assertEquals("default", view.getId());
		assertFalse(view.wantSky());
		assertEquals(0.5f, view.getSkyLevelRange().max, 0);
		assertNotNull(view.getDepthInfo());
		assertNull(view.getParallaxInfo());

		JSONObject json = new JSONObject();
		view.writeJson(json);
		assertEquals("Ann", json.getString("photoAuthor"));
		assertEquals(600, json.getInt("horizonLevel"));
		// After resetHorizonLevel, writeJson leaves horizonLevel out rather than writing a value.
		view.resetHorizonLevel();
		json = new JSONObject();
		view.writeJson(json);
		assertFalse(json.has("horizonLevel"));
	}

	@Test
	public void aMissingKeyReadsAsItsDefault() throws Exception {
		// A null description and absent keys read as empty strings or -1, and a skyLevelRange
		// lacking max reads as null.
		LandscapeViewManifest view = read(2, "{\"id\": \"default\", \"description\": null, \"skyLevelRange\": {\"min\": 0.1}}");
		assertEquals("", view.getDescription());
		assertEquals("", view.getPhotoSource());
		assertEquals("", view.getPhotoUrl());
		assertTrue(view.wantSky());
		assertEquals(-1, view.getHorizonLevel());
		assertEquals(-1, view.getHudConflictLevel());
		assertEquals(-1, view.getWidth());
		assertNull(view.getSkyLevelRange());
		assertNull(view.getDepthInfo());
	}

	@Test
	public void rotationIsCorrectedByOneTurnAtMost() throws Exception {
		LandscapeViewManifest view = read(2, "{\"id\": \"default\", \"rotation\": 350}");
		// From 350, adding 20 gives 370 which wraps to 10; 10 - 40 = -30 wraps to 330; 330 + 30 =
		// 360 is kept as is.
		view.rotate(20);
		assertEquals(10, view.getRotation());
		view.rotate(-40);
		assertEquals(330, view.getRotation());
		view.rotate(30);
		assertEquals(360, view.getRotation());
	}

	@Test
	public void blurIsAlwaysRequiredBelowFormatVersion2() throws Exception {
		// Under formatVersion 1 an outlineBlurRequired of false is ignored and blur reads as
		// required; under 2 the flag is honoured.
		assertTrue(read(1, "{\"id\": \"default\", \"outlineBlurRequired\": false}").isOutlineBlurRequired());
		assertFalse(read(2, "{\"id\": \"default\", \"outlineBlurRequired\": false}").isOutlineBlurRequired());
	}
}
