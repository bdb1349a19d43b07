/*
 * Builds one 500x140 row of the daily-mission list: a text shadow, a label, a coin icon and an
 * action button. The label text is the description followed by the reward number. The button's
 * look follows the mission state. createButton is also called by DayMissionClaimListener, which
 * passes state 2 after a claim. Only the claimable state gets that listener, so the locked and
 * finished buttons ignore taps.
 */
package com.galdalia.xiyou.stage;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.ShopScreen;

public class DayMissionItem extends Group {
	/**
	 * The claim listener reassigns this field, so it always refers to the button currently in the
	 * group.
	 */
	ImageButton actionButton;
	ShopScreen owner;
	/**
	 * Position of this mission in GameData.dayMissions; the claim listener writes state 2 there.
	 */
	int index;
	/**
	 * Added to GameData.coinNum when the reward is claimed.
	 */
	int reward;

	public DayMissionItem(ShopScreen owner, int index, String desc,
			int reward, int state) {
		this.owner = owner;
		this.index = index;
		this.reward = reward;
		setSize(500, 140);

		Image textShadow = new Image(
				owner.activity.getAssetManager().get(
						"item/textShadow.bin", DataTexture.class));
		textShadow.setBounds(10, 80, 450, 60);
		addActor(textShadow);

		// String concatenation appends the number to the text, so a reward of 50 makes the label
		// end in "50".
		Label descLabel = new Label(desc + reward,
				new Label.LabelStyle(owner.activity
						.getAssetManager().get(
								"font/gameFont.fnt", BitmapFont.class),
						GameConfig.textColor));
		descLabel.setPosition(0, 25);
		addActor(descLabel);

		Image coinIcon = new Image(
				owner.activity.getAssetManager().get(
						"item/coinIcon.bin", DataTexture.class));
		coinIcon.setPosition(95, 15);
		addActor(coinIcon);

		actionButton = createButton(state, 240, 10);
		addActor(actionButton);

		LayoutStyle.logError(DayMissionItem.class.getSimpleName(), desc, false);
	}

	// 0: not done, 1: reward can be claimed, 2: reward already claimed
	final ImageButton createButton(int buttonType, float x, float y) {
		// Cases 0 and 2 use the same lock texture for both pressed and released, so only their
		// text differs. Any value other than 0, 1 or 2 returns null.
		ImageButton button = null;
		switch (buttonType) {
		case 0:
			button = owner.createColorButton(
					owner.loadTexture("item/btnLock.bin"),
					owner.loadTexture("item/btnLock.bin"),
					"未完成",
					owner.loadFont("font/dayMissionFont.fnt"),
					Color.WHITE, x, y, 220, 70);
			break;
		case 1:
			button = owner.createImageButton(owner.activity.getAssetManager(),
					"item/btnYellowUp.bin", "item/btnYellowDown.bin",
					"领取奖励",
					owner.activity.getAssetManager().get(
							"font/btnYellowFont.fnt", BitmapFont.class), x, y,
					220, 70);
			// Only this case attaches the claim listener, which later replaces this button with a
			// case-2 one.
			button.addListener(new DayMissionClaimListener(this));
			break;
		case 2:
			button = owner.createColorButton(
					owner.loadTexture("item/btnLock.bin"),
					owner.loadTexture("item/btnLock.bin"),
					"已完成",
					owner.loadFont("font/dayMissionFont.fnt"),
					Color.WHITE, x, y, 220, 70);
		}
		return button;
	}
}
