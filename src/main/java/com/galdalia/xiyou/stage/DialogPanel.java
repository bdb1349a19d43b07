/*
 * Builds the modal popups shown over a GameScreen and handles clicks on their buttons: pause,
 * revive, level failed, level cleared, end-of-run summary, tutorial hint and level unlock.
 * showForMode and showDialog each clear screen.uiStage, fetch fonts from the asset manager and
 * build a Window. They then add the shared dim overlay and the window, keep the buttons in fields
 * and register this object as the listener of each one. touchDown plays the click sound and claims
 * the touch, and touchUp matches the listener actor against the stored buttons to switch screens,
 * start a payment, or update GameData counters and persist them through screen.activity. Rewards
 * and high scores are computed and saved while a panel is built, not when a button is pressed.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.dialog.ItemType;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.LoadingScreen2;
import com.galdalia.xiyou.screen.MapScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.a.a.LayoutStyle;

/**
 * 暂停、原地复活、过关失败、过关成功、结算、新手引导、关卡解锁等面板
 */
public final class DialogPanel extends InputListener {
	/**
	 * The window currently on screen; it is replaced by each showForMode or showDialog branch that
	 * builds one.
	 */
	private Window dialogWindow;

	private BitmapFont gameFont;
	private BitmapFont titleFont;
	private BitmapFont btnFont;

	/**
	 * Each panel that creates one of these buttons overwrites its field. touchUp tells buttons
	 * apart only by comparing the event's listener actor with these references, so a single
	 * listener object serves every panel.
	 */
	private ImageButton primaryBtn;
	private ImageButton secondaryBtn;
	private ImageButton resumeBtn;
	private ImageButton rankBtn;
	private ImageButton closeBtn;
	private ImageButton unlockBtn;
	private ImageButton unlockAllBtn;
	private ImageButton mapBtn;
	private Image shineCounterClockwise;
	private Image shineClockwise;
	private Image rewardImage;
	private Image textShadow;
	private Label contentLabel;
	private Label titleLabel;
	/**
	 * Coins credited by the latest reward computation, either from addRewardCoins for modes 4 and
	 * 5 or from the summary branch of mode 6.
	 */
	private int rewardCoins;

	/**
	 * The value passed to showForMode. Only the close-button branch of touchUp reads it.
	 */
	private int mode;

	/**
	 * Created only for mode 4. Its counting flag decides whether a click reloads the level.
	 */
	private CountdownButton countdownBtn;
	GameScreen screen;

	/**
	 * 是否点击按钮 true 表示点了
	 */
	boolean flag;

	private Image overlay;

	/**
	 * The overlay is built once here and reused by every panel, so later calls do not allocate a
	 * new texture.
	 */
	public DialogPanel(GameScreen screen) {
		this.screen = screen;

		flag = false;
		// 半透明遮罩
		Pixmap pix = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
		// A 960 by 540 pixmap filled with black at 0.7 alpha gives the translucent layer drawn
		// under each window.
		pix.setColor(0, 0, 0, 0.7f);
		pix.fill();
		// The Texture copies its pixels from the pixmap when it is built, so the pixmap can be
		// disposed right afterwards. The texture itself stays with the overlay image.
		overlay = new Image(new Texture(pix));
		pix.dispose();
	}

	/**
	 * 创建一个居中的图像，halfScale为true时缩放为一半
	 */
	private static Image createCenteredImage(DataTexture texture, boolean halfScale) {
		Image image = new Image(texture);
		// Places the image so its center falls at (470, 176) in parent coordinates; for example, a
		// 200 by 100 image lands at (370, 126). Setting the origin to the center before scaling
		// makes the half-size image shrink around that same point instead of toward its lower-left
		// corner.
		image.setPosition(470 - image.getWidth() / 2, 176 - image.getHeight() / 2);
		if (halfScale) {
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			image.setScale(0.5f);
		}
		return image;
	}

	/**
	 * 在固定位置创建白色文本
	 * @param text - 文本内容
	 * @param font - 文本所用样式
	 * @return 处理完成的文本标签
	 */
	private static Label createLabel(String text, BitmapFont font) {
		Label label = new Label(text, new LabelStyle(font, Color.WHITE));
		// The position is fixed at (440, 295) whatever the text width, so longer text extends
		// further right.
		label.setPosition(440, 295);
		return label;
	}

	/**
	 * Computes the level reward, adds it to GameData.coinNum and saves it under "coinNum", then
	 * adds the amount label and coin icon to the given panel. Because the credit happens here,
	 * each showForMode call with mode 4 or 5 pays out again. Example: at level 2 with combo score
	 * 1000 and 30 extra coins, the base reward is (int)(1000 × 4 × 0.05) + 30 = 230, and the
	 * new-level bonus adds (2 + 1) × 1000 for a total of 3230.
	 */
	private void addRewardCoins(Window panel) {
		BitmapFont accountFont = screen.assets.get("font/accountNumLight.fnt");
		// 添加金币
		rewardImage = new Image(screen.activity.getAssetManager().get("item/coinIcon.bin", DataTexture.class));
		rewardImage.setPosition(220, 100);

		// The new-level bonus applies only when the selected level equals levelPassed and
		// GameData.sceneState is 5. It is computed when the panel opens, before touchUp advances
		// levelPassed under the same test.
		if (GameData.selectedLevel == GameData.passedLevels && GameData.sceneState == 5) {
			// 新关卡额外奖励金币
			rewardCoins = (screen.level + 1) * 1000 + (int) (screen.comboCounter.getScore() * (screen.level + 2) * 0.05f) + screen.fallingGold.getExtraCoins();

		} else {
			// The float product is truncated to int before the extra coins are added, so fractions
			// of a coin are dropped.
			rewardCoins = (int) (screen.comboCounter.getScore() * (screen.level + 2) * 0.05f) + screen.fallingGold.getExtraCoins();
		}
		GameData.coinNum += rewardCoins;
		screen.activity.putInt("coinNum", GameData.coinNum);
		Label rewardLabel = new Label("" + rewardCoins, new LabelStyle(accountFont, Color.WHITE));
		rewardLabel.setFontScale(0.7f);
		rewardLabel.setPosition(300, 110);

		panel.addActor(rewardLabel);
		panel.addActor(rewardImage);
	}

	/**
	 * 1-暂停,3-原地复活,4-过关失败,5-过关成功,6-结算,11-新手引导
	 * 
	 * @param mode - 模式
	 */
	public void showForMode(int mode) {
		// The stored mode is read later by the close-button branch of touchUp.
		this.mode = mode;
		// Clearing the stage removes the previous panel, the overlay and any shine images before
		// the new actors are added.
		screen.uiStage.clear();

		titleFont = screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class);
		btnFont = screen.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class);
		gameFont = screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class);

		// Most windows here are 510 by 403 at (225, 68), which puts their center at (480, 270) on
		// a 960 by 540 layout. Titles are placed at 255 minus half their width, which centers them
		// across the window.
		switch (mode) {
			case 1:// 暂停
				dialogWindow = new Window("", new WindowStyle(gameFont, GameConfig.textColor, new TextureRegionDrawable(
						new TextureRegion(screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
				dialogWindow.setBounds(225, 68, 510, 403);

				titleLabel = new Label("暂  停", new LabelStyle(titleFont, Color.WHITE));
				titleLabel.setPosition(255 - titleLabel.getWidth() / 2, 355);
				dialogWindow.addActor(titleLabel);

				// At level 12 only the resume caption changes; position and size are the same.
				if (screen.level != 12){
					resumeBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "继续渡劫",
							screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 145, 200, 220, 70);
				}else{
					resumeBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "继续游戏",
							screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 145, 200, 220, 70);
				}

				rankBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "排行榜", btnFont, 145,
						80, 220, 70);
				dialogWindow.addActor(resumeBtn);
				dialogWindow.addActor(rankBtn);
				resumeBtn.addListener(this);
				rankBtn.addListener(this);
				break;

			case 3:// 原地复活
				dialogWindow = new Window("", new WindowStyle(titleFont, Color.WHITE, new TextureRegionDrawable(
						new TextureRegion(screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
				dialogWindow.setBounds(225, 68, 510, 403);

				textShadow = new Image(screen.activity.getAssetManager().get("item/textShadow.bin", DataTexture.class));
				textShadow.setPosition(255 - textShadow.getWidth() / 2, 180);
				dialogWindow.addActor(textShadow);

				titleLabel = new Label("原地复活", new LabelStyle(titleFont, Color.WHITE));
				titleLabel.setPosition(255 - titleLabel.getWidth() / 2, 355);
				dialogWindow.addActor(titleLabel);

				contentLabel = new Label(GameConfig.hintTexts[13], new LabelStyle(gameFont, GameConfig.textColor));
				// Setting y to 210 minus half the label height centers the text on y 210. The icon
				// below takes its y from this label, so the label has to be placed first.
				contentLabel.setPosition(30, 210 - contentLabel.getHeight() / 2);
				dialogWindow.addActor(contentLabel);

				// 添加金币
				Image coinImg = new Image(screen.activity.getAssetManager().get("item/coinIcon.bin", DataTexture.class));
				// The icon sits 10 units below the bottom of the content label, at x 170, in a
				// fixed 50 by 50 box.
				coinImg.setBounds(170, contentLabel.getY() - 10, 50, 50);
				dialogWindow.addActor(coinImg);

				Label priceReminder = new Label("点击“购买复活”，需支付信息费2元",new LabelStyle(screen.loadFont("font/giftHint.fnt"), GameConfig.textColor));
				priceReminder.setPosition(105,85);
				dialogWindow.addActor(priceReminder);

				secondaryBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "购买复活",
						screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 145, 15, 220, 70);
				dialogWindow.addActor(secondaryBtn);
				secondaryBtn.addListener(this);

				closeBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get("file/quxiaoBtn0.bin",
						DataTexture.class))), new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get(
						"file/quxiaoBtn1.bin", DataTexture.class))));
				closeBtn.setBounds(456, 344, 60, 58);
				dialogWindow.addActor(closeBtn);
				closeBtn.addListener(this);
				break;

			case 4:// 过关失败
				dialogWindow = new Window("", new WindowStyle(titleFont, Color.WHITE, new TextureRegionDrawable(
						new TextureRegion(screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
				dialogWindow.setBounds(225, 68, 510, 403);

				textShadow = new Image(screen.activity.getAssetManager().get("item/textShadow.bin", DataTexture.class));
				textShadow.setPosition(255 - textShadow.getWidth() / 2, 180);
				dialogWindow.addActor(textShadow);

				titleLabel = new Label("渡劫失败", new LabelStyle(titleFont, Color.WHITE));
				titleLabel.setPosition(255 - titleLabel.getWidth() / 2, 355);
				dialogWindow.addActor(titleLabel);

				contentLabel = new Label(GameConfig.hintTexts[14], new LabelStyle(gameFont, GameConfig.textColor));
				contentLabel.setPosition(35, 210 - contentLabel.getHeight() / 2);
				dialogWindow.addActor(contentLabel);

				// In modes 4 and 5 the reward is computed and credited at this point, while the
				// panel is built.
				addRewardCoins(dialogWindow);

				primaryBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "金币商城",
						screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 35, 15, 220, 70);
				countdownBtn = new CountdownButton(this, new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get(
						"item/btnUp.bin", DataTexture.class))), new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get(
						"item/btnDown.bin", DataTexture.class))));
				dialogWindow.addActor(primaryBtn);
				dialogWindow.addActor(countdownBtn);
				primaryBtn.addListener(this);
				countdownBtn.addListener(this);

				closeBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get("file/quxiaoBtn0.bin",
						DataTexture.class))), new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get(
						"file/quxiaoBtn1.bin", DataTexture.class))));
				closeBtn.setBounds(456, 344, 60, 58);
				dialogWindow.addActor(closeBtn);
				closeBtn.addListener(this);
				break;

			case 5:// 过关成功
				dialogWindow = new Window("", new WindowStyle(titleFont, Color.WHITE, new TextureRegionDrawable(
						new TextureRegion(screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
				dialogWindow.setBounds(225, 68, 510, 403);

				textShadow = new Image(screen.activity.getAssetManager().get("item/textShadow.bin", DataTexture.class));
				textShadow.setPosition(255 - textShadow.getWidth() / 2, 180);
				dialogWindow.addActor(textShadow);

				titleLabel = new Label("渡劫成功", new LabelStyle(titleFont, Color.WHITE));
				titleLabel.setPosition(255 - titleLabel.getWidth() / 2, 355);
				dialogWindow.addActor(titleLabel);

				// Needs screen.levelIndex + 1 to be a valid index into GameConfig.levelNames.
				contentLabel = new Label(GameConfig.hintTexts[15]
						+ GameConfig.levelNames[screen.levelIndex + 1] + "\n\n\n", new LabelStyle(gameFont, GameConfig.textColor));
				contentLabel.setPosition(30, 210 - contentLabel.getHeight() / 2);
				dialogWindow.addActor(contentLabel);

				addRewardCoins(dialogWindow);

				primaryBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "每日任务", btnFont, 35,
						15, 220, 70);
				secondaryBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "下一关卡", btnFont,
						255, 15, 220, 70);
				dialogWindow.addActor(primaryBtn);
				dialogWindow.addActor(secondaryBtn);
				primaryBtn.addListener(this);
				secondaryBtn.addListener(this);
				break;

			case 6: // 结算
				// The summary window is 582 by 386 at (189, 77), which is also centered at (480,
				// 270). It uses its own background, loaded through screen.loadTexture.
				dialogWindow = new Window("", new WindowStyle(gameFont, GameConfig.textColor, new TextureRegionDrawable(new TextureRegion(screen
						.loadTexture("item/bgAccount.bin")))));
				dialogWindow.setBounds(189, 77, 582, 386);
				Window panel = dialogWindow;

				BitmapFont jieshuFont = screen.assets.get("font/jieshuText.fnt");
				BitmapFont accountFont = screen.assets.get("font/accountNumDark.fnt");
				BitmapFont brighterFont = screen.assets.get("font/accountNumLight.fnt");

				if(GameData.tsCount > 0){
					// Runs once per summary and never goes below zero; the new value is saved
					// under "TSCount".
					GameData.tsCount--;
					screen.activity.putInt("TSCount",GameData.tsCount); 
				}

				// Each monster counts 2 and each boss 3, and the total is multiplied by one plus
				// the sum of five bonus terms. For example, 10 monsters and 2 bosses give 26, and
				// with bonuses summing to 0.5 the score is (int)(26 × 1.5) = 39.
				int score = (int) ((GameData.monsterCount * 2 + GameData.bossCount * 3)
						* (1 + GameData.sceneBonus + GameData.petBonus + GameData.bonusRate + GameData.tsBonus
								+ GameData.levelRatio));
				// 最高记录
				if (score > GameData.highScore) {
					// Only a strictly higher score replaces the record. A new record also sets and
					// saves the newRecord flag and stores the current hero as useRole.
					GameData.highScore = score;
					screen.activity.putInt("hightScore", score);
					GameData.newRecord = true;
					screen.activity.putBoolean("NEWRECORD", GameData.newRecord);
					GameData.useRole = GameData.currentHero;
					screen.activity.putInt("USEROLE",  GameData.useRole);
				}

				// Built after the update above, so it shows the new record when one was just set.
				Label highestScoreLabel = new Label("" + GameData.highScore, new LabelStyle(accountFont,
						Color.WHITE));

				highestScoreLabel.setFontScale(0.7f);
				highestScoreLabel.setPosition(220, 286);

				CountUpLabel countUpLabel = new CountUpLabel(this, score, "", new LabelStyle(
						brighterFont, Color.WHITE));

				Label monsterLabel = new Label("" + GameData.monsterCount, new LabelStyle(accountFont,
						Color.WHITE));
				monsterLabel.setPosition(170, 150);

				Label bossLabel = new Label("" + GameData.bossCount, new LabelStyle(accountFont,
						Color.WHITE));
				bossLabel.setPosition(170, 189);

				// This local variable shadows the titleLabel field, so the field keeps whatever an
				// earlier panel stored in it.
				Label titleLabel;

				// The award depends on two flags. With neither buyBJ nor hasWukong set, the bajie
				// image is shown; with only buyBJ set, the wukong image; once hasWukong is set,
				// the gift is shown at full size instead of half.
				if (!GameData.buyBJ && !GameData.hasWukong) {
					/** 八戒奖励 */
					titleLabel = createLabel(GameConfig.awardTexts[0], jieshuFont);
					rewardImage = createCenteredImage(screen.activity.getAssetManager().get("file/bajie.bin", DataTexture.class), true);
				} else if (!GameData.hasWukong) {
					/** 悟空奖励 */
					titleLabel = createLabel(GameConfig.awardTexts[1], jieshuFont);
					rewardImage = createCenteredImage(screen.activity.getAssetManager().get("file/wukong.bin", DataTexture.class), true);
				} else {
					/** 礼包奖励 */
					titleLabel = createLabel(GameConfig.awardTexts[2], jieshuFont);
					rewardImage = createCenteredImage(screen.activity.getAssetManager().get("file/gift.bin", DataTexture.class), false);
				}

				// Integer division drops the remainder. A score of 2500 gives 2 coins, and any
				// score under 1000 gives only the falling-gold extras.
				rewardCoins = score / 1000 + screen.fallingGold.getExtraCoins();
				GameData.coinNum += rewardCoins;
				screen.activity.putInt("coinNum", GameData.coinNum);
				Label rewardLabel = new Label("" + rewardCoins, new LabelStyle(brighterFont,
						Color.WHITE));
				rewardLabel.setFontScale(0.7f);
				rewardLabel.setPosition(190, 94);

				panel.addActor(highestScoreLabel);
				panel.addActor(monsterLabel);
				panel.addActor(bossLabel);
				panel.addActor(countUpLabel);
				panel.addActor(rewardLabel);
				panel.addActor(titleLabel);
				panel.addActor(rewardImage);

				rankBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "排行榜", btnFont,
						120, 20, 180, 60);
				// Under the award image: buys the hero it shows, or opens the gift.
				secondaryBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "购买",
						screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 380, 20, 180, 60);

				closeBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get("file/quxiaoBtn0.bin",
						DataTexture.class))), new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get(
						"file/quxiaoBtn1.bin", DataTexture.class))));
				// On the wider summary window the close button sits at (527, 315), where the
				// 510-wide windows use (456, 344).
				closeBtn.setBounds(527, 315, 60, 58);
				panel.addActor(closeBtn);
				panel.addActor(rankBtn);
				panel.addActor(secondaryBtn);

				rankBtn.addListener(this);
				closeBtn.addListener(this);
				secondaryBtn.addListener(this);
				break;

			case 11: // 新手引导
				dialogWindow = new Window("", new WindowStyle(titleFont, Color.WHITE, new TextureRegionDrawable(
						new TextureRegion(screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
				dialogWindow.setBounds(225, 68, 510, 403);

				textShadow = new Image(screen.activity.getAssetManager().get("item/textShadow.bin", DataTexture.class));
				textShadow.setPosition(255 - textShadow.getWidth() / 2, 180);
				dialogWindow.addActor(textShadow);

				titleLabel = new Label("提  示", new LabelStyle(titleFont, Color.WHITE));
				titleLabel.setPosition(255 - titleLabel.getWidth() / 2, 355);
				dialogWindow.addActor(titleLabel);

				contentLabel = new Label(GameConfig.hintTexts[21], new LabelStyle(gameFont, GameConfig.textColor));
				contentLabel.setPosition(30, 210 - contentLabel.getHeight() / 2);
				dialogWindow.addActor(contentLabel);

				Image shieldImg = new Image(screen.activity.getAssetManager().get(GameConfig.itemIcons[1],
						DataTexture.class));
				shieldImg.setBounds(170, contentLabel.getY() - 10, 50, 50);
				dialogWindow.addActor(shieldImg);

				secondaryBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "开始游戏",
						btnFont, 145, 15, 220, 70);
				dialogWindow.addActor(secondaryBtn);
				secondaryBtn.addListener(this);
				break;
		}

		// Actors draw in the order they are added, so the overlay goes first. In mode 6 the two
		// shine images are added between the overlay and the window, so they appear behind the
		// summary window. Both use the same texture and differ only in the boolean passed to
		// RotatingImage.
		screen.uiStage.addActor(overlay);
		if ((mode == 6)) {
			DataTexture img = screen.loadTexture("bg/shineBig.bin");
			shineCounterClockwise = new RotatingImage(this, img, true);
			shineClockwise = new RotatingImage(this, img, false);
			screen.uiStage.addActor(shineCounterClockwise);
			screen.uiStage.addActor(shineClockwise);
		}

		screen.uiStage.addActor(dialogWindow);
	}

	/**
	 * Follows the same build steps as showForMode but is keyed by DialogType, and only UNLOCK
	 * builds a window. It does not change the mode field, so the close-button branch of touchUp
	 * still sees the last showForMode value.
	 */
	public void showDialog(DialogType type) {
		screen.uiStage.clear();

		titleFont = screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class);
		btnFont = screen.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class);
		gameFont = screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class);

		switch (type) {
			case UNLOCK:// 关卡解锁
				dialogWindow = new Window("", new WindowStyle(titleFont, Color.WHITE, new TextureRegionDrawable(
						new TextureRegion(screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
				dialogWindow.setBounds(225, 68, 510, 403);

				textShadow = new Image(screen.activity.getAssetManager().get("item/textShadow.bin", DataTexture.class));
				textShadow.setPosition(255 - textShadow.getWidth() / 2, 180);
				dialogWindow.addActor(textShadow);

				contentLabel = new Label(GameConfig.hintTexts[10], new LabelStyle(gameFont, GameConfig.textColor));
				contentLabel.setPosition(45, 210 - contentLabel.getHeight() / 2);
				dialogWindow.addActor(contentLabel);

				titleLabel = new Label("关卡解锁", new LabelStyle(titleFont, Color.WHITE));
				titleLabel.setPosition(255 - titleLabel.getWidth() / 2, 355);
				dialogWindow.addActor(titleLabel);

				Label tollgateLabel = new Label("          ×" + GameData.unlockCardCount + "              ×" + GameData.unlockAllCount, new LabelStyle(
						gameFont, GameConfig.textColor));
				// unlockCardImg and unlockAllImg take their y from this label, so it has to be positioned
				// before them.
				tollgateLabel.setPosition(130, 135 - tollgateLabel.getHeight() / 2);
				dialogWindow.addActor(tollgateLabel);

				Image unlockCardImg = new Image(screen.activity.getAssetManager()
						.get(GameConfig.itemIcons[9], DataTexture.class));
				// The two icons sit 10 units below the count label's bottom, at x 170 and 320, in
				// the gaps left by the spaces in the label text.
				unlockCardImg.setBounds(170, tollgateLabel.getY() - 10, 50, 50);
				dialogWindow.addActor(unlockCardImg);

				Image unlockAllImg = new Image(screen.activity.getAssetManager().get(GameConfig.itemIcons[10], DataTexture.class));
				unlockAllImg.setBounds(320, tollgateLabel.getY() - 10, 50, 50);
				dialogWindow.addActor(unlockAllImg);

				unlockBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "解  锁", btnFont, 35,
						15, 220, 70);
				dialogWindow.addActor(unlockBtn);
				unlockAllBtn = screen.createImageButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "全部解锁",
						screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 255, 15, 220, 70);
				dialogWindow.addActor(unlockAllBtn);
				unlockAllBtn.addListener(this);
				// Uses the same cancel textures as closeBtn but is a separate field, so touchUp
				// sends it to MapScreen instead of through the close logic.
				mapBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get("file/quxiaoBtn0.bin",
						DataTexture.class))), new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get(
						"file/quxiaoBtn1.bin", DataTexture.class))));
				mapBtn.setBounds(456, 344, 60, 58);
				dialogWindow.addActor(mapBtn);
				mapBtn.addListener(this);
				unlockBtn.addListener(this);
				break;
			default:
				break;
		}

		screen.uiStage.addActor(overlay);
		screen.uiStage.addActor(dialogWindow);
	}

	/**
	 * Sets the flag returned by isExitRequested. The constructor starts it false, and in this
	 * class only refresh changes it.
	 */
	public void refresh(boolean flag) {
		this.flag = flag;
	}

	public boolean isExitRequested() {
		return flag;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

		// The click sound plays only for the stored buttons. Returning true for every touch makes
		// scene2d send the matching touchUp to this listener.
		Actor listenerActor = event.getListenerActor();

		if (listenerActor == primaryBtn || listenerActor == secondaryBtn || listenerActor == countdownBtn || listenerActor == rankBtn || 
				listenerActor == resumeBtn || listenerActor == closeBtn || listenerActor == unlockBtn || listenerActor == unlockAllBtn
				 || listenerActor == mapBtn) {
			LobbySoundManager.getInstance(screen.activity).playClick();
		}
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

		Actor listenerActor = event.getListenerActor();
		// These button actions branch on GameData.sceneState, while the close button branches on
		// the mode field set in showForMode.
		if (screen.isInside(listenerActor, primaryBtn, x, y)) {
			// The stage is cleared before the sceneState switch, whichever branch then runs.
			screen.uiStage.clear();
			// 根据模式点击不同按钮
			switch (GameData.sceneState) {
				case 4: // 失败
					ShopScreen coinShopScreen = new ShopScreen(screen.activity);
					screen.activity.setScreen(coinShopScreen);
					// The coin shop becomes the current screen first, then its buy dialog is shown
					// with DialogType.COIN and -1, then onStageReady gets its uiStage. The gift
					// branch below uses the same order.
					coinShopScreen.buyDialog.show(DialogType.COIN, -1);
					coinShopScreen.onStageReady(coinShopScreen.uiStage);
					break;
					
				case 5: // 过关成功
					if(GameData.selectedLevel == GameData.passedLevels){
							GameData.passedLevels++;                  //假如上次关卡和本次关卡一样，则解锁下一关
							screen.activity.putInt("levelPassed",  GameData.passedLevels);
						}
					ShopScreen missionShopScreen = new ShopScreen(screen.activity);
					screen.activity.setScreen(missionShopScreen);
					missionShopScreen.popupListener.showPopup(DialogType.MISSION);
					missionShopScreen.onStageReady(missionShopScreen.uiStage);
					break;
				default:
					break;

			}

		} else if (screen.isInside(listenerActor, secondaryBtn, x, y)) {
			switch (GameData.sceneState) {
				case 3: // 复活
					// Payment goes to LayoutStyle.pay with the REVIVE item, and the follow-up is
					// left to ReviveConfirmListener, which gets this panel. The stage is not
					// cleared here, so the revive panel stays up meanwhile.
					LayoutStyle.pay(screen.activity.getActivity(), ItemType.REVIVE, new ReviveConfirmListener(this));
					break;
				case 5: // 过关成功
					screen.uiStage.clear();
					MapScreen mapScreen = new MapScreen(screen.activity);
					// The passed flag is set on the map before it becomes the current screen.
					mapScreen.setLevelPassed(true);
					screen.activity.setScreen(mapScreen);
					break;
				case 11: // 新手引导
					screen.uiStage.clear();
					// Finishing the tutorial resets the hero to 0, clears firstTeach and saves it
					// under "FIRSTTEACH", and raises jjzCount by one and saves it, all before
					// moving to the shop.
					GameData.currentHero = 0;
					GameData.firstTeach = false;
					screen.activity.putBoolean("FIRSTTEACH",  GameData.firstTeach);

					GameData.jjzCount ++;
					screen.activity.putInt("jjzCount",  GameData.jjzCount);

					screen.activity.setScreen(new ShopScreen(screen.activity));
					break;
				case 6:
					// These branches use the same tests as mode 6 in showForMode, so the item offered
					// matches the reward image shown.
					if (!GameData.buyBJ && !GameData.hasWukong) {
						// 八戒都没有抽到
						LayoutStyle.pay(screen.activity.getActivity(), ItemType.BAJIE, new BuyBjConfirmListener(this));

					} else if (!GameData.hasWukong) {
						// 八戒抽到了，悟空没有抽到
						LayoutStyle.pay(screen.activity.getActivity(), ItemType.WUKONG, new BuyWkConfirmListener(this));
					} else {
						screen.uiStage.clear();
						ShopScreen giftShopScreen = new ShopScreen(screen.activity);
						screen.activity.setScreen(giftShopScreen);
						giftShopScreen.buyDialog.show(DialogType.GIFT, -1);
						giftShopScreen.onStageReady(giftShopScreen.uiStage);
					}
					break;

			}
		} else if (screen.isInside(listenerActor, countdownBtn, x, y)) {
			screen.uiStage.clear();
			// The stage is cleared on any click of this button, but the level is reloaded through
			// LoadingScreen2 only while counting is true.
			if (countdownBtn.counting) {
				// 已经开始倒计时，重新加载当前关
				screen.activity.setScreen(new LoadingScreen2(screen.activity, screen.level));
			}

		} else if (screen.isInside(listenerActor, unlockBtn, x, y)) {
			// With no cards left, it shows hint 30 through showDialogAt and leaves the counts and
			// saved keys alone. With a card, it writes false under "level" plus the level, sets
			// levelUnlocked, spends one card, saves the count under "UnlockCard" and calls
			// setMode(0).
			if (GameData.unlockCardCount > 0) {
				screen.activity.putBoolean("level" + screen.level, false);
				GameData.levelUnlocked = true;
				GameData.unlockCardCount --;
				screen.activity.putInt("UnlockCard", GameData.unlockCardCount);
				// 刷新当前弹窗
				screen.setMode(0);
			} else {
				// 没有解锁卡
				screen.showDialogAt(DialogType.HINT, 30);
			}
		} else if (screen.isInside(listenerActor, mapBtn, x, y)) {
			screen.uiStage.clear();
			screen.activity.setScreen(new MapScreen(screen.activity));

		} else if (screen.isInside(listenerActor, unlockAllBtn, x, y)) {
			if (GameData.unlockAllCount > 0) {
				// 同时解锁本关之后的关卡
				for (int i = screen.level; i < 5; i++) {
					screen.activity.putBoolean("level" + i, false);
				}
				GameData.levelUnlocked = true;
				GameData.unlockAllCount --;
				screen.activity.putInt("UnlockAll", GameData.unlockAllCount);
				screen.setMode(0);

			} else {
				// 没有全部解锁道具
				screen.showDialogAt(DialogType.HINT, 31);
			}
		} else if (screen.isInside(listenerActor, resumeBtn, x, y)) {
			// Resuming makes the same setMode(0) call used after a successful unlock.
			screen.setMode(0);
		} else if (screen.isInside(listenerActor, rankBtn, x, y)) {
			screen.uiStage.clear();
			final ShopScreen rankShopScreen = new ShopScreen(screen.activity);

			screen.activity.setScreen(rankShopScreen);
			// With no rank data yet, it only sends empty message 0 to the activity's handler and
			// opens no popup here. Otherwise it shows the rank popup and calls onStageReady.
			if(GameData.rankData == null){
				screen.activity.getActivity().handler.sendEmptyMessage(0);
			}else{
				rankShopScreen.popupListener.showPopup(DialogType.RANK);
				rankShopScreen.onStageReady(rankShopScreen.uiStage);
			}
		} else if (screen.isInside(listenerActor, closeBtn, x, y)) {
			// From the revive panel it moves to summary mode 6 at level 12 and to the failed
			// panel, mode 4, otherwise. From modes 6 and 4 it returns to a fresh ShopScreen, and
			// any other mode has no case, so the click does nothing.
			switch (mode) {
				case 3:// 原地复活
					if(screen.level == 12){ //最后一关
						screen.setMode(6);
					}else{
						screen.setMode(4);
					}
					break;
				case 6:// 结算
				case 4:// 过关失败
					screen.uiStage.clear();
					screen.activity.setScreen(new ShopScreen(screen.activity));
					break;
			}
		}

	}

}
