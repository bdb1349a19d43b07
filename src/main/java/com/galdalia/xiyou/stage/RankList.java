package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.json.JSONObject;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.ShopScreen;
import com.galdalia.xiyou.texture.DataTexture;

/**
 * The leaderboard inside the RANK popup: one RewardRowTable per entry of GameData.rankData, best
 * first, and below them the 排行奖励 button while today's rank reward is not taken.
 */
final class RankList extends ScrollPane {

	RankList(PopupListener listener) {
		// An all-null style draws no background and no scroll bars, only the rows.
		super(new Table(), new ScrollPaneStyle(null, null, null, null, null));
		ShopScreen screen = listener.screen;
		Table table = (Table) getWidget();
		table.top();
		// Backgrounds: [0] ranks 1 to 10, [1] lower ranks, [2] the player's own row.
		DataTexture[] rowBgs = {
				screen.loadTexture("file/rankItem0.bin"),
				screen.loadTexture("file/rankItem1.bin"),
				screen.loadTexture("file/rankItem2.bin") };
		listener.rankRows = GameData.rankData;

		// A malformed entry is logged and skipped, so the other rows still appear.
		for (int i = 0; i < listener.rankRows.length(); i++) {
			try {
				JSONObject entry = listener.rankRows.getJSONObject(i);
				table.add(new RewardRowTable(screen, entry.getString("rank"), entry.getString("name"), entry.getString("coinNum"), entry.getString("propKind"), rowBgs));
				table.row();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// PopupListener handles the button: it opens the reward popup for ranks 1 to 10 and
		// otherwise hint 23.
		if (!GameData.rankReward) {
			listener.rankButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "排行奖励", screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 0, 0, 220, 70);
			listener.rankButton.addListener(listener);
			table.add(listener.rankButton);
		}
		// The rows are 405 wide, the width of the list, so only vertical scrolling is needed.
		setScrollingDisabled(true, false);
	}
}
