/*
 * Sets up the assets and saved settings that every screen uses, then hands control to LoadScreen.
 * create() opens the "xiyou" preferences, builds one shared texture parameter and one font
 * parameter, and registers EncryptedTextureLoader for DataTexture. It then queues the startup
 * textures, item and reward icons, fonts and two sounds before setting the screen. A queued asset
 * can only be fetched from the manager after it has finished loading. Screens reach the manager,
 * parameters and preferences through the getters, and every put or save method flushes to storage
 * as soon as it writes.
 */
package com.galdalia.xiyou.activity;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.screen.LoadScreen;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.texture.EncryptedTextureLoader;
import com.galdalia.xiyou.texture.TextureFilterParameter;

/**
 * The libGDX game: owns the global AssetManager, the loader parameters and the saved preferences.
 */
public class GameActivity extends Game {

	//全局纹理，启动时排队加载。
	private static final String[] TEXTURES = { "bg/bg.bin", "effect/surroundLight0.bin", "effect/surroundLight1.bin",
			"effect/surroundLight2.bin", "effect/surroundLight3.bin", "file/addBtn0.bin", "file/addBtn1.bin",
			"file/bajie.bin", "file/coinSmall.bin", "file/gift.bin", "file/lotteryBg.bin", "file/lotteryBtn.bin",
			"file/propertyShadow.bin", "file/quxiaoBtn0.bin", "file/quxiaoBtn1.bin", "file/shaseng.bin",
			"file/textBg.bin", "file/wukong.bin", "file/advertisement.bin", "item/bg.bin", "item/bianda.bin",
			"item/btnDown.bin", "item/btnUp.bin", "item/btnYellowDown.bin", "item/btnYellowUp.bin",
			"item/coinIcon.bin", "item/jiasu.bin", "item/textShadow.bin" };
	/**
	 * Each font is queued with the single shared fontParameter, just as every texture shares
	 * textureParameter.
	 */
	private static final String[] FONTS = { "font/btnFont.fnt", "font/btnYellowFont.fnt", "font/gameFont.fnt",
			"font/jl.fnt", "font/shopBtnFont.fnt", "font/titleFont.fnt" };

	private MainActivity activity;
	private AssetManager assetManager;
	private TextureFilterParameter textureParameter;
	private BitmapFontLoader.BitmapFontParameter fontParameter;
	private Preferences preferences;

	/**
	 * The Android activity is kept only to be handed back through getActivity().
	 */
	public GameActivity(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create() {
		preferences = Gdx.app.getPreferences("xiyou");
		textureParameter = new TextureFilterParameter();
		fontParameter = new BitmapFontLoader.BitmapFontParameter();
		assetManager = new AssetManager();
		// The loader has to be registered before any DataTexture is queued, because
		// AssetManager.load() throws when it has no loader for the type.
		assetManager.setLoader(DataTexture.class, new EncryptedTextureLoader(new InternalFileHandleResolver()));
		for (String path : TEXTURES)
			assetManager.load(path, DataTexture.class, textureParameter);
		// Some of these paths also appear in TEXTURES, such as file/wukong.bin. They are always
		// queued as DataTexture with the same parameter, so the type never conflicts.
		for (String[] paths : new String[][] { GameConfig.itemIcons, GameConfig.rewardImagePaths })
			for (String path : paths)
				assetManager.load(path, DataTexture.class, textureParameter);
		for (String path : FONTS)
			assetManager.load(path, BitmapFont.class, fontParameter);
		assetManager.load("sound/lobbyBg.mp3", Music.class);
		assetManager.load("sound/clicked.mp3", Sound.class);
		// The screen is set last, so every asset is already queued when LoadScreen starts.
		setScreen(new LoadScreen(this));
	}

	public MainActivity getActivity() {
		return activity;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public TextureFilterParameter getTextureParameter() {
		return textureParameter;
	}

	public BitmapFontLoader.BitmapFontParameter getFontParameter() {
		return fontParameter;
	}

	/**
	 * The pref getters return defValue when the key has never been saved.
	 */
	public int getPrefInt(String key, int defValue) {
		return preferences.getInteger(key, defValue);
	}

	public boolean getPrefBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public String getPrefString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public float loadFloat(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	//每次写入立即保存。
	public void putInt(String key, int value) {
		preferences.putInteger(key, value);
		preferences.flush();
	}

	public void putBoolean(String key, boolean value) {
		preferences.putBoolean(key, value);
		preferences.flush();
	}

	public void putString(String key, String value) {
		preferences.putString(key, value);
		preferences.flush();
	}

	public void saveFloat(String key, float value) {
		preferences.putFloat(key, value);
		preferences.flush();
	}
}
