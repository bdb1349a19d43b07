/*
 * Runs one level of play. show builds four 960x540 stages and their actors, and render draws them
 * each frame in an order chosen by the shared GameData.sceneState. setMode and openDialog change
 * that state and rebuild the input multiplexer, so touches reach either the play stage, the UI
 * stage, or nothing. Dialog flows record the earlier state in savedMode, so a granted purchase
 * reward can restore it. hide tears down the panels, assets and stages and releases the sound
 * manager.
 */
package com.galdalia.xiyou.screen;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.dialog.SoundManager;
import com.galdalia.xiyou.stage.BgEffectActor;
import com.galdalia.xiyou.stage.BirdSpawner;
import com.galdalia.xiyou.stage.BoostType;
import com.galdalia.xiyou.stage.BuyDialog;
import com.galdalia.xiyou.stage.CoinSpawner;
import com.galdalia.xiyou.stage.ComboCounter;
import com.galdalia.xiyou.stage.DialogPanel;
import com.galdalia.xiyou.stage.EnemySpawner;
import com.galdalia.xiyou.stage.FallingGoldActor;
import com.galdalia.xiyou.stage.HeroPanel;
import com.galdalia.xiyou.stage.HudLayer;
import com.galdalia.xiyou.stage.ItemPanel;
import com.galdalia.xiyou.stage.LevelEndPanel;
import com.galdalia.xiyou.stage.MapPanel;
import com.galdalia.xiyou.stage.MapScroller;
import com.galdalia.xiyou.stage.PausePanel;
import com.galdalia.xiyou.stage.PetActor;
import com.galdalia.xiyou.stage.SkillPanel;
import com.galdalia.xiyou.stage.SpeedupEffect;
import com.galdalia.xiyou.stage.TipPanel;
import com.galdalia.xiyou.stage.TutorialOverlay;
import com.galdalia.xiyou.stage.WeaponPanel;

public class GameScreen extends BaseScreen
{
	public MapScroller background;
	public Stage cameraStage;
	public MapPanel mapPanel;
	private DialogPanel dialogLayer;
	private BgEffectActor particles;
	public EnemySpawner enemySpawner;
	public FallingGoldActor fallingGold;
	public ComboCounter comboCounter;
	public int level;
	public CoinSpawner coinSpawner;// 奖励节点
	public BirdSpawner birdSpawner;// 飞鸟节点
	public PausePanel pausePanel;// 暂停节点
	public WeaponPanel weaponPanel;
	public HeroPanel heroPanel;
	public SkillPanel skillPanel;
	public ItemPanel itemPanel;
	public LevelEndPanel levelEndPanel;
	/**
	 * State that was in force before openDialog switched to state 1; render restores it after a
	 * purchase reward is granted.
	 */
	public int savedMode;
	private Stage playStage;
	/**
	 * Seconds spent in state 0 since the screen was built, used only to time the unlock dialog.
	 */
	private float elapsed;
	private InputMultiplexer inputMux;
	public AssetManager assets;
	private SpeedupEffect boostEffect;
	public HudLayer hudLayer;
	public int levelIndex;
	public TutorialOverlay tutorialOverlay;
	public TipPanel tipPanel;
	public GameScreen(GameActivity activity, int level, AssetManager assets)
	{
		super(activity);
		this.assets = assets;
		this.level = level;
		levelIndex = level;
		
		// The spawn interval is set per level only outside the tutorial; levels beyond 0 to 4 keep
		// whatever GameData.spawnInterval already holds.
		if (!GameData.firstTeach)
		{
			switch (level)
			{
			case 0:
				GameData.spawnInterval = 1500;
				break;
			case 1:
				GameData.spawnInterval = 2000;
				break;
			case 2:
				GameData.spawnInterval = 2000;
				break;
			case 3:
				GameData.spawnInterval = 2500;
				break;
			case 4:
				GameData.spawnInterval = 2500;
				break;
			}
		}
	}
	public final float toScreenX(float worldX)
	{
		// 480 is half the 960-wide stage, so the camera's x lands at screen centre: worldX 1000
		// with the camera at 700 gives 780.
		return 480 + worldX - cameraStage.getCamera().position.x;
	}
	public final void setMode(int mode)
	{
		GameData.sceneState = mode;
		// Any state not listed below leaves the multiplexer empty, so no input is handled until
		// the next call.
		inputMux.clear();
		switch (mode)
		{
		case 0:
		case 2:
		case 7:
		case 8:
			inputMux.addProcessor(playStage);
			break;
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 11:
			inputMux.addProcessor(uiStage);
			// Only the states routed to the UI stage ask the dialog layer to show content for that
			// state.
			dialogLayer.showForMode(mode);
			break;
		}
	}
	public final void openDialog(final DialogType type)
	{
		// State 1 is set directly rather than through setMode, so showForMode is not called; the
		// content shown depends on type, and any other type leaves input blocked.
		savedMode = GameData.sceneState;
		GameData.sceneState = 1;
		inputMux.clear();
		switch (type)
		{
		case UNLOCK:
			inputMux.addProcessor(uiStage);
			dialogLayer.showDialog(type);
			break;
		case LACKCOINHINT:
			inputMux.addProcessor(uiStage);
			buyDialog.show(type, 18);
			break;
		}
	}
	public final void showDialogAt(final DialogType type, final int index)
	{
		// Unlike openDialog, this changes neither sceneState nor savedMode, so the current render
		// branch keeps running while input goes only to the UI stage.
		inputMux.clear();
		inputMux.addProcessor(uiStage);
		buyDialog.show(type, index);
	}
	public final void showBoost(BoostType type)
	{
		// Other boost types keep the effect's previous type; the effect is added to the play stage
		// on every call.
		switch (type)
		{
		case SUPER:
			boostEffect.setBoostType(BoostType.SUPER);
			break;
		case SPEEDUP:
			boostEffect.setBoostType(BoostType.SPEEDUP);
			break;
		}
		playStage.addActor(boostEffect);
	}
	@Override
	public void hide()
	{
		pausePanel.dispose();
		heroPanel.dispose();
		itemPanel.dispose();
		weaponPanel.dispose();
		birdSpawner.clearItems();
		coinSpawner.clearAll();
		enemySpawner.dispose();
		mapPanel.dispose();
		// Input is detached before the stages are emptied; the asset manager disposed below is the
		// one the caller passed to the constructor.
		inputMux.clear();
		releaseResources();
		assets.dispose();
		stage.clear();
		cameraStage.clear();
		playStage.clear();
		SoundManager.getInstance(this).release();
	}
	@Override
	public void pause()
	{
		// Only an active run (state 0 or 2) outside the tutorial moves to state 1; savedMode is
		// not updated here.
		if ((GameData.sceneState == 0 || GameData.sceneState == 2) && !GameData.firstTeach)
		{
			setMode(1);
		}
	}
	@Override
	public void render(float delta)
	{
		// Each state decides which stages act and which only draw; a stage that is drawn without
		// act stays frozen.
		switch (GameData.sceneState)
		{
		case 0:
			handleBackKey();
			
			activity.getAssetManager().update();
			stage.act();
			stage.draw();
			background.update();
			background.advanceMap();
			cameraStage.act();
			cameraStage.draw();
			playStage.act();
			playStage.draw();

			switch (levelIndex)
			{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				if (!GameData.firstTeach)
				{
					elapsed += delta;
					if (elapsed > 3.5f && elapsed < 6.8f)
					{
						if (activity.getPrefBoolean("level" + levelIndex, true))
						{
							openDialog(DialogType.UNLOCK);
							elapsed = 7f;
						}
					}
				}
				break;
			}
			break;
		case 2:
			handleBackKey();
			stage.act();
			stage.draw();
			playStage.act();
			playStage.draw();
			break;
		case 7:
			stage.act();
			stage.draw();
			background.update();
			background.advanceMap();
			cameraStage.act();
			cameraStage.draw();
			playStage.act();
			playStage.draw();
			// Level-end play keeps every stage moving until the end panel reports that it is
			// finished, then hands over to state 5 with UI input.
			if (levelEndPanel.isFinished())
			{
				setMode(5);
			}
			break;
		// stage and cameraStage are drawn without acting, so the play field stands still while
		// playStage animates.
		case 8:
			stage.draw();
			background.advanceMap();
			cameraStage.draw();
			playStage.act();
			playStage.draw();
			break;
		// States such as 1 freeze the play field and update only the UI stage; an exit request
		// from the dialog layer resets that layer and goes to the shop.
		default:
			stage.draw();
			background.advanceMap();
			cameraStage.draw();
			playStage.draw();
			uiStage.act();
			uiStage.draw();
			if (dialogLayer.isExitRequested())
			{
				dialogLayer.refresh(false);
				activity.setScreen(new ShopScreen(activity));
			}
			break;
		}
		// A pending purchase is consumed on the first frame it is seen: coins are added and saved
		// only when ready is set, and the task is cleared either way. COIN30000 grants 39000, SNOW
		// and COIN10000 grant 12000, COIN20000 grants 25000, and then savedMode is restored.
		if (pendingTask != null)
		{
			if (ready)
			{
				switch (pendingTask)
				{
				case COIN30000:
					GameData.coinNum += 39000;
					activity.putInt("coinNum", GameData.coinNum);
					setMode(savedMode);
					break;
				case SNOW:
				case COIN10000:
					GameData.coinNum += 12000;
					activity.putInt("coinNum", GameData.coinNum);
					setMode(savedMode);
					break;
				case COIN20000:
					GameData.coinNum += 25000;
					activity.putInt("coinNum", GameData.coinNum);
					setMode(savedMode);
					break;
				}
			}
			pendingTask = null;
		}
	}
	@Override
	public void show()
	{
		// Per-run counters and flags live in static GameData, so every show resets them before any
		// actor reads them.
		GameData.stageCleared = false;
		GameData.boostActive = false;
		GameData.hasShield = false;
		GameData.score = 0;
		GameData.distance = 0;
		GameData.speedFactor = 0.18f;
		GameData.backKeyHeld = false;
		GameData.redCount = 0;
		GameData.starCount = 0;
		GameData.tailCount = 0;
		GameData.reviveCount = 0;
		GameData.magnetCount = 0;
		GameData.doubleCount = 0;
		GameData.shieldCount = 0;
		GameData.jumpCount = 0;
		GameData.rewardCount = 0;
		GameData.paused = false;
		GameData.usingItem = false;
		GameData.gameOver = false;
		GameData.scrollSpeed = 0;

		if (GameData.firstTeach)
		{
			// The tutorial run forces hero 2, a boost timer of 5 and one speed200 item, and clears
			// the hero history.
			GameData.currentHero = 2;
			GameData.boostTimer = 5;
			GameData.speed200Count = 1;
			GameData.previousHero = -1;
			GameData.savedHero = -1;
			GameData.bgParticleType = 0;
		}
		else
		{
			// Outside the tutorial the current hero is remembered, and the particle background
			// comes from preferences with a default of 1.
			GameData.savedHero = GameData.currentHero;
			GameData.bgParticleType = activity.getPrefInt("bgParticleType", 1);
			LayoutStyle.logError(GameScreen.class.getSimpleName(), GameData.bgParticleType + "", true);
		}
		
		// levelRatio is (passedLevels - 1) / 5 while the preference for level passedLevels is
		// true, and passedLevels / 5 otherwise: with 3 passed levels that gives 0.4 or 0.6.
		if (activity.getPrefBoolean("level" + GameData.passedLevels, true))
		{
			GameData.levelRatio = (GameData.passedLevels - 1) / 5f;
		}
		else
		{
			GameData.levelRatio = GameData.passedLevels / 5f;
		}
		// Any positive tsCount gives a bonus of 4; zero or less gives none.
		if (GameData.tsCount > 0) GameData.tsBonus = 4f;
		else GameData.tsBonus = 0f;
		
		
		// Render draws stage first, then cameraStage, then playStage, with uiStage on top only in
		// dialog states; within a stage, actors added later draw above earlier ones.
		stage = new Stage(960f, 540f, false);
		playStage = new Stage(960f, 540f, false);
		cameraStage = new Stage(960f, 540f, false);
		uiStage = new Stage(960f, 540f, false);
		hudLayer = new HudLayer(this);
		stage.addActor(hudLayer);
		particles = new BgEffectActor(this, GameData.bgParticleType);
		stage.addActor(particles);
		coinSpawner = new CoinSpawner(this);
		pausePanel = new PausePanel(this);
		skillPanel = new SkillPanel(this);
		birdSpawner = new BirdSpawner(this);
		weaponPanel = new WeaponPanel(this);
		background = new MapScroller(this);
		itemPanel = new ItemPanel(this);
		cameraStage.addActor(coinSpawner);
		cameraStage.addActor(pausePanel);
		cameraStage.addActor(weaponPanel);
		cameraStage.addActor(skillPanel);
		cameraStage.addActor(itemPanel);
		heroPanel = new HeroPanel(this);
		playStage.addActor(heroPanel);
		levelEndPanel = new LevelEndPanel(this);
		playStage.addActor(levelEndPanel);
		// The pet actor joins only if a pet was bought or during the tutorial.
		if (GameData.buyPet||GameData.firstTeach)
		{
			playStage.addActor(new PetActor(this));
		}
		tutorialOverlay = new TutorialOverlay(this);
		playStage.addActor(tutorialOverlay);
		tipPanel = new TipPanel(this);
		playStage.addActor(tipPanel);
		playStage.addActor(birdSpawner);
		comboCounter = new ComboCounter(this);
		playStage.addActor(comboCounter);
		enemySpawner = new EnemySpawner(this);
		playStage.addActor(enemySpawner);
		fallingGold = new FallingGoldActor(this);
		playStage.addActor(fallingGold);
		mapPanel = new MapPanel(this);
		playStage.addActor(mapPanel);
		// These three are not added to a stage here; boostEffect joins playStage in showBoost.
		dialogLayer = new DialogPanel(this);
		buyDialog = new BuyDialog(this);
		boostEffect = new SpeedupEffect(this);
		// The multiplexer must exist before setMode(0), which clears it and adds playStage.
		inputMux = new InputMultiplexer();
		Gdx.input.setInputProcessor(inputMux);
		setMode(0);
		SoundManager.getInstance(this).playBgMusic();
	}
	@Override
	public void resume()
	{
	}
	/**
	 * Acts once per press: backKeyHeld stays true until the key is released, so a held key does
	 * not open several shop screens. During the tutorial the press quits the app instead.
	 */
	private void handleBackKey()
	{
		if (Gdx.input.isKeyPressed(Keys.BACK) && !GameData.backKeyHeld)
		{
			GameData.backKeyHeld = true;
			if (GameData.firstTeach)
			{
				Gdx.app.exit();
			}
			else
			{
				activity.setScreen(new ShopScreen(activity));
			}
		}
		else if (!Gdx.input.isKeyPressed(Keys.BACK))
		{
			GameData.backKeyHeld = false;
		}
	}
}
