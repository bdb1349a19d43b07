package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.ShopScreen;

/**
 * One 150x230 tile of the coin exchange popup (金币兑换) shown before an endless run: the item, its
 * coin price and an exchange button. The prices are those the map hints charge for the same items.
 */
public final class ExchangeItem extends Group {
	private ShopScreen screen;
	private ExchangeType type;
	private ImageButton button;
	private int price;
	// The reward type the RESULT popup shows and grants; the gift has none.
	private int reward;

	public ExchangeItem(ShopScreen screen, ExchangeType type) {
		this.screen = screen;
		this.type = type;
		setSize(150, 230);
		String name;
		String iconPath;
		switch (type) {
		case TS:
			name = "唐僧";
			price = 4000;
			reward = 2;
			iconPath = GameConfig.itemIcons[2];
			break;
		case shield:
			name = "开局护盾";
			price = 1000;
			reward = 1;
			iconPath = GameConfig.itemIcons[1];
			break;
		case dead2500:
			name = "一键2500米";
			price = 6000;
			reward = 6;
			iconPath = GameConfig.itemIcons[6];
			break;
		case buff800:
			name = "开局800米";
			price = 6000;
			reward = 4;
			iconPath = GameConfig.itemIcons[4];
			break;
		case gift:
			// 5 TS, 6 金钟罩 and 1 meteor scene.
			name = "超值礼包";
			price = 30000;
			iconPath = "file/gift.bin";
			break;
		case dead5s:
			name = "死亡+5秒";
			price = 3000;
			reward = 5;
			iconPath = GameConfig.itemIcons[5];
			break;
		default:
			name = "开局400米";
			price = 2000;
			reward = 3;
			iconPath = GameConfig.itemIcons[3];
			break;
		}

		Image bg = new Image(screen.loadTexture("file/buffBg.bin"));
		bg.setBounds(20, 95, 110, 130);
		addActor(bg);
		Image icon = new Image(screen.activity.getAssetManager().get(iconPath, DataTexture.class));
		icon.setBounds(50, 135, 50, 50);
		addActor(icon);
		// 75 is the middle of the tile.
		Label nameLabel = new Label(name, new Label.LabelStyle(screen.loadFont("font/shopText.fnt"), Color.WHITE));
		nameLabel.setPosition(75 - nameLabel.getPrefWidth() / 2, 100);
		addActor(nameLabel);
		Image priceImage = new Image(screen.loadTexture("file/priceCoin.bin"));
		priceImage.setPosition(35, 62);
		addActor(priceImage);
		Label priceLabel = new Label(price + "", new Label.LabelStyle(screen.loadFont("font/giftFont.fnt"), Color.WHITE));
		priceLabel.setPosition(58, 62);
		priceLabel.setFontScale(0.8f);
		addActor(priceLabel);
		button = screen.createColorButton(screen.activity.getAssetManager().get("item/btnUp.bin", DataTexture.class), screen.activity.getAssetManager().get("item/btnDown.bin", DataTexture.class), "兑换", screen.activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.YELLOW, 15, 0, 120, 55);
		addActor(button);
		button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int pointerButton) {
				LobbySoundManager.getInstance(ExchangeItem.this.screen.activity).playClick();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int pointerButton) {
				if (ShopScreen.isInside(event.getListenerActor(), button, x, y)) {
					exchange();
				}
			}
		});
	}

	/**
	 * Coins suffice: the price is taken and the item is granted, the gift here and any other item
	 * by the RESULT popup, whose close reopens this popup. Otherwise the lack-of-coins hint opens;
	 * it also comes back here.
	 */
	private void exchange() {
		if (GameData.coinNum >= price) {
			GameData.coinNum -= price;
			screen.activity.putInt("coinNum", GameData.coinNum);
			if (type == ExchangeType.gift) {
				GameData.tsCount += 5;
				screen.activity.putInt("TSCount", GameData.tsCount);
				GameData.jjzCount += 6;
				screen.activity.putInt("jjzCount", GameData.jjzCount);
				GameData.meteorCount++;
				screen.activity.putInt("meteorCount", GameData.meteorCount);
			} else {
				GameData.lotteryResult = reward;
				GameData.returnDialog = DialogType.BUYFRAME;
				screen.buyDialog.show(DialogType.RESULT, 17);
				screen.onStageReady(screen.uiStage);
			}
		} else {
			GameData.coinShortage = price - GameData.coinNum;
			GameData.returnDialog = DialogType.BUYFRAME;
			screen.buyDialog.show(DialogType.LACKCOINHINT, 18);
			screen.onStageReady(screen.uiStage);
		}
	}
}
