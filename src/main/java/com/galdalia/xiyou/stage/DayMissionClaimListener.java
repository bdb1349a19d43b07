/*
 * Handles taps on the claim button of a daily-mission row. Pressing the button plays a click.
 * Releasing inside it marks that mission as claimed (state 2) in the shared mission JSON and saves
 * that JSON. It then adds the row's reward to the coin total and saves it, swaps in a
 * claimed-state button, and refreshes the owner's hint image.
 */
package com.galdalia.xiyou.stage;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.screen.ShopScreen;

final class DayMissionClaimListener extends InputListener {
	private DayMissionItem row;

	DayMissionClaimListener(DayMissionItem row) {
		this.row = row;
	}

	@Override
	public final boolean touchDown(InputEvent e, float x, float y, int pointer,
			int button) {
		// Returning true even for other actors keeps this listener on the touch, so touchUp
		// reaches it.
		if (e.getListenerActor() == row.actionButton) {
			LobbySoundManager.getInstance(row.owner.activity)
					.playClick();
		}
		return true;
	}

	@Override
	public final void touchUp(InputEvent e, float x, float y, int pointer,
			int button) {
		Actor actor = e.getListenerActor();
		if (ShopScreen.isInside(actor, row.actionButton, x, y)) {
			try {
				GameData.dayMissions.getJSONObject(row.index).put(
						"state", 2);

				row.owner.activity.putString(
						"DAYMISSION",
						GameData.dayMissions.toString());

				GameData.coinNum += row.reward;
				row.owner.activity.putInt("coinNum",
						GameData.coinNum);

				// The old button is taken off the group before its replacement is added; otherwise
				// both would stay on screen.
				row.actionButton.remove();
				row.actionButton = row.createButton(
						2,
						240, 10);
				row.addActor(row.actionButton);

				row.owner.updateHintImage();
				LayoutStyle.logError(DayMissionItem.class.getSimpleName(),
						GameData.dayMissions.toString(), false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
