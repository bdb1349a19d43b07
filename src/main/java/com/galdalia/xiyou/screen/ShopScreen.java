/*
 * Runs the lobby shop screen. It shows a row of coin recharge buttons, a scrolling item list read
 * from JSON, a hero viewer with left and right arrows, a pet panel, and buttons that open popups
 * or move to other screens. show builds every actor and chooses the hero from GameData flags and
 * saved preferences. switchHero and the two refreshActionButton overloads keep
 * GameData.currentHero, level, power and bonusRate in step with the labels and the action buttons.
 * render animates the arrows, the tutorial arrow and the task hint each frame, and switches screen
 * once touchUp has set goToNextScreen.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.dialog.ItemType;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.stage.BuyDialog;
import com.galdalia.xiyou.stage.CoinIcon;
import com.galdalia.xiyou.stage.Direction;
import com.galdalia.xiyou.stage.PopupListener;
import com.galdalia.xiyou.stage.PulsingImage;
import com.galdalia.xiyou.stage.ShopItem;
import com.galdalia.xiyou.stage.SurroundLight;
import com.a.a.LayoutStyle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen is also the input listener for its own actors. Each button registers this object, and
 * touchDown and touchUp dispatch on event.getListenerActor().
 */
public final class ShopScreen extends BaseScreen{

	public ShopScreen(GameActivity game) {
		super(game);
	}
	/**
	 * teachArrowImage is created in show only while GameData.shasengReceived is false, and every
	 * later use of it sits behind that same check. hintImage starts empty and gets its drawable
	 * from updateHintImage.
	 */
	private Image teachArrowImage, hintImage;
	private Table itemTable;
	private ScrollPane itemScrollPane;
	/**
	 * render moves arrowLeftX back and forth between about 505 and 515, and arrowRightX mirrors
	 * it. teachArrowX and teachArrowY drift diagonally over the same cycle.
	 */
	private float arrowLeftX, arrowRightX, teachArrowX;
	private float teachArrowY;
	/**
	 * Direction of the arrow sway. render flips it when arrowLeftX passes above 515 or drops below
	 * 505.
	 */
	private boolean arrowsMovingIn;
	private Image heroImage;
	/**
	 * isFreeMode holds the last freeMode passed to refreshActionButton(boolean, boolean), and
	 * touchUp reads it to decide what actionBtn does. bobWaiting and bobFalling select the phase
	 * of the hint bounce in render.
	 */
	private boolean isFreeMode, level1Unlocked, bobWaiting, bobFalling;
	/**
	 * bobY is the hint's y position, and its resting height is 60. bobSpeed carries over from
	 * frame to frame, and bobFrame counts the frames spent waiting.
	 */
	private float bobY;
	private float bobSpeed;
	private int bobFrame;
	private Image bgImage, shopFrameImage, hotBgImage, textBgImage;
	private Label titleLabel, levelLabel, coinLabel, propertyLabel;
	private TextureRegion arrowLeftRegion, arrowLeftPressedRegion;
	private TextureRegion arrowRightRegion, arrowRightPressedRegion;

	private ImageButton addCoinBtn, coin30000Btn, coin20000Btn, coin10000Btn, coin6000Btn, coin2000Btn,actionBtn, maxLevelBtn, moreBtn , setBtn , missionBtn, serviceBtn, rankBtn, arrowLeftBtn, arrowRightBtn,lotteryBtn;
	private Group wujinHeroBtn, dujieHeroBtn;
	private PulsingImage giftBtn;
	/**
	 * Indexed by hero: 0 uses the shaseng texture, 1 bajie and 2 wukong. hide sets the array to
	 * null, and show builds it again.
	 */
	private TextureRegionDrawable[] heroDrawables;
	private CoinIcon addCoinIcon , coin30000Icon , coin20000Icon, coin10000Icon, coin6000Icon, coin2000Icon;
	/**
	 * The two drawables updateHintImage switches between: one for a claimable task and one for
	 * tasks still pending.
	 */
	private TextureRegionDrawable acceptHintDrawable;
	private TextureRegionDrawable disAcceptHintDrawable;
	private Image propertyShadowImage;

	// Shows the task hint: claimable, pending, or hidden when all tasks are done
	public final void updateHintImage() {
		// Scans GameData.dayMissions. A state of 1 sets hasClaimable and ends the scan, a state of
		// 0 clears allDone, and any other state changes neither. Example: states [2, 0, 2] give no
		// claimable task and allDone false, so the pending drawable shows at x 450. States [2, 2]
		// leave allDone true.
		boolean hasClaimable = false;
		// Restarts the bounce in its waiting phase at the resting height, so render's animation
		// begins again whenever the hint is refreshed.
		bobWaiting = true;
		bobY =60f;
		boolean allDone = true;
		try {
			for (int i = 0; i < GameData.dayMissions.length(); i++) {
				JSONObject task = GameData.dayMissions.getJSONObject(i);
				if (task.getInt("state") == 1) {
					hasClaimable = true;
					break;
				}
				if (task.getInt("state") != 2) {
					if (task.getInt("state") == 0) {
						allDone = false;
					}
				}
			}
		} catch (Exception e) {
			// A JSON error ends the scan early. The hint is still set from the tasks read before
			// the error.
			e.printStackTrace();
		}
		if (hasClaimable) {
			hintImage.setDrawable(acceptHintDrawable);
			// setBounds sizes the image to the drawable, which is needed because show creates
			// hintImage with no drawable.
			hintImage.setBounds(450f, bobY, acceptHintDrawable.getMinWidth(), acceptHintDrawable.getMinHeight());
			return;
		}
		if (!hasClaimable) {
			if (allDone) {
				// Only x changes here and the previous drawable stays. render sets only y, so x
				// -650 keeps the hint off screen.
				hintImage.setPosition(-650,bobY);
			} else {
				hintImage.setDrawable(disAcceptHintDrawable);
				hintImage.setBounds(450f, bobY, disAcceptHintDrawable.getMinWidth(), disAcceptHintDrawable.getMinHeight());
			}
		}
	}

	/**
	 * Builds the whole screen. Order matters: the hero buttons and the tutorial arrow must exist
	 * before refreshActionButton touches them, and both hint drawables must exist before
	 * updateHintImage runs. Actors added later draw above earlier ones.
	 */
	@Override
	public final void show() {
		LobbySoundManager.getInstance(activity).playLobbyMusic();
		// Both stages use a fixed 960x540 space, and every position below is in that space.
		// uiStage is drawn after stage in render, and onStageReady moves input to it.
		stage = new Stage(960, 540, false);
		uiStage = new Stage(960, 540, false);
		inputMux = new InputMultiplexer();
		inputMux.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMux);
		level1Unlocked = !activity.getPrefBoolean("level1", true);
		bgImage = new Image(activity.getAssetManager().get("bg/bg.bin", DataTexture.class));
		bgImage.setPosition(0, 0);
		stage.addActor(bgImage);
		textBgImage = new Image(activity.getAssetManager().get("file/textBg.bin", DataTexture.class));
		textBgImage.setPosition(60, 480);
		stage.addActor(textBgImage);
		addCoinIcon = new CoinIcon(this, loadTexture("file/coin3.bin"));
		addCoinIcon.setBounds(30, 475, 71, 57);
		stage.addActor(addCoinIcon);
		coinLabel = new Label(GameData.coinNum + "",new LabelStyle(activity.getAssetManager().get("font/jl.fnt", BitmapFont.class), Color.WHITE));
		// Right-aligns the coin count so its right edge sits at x 260. Example: a preferred width
		// of 80 gives x 180. render repeats this every frame as the count changes.
		coinLabel.setPosition(260 - coinLabel.getPrefWidth(), 490);
		stage.addActor(coinLabel);
		addCoinBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/addBtn0.bin", DataTexture.class))), new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/addBtn1.bin", DataTexture.class))));
		addCoinBtn.setPosition(250, 475);
		stage.addActor(addCoinBtn);
		addCoinBtn.addListener(this);
		lotteryBtn = createImageButton(activity.getAssetManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "抽奖", activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 310, 480, 114, 52);
		lotteryBtn.addListener(this);
		stage.addActor(lotteryBtn);
		
		shopFrameImage = new Image(loadTexture("file/shopFrame.bin"));
		shopFrameImage.setPosition(40, 88);
		stage.addActor(shopFrameImage);
		titleLabel = new Label("道具商城",new LabelStyle(activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
		titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 405);
		stage.addActor(titleLabel);
		// The recharge background and the five recharge buttons are built here but added to the
		// stage only after loadShopItems.
		hotBgImage = new Image(loadTexture("file/hotBg.bin"));
		hotBgImage.setPosition(30, 315);
		coin30000Icon = new CoinIcon(this, loadTexture("file/coin1.bin"));
		coin30000Icon.setSize(63, 40);
		coin30000Btn = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), coin30000Icon, "送9000", loadFont("font/shopText.fnt"), 100, 325, 72, 79);
		coin30000Btn.addListener(this);
		coin20000Icon = new CoinIcon(this, loadTexture("file/coin1.bin"));
		coin20000Icon.setSize(63, 40);
		coin20000Btn = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), coin20000Icon, "送5000", loadFont("font/shopText.fnt"), 180, 325, 72, 79);
		coin20000Btn.addListener(this);
		coin10000Icon = new CoinIcon(this, loadTexture("file/coin1.bin"));
		coin10000Icon.setSize(63, 40);
		coin10000Btn = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), coin10000Icon, "送2000", loadFont("font/shopText.fnt"), 260, 325, 72, 79);
		coin10000Btn.addListener(this);
		coin6000Icon = new CoinIcon(this, loadTexture("file/coin2.bin"));
		coin6000Icon.setSize(63, 40);
		coin6000Btn = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), coin6000Icon, "送1000", loadFont("font/shopText.fnt"), 340, 325, 72, 79);
		coin6000Btn.addListener(this);
		coin2000Icon = new CoinIcon(this, loadTexture("file/coin3.bin"));
		coin2000Icon.setSize(63, 40);
		coin2000Btn = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), coin2000Icon, "送200", loadFont("font/shopText.fnt"), 420, 325, 72, 79);
		coin2000Btn.addListener(this);

		heroDrawables = new TextureRegionDrawable[3];
		heroDrawables[2] = new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/wukong.bin", DataTexture.class)));
		heroDrawables[1] = new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/bajie.bin", DataTexture.class)));
		heroDrawables[0] = new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/shaseng.bin", DataTexture.class)));
		
		// Picks the starting hero. It is shaseng (0) until shaseng has been received, then bajie
		// (1) while neither bajie is bought nor wukong owned, and otherwise the saved "role"
		// preference, which defaults to 0. heroIndex copies the choice, and switchHero steps from
		// it.
		if( GameData.shasengReceived == false){
			GameData.currentHero = 0;
		}else if(GameData.buyBJ == false && GameData.hasWukong == false){
			GameData.currentHero = 1;
		}else{
			GameData.currentHero = activity.getPrefInt("role", 0);
		}
		heroIndex = GameData.currentHero;
		heroImage = new Image(heroDrawables[GameData.currentHero]);
		heroImage.setBounds(560, 165, 230, 270);
		stage.addActor(heroImage);
		heroImage.addListener(this);

		petImage = new Image(loadTexture("file/pet.bin"));
		petImage.setBounds(835, 165, 94, 150);
		stage.addActor(petImage);
		// Without the pet, the pet image is drawn at half alpha, a buy button is added and
		// petBonus is 0. With the pet, petBonus is 2. This is rewritten every time the screen
		// shows.
		if (!GameData.buyPet) {
			petImage.setColor(1, 1, 1, 0.5f);
			buyPetBtn = createImageButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "购买", activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), 832, 90, 100, 55);
			stage.addActor(buyPetBtn);
			buyPetBtn.addListener(this);
			GameData.petBonus = 0;
		} else {
			GameData.petBonus = 2;
		}
		// Power and level are stored per hero under keys taken from the GameConfig arrays by hero
		// index. The defaults are 5 and 1.
		GameData.power = activity.loadFloat(GameConfig.powerKeys[GameData.currentHero], 5);
		GameData.level = activity.getPrefInt(GameConfig.levelKeys[GameData.currentHero], 1);
		levelLabel = new Label("LV." + GameData.level,new LabelStyle(loadFont("font/levelFont.fnt"), Color.WHITE));
		levelLabel.setPosition(700, 470);
		stage.addActor(levelLabel);
		propertyShadowImage = new Image(activity.getAssetManager().get("file/propertyShadow.bin", DataTexture.class));
		propertyShadowImage.setBounds(805, 405, 150, 130);
		stage.addActor(propertyShadowImage);

		Image petShadowImage = new Image(activity.getAssetManager().get("file/propertyShadow.bin", DataTexture.class));
		petShadowImage.setBounds(805, 337, 150, 72);
		stage.addActor(petShadowImage);
		// bonusRate starts from a base of 0.40, 0.20 or 0 for heroes 2, 1 and 0, and adds 0.02 for
		// each level above 1. Example: hero 2 at level 5 gives 0.40 + 0.08 = 0.48. The label shows
		// it as a percentage by a truncating int cast.
		switch (heroIndex) {
		case 2:
			GameData.bonusRate = 0.40f + 0.02f * (GameData.level - 1);
			break;
		case 1:
			GameData.bonusRate = 0.20f + 0.02f * (GameData.level - 1);
			break;
		case 0:
			GameData.bonusRate = 0f + 0.02f * (GameData.level - 1);
			break;
		}
		propertyLabel = new Label(GameConfig.propertyNames[GameData.currentHero] + (int) (GameData.bonusRate * 100) + "%", new LabelStyle(loadFont("font/propertyFont.fnt"), Color.BLACK));
		propertyLabel.setPosition(820, 415);
		stage.addActor(propertyLabel);

		Label petPropertyLabel = new Label("萌宠人参果\n西游表现：\n     +200%", new LabelStyle(loadFont("font/propertyFont.fnt"), Color.BLACK));
		petPropertyLabel.setPosition(820, 340);
		stage.addActor(petPropertyLabel);
		// Each arrow gets its own TextureRegion. That way flipping the right-hand regions
		// horizontally leaves the left-hand ones unchanged.
		arrowLeftRegion = new TextureRegion(loadTexture("file/arrowBtn0.bin"));
		arrowLeftPressedRegion = new TextureRegion(loadTexture("file/arrowBtn1.bin"));
		arrowRightRegion = new TextureRegion(loadTexture("file/arrowBtn0.bin"));
		arrowRightRegion.flip(true, false);
		arrowRightPressedRegion = new TextureRegion(loadTexture("file/arrowBtn1.bin"));
		arrowRightPressedRegion.flip(true, false);
		arrowLeftBtn = new ImageButton(new TextureRegionDrawable(arrowLeftRegion), new TextureRegionDrawable(arrowLeftPressedRegion));
		arrowLeftX = 510;
		arrowLeftBtn.setPosition(arrowLeftX, 284);
		stage.addActor(arrowLeftBtn);
		arrowLeftBtn.addListener(this);
		arrowRightBtn = new ImageButton(new TextureRegionDrawable(arrowRightRegion), new TextureRegionDrawable(arrowRightPressedRegion));
		arrowRightX = 780;
		arrowRightBtn.setPosition(arrowRightX, 284);
		stage.addActor(arrowRightBtn);
		arrowRightBtn.addListener(this);
		dujieHeroBtn = createHeroButton(true);
		dujieHeroBtn.setPosition(513, -4);
		dujieHeroBtn.addListener(this);
		stage.addActor(dujieHeroBtn);
		wujinHeroBtn = createHeroButton(false);
		wujinHeroBtn.setPosition(734, -4);
		wujinHeroBtn.addListener(this);
		stage.addActor(wujinHeroBtn);
		// While shaseng is unreceived, the tutorial arrow is shown, rotated about its origin, and
		// both hero buttons are locked. Later states either show a buy button with the hero
		// buttons locked, or the upgrade pair with the hero buttons unlocked.
		if (!GameData.shasengReceived) {
			teachArrowImage = new Image(loadTexture("item/teachArrow.bin"));
			teachArrowX = 486;
			teachArrowY = 132;
			teachArrowImage.setPosition(teachArrowX, teachArrowY);
			teachArrowImage.setOrigin(58.5f, 57);
			teachArrowImage.setRotation(34);
			stage.addActor(teachArrowImage);
			if (GameData.currentHero == 0) {
				refreshActionButton(true, false);
			} else {
				refreshActionButton(false, true);
			}
		}else if(GameData.buyBJ == false && GameData.hasWukong == false){
			refreshActionButton(true, false);
		}else{
			refreshActionButton(false, true);
		}
		giftBtn = new PulsingImage(activity.getAssetManager().get("file/gift.bin", DataTexture.class));
		giftBtn.setPosition(560, 445);
		stage.addActor(giftBtn);
		giftBtn.addListener(this);
		moreBtn = createImageButton(activity.getAssetManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "更多",activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 445, 480, 100, 52);
		moreBtn.addListener(this);
		stage.addActor(moreBtn);
		SurroundLight LeftSurroundOfFrame = new SurroundLight(this, Direction.LEFT, 424, 480, 310, 424, 532, 480);
		stage.addActor(LeftSurroundOfFrame);
		SurroundLight RightSurroundOfFrame = new SurroundLight(this, Direction.RIGHT, 310, 532, 310, 424, 532, 480);
		stage.addActor(RightSurroundOfFrame);

		setBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(loadTexture("file/set.bin"))));
		setBtn.setPosition(46, 9);
		missionBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(loadTexture("file/mission.bin"))));
		missionBtn.setPosition(412, 9);
		rankBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(loadTexture("file/rank.bin"))));
		rankBtn.setPosition(299, 9);
		stage.addActor(setBtn);
		stage.addActor(missionBtn);
		stage.addActor(rankBtn);
		setBtn.addListener(this);
		missionBtn.addListener(this);
		rankBtn.addListener(this);
		serviceBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(loadTexture("file/service.bin"))));
		serviceBtn.setPosition(167, 9);
		serviceBtn.addListener(this);
		stage.addActor(serviceBtn);
		
		buyDialog = new BuyDialog(this);
		popupListener = new PopupListener(this);
		// hintImage is added before the item list and the recharge row, so both of those draw over
		// it.
		hintImage = new Image();
		stage.addActor(hintImage);
		loadShopItems();
		// The recharge row sits above the item list.
		stage.addActor(hotBgImage);
		stage.addActor(coin30000Btn);
		stage.addActor(coin20000Btn);
		stage.addActor(coin10000Btn);
		stage.addActor(coin6000Btn);
		stage.addActor(coin2000Btn);
		// Both drawables are assigned before updateHintImage, which uses them.
		acceptHintDrawable = new TextureRegionDrawable(new TextureRegion(loadTexture("file/acceptHint.bin")));
		disAcceptHintDrawable = new TextureRegionDrawable(new TextureRegion(loadTexture("file/disAcceptHint.bin")));
		updateHintImage();
		// On the first dialog, input goes only to uiStage, so the shop buttons do not react while
		// the popup is up.
		if (GameData.firstDialog) {
			popupListener.showPopup(DialogType.FIRSTDIALOG);
			onStageReady(uiStage);
		}
	}

	public ImageButton buyPetBtn;
	public Image petImage;
	/**
	 * Copy of GameData.currentHero, set in show and switchHero. refreshActionButton(boolean, int)
	 * uses it for the level key and the property name.
	 */
	public int heroIndex;

	/**
	 * dujie true picks the dujie text. The lock overlay is only ever applied to the other button.
	 */
	private ImageButton createHeroButton(boolean dujie) {
		// Both button faces are scaled to 220x100 through createDrawable. The text image is then
		// placed inside the button as a child.
		ImageButton heroButton = new ImageButton(createDrawable(activity.getAssetManager().get("item/btnYellowUp.bin", DataTexture.class), 220, 100), createDrawable(activity.getAssetManager().get("item/btnYellowDown.bin", DataTexture.class), 220, 100));
		Image heroTextImage;
		if (dujie) {
			heroTextImage = new Image(loadTexture("file/dujie.bin"));
		} else {
			heroTextImage = new Image(loadTexture("file/wujin.bin"));
		}
		heroTextImage.setBounds(13, 25, 194, 50);
		// The text image is added first, so a lock icon added later by lockGroup becomes the
		// button's last child. That is the child refreshActionButton removes with peek().
		heroButton.addActor(heroTextImage);
		// The wujin button starts locked unless level1Unlocked is true. level1Unlocked is true only
		// when the saved "level1" flag is false, and that flag defaults to true.
		if (!dujie && !level1Unlocked) {
			lockGroup(heroButton);
		}
		return heroButton;
	}

	/**
	 * Wraps the index around within 0 to 2. Example: 0 with -1 gives 2, and 2 with +1 gives 0. It
	 * then loads that hero's saved power and level and chooses the action mode. An owned hero gets
	 * the upgrade pair with the hero buttons unlocked. An unowned one gets free mode with both
	 * hero buttons locked, so the play buttons respond only while an owned hero is shown.
	 */
	private void switchHero(int direction) {
		heroIndex += direction;
		if (heroIndex < 0) {
			heroIndex = 2;
		} else if (heroIndex > 2) {
			heroIndex = 0;
		}
		heroImage.setDrawable(heroDrawables[heroIndex]);
		GameData.currentHero = heroIndex;
		GameData.power = activity.loadFloat(GameConfig.powerKeys[heroIndex], 5);
		GameData.level = activity.getPrefInt(GameConfig.levelKeys[heroIndex], 1);
		levelLabel.setText("LV." + GameData.level);
		switch (heroIndex) {
		case 2:
			if( GameData.hasWukong == false){
				refreshActionButton(true, false);
			}else{
				refreshActionButton(false, true);
			}
			GameData.bonusRate = 0.40f + 0.02f * (GameData.level - 1);
			break;
		case 1:
			if( GameData.buyBJ == false){
				refreshActionButton(true, false);
			}else{
				refreshActionButton(false, true);
			}
			GameData.bonusRate = 0.20f + 0.02f * (GameData.level - 1);
			break;
		case 0:
			if( GameData.shasengReceived == true){
				refreshActionButton(false, true);
			}else{
				refreshActionButton(true, false);
			}
			GameData.bonusRate = 0f + 0.02f * (GameData.level - 1);
			break;
		}
		propertyLabel.setText(GameConfig.propertyNames[heroIndex] + (int) (GameData.bonusRate * 100) + "%");
	}

	private void lockGroup( Group group) {
		// A group that is already disabled is left as it is, so a second lock icon is never
		// stacked. Each locked hero button keeps a single lock icon as its last child, which the
		// unlock code removes.
		if (group.getTouchable() == Touchable.disabled) {
			return;
		}
		Image lockIcon = new Image(loadTexture("file/btnLock.bin"));
		lockIcon.setBounds(16, -11, 187, 112.5f);
		group.addActor(lockIcon);
		group.setTouchable(Touchable.disabled);
	}

	private void loadShopItems() {
		// The JSON text is cached in GameData.shopItemJson after the first read, and later shows
		// reuse it.
		if (GameData.shopItemJson == null) {
			GameData.shopItemJson = Gdx.files.internal("file/shopItem.json").readString();
		}
		try {
			JSONArray shopArray = new JSONArray(GameData.shopItemJson);
			itemTable = new Table();
			// Each entry needs "path", "introduce" and "price". The table gets a new row before
			// every item, so it forms a single column.
			for (int i = 0; i < shopArray.length(); i++) {
				JSONObject itemObj = shopArray.getJSONObject(i);
				itemTable.row();
				itemTable.add(new ShopItem(this, itemObj.getString("path"), itemObj.getString("introduce"), itemObj.getInt("price")));
			}
			// With every style part null, the pane has no background or scroll bars. Its width
			// follows the table and its height is fixed at 199, up to the recharge row.
			itemScrollPane = new ScrollPane(itemTable, new ScrollPaneStyle(null, null, null, null, null));
			itemScrollPane.setBounds(48, 116, itemTable.getPrefWidth(), 199);
			stage.addActor(itemScrollPane);
		} catch (Exception e) {
			// A parse error skips creating and adding the pane, and the screen then has no item
			// list.
			e.printStackTrace();
		}
	}

	/**
	 * The int argument picks case 2, 1 or 0. With upgradeButUselevel true, the level rises by one,
	 * power grows by 1.5, 1.0 or 0.5 and bonusRate is recomputed. Example: case 1 at level 2 with
	 * power 6 gives level 3, power 7 and rate 0.24. With it false, the level jumps to 5 with fixed
	 * power. The fixed rates 0.48, 0.28 and 0.08 equal the level formula at level 5.
	 */
	public final void refreshActionButton(boolean upgradeButUselevel, int level) {
		if (upgradeButUselevel) {
			GameData.level++;
			switch (level) {
			case 2:
				GameData.power += 1.5f;
				GameData.bonusRate = 0.40f + 0.02f * (GameData.level - 1);
				break;
			case 1:
				GameData.power += 1.0f;
				GameData.bonusRate = 0.20f + 0.02f * (GameData.level - 1);
				break;
			case 0:
				GameData.power += 0.5f;
				GameData.bonusRate = 0f + 0.02f * (GameData.level - 1);
				break;
			}
		} else {
			GameData.level = 5;
			switch (level) {
			case 2:
				GameData.power = 12.5f;
				GameData.bonusRate = 0.48f;
				break;
			case 1:
				GameData.power = 10f;
				GameData.bonusRate = 0.28f;
				break;
			case 0:
				GameData.power = 7.5f;
				GameData.bonusRate = 0.08f;
				break;
			}
		}
		// Writes power and level to the preferences, refreshes both labels and sets
		// GameData.dataChanged.
		activity.saveFloat(GameConfig.powerKeys[level], GameData.power);
		activity.putInt(GameConfig.levelKeys[heroIndex], GameData.level);
		levelLabel.setText("LV." + GameData.level);
		propertyLabel.setText(GameConfig.propertyNames[heroIndex] + (int) (GameData.bonusRate * 100) + "%");
		GameData.dataChanged = true;
	}

	/**
	 * freeMode true shows a claim button (hero 0 not yet received) or a buy button. False shows
	 * the upgrade pair. unlockHeroButtons false locks both hero buttons. True unlocks dujie, and unlocks
	 * wujin only when level1Unlocked is true.
	 */
	public final void refreshActionButton(boolean freeMode, boolean unlockHeroButtons) {
		// Old buttons are removed before new ones are made, so repeated calls never leave stacked
		// buttons on the stage.
		if (actionBtn != null) {
			actionBtn.remove();
		}
		if (maxLevelBtn != null) {
			maxLevelBtn.remove();
		}
		if (freeMode) {
			// Only hero 0, while not yet received, gets the claim button and the tutorial arrow at
			// its start spot. Every other free case gets a buy button.
			if( (GameData.currentHero == 0 &&GameData.shasengReceived == false)){
				actionBtn = createImageButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "免费领取", activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), 550, 90, 200, 55);
				if(GameData.shasengReceived == false){
					teachArrowX = 486;
					teachArrowY = 132;
					teachArrowImage.setPosition(teachArrowX, teachArrowY);
				}
			}else{
				actionBtn = createImageButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "购买", activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), 560, 90, 180, 55);
				if(GameData.shasengReceived == false){
					// Move the tutorial arrow off screen
					teachArrowX = -486;
					teachArrowY = -132;
					teachArrowImage.setPosition(teachArrowX, teachArrowY);
				}
			}
			stage.addActor(actionBtn);
			actionBtn.addListener(this);
		} else {
			actionBtn = createImageButton(activity.getAssetManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "升级", activity.getAssetManager().get("font/shopBtnFont.fnt",BitmapFont.class), 570, 90, 100, 55);

			stage.addActor(actionBtn);
			actionBtn.addListener(this);
			maxLevelBtn = createColorButton(activity.getAssetManager().get("file/lotteryBtn.bin", DataTexture.class), activity.getAssetManager().get("file/lotteryBtn.bin", DataTexture.class), "满级",activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.RED, 700, 90, 100, 55);
			stage.addActor(maxLevelBtn);
			maxLevelBtn.addListener(this);
			if(GameData.shasengReceived == false){
				// render sets the arrow at teachArrowX, teachArrowY each frame, so the hidden spot is kept there
				teachArrowY = -300;
				teachArrowImage.setY(teachArrowY);
			}
		}
		// Unlocking removes the last child, which is the lock icon lockGroup added, and re-enables
		// touch. wujin unlocks only when level1Unlocked is true, so otherwise it stays locked even
		// when dujie opens.
		if (!unlockHeroButtons) {
			lockGroup( dujieHeroBtn);
			lockGroup( wujinHeroBtn);
		} else {
			if (dujieHeroBtn.getTouchable() == Touchable.disabled) {
				dujieHeroBtn.getChildren().peek().remove();
				dujieHeroBtn.setTouchable(Touchable.enabled);
			}
			if (level1Unlocked && wujinHeroBtn.getTouchable() == Touchable.disabled) {
				wujinHeroBtn.getChildren().peek().remove();
				wujinHeroBtn.setTouchable(Touchable.enabled);
			}
		}
		isFreeMode = freeMode;
	}

	/**
	 * Releases resources, clears input and empties both stages. show rebuilds everything, so the
	 * screen can be shown again.
	 */
	@Override
	public final void hide() {
		releaseResources();
		heroDrawables = null;
		inputMux.clear();
		stage.clear();
		uiStage.clear();
	}

	@Override
	public final void render(float delta) {
		// The back key is edge-triggered. exitGame runs once per press because
		// GameData.backKeyHeld stays true until the key is released.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !GameData.backKeyHeld) {
			GameData.backKeyHeld = true;
			exitGame();
		} else if (!Gdx.input.isKeyPressed(Keys.BACK)) {
			GameData.backKeyHeld = false;
		}
		// Steps are fixed per frame rather than scaled by delta, so the sway speed follows the
		// frame rate. Starting from 510 and moving outward, the left arrow drops below 505 after
		// about 11 frames and then turns back.
		if (arrowsMovingIn) {
			arrowLeftX += 0.5f;
			arrowRightX -= 0.5f;
			if(!GameData.shasengReceived){
				teachArrowX -= 0.6f;
				teachArrowY += 0.6f;
			}
			if (arrowLeftX > 515) {
				arrowsMovingIn = false;
			}
		} else {
			arrowLeftX -= 0.5f;
			arrowRightX += 0.5f;
			if(!GameData.shasengReceived){
				teachArrowX += 0.6f;
				teachArrowY -= 0.6f;
			}
			if (arrowLeftX < 505) {
				arrowsMovingIn = true;
			}
		}
		arrowLeftBtn.setX(arrowLeftX);
		arrowRightBtn.setX(arrowRightX);
		if(!GameData.shasengReceived){
			teachArrowImage.setPosition(teachArrowX  , teachArrowY);
		}
		
		// The rank popup opens on the first frame after GameData.rankRequested becomes true.
		// Clearing the flag keeps it from reopening on later frames.
		if (GameData.rankRequested) {
			popupListener.showPopup(DialogType.RANK);
			onStageReady(uiStage);
			GameData.rankRequested = false;
		}
		// Lets the asset manager keep loading queued assets each frame.
		activity.getAssetManager().update();
		coinLabel.setText(GameData.coinNum + "");
		coinLabel.setPosition(260 - coinLabel.getPrefWidth(), 490);
		// stage draws first and uiStage second, so uiStage content appears on top.
		stage.act();
		stage.draw();
		uiStage.act();
		uiStage.draw();
		// Hint bounce: wait, jump up, then fall back with decreasing speed
		if (bobWaiting) {
			bobFrame++;
			if (bobFrame > 50) {
				bobWaiting = false;
				bobFalling = true;
				bobFrame = 0;
				bobY = 80;
			}
		} else if (bobFalling) {
			bobSpeed += 0.2;
			bobY -= bobSpeed;
			if (bobY < 60) {
				bobFalling = false;
				bobSpeed -= 0.5;
				if (bobSpeed < 0) {
					bobWaiting = true;
				}
			}
		} else {
			bobSpeed -= 0.3;
			bobY += bobSpeed;
			if (bobSpeed <= 0) {
				bobFalling = true;
			}
		}

		hintImage.setY(bobY);

		// The screen change is deferred to the end of the frame, after both stages have drawn.
		if (goToNextScreen) {
			activity.setScreen(nextScreen);
		}
	}

	/**
	 * Plays the click sound for the listed actors. It returns true for every actor so that scene2d
	 * also delivers the matching touchUp to this listener.
	 */
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor target = event.getListenerActor();
		if (target == addCoinBtn || target == coin30000Btn || target == coin20000Btn || target == coin2000Btn || target == coin6000Btn || target == coin10000Btn || target == arrowLeftBtn || target == arrowRightBtn || target == actionBtn || target == giftBtn || target == maxLevelBtn || target == lotteryBtn) {
			LobbySoundManager.getInstance(activity).playClick();
		} else if (target == heroImage || target == buyPetBtn || target == moreBtn) {
			LobbySoundManager.getInstance(activity).playClick();
		} else if (target == wujinHeroBtn || target == dujieHeroBtn || target == serviceBtn || target == rankBtn || target == setBtn || target == missionBtn) {
			LobbySoundManager.getInstance(activity).playClick();
		}
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Each branch checks the listener actor and the release point against one actor through
		// isInside. The first match wins, so branch order decides the outcome. Example: a wujin
		// release with GameData.firstBtn true shows the BUYFRAME popup and does not start loading.
		Actor target = event.getListenerActor();
		if (isInside(target, addCoinBtn, x, y)) {
			buyDialog.show(DialogType.COIN, -1);

			onStageReady(uiStage);
		} else if (isInside(target, moreBtn, x, y)) {
			activity.getActivity().handler.sendEmptyMessage(6);
			
		} else if (isInside(target, buyPetBtn, x, y)) {
			buyDialog.show(DialogType.HINT, 27);
			onStageReady(uiStage);
		} else if (isInside(target, coin30000Btn, x, y)) {
			// Each recharge button calls LayoutStyle.pay with its own ItemType and its own
			// callback object built with this screen.
			LayoutStyle.pay(activity.getActivity(), ItemType.COIN30000, new RechargeBonus39kCallback(this));
		} else if (isInside(target, coin20000Btn, x, y)) {
			LayoutStyle.pay(activity.getActivity(), ItemType.COIN20000, new RechargeBonus25kCallback(this));
		} else if (isInside(target, coin10000Btn, x, y)) {
			LayoutStyle.pay(activity.getActivity(), ItemType.COIN10000, new RechargeBonus12kCallback(this));
		} else if (isInside(target, coin6000Btn, x, y)) {
			LayoutStyle.pay(activity.getActivity(), ItemType.COIN6000, new RechargeBonus7kCallback(this));
		} else if (isInside(target, coin2000Btn, x, y)) {
			LayoutStyle.pay(activity.getActivity(), ItemType.COIN2000, new RechargeBonus2200Callback(this));
		} else if (isInside(target, arrowLeftBtn, x, y)) {
			switchHero(-1);
		} else if (isInside(target, arrowRightBtn, x, y)) {
			switchHero(1);
		} else if (isInside(target, actionBtn, x, y)) {
			// In free mode, heroes 2 and 1 open a buy hint dialog. Hero 0 is claimed: the flag is
			// saved under "RECIEVESHASENG", the screen switches to the upgrade pair with the hero
			// buttons unlocked, and the tutorial arrow is removed. Outside free mode, the dialog
			// shown depends on whether the level is below 5.
			if (isFreeMode) {
				if (heroIndex == 2) {
					buyDialog.show(DialogType.HINT, 25);
					onStageReady(uiStage);
				} else if (heroIndex == 1) {
					buyDialog.show(DialogType.HINT, 26);
					onStageReady(uiStage);
				} else if (heroIndex == 0) {
					isFreeMode = false;
					GameData.shasengReceived = true;
					activity.putBoolean("RECIEVESHASENG", GameData.shasengReceived );
					refreshActionButton(isFreeMode, true);
					teachArrowImage.remove();
				}
			} else {
				if(GameData.level < 5){
					buyDialog.show(DialogType.HINT, 28);
					onStageReady(uiStage);
				}else{
					buyDialog.show(DialogType.HINT, 19);
					onStageReady(uiStage);
				}
			}
		} else if (isInside(target, serviceBtn, x, y)) {
			popupListener.showPopup(DialogType.ABOUT);
			onStageReady(uiStage);
		} else if (isInside(target, setBtn, x, y)) {
			popupListener.showPopup(DialogType.SET);
			onStageReady(uiStage);
		} else if (isInside(target, missionBtn, x, y)) {
			popupListener.showPopup(DialogType.MISSION);
			onStageReady(uiStage);
		} else if (isInside(target, rankBtn, x, y)) {
			// Without rank data, message 0 is sent to the activity's handler. Otherwise the rank
			// popup opens right away.
			if (GameData.rankData == null) {
				activity.getActivity().handler.sendEmptyMessage(0);
			} else {
				popupListener.showPopup(DialogType.RANK);
				onStageReady(uiStage);
			}
		} else if (isInside(target, maxLevelBtn, x, y)) {
			if(GameData.level < 5){
				buyDialog.show(DialogType.HINT, 29);
				onStageReady(uiStage);
			}else{
				buyDialog.show(DialogType.HINT, 19);
				onStageReady(uiStage);
			}
		} else if (isInside(target, giftBtn, x, y)) {
			buyDialog.show(DialogType.GIFT, -1);
			onStageReady(uiStage);
		} else if (isInside(target, heroImage, x, y)) {
			 popupListener.showPopup(DialogType.HEROINFO);
			 onStageReady(uiStage);
		} else if (isInside(target, lotteryBtn, x, y)) {
			 buyDialog.show(DialogType.LOTTERY, -1);
			 onStageReady(uiStage);
		}else if (isInside(target, setBtn, x, y)) {
			popupListener.showPopup(DialogType.SET);
			onStageReady(uiStage);
		} else if (isInside(target, missionBtn, x, y)) {
			popupListener.showPopup(DialogType.MISSION);
			onStageReady(uiStage);
		} else if (isInside(target, rankBtn, x, y)) {
			if (GameData.rankData == null) {
				activity.getActivity().handler.sendEmptyMessage(0);
			} else {
				popupListener.showPopup(DialogType.RANK);
				onStageReady(uiStage);
			}
		} else if (isInside(target, wujinHeroBtn, x, y) && GameData.firstBtn) {
			popupListener.showPopup(DialogType.BUYFRAME);
			onStageReady(uiStage);
		} else if (isInside(target, wujinHeroBtn, x, y)) {
			// Only the flag and the target are set here. render performs the switch at the end of
			// its next frame.
			goToNextScreen = true;
			LobbySoundManager.getInstance(activity).stopLobbyMusic();
			nextScreen = new LoadingScreen2(this.activity, 12);
		} else if (isInside(target, dujieHeroBtn, x, y)) {
			goToNextScreen = true;
			nextScreen = new MapScreen(activity);
		}
	}

	/**
	 * Clears every processor and then adds only the given stage, so input always goes to exactly
	 * one stage.
	 */
	@Override
	public final void onStageReady(Stage stage) {
		inputMux.clear();
		inputMux.addProcessor(stage);
	}

	/**
	 * Set by touchUp and read by render, which calls setScreen once goToNextScreen is true.
	 */
	private BaseScreen nextScreen;
	private boolean goToNextScreen;
	private InputMultiplexer inputMux;

	/**
	 * Goes to the same loading screen as a wujin press. It then clears GameData.firstBtn and saves
	 * it under "FIRSTBTN", so later wujin presses skip the BUYFRAME popup.
	 */
	public final void backToMenu() {
		activity.setScreen(new LoadingScreen2(activity, 12));
		LobbySoundManager.getInstance(activity).stopLobbyMusic();
		GameData.firstBtn = false;
		activity.putBoolean("FIRSTBTN", GameData.firstBtn);
	}

}
