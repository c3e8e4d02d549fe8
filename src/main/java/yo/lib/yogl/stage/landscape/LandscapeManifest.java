/*
 * Parses manifest JSON into view manifests, each of which keeps a reference back to this manifest.
 */
package yo.lib.yogl.stage.landscape;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// A landscape's manifest.json: its format version and its views, the default one first.
public class LandscapeManifest {
	private final List<LandscapeViewManifest> myViews = new ArrayList<>();
	private int myFormatVersion;

	public void readJson(JSONObject json) {
		// formatVersion defaults to 1 when absent.
		myFormatVersion = json.optInt("formatVersion", 1);
		JSONArray views = json.optJSONArray("views");
		// A missing views array leaves the list empty, and getDefaultView then throws. Views are
		// appended, so a second readJson keeps the first read's views as well.
		for (int i = 0; views != null && i < views.length(); i++) {
			JSONObject viewJson = views.optJSONObject(i);
			LandscapeViewManifest view = new LandscapeViewManifest(this);
			view.setId(viewJson.optString("id"));
			view.readJson(viewJson);
			myViews.add(view);
		}
	}

	public int getFormatVersion() {
		return myFormatVersion;
	}

	public LandscapeViewManifest getDefaultView() {
		return myViews.get(0);
	}

	public List<LandscapeViewManifest> getViews() {
		return myViews;
	}
}
