/*
 * Reads manifest.json into a LandscapeManifest and pairs each manifest view, in order, with its
 * photo file. An unreadable or invalid manifest becomes an IllegalArgumentException that carries
 * the cause.
 */
package yo.lib.yogl.stage.landscape;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// A landscape folder: manifest.json and a photo <view id>.png for each view.
public class LandscapeInfo {
	private final LandscapeManifest myManifest = new LandscapeManifest();
	private final List<LandscapeViewInfo> myViews = new ArrayList<>();

	public LandscapeInfo(File folder) {
		try {
			myManifest.readJson(new JSONObject(new String(Files.readAllBytes(new File(folder, "manifest.json").toPath()))));
		} catch (IOException | JSONException e) {
			throw new IllegalArgumentException("No landscape manifest in " + folder, e);
		}
		for (LandscapeViewManifest view : myManifest.getViews()) {
			// The photo file is only named here and not checked; PhotoLandscapeView reads it
			// later.
			myViews.add(new LandscapeViewInfo(view, new File(folder, view.getId() + ".png")));
		}
	}

	public LandscapeManifest getManifest() {
		return myManifest;
	}

	public LandscapeViewInfo getDefaultView() {
		// With no views in the manifest, this throws IndexOutOfBoundsException.
		return myViews.get(0);
	}

	public LandscapeViewInfo findViewById(String id) {
		for (LandscapeViewInfo view : myViews) {
			// Returns the first view with that id, or null when none matches.
			if (view.getManifest().getId().equals(id)) return view;
		}
		return null;
	}
}
