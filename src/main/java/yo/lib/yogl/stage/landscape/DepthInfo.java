/*
 * Keeps the JSON object passed to readJson as it is, without parsing it.
 */
package yo.lib.yogl.stage.landscape;

import org.json.JSONObject;

public class DepthInfo {
	private JSONObject myJson;

	public void readJson(JSONObject json) {
		myJson = json;
	}
}
