/*
 * Builds modal hint, purchase, lottery, reward and coin-shop dialogs on the screen's UI stage, and
 * handles taps on their buttons. show clears the UI stage and records the dialog type and index.
 * It builds one Window for that type, wires every button to this same listener, then adds the dim
 * overlay and the window. touchDown plays a click; touchUp acts on which button was released and
 * on dialogType. It may open another dialog, start a payment through LayoutStyle.pay with a
 * callback that holds this object, grant a lottery reward, or clear the UI stage and return
 * control through screen.onStageReady. GameData.returnDialog is shared state naming the dialog a
 * close or purchase should reopen, and it is reset to null once used.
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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.dialog.ItemType;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.screen.GameScreen;
import com.a.a.LayoutStyle;

/**
 * The same object is reused for every dialog type, and its widget fields hold whatever show built
 * last. touchUp compares the event's actor against those fields, so its checks only mean something
 * for the dialog currently shown.
 */
public class BuyDialog extends InputListener {

	/**
	 * Host screen; gives access to the activity (assets and persisted values), the UI stage, the
	 * main stage and the other dialogs.
	 */
	BaseScreen screen;
	/**
	 * Index passed to show. It picks the text from GameConfig.hintTexts, and in a HINT dialog it
	 * selects which purchase the action button starts (25 to 31). RESULT reuses it for its text.
	 */
	private int hintIndex;
	/**
	 * Set by show and read by touchUp to decide what each button does.
	 */
	private DialogType dialogType;

	private Image overlay;
	private Window window;
	private ImageButton closeButton;
	/**
	 * Reassigned by each dialog that creates them. A dialog that does not create one leaves the
	 * field pointing at a widget from an earlier dialog, which is no longer on the stage after
	 * show clears it.
	 */
	private ImageButton actionButton, confirmButton;

	private Label title;

	/**
	 * Built only for LOTTERY. Its running flag makes touchUp ignore close, the recharge button and
	 * a second draw while a draw is in progress.
	 */
	private CardGrid lottery;
	private Image coinIcon;
	/**
	 * Chosen in LACKCOINHINT from GameData.coinShortage. touchUp maps 10000, 20000 and 30000 to
	 * the matching coin ItemType; any other value starts no purchase.
	 */
	private int coinTarget;
	/**
	 * Set to 3 by GIFT; selects the row of GameConfig.giftContents used by addBuffSlot and the
	 * third price label.
	 */
	int level;

	private Image shine;

	public BuyDialog(BaseScreen screen) {
		this.screen = screen;
		// A 960x540 sheet of black at 0.7 alpha becomes the overlay texture, added under every
		// window to dim what is behind it.
		Pixmap bgPixmap = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
		bgPixmap.setColor(0, 0, 0, 0.7f);
		bgPixmap.fill();
		overlay = new Image(new Texture(bgPixmap));
		// The Texture has already taken the pixels, so the Pixmap can be freed here; the texture
		// itself stays alive with the overlay.
		bgPixmap.dispose();
	}

	/**
	 * lotteryResult 1 to 10 adds one to a counter and persists it; 11 and 12 set a flag. Any other
	 * value grants nothing.
	 */
	private void grantReward() {
		// Called from touchUp whenever a RESULT dialog is left, by its close button or its action
		// button. Each counter is written both to GameData and to the saved value under its key.
		switch (GameData.lotteryResult) {
		case 1:
			GameData.jjzCount++;
			screen.activity.putInt("jjzCount", GameData.jjzCount);
			break;
		case 2:
			GameData.tsCount++;
			screen.activity.putInt("TSCount", GameData.tsCount);
			break;
		case 3:
			GameData.speed200Count++;
			screen.activity.putInt("speed200", GameData.speed200Count);
			break;
		case 4:
			GameData.speed400Count++;
			screen.activity.putInt("speed400", GameData.speed400Count);
			break;
		case 5:
			GameData.deadSpeed5Count++;
			screen.activity.putInt("DeadSpeed5", GameData.deadSpeed5Count);
			break;
		case 6:
			GameData.deadSpeedCount++;
			screen.activity.putInt("deadSpeed", GameData.deadSpeedCount);
			break;
		case 7:
			GameData.snowCount++;
			screen.activity.putInt("snowCount", GameData.snowCount);
			break;
		case 8:
			GameData.meteorCount++;
			screen.activity.putInt("meteorCount", GameData.meteorCount);
			break;
		case 9:
			GameData.unlockCardCount++;
			screen.activity.putInt("UnlockCard", GameData.unlockCardCount);
			break;
		case 10:
			GameData.unlockAllCount++;
			screen.activity.putInt("UnlockAll", GameData.unlockAllCount);
			break;
		case 11:
			// Cases 11 and 12 only ever write true, so granting either of them again changes
			// nothing.
			GameData.hasWukong = true;
			screen.activity.putBoolean("buyWK", GameData.hasWukong);
			break;
		case 12:
			GameData.buyBJ = true;
			screen.activity.putBoolean("buyBJ", GameData.buyBJ);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws a background tile at x = cx and the fixed y 190, with an item image centred on it. For
	 * index 2 or higher the image is the 107x116 coin. For index 0 or 1 it is a 96x116 image
	 * picked through GameConfig.giftContents[level][index] into buffImagePaths, so level must be
	 * set before this is called. Example: with cx 126 and a tile W wide and H high, the coin's
	 * left edge is W/2 + 126 - 53 and its bottom is H/2 + 132, since 107/2 and 116/2 are integer
	 * divisions.
	 */
	private void addBuffSlot(int index, float cx, float cy) {
		Image bg = new Image(screen.loadTexture("file/buffBg.bin"));
		bg.setPosition(cx, 190);
		window.addActor(bg);
		if (index > 1) {
			Image buffImg = new Image(screen.activity.getAssetManager().get("file/coinSmall.bin", DataTexture.class));
			// 107 / 2 and 116 / 2 are int divisions, giving 53 and 58.
			buffImg.setBounds(bg.getWidth() / 2 + cx - 107 / 2, bg.getHeight() / 2 + 190 - 116 / 2, 107, 116);
			window.addActor(buffImg);
		} else {
			Image buffImg = new Image(
					screen.activity.getAssetManager().get(
							GameConfig.buffImagePaths[GameConfig.giftContents[level][index]], DataTexture.class));
			buffImg.setBounds(bg.getWidth() / 2 + cx - 96 / 2, bg.getHeight() / 2 + 190 - 116 / 2, 96, 116);
			window.addActor(buffImg);
		}
	}

	/**
	 * Centres the label on cx, then shifts it 55 to the right at the fixed y 150. Example: a label
	 * 40 wide at cx 126 lands at x = 126 - 20 + 55 = 161.
	 */
	private void addPriceLabel(String text, float cx, float cy) {
		Label label = new Label(text, new Label.LabelStyle(screen.loadFont("font/giftFont.fnt"), Color.BLACK));
		label.setPosition(cx - label.getPrefWidth() / 2 + 55, 150);
		window.addActor(label);
	}

	public final void show(DialogType type, int index) {
		// Clearing first removes the previous dialog's window and overlay; both are added back at
		// the end of this method.
		screen.uiStage.clear();
		dialogType = type;
		hintIndex = index;
		switch (type) {
		case HINT: {
			window = new Window("", new Window.WindowStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(
							screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
			// 510x403 at (225, 68) centres the window on a 960x540 view: (960 - 510) / 2 = 225 and
			// (540 - 403) / 2 = 68.5.
			window.setBounds(225, 68, 510, 403);
			Image shadow = new Image(
					screen.activity.getAssetManager().get("item/textShadow.bin", DataTexture.class));
			// 255 is half of the 510 window width, so child x values of 255 - width / 2 centre the
			// child.
			shadow.setPosition(255 - shadow.getWidth() / 2, 180);
			window.addActor(shadow);
			title = new Label("\u63d0  \u793a", new Label.LabelStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE));
			title.setPosition(255 - title.getWidth() / 2, 355);
			window.addActor(title);
			Label hintLabel = new Label(GameConfig.hintTexts[index],
					new Label.LabelStyle(
							screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class),
							GameConfig.hintColor));
			hintLabel.setPosition(35, 210 - hintLabel.getHeight() / 2);
			window.addActor(hintLabel);
			// Hints 25 and up get a different caption; in touchUp only indices 25 to 31 start a
			// payment, and the others just close.
			if (index >= 25) {
				actionButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin",
						"item/btnDown.bin", "\u8d2d  \u4e70",
						screen.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class),
						145, 15, 220, 70);
			} else {
				actionButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin",
						"item/btnDown.bin",
						"\u786e  \u5b9a",
						screen.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class), 145,
						15, 220, 70);
			}
			window.addActor(actionButton);
			actionButton.addListener(this);
			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn0.bin", DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn1.bin", DataTexture.class))));
			closeButton.setBounds(456, 344, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case LOTTERY: {
			window = new Window("", new Window.WindowStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(
							screen.activity.getAssetManager().get("file/lotteryBg.bin", DataTexture.class)))));
			// 709x469 at (125, 35) is centred the same way: (960 - 709) / 2 = 125.5 and (540 -
			// 469) / 2 = 35.5.
			window.setBounds(125, 35, 709, 469);
			lottery = new CardGrid(this);
			window.addActor(lottery);
			// The draw button; touchUp charges 2000 coins for a draw or opens LACKCOINHINT when
			// coins run short.
			actionButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin",
					"item/btnYellowDown.bin",
					"\u7acb\u5373\u62bd\u5956",
					screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 215,
					0, 260, 80);
			window.addActor(actionButton);
			actionButton.addListener(this);
			// The recharge offer, right of the grid; touchUp opens ADVERTISEMENT for it.
			confirmButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin",
					"item/btnDown.bin",
					"\u9996\u5145\u793c\u5305",
					screen.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class), 525, 200,
					170, 70);
			window.addActor(confirmButton);
			confirmButton.addListener(this);
			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn0.bin", DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn1.bin", DataTexture.class))));
			closeButton.setBounds(654, 414, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case LACKCOINHINT: {
			window = new Window("", new Window.WindowStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(
							screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
			window.setBounds(225, 68, 510, 403);
			title = new Label("\u8865\u5145\u91d1\u5e01", new Label.LabelStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE));
			title.setPosition(255 - title.getWidth() / 2, 355);
			window.addActor(title);
			Label hintLabel = new Label(GameConfig.hintTexts[index],
					new Label.LabelStyle(
							screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class),
							GameConfig.hintColor));
			hintLabel.setPosition(20, 200 - hintLabel.getHeight() / 2);
			window.addActor(hintLabel);
			shine = new SpinningImage(this,
					screen.loadTexture("bg/shine.bin"),
					180,
					207, 130, 130, 1);
			window.addActor(shine);
			coinIcon = new Image(screen.activity.getAssetManager().get("file/coinSmall.bin", DataTexture.class));
			// The coin icon sits on the spinning shine added just before it, so it is drawn on
			// top.
			coinIcon.setBounds(210, 230, 80, 85);
			window.addActor(coinIcon);

			// pick the coin pack from the missing amount; above 30000 the previous target is kept
			int coin, reward;
			// Comparisons are strict, so a shortage of exactly 2000 uses the second pack. Example:
			// a shortage of 1500 gives target 10000, cost 2000 and reward 6; a shortage of 25000
			// gives 30000, 9000 and 15. coinTarget is never reset here, so on a first showing with
			// a shortage of 30000 or more it is 0, and touchUp starts no purchase.
			if (GameData.coinShortage < 2000) {
				coinTarget = 10000;
				coin = 2000;
				reward = 6;
			} else if (GameData.coinShortage < 20000) {
				coinTarget = 20000;
				coin = 5000;
				reward = 10;
			} else if (GameData.coinShortage < 30000) {
				coinTarget = 30000;
				coin = 9000;
				reward = 15;
			} else {
				coin = 0;
				reward = 0;
			}
			Label coinLabel = new Label(coinTarget + "",
					new Label.LabelStyle(
							screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class),
							Color.RED));
			coinLabel.setPosition(390, 255);
			window.addActor(coinLabel);

			// 需消耗
			Label needConsume = new Label(coin + "", new Label.LabelStyle(
					screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class),
					Color.RED));
			needConsume.setPosition(170, 185);
			window.addActor(needConsume);
			// Reward count for the chosen pack; it is 0 when the shortage is 30000 or more.
			Label rewardLabel = new Label(reward + "", new Label.LabelStyle(
					screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class),
					Color.BLACK));
			rewardLabel.setPosition(125, 78);
			window.addActor(rewardLabel);

			// In touchUp this button first reopens the dialog named by returnDialog, then starts
			// the purchase for coinTarget.
			actionButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin",
					"item/btnYellowDown.bin",
					"\u8d2d\u4e70\u91d1\u5e01",
					screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 145,
					15, 220, 70);
			window.addActor(actionButton);
			actionButton.addListener(this);
			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn0.bin", DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn1.bin", DataTexture.class))));
			closeButton.setBounds(456, 344, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case ADVERTISEMENT: {
			window = new Window("", new Window.WindowStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(
							screen.activity.getAssetManager().get("file/advertisement.bin", DataTexture.class)))));
			// Same size and position as the lottery window, so switching between the two keeps the
			// frame in place.
			window.setBounds(125, 35, 709, 469);

			// touchUp pays COIN30000 with FirstRechargeCallback for this button, and COIN20000
			// with FirstCardRechargeCallback for confirmButton below.
			actionButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin",
					"item/btnYellowDown.bin",
					"\u5145\u503c" + 15 + "\u5143",
					screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 50,
					0, 260, 80);
			window.addActor(actionButton);
			actionButton.addListener(this);

			confirmButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin",
					"item/btnDown.bin",
					"\u5145\u503c" + 10 + "\u5143",
					screen.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class), 399, 0,
					260, 80);
			window.addActor(confirmButton);
			confirmButton.addListener(this);

			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn0.bin", DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn1.bin", DataTexture.class))));
			closeButton.setBounds(654, 414, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case GIFT: {
			window = new Window("", new Window.WindowStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(
							screen.loadTexture("file/giftFrame.bin")))));
			// Centred: (960 - 690) / 2 = 135 and (540 - 490) / 2 = 25.
			window.setBounds(135, 25, 690, 490);
			// Must be set before the addBuffSlot calls below, which index giftContents[level].
			level = 3;
			shine = new SpinningImage(this,
					screen.loadTexture("bg/shineBig.bin"),
					115,
					5, 460, 460, 0.5f);
			window.addActor(shine);

			// Three slots 170 apart, at x 126, 296 and 466. Slots 0 and 1 show item images from
			// the gift row; slot 2 shows the coin, with its count read from giftContents[3][2].
			addBuffSlot(0, 126, 190);
			addPriceLabel("× " + 12, 126, 150);

			addBuffSlot(1, 126 + 170, 190);
			addPriceLabel("× " + 12, 126 + 170, 150);

			addBuffSlot(2, 126 + 340, 190);
			addPriceLabel("× " + GameConfig.giftContents[level][2], 126 + 340, 150);

			Label giftHint = new Label("\u70b9\u51fb\u201c\u7acb\u5373\u8d2d\u4e70\u201d，需支付信息费20元",
					new Label.LabelStyle(screen.loadFont("font/giftHint.fnt"), Color.BLACK));
			// 345 is half of the 690 window width, so the hint is centred.
			giftHint.setPosition(345 - giftHint.getPrefWidth() / 2, 105);
			window.addActor(giftHint);
			// GIFT has no actionButton; only this button starts the GIFT payment.
			confirmButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin",
					"item/btnYellowDown.bin",
					"\u7acb\u5373\u8d2d\u4e70",
					screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 215,
					25, 260, 80);
			window.addActor(confirmButton);
			confirmButton.addListener(this);

			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn0.bin", DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn1.bin", DataTexture.class))));
			closeButton.setBounds(635, 415, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case RESULT: {
			window = new Window("", new Window.WindowStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(
							screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
			window.setBounds(225, 68, 510, 403);
			title = new Label("\u9886\u53d6\u5956\u52b1", new Label.LabelStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE));
			title.setPosition(255 - title.getWidth() / 2, 355);
			window.addActor(title);
			// Reads hintIndex, which show set from its index argument just above.
			Label resultLabel = new Label(GameConfig.hintTexts[hintIndex],
					new Label.LabelStyle(
							screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class),
							GameConfig.hintColor));
			resultLabel.setPosition(255 - resultLabel.getWidth() / 2, 230);
			window.addActor(resultLabel);
			shine = new SpinningImage(this,
					screen.loadTexture("bg/shine.bin"),
					185,
					100, 150, 150, 1);
			window.addActor(shine);
			// lotteryResult must be set before show(RESULT), and it must still hold the same value
			// when grantReward runs, or the icon and the granted item differ.
			coinIcon = new Image(screen.activity.getAssetManager().get(
					GameConfig.rewardImagePaths[GameData.lotteryResult], DataTexture.class));
			// The reward image is centred on the spinning shine added just before it.
			coinIcon.setPosition(255 - coinIcon.getWidth() / 2, 125);
			window.addActor(coinIcon);
			actionButton = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin",
					"item/btnYellowDown.bin",
					"\u9886  \u53d6",
					screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 145,
					15, 220, 70);
			window.addActor(actionButton);
			actionButton.addListener(this);
			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn0.bin", DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn1.bin", DataTexture.class))));
			closeButton.setBounds(456, 344, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case COIN: {
			window = new Window("", new Window.WindowStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(
							screen.loadTexture("file/frame.bin")))));
			// Centred: (960 - 680) / 2 = 140 and (540 - 418) / 2 = 61.
			window.setBounds(140, 61, 680, 418);
			title = new Label("\u8d2d \u4e70 \u91d1 \u5e01", new Label.LabelStyle(
					screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
					Color.WHITE));
			title.setPosition(340 - title.getWidth() / 2, 364);
			window.addActor(title);
			Table table = new Table();
			// One background texture and one font are loaded once and shared by all five coin
			// items.
			DataTexture coinItemBg = screen.loadTexture("file/coinItemBg.bin");
			BitmapFont coinItemFont = screen.loadFont("font/coinNumFont.fnt");
			// Five items in a single table row, largest pack first.
			table.add(new CoinItem(screen, 30000, coinItemBg, coinItemFont));
			table.add(new CoinItem(screen, 20000, coinItemBg, coinItemFont));
			table.add(new CoinItem(screen, 10000, coinItemBg, coinItemFont));
			table.add(new CoinItem(screen, 6000, coinItemBg, coinItemFont));
			table.add(new CoinItem(screen, 2000, coinItemBg, coinItemFont));
			// A style with every drawable null draws no background and no scroll bars.
			ScrollPane sp = new ScrollPane(table, new ScrollPane.ScrollPaneStyle(null, null, null, null, null));
			sp.setBounds(21, 16, 640, 346);
			// The arguments are x then y, so only vertical scrolling is turned off and the row
			// scrolls sideways.
			sp.setScrollingDisabled(false, true);
			// COIN builds no action or confirm button; only its close button is handled in
			// touchUp.
			window.addActor(sp);
			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn0.bin", DataTexture.class))),
					new TextureRegionDrawable(
							new TextureRegion(screen.activity.getAssetManager()
									.get("file/quxiaoBtn1.bin", DataTexture.class))));
			closeButton.setBounds(625, 363, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		default:
			break;
		}
		// The overlay is added before the window, so it is drawn beneath it.
		screen.uiStage.addActor(overlay);
		screen.uiStage.addActor(window);
	}

	/**
	 * Returning true for every touch is what makes scene2d deliver the matching touchUp to this
	 * listener. The click sound plays only for the three button fields.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor target = event.getListenerActor();
		if (target == closeButton || target == confirmButton || target == actionButton) {
			LobbySoundManager.getInstance(screen.activity).playClick();
		}
		return true;
	}

	/**
	 * A button counts only if BaseScreen.isInside accepts the listener actor, that button and the
	 * release point. Close is checked first, then confirm, then action, and at most one branch
	 * runs.
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Actor target = event.getListenerActor();
		if (BaseScreen.isInside(target, closeButton, x, y)) {
			// From the coin shop, close goes back to the dialog recorded in returnDialog and
			// clears it. With no record, it falls through and closes everything.
			if (dialogType == DialogType.COIN) {
				if (GameData.returnDialog != null) {
					switch (GameData.returnDialog) {
					case MISSIONHINT:
						screen.hintDialog.showDialog(DialogType.MISSIONHINT, GameData.selectedLevel);
						break;
					case LOTTERY:
						screen.buyDialog.show(DialogType.LOTTERY, -1);
						break;
					case BUYFRAME:
						screen.popupListener.showPopup(DialogType.BUYFRAME);
						break;
					default:
						break;
					}
					GameData.returnDialog = null;
					return;
				}
			} else if (dialogType == DialogType.LACKCOINHINT) {
				if (screen instanceof GameScreen) {
					GameScreen game = (GameScreen) screen;
					game.setMode(game.savedMode);
				} else {
					screen.buyDialog.show(DialogType.COIN, -1);
				}
				return;
			} else if (dialogType == DialogType.LOTTERY) {
				// While a draw runs, close does nothing, so the dialog stays until the draw ends.
				if (lottery.running) {
					return;
				}
			} else if (dialogType == DialogType.ADVERTISEMENT) {
				// Only a recorded LOTTERY is reopened here; any other recorded value is just
				// cleared.
				if (GameData.returnDialog != null) {
					switch (GameData.returnDialog) {
					case LOTTERY:
						screen.buyDialog.show(DialogType.LOTTERY, -1);
						break;
					default:
						break;
					}
					GameData.returnDialog = null;
					return;
				}
			} else if (dialogType == DialogType.RESULT) {
				// Closing a RESULT still claims the reward, the same as pressing its action
				// button.
				grantReward();
				// A recorded BUYFRAME reopens that popup instead of returning to the main stage.
				if (GameData.returnDialog == DialogType.BUYFRAME) {
					screen.popupListener.showPopup(DialogType.BUYFRAME);
					GameData.returnDialog = null;
					return;
				}
			} else if (dialogType == DialogType.HINT) {
				// Closing hint 30 or 31 opens the UNLOCK dialog on the game screen rather than
				// closing.
				switch (hintIndex) {
				case 30:
				case 31:
					((GameScreen) screen).openDialog(DialogType.UNLOCK);
					return;
				default:
					break;
				}
			}
			// Default close: empty the UI stage and hand control back to the main stage.
			screen.uiStage.clear();
			screen.onStageReady(screen.stage);
		} else if (BaseScreen.isInside(target, confirmButton, x, y)) {
			// GIFT pays for the bundle, and the ADVERTISEMENT confirm button pays COIN20000. The
			// dialog stays open, and what follows is left to the callback, which holds this
			// dialog.
			if (dialogType == DialogType.GIFT) {
				LayoutStyle.pay(screen.activity.getActivity(), ItemType.GIFT,
						new ItemBundleCallback(this));
			} else if (dialogType == DialogType.ADVERTISEMENT) {
				LayoutStyle.pay(screen.activity.getActivity(), ItemType.COIN20000,
						new FirstCardRechargeCallback(this));
			} else if (dialogType == DialogType.LOTTERY && !lottery.running) {
				// Set before opening the ad dialog so that closing it reopens the lottery. Like the
				// close button, it waits for the spin to end.
				GameData.returnDialog = DialogType.LOTTERY;
				screen.buyDialog.show(DialogType.ADVERTISEMENT, -1);
			}
		} else if (BaseScreen.isInside(target, actionButton, x, y)) {
			// Hints 25 to 31 each start one payment with its own callback and leave the dialog
			// open. Any other hint index closes like the default close path.
			if (dialogType == DialogType.HINT) {
				switch (hintIndex) {
				case 25:
					LayoutStyle.pay(screen.activity.getActivity(), ItemType.WUKONG,
							new BuyWukongCallback(this));
					return;
				case 26:
					LayoutStyle.pay(screen.activity.getActivity(), ItemType.BAJIE,
							new BuyBajiaoCallback(this));
					return;
				case 27:
					LayoutStyle.pay(screen.activity.getActivity(), ItemType.buyPet,
							new BuyPetCallback(this));
					return;
				case 28:
					LayoutStyle.pay(screen.activity.getActivity(), ItemType.UP,
							new EnableCallback(this));
					return;
				case 29:
					LayoutStyle.pay(screen.activity.getActivity(), ItemType.TOPLEVEL,
							new DisableCallback(this));
					return;
				case 30:
					LayoutStyle.pay(screen.activity.getActivity(), ItemType.UNLOCKCARD,
							new UnlockCardCallback(this));
					return;
				case 31:
					LayoutStyle.pay(screen.activity.getActivity(), ItemType.UNLOCKALL,
							new UnlockAllCallback(this));
					return;
				default:
					break;
				}
				screen.uiStage.clear();
				screen.onStageReady(screen.stage);
				return;
			} else if (dialogType == DialogType.LACKCOINHINT) {
				// The recorded dialog is reopened first, replacing this one, and then the purchase
				// for coinTarget starts. In a game it goes through runCheckTask; elsewhere it goes
				// through LayoutStyle.pay.
				if (GameData.returnDialog == DialogType.LOTTERY) {
					screen.buyDialog.show(DialogType.LOTTERY, -1);
					GameData.returnDialog = null;
				} else if (GameData.returnDialog == DialogType.MISSIONHINT) {
					screen.hintDialog.showDialog(DialogType.MISSIONHINT, GameData.selectedLevel);
					GameData.returnDialog = null;
				} else if (GameData.returnDialog == DialogType.BUYFRAME) {
					screen.popupListener.showPopup(DialogType.BUYFRAME);
					GameData.returnDialog = null;
				}
				if (screen instanceof GameScreen) {
					if (coinTarget == 10000) {
						screen.runCheckTask(ItemType.COIN10000);
					} else if (coinTarget == 20000) {
						screen.runCheckTask(ItemType.COIN20000);
					} else if (coinTarget == 30000) {
						screen.runCheckTask(ItemType.COIN30000);
					}
				} else {
					if (coinTarget == 10000) {
						LayoutStyle.pay(screen.activity.getActivity(), ItemType.COIN10000,
								new Coin12000Callback(this));
					} else if (coinTarget == 20000) {
						LayoutStyle.pay(screen.activity.getActivity(), ItemType.COIN20000,
								new Coin25000Callback(this));
					} else if (coinTarget == 30000) {
						LayoutStyle.pay(screen.activity.getActivity(), ItemType.COIN30000,
								new Coin39000Callback(this));
					}
				}
				return;
			} else if (dialogType == DialogType.ADVERTISEMENT) {
				LayoutStyle.pay(screen.activity.getActivity(), ItemType.COIN30000,
						new FirstRechargeCallback(this));
				return;
			} else if (dialogType == DialogType.LOTTERY) {
				// A draw costs 2000 coins. The deduction is saved before the draw starts. Example:
				// with 1500 coins the shortage is 500, and LACKCOINHINT index 18 then offers the
				// 10000 pack for 2000 with reward 6.
				if (GameData.coinNum >= 2000) {
					// A tap during a running draw does nothing and leaves the coins untouched.
					if (!lottery.running) {
						GameData.coinNum -= 2000;
						screen.activity.putInt("coinNum", GameData.coinNum);
						lottery.start(true);
					}
				} else {
					GameData.coinShortage = 2000 - GameData.coinNum;
					screen.buyDialog.show(DialogType.LACKCOINHINT, 18);
					// Recorded after show, which does not read it; closing or buying from the
					// shortage dialog then returns to the lottery.
					GameData.returnDialog = DialogType.LOTTERY;
				}
				return;
			} else if (dialogType == DialogType.RESULT) {
				// Claims the reward, then either reopens a recorded BUYFRAME popup or closes to
				// the main stage.
				grantReward();
				if (GameData.returnDialog == DialogType.BUYFRAME) {
					screen.popupListener.showPopup(DialogType.BUYFRAME);
					GameData.returnDialog = null;
					return;
				}
			} else {
				// The other dialog types have no action of their own here.
				return;
			}
			// Reached only from RESULT with no BUYFRAME recorded.
			screen.uiStage.clear();
			screen.onStageReady(screen.stage);
		}
	}

}
