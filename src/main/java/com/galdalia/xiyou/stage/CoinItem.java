/*
 * Builds one tappable coin pack. The constructor maps the amount to a billing item, a bonus, a
 * price and a coin picture, then lays out the labels centred on the background. A tap released
 * inside the pack passes its item to LayoutStyle.pay with the pack as the Callback. onResult then
 * credits the coins and grants the first-recharge gifts.
 */
package com.galdalia.xiyou.stage;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.dialog.Callback;
import com.galdalia.xiyou.dialog.ItemType;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.ShopScreen;

/**
 * One coin pack of the coin shop popup. A tap pays for it, and a paid pack credits the coins plus
 * the bonus, the same packs as the recharge buttons on the shop screen. The popup stays open.
 */
final class CoinItem extends Table implements Callback {
	private BaseScreen screen;
	private int amount;
	private int bonus;
	private ItemType itemType;

	CoinItem(BaseScreen screen, int amount, DataTexture bg, BitmapFont font) {
		this.screen = screen;
		this.amount = amount;
		setBackground(new TextureRegionDrawable(new TextureRegion(bg)));
		String coinPath;
		int price;
		// Only four amounts are matched; any other amount falls back to the 2000 pack values. For
		// example, 6000 gives COIN6000 with a bonus of 1000, a price of 4 and coin2. An unlisted
		// 5000 gets COIN2000's bonus of 200 and price of 2, yet its label still reads 5000 and it
		// credits 5200.
		switch (amount) {
		case 30000:
			itemType = ItemType.COIN30000;
			bonus = 9000;
			price = 15;
			coinPath = "file/coin1.bin";
			break;
		case 20000:
			itemType = ItemType.COIN20000;
			bonus = 5000;
			price = 10;
			coinPath = "file/coin1.bin";
			break;
		case 10000:
			itemType = ItemType.COIN10000;
			bonus = 2000;
			price = 6;
			coinPath = "file/coin1.bin";
			break;
		case 6000:
			itemType = ItemType.COIN6000;
			bonus = 1000;
			price = 4;
			coinPath = "file/coin2.bin";
			break;
		default:
			itemType = ItemType.COIN2000;
			bonus = 200;
			price = 2;
			coinPath = "file/coin3.bin";
			break;
		}

		// Everything is centred on the middle of the background.
		float centre = bg.getWidth() / 2f;
		Image coinImage = new Image(screen.loadTexture(coinPath));
		// The image is 126 wide, so subtracting half of that (63) centres it.
		coinImage.setBounds(centre - 63, 190, 126, 80);
		addActor(coinImage);
		Label amountLabel = new Label(amount + "", new Label.LabelStyle(font, Color.WHITE));
		// Each label is centred by subtracting half its preferred width from the centre.
		amountLabel.setPosition(centre - amountLabel.getPrefWidth() / 2, 140);
		addActor(amountLabel);
		BitmapFont textFont = screen.loadFont("font/shopText.fnt");
		Label bonusLabel = new Label("送" + bonus, new Label.LabelStyle(textFont, Color.YELLOW));
		bonusLabel.setPosition(centre - bonusLabel.getPrefWidth() / 2, 95);
		addActor(bonusLabel);
		Label priceLabel = new Label(price + "元", new Label.LabelStyle(textFont, Color.WHITE));
		priceLabel.setPosition(centre - priceLabel.getPrefWidth() / 2, 30);
		addActor(priceLabel);

		// A Table only passes touches to its children, so the whole pack is made touchable.
		setTouchable(Touchable.enabled);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				LobbySoundManager.getInstance(CoinItem.this.screen.activity).playClick();
				// Returning true claims the touch; without it, touchUp would never be delivered.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Payment starts only if the finger is released over the pack, so sliding off
				// cancels it.
				if (BaseScreen.isInside(event.getListenerActor(), CoinItem.this, x, y)) {
					LayoutStyle.pay(CoinItem.this.screen.activity.getActivity(), itemType, CoinItem.this);
				}
			}
		});
	}

	@Override
	public void onResult(boolean success) {
		// Failure or cancel changes nothing.
		if (success) {
			// The coins and bonus are credited together, for example 30000 + 9000 = 39000, and
			// saved at once.
			GameData.coinNum += amount + bonus;
			screen.activity.putInt("coinNum", GameData.coinNum);
			// The first 15 yuan recharge also gives Bajie, the first 10 yuan one an unlock card.
			if (amount == 30000 && GameData.firstRecharge15) {
				GameData.firstRecharge15 = false;
				screen.activity.putBoolean("FISRTCZ15", GameData.firstRecharge15);
				if (screen instanceof ShopScreen) {
					((ShopScreen) screen).refreshActionButton(false, true);
				}
				GameData.buyBJ = true;
				screen.activity.putBoolean("buyBJ", GameData.buyBJ);
			} else if (amount == 20000 && GameData.firstRecharge10) {
				GameData.firstRecharge10 = false;
				screen.activity.putBoolean("FISRTCZ10", GameData.firstRecharge10);
				// The 20000 pack's first purchase adds exactly one unlock card and saves it under
				// "UnlockCard".
				GameData.unlockCardCount++;
				screen.activity.putInt("UnlockCard", GameData.unlockCardCount);
			}
		}
	}
}
