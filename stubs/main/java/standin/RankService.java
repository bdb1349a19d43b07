// Stands in for the rank server: keeps each player's best score in memory and answers the ranking.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankService {

	/** Player name to {best score, role of that run}. */
	private static final Map<String, int[]> best = new HashMap<String, int[]>();

	public static synchronized String newName() {
		return "玩家" + (best.size() + 1);
	}

	/**
	 * Keeps the score if it is the player's best, and returns the ranking, best first, as rows
	 * {"rank","name","coinNum","propKind"} of strings.
	 */
	public static synchronized JSONArray submit(String name, int score, int role) {
		int[] kept = best.get(name);
		if (kept == null || score > kept[0]) {
			best.put(name, new int[] { score, role });
		}

		List<Map.Entry<String, int[]>> entries = new ArrayList<Map.Entry<String, int[]>>(best.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<String, int[]>>() {
			@Override
			public int compare(Map.Entry<String, int[]> a, Map.Entry<String, int[]> b) {
				return Integer.compare(b.getValue()[0], a.getValue()[0]);
			}
		});

		JSONArray ranking = new JSONArray();
		for (int i = 0; i < entries.size(); i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("rank", String.valueOf(i + 1));
			row.put("name", entries.get(i).getKey());
			row.put("coinNum", String.valueOf(entries.get(i).getValue()[0]));
			row.put("propKind", String.valueOf(entries.get(i).getValue()[1]));
			ranking.put(new JSONObject(row));
		}
		return ranking;
	}
}
