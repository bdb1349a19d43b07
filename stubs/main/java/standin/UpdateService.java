// Stands in for the update server: the latest version is named by the system property update.version.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateService {

	/**
	 * Returns {"ifenforce","inquire","url"} when update.version names a version newer than
	 * versionCode, else null. update.enforce gives ifenforce (-1 notice, 0 optional, 1 forced).
	 * Every app asks the same setting, so packageName changes nothing.
	 */
	public static JSONObject check(String packageName, int versionCode) {
		String latest = System.getProperty("update.version");
		if (latest == null || Integer.parseInt(latest) <= versionCode) {
			return null;
		}
		Map<String, String> upgrade = new HashMap<String, String>();
		upgrade.put("ifenforce", System.getProperty("update.enforce", "0"));
		upgrade.put("inquire", System.getProperty("update.message", ""));
		upgrade.put("url", System.getProperty("update.url", ""));
		return new JSONObject(upgrade);
	}
}
