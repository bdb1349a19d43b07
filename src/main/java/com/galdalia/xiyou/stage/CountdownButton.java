/*
 * Replay button that counts down from 5 on its red label and, when the count ends, clears the UI
 * stage and opens the shop screen.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galdalia.xiyou.screen.ShopScreen;

final class CountdownButton extends ImageButton {
	boolean counting;
	private DialogPanel panel;
	private int countdown, frameCounter;
	private Label replayLabel, countLabel;

	public CountdownButton(DialogPanel dialogPanel, Drawable imageUp,
			Drawable imageDown) {
		super(imageUp, imageDown);
		panel = dialogPanel;
		setBounds(240, 15, 260, 70);
		replayLabel = new Label("重玩", new LabelStyle(
				panel.screen.activity.getAssetManager().get(
						"font/btnFont.fnt", BitmapFont.class), Color.WHITE));
		replayLabel.setPosition(50, 40 - replayLabel.getHeight() / 2);
		addActor(replayLabel);
		countLabel = new Label("（5）", new LabelStyle(
				panel.screen.activity.getAssetManager().get(
						"font/gameFont.fnt", BitmapFont.class), Color.RED));
		countLabel.setPosition(140, replayLabel.getY());
		addActor(countLabel);

		// 倒计时
		countdown = 5;
		frameCounter = 0;
		counting = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (counting) {
			frameCounter++;
			// Counting is per act call, not per second: the label drops once every 41 calls, so it
			// reaches 0 after 205 calls.
			if (frameCounter > 40) {
				frameCounter = 0;
				countdown--;
				countLabel.setText("（" + countdown + "）");
				if (countdown <= 0) {
					counting = false;
				}
			}
		} else {
			// Runs on the first act after counting becomes false, replacing the current screen
			// with a new ShopScreen.
			panel.screen.uiStage.clear();
			panel.screen.activity.setScreen(new ShopScreen(
					panel.screen.activity));
		}
	}
}
