// Stand-in for the weather server: answers from <yo.weather.dir, default stubs/weather>/<id>.json.
package yo.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rs.lib.time.TimeUtil;

public class WeatherServer {
	private static final long HOUR = 3600000L;

	public static JSONObject load(String id) {
		File file = new File(System.getProperty("yo.weather.dir", "stubs/weather"), id + ".json");
		if (!file.isFile()) return null;
		try {
			JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			long now = TimeUtil.gmtNow();
			float timeZone = (float) json.getDouble("timeZone");
			long midnight = TimeUtil.localToGmt(TimeUtil.trimToDay(TimeUtil.gmtToLocal(now, timeZone)), timeZone);
			JSONArray forecast = json.getJSONArray("forecast");
			for (int i = 0; i < forecast.length(); i++) {
				JSONObject point = forecast.getJSONObject(i);
				long start = midnight + (long) (point.getDouble("hour") * HOUR);
				point.put("start", start);
				point.put("end", start + (long) (point.getDouble("hours") * HOUR));
			}
			json.put("expires", now + HOUR);
			return json;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Bad weather file " + file, e);
		}
	}
}
