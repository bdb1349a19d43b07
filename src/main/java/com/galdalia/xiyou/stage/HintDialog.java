/*
 * Shows modal dialogs on the map screen's UI stage and handles their buttons. showDialog clears
 * the stage, builds a new window for the requested DialogType, then adds a shared translucent
 * background and the window. This one instance is the listener for every button it creates.
 * touchUp routes by the released button: cancel and confirm return to the map, start and close
 * begin the game, and exchange buys the item picked in MISSIONHINT. Purchases go through
 * spendCoins, which opens either a HINT dialog or the buy dialog's coin-shortage hint.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.screen.MapScreen;

public final class HintDialog extends InputListener {
	private MapScreen owner;
	private BitmapFont gameFont;
	private BitmapFont titleFont;
	private BitmapFont btnFont;
	private Window window;
	private Image background;

	private Image textShadow;
	private Label titleLabel;
	private Label contentLabel;
	private ImageButton startButton;
	private ImageButton exchangeButton;
	private ImageButton closeButton;
	private ImageButton confirmButton;
	private ImageButton cancelButton;
	/**
	 * Set only by the MISSIONHINT case and read by touchUp on exchange, so it keeps the choice
	 * from the most recent MISSIONHINT dialog.
	 */
	private int selectedOption;

	public HintDialog(MapScreen owner) {
		this.owner = owner;

		// Black at 70% alpha over the whole 960x540 screen, turned into a texture once and reused
		// by every dialog.
		Pixmap pix = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
		pix.setColor(0, 0, 0, 0.7f);
		pix.fill();
		background = new Image(new Texture(pix));
		// The pixmap can be disposed here because the Texture already uploaded its pixels.
		pix.dispose();

		gameFont = owner.activity.getAssetManager().get(
				"font/gameFont.fnt", BitmapFont.class);
		titleFont = owner.activity.getAssetManager().get(
				"font/titleFont.fnt", BitmapFont.class);
		btnFont = owner.activity.getAssetManager().get(
				"font/btnFont.fnt", BitmapFont.class);
	}

	private void initWindow() {
		window = new Window("", new Window.WindowStyle(
				titleFont,
				Color.WHITE,
				new TextureRegionDrawable(
						new TextureRegion(
								owner.activity.getAssetManager().get(
										"item/bg.bin", DataTexture.class)))));
		// These bounds center the window: (960 − 510) / 2 = 225 and (540 − 403) / 2 = 68.5,
		// truncated to 68. 255 is half the window width and is used below as the horizontal
		// center.
		window.setBounds(225, 68, 510, 403);

		textShadow = new Image(owner.activity.getAssetManager().get(
				"item/textShadow.bin", DataTexture.class));
		// Centered on 255, so a 450-wide shadow lands at x = 30.
		textShadow.setPosition(255 - textShadow.getWidth() / 2, 180);
		window.addActor(textShadow);
	}

	/**
	 * Buys one item when the coins cover price. The caller has already raised the counter, so
	 * newCount is the value to persist.
	 */
	private void spendCoins(String preferenceKey, int newCount, int price) {
		if (GameData.coinNum >= price) {
			owner.activity.putInt(preferenceKey, newCount);
			GameData.coinNum -= price;
			owner.activity.putInt("coinNum", GameData.coinNum);
			// A successful purchase shows hint text 20 through this same dialog.
			owner.hintDialog.showDialog(DialogType.HINT, 20);
		} else {
			// The missing amount is stored, e.g. a price of 2000 with 1500 coins gives 500.
			GameData.coinShortage = price - GameData.coinNum;
			owner.buyDialog.show(DialogType.LACKCOINHINT, 18);
			GameData.returnDialog = DialogType.MISSIONHINT;
		}
	}

	public final void showDialog(DialogType type, int param) {
		// Clearing also removes the previous background, which is re-added at the end, so dialogs
		// never stack.
		owner.uiStage.clear();
		switch (type) {
		// MAPHINT and HINT build the same window and differ only in the main button: confirm
		// returns to the map, while start begins the game.
		case MAPHINT:
			initWindow();
			contentLabel = new Label(GameConfig.hintTexts[param],
					new Label.LabelStyle(gameFont, GameConfig.textColor));
			// Left-aligned at x = 35 and vertically centered on y = 210.
			contentLabel.setPosition(35, 210 - contentLabel.getHeight() / 2);
			window.addActor(contentLabel);

			titleLabel = new Label("提  示", new Label.LabelStyle(titleFont,
					Color.WHITE));
			titleLabel.setPosition(255 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);

			confirmButton = owner.createImageButton(owner.activity.getAssetManager(),
					"item/btnUp.bin", "item/btnDown.bin", "确  定", btnFont,
					145, 15, 220, 70);
			window.addActor(confirmButton);
			confirmButton.addListener(this);

			cancelButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(
									owner.activity.getAssetManager()
											.get("file/quxiaoBtn0.bin",
													DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(
									owner.activity.getAssetManager()
											.get("file/quxiaoBtn1.bin",
													DataTexture.class))));
			// Top-right corner of the window; close uses the same bounds in MISSIONHINT.
			cancelButton.setBounds(456, 344, 60, 58);
			window.addActor(cancelButton);
			cancelButton.addListener(this);
			break;
		case HINT:
			initWindow();

			contentLabel = new Label(GameConfig.hintTexts[param],
					new Label.LabelStyle(gameFont, GameConfig.textColor));
			contentLabel.setPosition(35, 210 - contentLabel.getHeight() / 2);
			window.addActor(contentLabel);

			titleLabel = new Label("提  示", new Label.LabelStyle(titleFont,
					Color.WHITE));
			titleLabel.setPosition(255 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);

			startButton = owner
					.createImageButton(owner.activity.getAssetManager(), "item/btnUp.bin",
							"item/btnDown.bin", "开始渡劫", btnFont, 145, 15,
							220, 70);
			window.addActor(startButton);
			startButton.addListener(this);

			cancelButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(
									owner.activity.getAssetManager()
											.get("file/quxiaoBtn0.bin",
													DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(
									owner.activity.getAssetManager()
											.get("file/quxiaoBtn1.bin",
													DataTexture.class))));
			cancelButton.setBounds(456, 344, 60, 58);
			window.addActor(cancelButton);
			cancelButton.addListener(this);
			break;
		// This case builds its window without initWindow, so it has no text shadow, and it centers
		// the content label horizontally.
		case MISSIONHINT:
			window = new Window("", new Window.WindowStyle(
					titleFont,
					Color.WHITE,
					new TextureRegionDrawable(
							new TextureRegion(
									owner.activity.getAssetManager()
											.get("item/bg.bin",
													DataTexture.class)))));
			window.setBounds(225, 68, 510, 403);

			contentLabel = new Label(GameConfig.hintTexts[param],
					new Label.LabelStyle(gameFont, GameConfig.textColor));
			contentLabel.setPosition(255 - contentLabel.getWidth() / 2,
					210 - contentLabel.getHeight() / 2);
			window.addActor(contentLabel);

			titleLabel = new Label("渡劫提示", new Label.LabelStyle(titleFont,
					Color.WHITE));
			titleLabel.setPosition(255 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);

			Image coinIcon = new Image(owner.activity
					.getAssetManager().get("item/coinIcon.bin",
							DataTexture.class));
			coinIcon.setPosition(250, 180);
			window.addActor(coinIcon);

			// selectedOption is the item index used for the icon and the purchase
			Label infoLabel = null;
			// param must be 0 to 4, because every case sets both selectedOption and infoLabel,
			// which the following lines use. For example, param 2 selects item 5.
			switch (param) {
			case 0:
				selectedOption = 3;
				infoLabel = new Label("（开局400米）",
						new Label.LabelStyle(gameFont, GameConfig.textColor));
				break;
			case 1:
				selectedOption = 4;
				infoLabel = new Label("（开局800米）",
						new Label.LabelStyle(gameFont, GameConfig.textColor));
				break;
			case 2:
				selectedOption = 5;
				infoLabel = new Label("（死亡+5秒）",
						new Label.LabelStyle(gameFont, GameConfig.textColor));
				break;
			case 3:
				selectedOption = 1;
				infoLabel = new Label("（开局护盾）",
						new Label.LabelStyle(gameFont, GameConfig.textColor));
				break;
			case 4:
				selectedOption = 6;
				infoLabel = new Label("（一键2500米）",
						new Label.LabelStyle(gameFont, GameConfig.textColor));
				break;
			}
			// Sharing the content label's y keeps the item note on the same line as the text.
			infoLabel.setPosition(300, contentLabel.getY());
			window.addActor(infoLabel);

			Image itemIcon = new Image(owner.activity
					.getAssetManager().get(GameConfig.itemIcons[selectedOption],
							DataTexture.class));
			// The icon is drawn 50x50 and 10 below the text line, regardless of the texture's own
			// size.
			itemIcon.setBounds(250, contentLabel.getY() - 10, 50, 50);
			window.addActor(itemIcon);

			// Start at x = 35 and exchange at x = 255, each 220 wide, split the bottom of the
			// 510-wide window.
			startButton = owner
					.createImageButton(owner.activity.getAssetManager(), "item/btnUp.bin",
							"item/btnDown.bin", "开始渡劫", btnFont, 35, 15,
							220, 70);
			window.addActor(startButton);

			exchangeButton = owner
					.createImageButton(owner.activity.getAssetManager(),
							"item/btnYellowUp.bin", "item/btnYellowDown.bin",
							"兑换道具",
							owner.activity.getAssetManager().get(
									"font/btnYellowFont.fnt", BitmapFont.class),
							255, 15, 220, 70);
			window.addActor(exchangeButton);
			exchangeButton.addListener(this);

			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(
									owner.activity.getAssetManager()
											.get("file/quxiaoBtn0.bin",
													DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(
									owner.activity.getAssetManager()
											.get("file/quxiaoBtn1.bin",
													DataTexture.class))));
			closeButton.setBounds(456, 344, 60, 58);
			window.addActor(closeButton);

			startButton.addListener(this);
			closeButton.addListener(this);
			break;
		}
		owner.uiStage.addActor(background);
		owner.uiStage.addActor(window);
	}

	@Override
	public final boolean touchDown(InputEvent e, float x, float y, int pointer,
			int button) {
		// A click plays for start, cancel, close, confirm and exchange, and also when the listener
		// actor is null. Any other actor gets no sound.
		Actor actor = e.getListenerActor();
		if (actor != null && actor != startButton) {
			if (actor != null && actor != cancelButton && actor != closeButton) {
				if (actor == confirmButton || actor == exchangeButton) {
					LobbySoundManager.getInstance(owner.activity).playClick();
				}
			} else {
				LobbySoundManager.getInstance(owner.activity).playClick();
			}
		} else {
			LobbySoundManager.getInstance(owner.activity).playClick();
		}
		// Returning true keeps this listener on the touch so touchUp reaches it.
		return true;
	}

	@Override
	public final void touchUp(InputEvent e, float x, float y, int pointer,
			int button) {
		// Each branch clears the UI stage before acting, removing the dialog. The MISSIONHINT
		// close button takes the same path as start, so closing still begins the game.
		Actor actor = e.getListenerActor();
		if (MapScreen.isInside(actor, cancelButton, x, y)
				|| MapScreen.isInside(actor, confirmButton, x, y)) {
			owner.uiStage.clear();
			// Hands control back to the map screen's main stage.
			owner.onStageReady(owner.stage);
		} else if (MapScreen.isInside(actor, startButton, x, y)
				|| MapScreen.isInside(actor, closeButton, x, y)) {
			owner.uiStage.clear();
			owner.startGame(true);
		} else if (MapScreen.isInside(actor, exchangeButton, x, y)) {
			owner.uiStage.clear();
			if (selectedOption == 1) {
				// This uses the same test as spendCoins, so the counter rises only when the
				// purchase goes through.
				if (GameData.coinNum >= 1000)
					GameData.jjzCount++;
				spendCoins("jjzCount", GameData.jjzCount, 1000);
			} else if (selectedOption == 3) {
				if (GameData.coinNum >= 2000)
					GameData.speed200Count++;
				spendCoins("speed200", GameData.speed200Count, 2000);
			} else if (selectedOption == 4) {
				if (GameData.coinNum >= 6000)
					GameData.speed400Count++;
				spendCoins("speed400", GameData.speed400Count, 6000);
			} else if (selectedOption == 5) {
				if (GameData.coinNum >= 3000)
					GameData.deadSpeed5Count++;
				spendCoins("DeadSpeed5", GameData.deadSpeed5Count, 3000);
			} else if (selectedOption == 6) {
				// Item 6 and item 4 share the 6000 price but keep separate counters and keys.
				if (GameData.coinNum >= 6000)
					GameData.deadSpeedCount++;
				spendCoins("deadSpeed", GameData.deadSpeedCount, 6000);
			}
		}
	}
}
