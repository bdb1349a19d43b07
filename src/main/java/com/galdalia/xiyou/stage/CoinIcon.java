package com.galdalia.xiyou.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.texture.DataTexture;

/**
 * A coin picture on the shop screen: beside the coin counter and on the recharge buttons.
 */
public final class CoinIcon extends Image {

	public CoinIcon(BaseScreen screen, DataTexture texture) {
		super(texture);
	}
}
