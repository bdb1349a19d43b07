package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.texture.DataTexture;

/**
 * One 80x80 cell of the lottery grid, showing the prize of its card number (the reward type that
 * BuyDialog grants). The cell under CardGrid's running light is lit; the others are dimmed.
 */
final class CardItem extends Image {

	CardItem(BaseScreen screen, float x, float y, int cardNumber) {
		super(screen.activity.getAssetManager().get(GameConfig.rewardImagePaths[cardNumber], DataTexture.class));
		setBounds(x, y, 80, 80);
		setHighlighted(false);
	}

	void setHighlighted(boolean highlighted) {
		if (highlighted) {
			setColor(Color.WHITE);
		} else {
			setColor(0.55f, 0.55f, 0.55f, 1);
		}
	}
}
