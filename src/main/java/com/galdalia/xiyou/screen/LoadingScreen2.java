/*
 * Loads a level's assets a bit at a time while showing a looping animation, a random tip and a
 * "Loading..." label. show() creates a fresh AssetManager, registers loaders for tile maps and
 * DataTexture, and queues a shared set of textures, fonts and sounds. It also queues a set chosen
 * by the level number given to the constructor. render() advances the animation and calls update()
 * once per frame, and when loading is complete it passes the same manager and the level number to
 * a new GameScreen. Outside the tutorial the back key leaves for the shop. show() must run before
 * render() or hide(), which use the manager, animation and atlas it creates.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TileMapRendererLoader;
import com.badlogic.gdx.assets.loaders.TileMapRendererLoader.TileMapParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.texture.EncryptedTextureLoader;
import com.galdalia.xiyou.dialog.BaseScreen;

public final class LoadingScreen2 extends BaseScreen {

	private Image frameImage;
	private Label tipLabel, loadingLabel;
	private AssetManager assetManager;
	/**
	 * Fixed when the screen is constructed, this number picks the switch case in show() and is
	 * passed on to GameScreen.
	 */
	private int fuben;
	/**
	 * Reassigned for each map folder. Each map already queued keeps the parameter object it was
	 * queued with.
	 */
	private TileMapParameter tileMapParam;
	private Animation animation;
	private TextureRegionDrawable frameDrawable;
	/**
	 * Seconds since show() began, summed from render deltas; it picks the animation frame.
	 */
	private float stateTime;
	/**
	 * Built directly from the pack file rather than through assetManager, so this screen disposes
	 * it in hide().
	 */
	private TextureAtlas atlas;

	public LoadingScreen2(GameActivity activity,int level) {
		super(activity);
		fuben = level;
	}

	public void hide() {
		releaseResources();
		// The copy of item/enemy.pack queued in assetManager is a separate instance, and disposing
		// this one leaves it alone.
		atlas.dispose();
		stage.clear();
	}

	public void render(float delta) {
		// back key is ignored during the tutorial
		if (!GameData.firstTeach) {
			// The shared backKeyHeld flag makes a held key act once: it is set on the first frame
			// the key is down and cleared only on a frame where it is up. In the tutorial this
			// block is skipped, so the flag is not reset here.
			if (Gdx.input.isKeyPressed(Input.Keys.BACK) && GameData.backKeyHeld != true) {
				GameData.backKeyHeld = true;
				activity.setScreen(new ShopScreen(activity));
				// The level's assets are not handed on to a GameScreen, so they are released here.
				assetManager.dispose();
				// Returning keeps the disposed manager from being updated, and the stage from
				// being drawn, later in this frame.
				return;
			} else if (!Gdx.input.isKeyPressed(Input.Keys.BACK)) {
				GameData.backKeyHeld = false;
			}
		}
		
		stateTime += delta;
		// With LOOP and 0.1s per frame, if the atlas held 8 "enemy" regions, a stateTime of 0.85
		// gives index 8, which wraps to frame 0.
		frameDrawable.setRegion(animation.getKeyFrame(stateTime));
		// Regions can differ in size, and the drawable's minimum size follows the region just set,
		// so the image is resized every frame to show the frame unscaled.
		frameImage.setSize(frameDrawable.getMinWidth(), frameDrawable.getMinHeight());
		frameImage.setDrawable(frameDrawable);

		// update() loads a slice per call and returns true only once every queued asset is loaded;
		// until then each frame just draws the animation.
		if (assetManager.update()) {
			activity.setScreen(new GameScreen(activity,fuben,assetManager));
		}
		// Only draw is called, not act, so actors run no actions; the animation is driven by
		// stateTime instead.
		stage.draw();
	}

	public void show() {
		GameData.sceneState = 0;
		stage = new Stage(960, 540, false);
		// This manager is separate from activity.getAssetManager(), which still supplies the fonts
		// for the labels below.
		assetManager = new AssetManager();
		// AssetManager needs a loader for a type when an asset of that type is queued, so this
		// registration must come before the map loop below.
		assetManager.setLoader(TileMapRenderer.class, new TileMapRendererLoader(new InternalFileHandleResolver()));

		atlas = new TextureAtlas(Gdx.files.internal("item/enemy.pack"));
		animation = new Animation(0.1f, atlas.findRegions("enemy"));
		frameDrawable = new TextureRegionDrawable();
		// LOOP wraps back to the first region after the last one.
		animation.setPlayMode(Animation.LOOP);

		frameImage = new Image();
		frameImage.setPosition(805, 40);
		stage.addActor(frameImage);

		// random(29) picks an index from 0 to 29, so GameConfig.tips needs at least 30 entries.
		tipLabel = new Label(GameConfig.tips[MathUtils.random(29)], new LabelStyle(activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), Color.WHITE));
		tipLabel.setPosition(400 - tipLabel.getWidth() / 2, 30);
		stage.addActor(tipLabel);

		loadingLabel = new Label("Loading...", new LabelStyle(activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), Color.WHITE));
		loadingLabel.setPosition(790, 10);
		stage.addActor(loadingLabel);

		tileMapParam = new TileMapParameter("map/super", 10, 10);
		// Queues superMap0.tmx through superMap6.tmx, seven maps in all.
		for (int i = 0; i < 7; i++) {
			assetManager.load("map/super/superMap" + i + ".tmx", TileMapRenderer.class, tileMapParam);
		}
		// Set before the first DataTexture load below, for the same reason as the tile map loader
		// above.
		assetManager.setLoader(DataTexture.class, new EncryptedTextureLoader(new InternalFileHandleResolver()));

		assetManager.load("bg/enterSence.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("bg/enterEffect.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("bg/superBg.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("bg/tidaiBg.bin", DataTexture.class, activity.getTextureParameter());
		
		assetManager.load("item/jumpBtn.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/slideBtn.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/cloud.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/nlt0.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/nlt1.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/superTishi0.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/superTishi1.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/zantingBtn0.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/zantingBtn1.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/jiasuTishi0.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("item/jiasuTishi1.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/slide0.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/slide1.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/jump0.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/jump1.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/speed0.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/speed1.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/xts0.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/xts1.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/xts2.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/xts3.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/xts4.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/jinzhongzhao0.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/jinzhongzhao1.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/jinzhongzhao2.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/jinzhongzhao3.bin", DataTexture.class, activity.getTextureParameter());
		assetManager.load("effect/jinzhongzhao4.bin", DataTexture.class, activity.getTextureParameter());
		// The manager loads its own instance of this atlas, separate from the one show() built for
		// the animation.
		assetManager.load("item/enemy.pack", TextureAtlas.class);
		
		assetManager.load("font/jieshuText.fnt", BitmapFont.class, activity.getFontParameter());
		assetManager.load("font/accountNumDark.fnt", BitmapFont.class, activity.getFontParameter());
		assetManager.load("font/accountNumLight.fnt", BitmapFont.class, activity.getFontParameter());
		// The two teaching fonts are queued only while GameData.firstTeach is set.
		if(GameData.firstTeach){
			assetManager.load("font/teachFont.fnt", BitmapFont.class, activity.getFontParameter());
			assetManager.load("font/teach.fnt", BitmapFont.class, activity.getFontParameter());
		}
		
		// The background track is queued as Music and the effects as Sound.
		assetManager.load("sound/gameBg.mp3", Music.class);
		assetManager.load("sound/jump.mp3", Sound.class);
		assetManager.load("sound/buff.mp3", Sound.class);
		assetManager.load("sound/gold.mp3", Sound.class);
		assetManager.load("sound/jiasu.mp3", Sound.class);
		assetManager.load("sound/mission.mp3", Sound.class);
		assetManager.load("sound/dead.mp3", Sound.class);
		// Cases 0 to 4 each add three backgrounds, four item textures and seven maps from their
		// own folder. Level numbers with no case get only the shared set queued above.
		switch (fuben) {
		case 0:
			
			assetManager.load("item/hgDi1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/hgDi2.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/hgKong1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/hgKong2.bin", DataTexture.class, activity.getTextureParameter());

			assetManager.load("bg/huanggong0.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/huanggong1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/huanggong2.bin", DataTexture.class, activity.getTextureParameter());
			// A new parameter for this folder leaves the super maps with the object they were
			// queued with.
			tileMapParam = new TileMapParameter("map/hg", 10, 10);
			for (int i = 0; i < 7; i++) {
				assetManager.load("map/hg/hgMap" + i + ".tmx", TileMapRenderer.class, tileMapParam);
			}
				
			break;
		case 1:
			assetManager.load("bg/gaolaozhuang0.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/gaolaozhuang1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/gaolaozhuang2.bin", DataTexture.class, activity.getTextureParameter());

			assetManager.load("item/glzDi1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/glzDi2.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/glzKong1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/glzKong2.bin", DataTexture.class, activity.getTextureParameter());

			tileMapParam = new TileMapParameter("map/glz", 10, 10);
			
			for (int i = 0; i < 7; i++) {
				assetManager.load("map/glz/glzMap" + i + ".tmx", TileMapRenderer.class, tileMapParam);
			}
			break;
		case 2:
			assetManager.load("bg/tongtianhe0.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/tongtianhe1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/tongtianhe2.bin", DataTexture.class, activity.getTextureParameter());
			
			assetManager.load("item/tthDi1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/tthDi2.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/tthKong1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/tthKong2.bin", DataTexture.class, activity.getTextureParameter());
			tileMapParam = new TileMapParameter("map/tth", 10, 10);
			// This level takes tthMap13.tmx through tthMap19.tmx, still seven files, where most
			// levels start at 0.
			for (int i = 13; i < 20; i++) {
				assetManager.load("map/tth/tthMap" + i + ".tmx", TileMapRenderer.class, tileMapParam);
			}
			
			break;
		case 3:
			assetManager.load("bg/wudidong0.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/wudidong1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/wudidong2.bin", DataTexture.class, activity.getTextureParameter());
			
			assetManager.load("item/wddDi1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/wddDi2.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/wddKong1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/wddKong2.bin", DataTexture.class, activity.getTextureParameter());
			tileMapParam = new TileMapParameter("map/wdd", 10, 10);
			for (int i = 0; i < 7; i++) {
				assetManager.load("map/wdd/wddMap" + i + ".tmx", TileMapRenderer.class, tileMapParam);
			}
			break;
		case 4:
			assetManager.load("bg/nverguo0.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/nverguo1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/nverguo2.bin", DataTexture.class, activity.getTextureParameter());

			assetManager.load("item/negDi1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/negDi2.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/negKong1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/negKong2.bin", DataTexture.class, activity.getTextureParameter());

			tileMapParam = new TileMapParameter("map/neg", 10, 10);
			
			for (int i = 0; i < 7; i++) {
				assetManager.load("map/neg/negMap" + i + ".tmx", TileMapRenderer.class, tileMapParam);
			}
			break;
		case 11:
			// tutorial level
			assetManager.load("bg/tongtianhe0.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/tongtianhe1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/tongtianhe2.bin", DataTexture.class, activity.getTextureParameter());
			
			assetManager.load("item/tthKong1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/teachArrow.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/teachFrame.bin", DataTexture.class, activity.getTextureParameter());
			tileMapParam = new TileMapParameter("map/tth", 10, 10);
			assetManager.load("map/tth/teachMap0.tmx", TileMapRenderer.class, tileMapParam);
			assetManager.load("map/tth/teachMap1.tmx", TileMapRenderer.class, tileMapParam);
			
			break;
		// Shares its backgrounds and tth items with level 2, but queues all 25 maps, tthMap0.tmx
		// to tthMap24.tmx.
		case 12:
			assetManager.load("bg/tongtianhe0.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/tongtianhe1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("bg/tongtianhe2.bin", DataTexture.class, activity.getTextureParameter());
			
			assetManager.load("item/tthDi1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/tthDi2.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/tthKong1.bin", DataTexture.class, activity.getTextureParameter());
			assetManager.load("item/tthKong2.bin", DataTexture.class, activity.getTextureParameter());
			tileMapParam = new TileMapParameter("map/tth", 10, 10);
			for (int i = 0; i < 25; i++) {
				assetManager.load("map/tth/tthMap" + i + ".tmx", TileMapRenderer.class, tileMapParam);
			}
			
			break;
		default:
			break;
		}
	}
}
