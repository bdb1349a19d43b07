/*
 * Base for libGDX screens that gives subclasses shared loading and widget building. Textures and
 * fonts come from one private AssetManager, with DataTexture routed to EncryptedTextureLoader, and
 * particle effects come from pools keyed by effect file. Each load blocks until the asset is
 * ready. releaseResources disposes both stores and nulls them, so no load, obtain or second
 * release may follow on that instance. Payment results come back through ScreenCallback, and
 * exitGame hands an ExitRunnable to the activity's handler.
 */
package com.galdalia.xiyou.dialog;

import android.text.format.Time;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.a.a.LayoutStyle;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.stage.BuyDialog;
import com.galdalia.xiyou.stage.MissionChecker;
import com.galdalia.xiyou.stage.HintDialog;
import com.galdalia.xiyou.stage.PopupListener;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.texture.EncryptedTextureLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class BaseScreen extends InputListener implements Screen {

	//支付结果。
	protected boolean ready;
	//计费点的类型。
	protected ItemType pendingTask;
	//GameActivity运行上下文。
	public GameActivity activity;
	public Stage stage;
	public Stage uiStage;
	public BuyDialog buyDialog;
	/**
	 * Owns every texture and font this screen loads; set to null by releaseResources.
	 */
	private AssetManager assets;
	public HintDialog hintDialog;
	public PopupListener popupListener;
	public MissionChecker missionChecker;
	//管理粒子效果缓冲池的集合
	private Map poolMap;
	
	/**
	 * The DataTexture loader is registered before any load, so every texture requested through
	 * loadTexture passes through EncryptedTextureLoader.
	 */
	public BaseScreen(GameActivity activity) {
		this.activity = activity;
		missionChecker = new MissionChecker(activity);
		assets = new AssetManager();
		assets.setLoader(DataTexture.class, new EncryptedTextureLoader(new InternalFileHandleResolver()));
		poolMap = new HashMap();
	}

	@Override
	public void dispose() {
	}

	/**
	 * The whole texture becomes one region; the min sizes act as its preferred size in scene2d
	 * layout, so a button built from it is width by height whatever the image's pixel size.
	 */
	public static TextureRegionDrawable createDrawable(DataTexture texture, float width, float height) {
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
		drawable.setMinWidth(width);
		drawable.setMinHeight(height);
		return drawable;
	}

	/**
	 * True only when the event target is origin itself and the local point lies strictly inside
	 * its bounds; x equal to 0 or to the width counts as outside.
	 */
	public static boolean isInside(Actor actor, Actor origin, float x, float y) {
		return actor == origin && x > 0 && y > 0 && x < origin.getWidth() && y < origin.getHeight();
	}

	/**
	 * Counts days from the year and day-of-year in the GMT+8 zone, giving each year past 2014 a
	 * block of 366, so blocks never overlap: year 2015 with yearDay 10 gives 1 * 366 + 10 = 376.
	 */
	public static int getDayIndex() {
		Time now = new Time("GMT+8");
		now.setToNow();
		int year = now.year;
		int yearDay = now.yearDay;
		LayoutStyle.logError(BaseScreen.class.getSimpleName(), now.year+","+now.month+","+now.monthDay+","+now.yearDay ,false);

		return (year - 2014) * 366 + yearDay;
	}
	
	/**
	 * 从缓冲池中获取粒子效果
	 * @param particleName 粒子效果文件
	 * @param textureName  图片文件
	 * @param min 缓冲池初始化数量
	 * @param max 缓冲池最大数量
	 * @return 返回粒子效果对象
	 */
	public final ParticleEffect obtainParticleEffect(String particleName , String textureName , int min , int max) {
		// A pool is made on the first request for a file; later requests with the same
		// particleName reuse it even if textureName, min or max differ.
		if (poolMap.containsKey(particleName)) {
			return ((ParticleEffectPool)poolMap.get(particleName)).obtain();
		}else{ 
			ParticleEffect particle = new ParticleEffect();
			particle.load(Gdx.files.internal(particleName) ,Gdx.files.internal(textureName));
			// Each new effect the pool hands out is a copy of this template; min sets the initial
			// capacity and max the most free effects it keeps.
			ParticleEffectPool pool = new ParticleEffectPool(particle , min , max);
			poolMap.put(particleName, pool);
			// The first caller also receives a pooled copy rather than the template itself.
			ParticleEffect effect = ((ParticleEffectPool)poolMap.get(particleName)).obtain();
			LayoutStyle.logError(BaseScreen.class.getSimpleName(), particleName+"--add"  , false);

			return effect;
		}
	}

	/**
	 * Both textures must already be loaded in assetManager, since get throws otherwise. The label
	 * is centred: for width 200 and a label 60 wide, its x is 100 - 30 = 70.
	 */
	public final ImageButton createImageButton(AssetManager assetManager, String upTextureName, String downTextureName, String text,
			BitmapFont font, float x, float y, float width, float height) {
		DataTexture upTexture = assetManager.get(upTextureName, DataTexture.class);
		DataTexture downTexture = assetManager.get(downTextureName, DataTexture.class);

		TextureRegionDrawable upDrawable = createDrawable(upTexture, width, height);
		TextureRegionDrawable downDrawable = createDrawable(downTexture, width, height);

		ImageButton button = new ImageButton(upDrawable, downDrawable);
		button.setPosition(x, y);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
		Label label = new Label(text, labelStyle);
		label.setPosition(width / 2 - label.getWidth() / 2, height / 2 - label.getHeight() / 2);
		
		button.addActor(label);
		
		return button;
	}

	/**
	 * Size is fixed at 72 by 79 and y at 325; actor and label are centred on x = 36, half of 72,
	 * with the actor's bottom at about 26.33 and the label's at 9.875.
	 */
	public final ImageButton createActorButton(DataTexture upTexture, DataTexture downTexture, Actor actor, String text,
			BitmapFont font, float x, float y, float width, float height) {
		float width1 = 72f;
		float height1 = 79f;

		TextureRegionDrawable upDrawable = createDrawable(upTexture, width1, height1);
		TextureRegionDrawable downDrawable = createDrawable(downTexture, width1, height1);

		ImageButton shopButton = new ImageButton(upDrawable, downDrawable);
		shopButton.setPosition(x, 325f);
		actor.setPosition(36f - actor.getWidth() / 2, 26 + 1 / 3f);
		shopButton.addActor(actor);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
		Label label = new Label(text, labelStyle);
		label.setPosition(36f - label.getWidth() / 2, 10f - 1 / 8f);
		shopButton.addActor(label);


		return shopButton;
	}

	public final ImageButton createColorButton(DataTexture upTexture, DataTexture downTexture, String text, BitmapFont font,
			Color color, float x, float y, float width, float height) {
		TextureRegionDrawable upDrawable = createDrawable(upTexture, width, height);
		TextureRegionDrawable downDrawable = createDrawable(downTexture, width, height);
		ImageButton newButton = new ImageButton(upDrawable, downDrawable);
		newButton.setPosition(x, y);

		Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
		Label label = new Label(text, labelStyle);
		label.setPosition(width / 2 - label.getWidth() / 2, height / 2 - label.getHeight() / 2);
		newButton.addActor(label);
		return newButton;
	}

	/**
	 * The first call blocks in finishLoading, which also completes any other queued assets; later
	 * calls return the cached texture. The activity's parameter reaches EncryptedTextureLoader,
	 * which reads it as a TextureFilterParameter.
	 */
	public final DataTexture loadTexture(String fileName) {
		if(!assets.isLoaded(fileName)){
			assets.load(fileName, DataTexture.class, activity.getTextureParameter());
			assets.finishLoading();
		}
		return assets.get(fileName, DataTexture.class);
	}
	
	/**
	 * 释放由AssetManager加载的资源及粒子效果缓冲池
	 */
	public final void releaseResources() {
		// Disposes every texture and font the manager holds.
		assets.clear();
		assets = null;
		Set keys = poolMap.keySet();
		Iterator<String> it = keys.iterator();
		while(it.hasNext()){
			String key = it.next();
			ParticleEffectPool pool = (ParticleEffectPool)poolMap.get(key);
			// One effect is taken from each pool before the pool is emptied. A pooled copy does not
			// own the textures it shares with the pool's template, so they are disposed through its
			// emitters.
			ParticleEffect effect = pool.obtain();
			for (ParticleEmitter emitter : effect.getEmitters()) emitter.getSprite().getTexture().dispose();//清除初始粒子效果
			pool.clear();
			LayoutStyle.logError(BaseScreen.class.getSimpleName(), key+"--remove"  , false);
		}
		// Cleared only after the loop, because keys is a live view of this map.
		poolMap.clear();
		poolMap = null;
		keys.clear();
	}

	
	//供子类重写
	public void onStageReady(Stage stage) {
		
	}

	//发起支付，结果写回ready和pendingTask
	public final void runCheckTask(ItemType pendingTask) {
		// Returns without waiting; the result reaches this screen only when
		// ScreenCallback.onResult is called.
		LayoutStyle.pay(activity.getActivity(), pendingTask, new ScreenCallback(this , pendingTask));
	}
	

	public final BitmapFont loadFont(String fontName) {
		if(!assets.isLoaded(fontName)){
			assets.load(fontName, BitmapFont.class , activity.getFontParameter());
			assets.finishLoading();
		}
		return assets.get(fontName, BitmapFont.class);
	}

	
	@Override
	public void pause() {}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void resume() {}

	//退出游戏
	public final void exitGame() {
		// Posting runs ExitRunnable on the handler's thread rather than the caller's.
		activity.getActivity().handler.post(new ExitRunnable(this));
	}

}
