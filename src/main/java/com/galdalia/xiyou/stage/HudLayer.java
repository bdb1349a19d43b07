package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.texture.DataTexture;

/**
 * The background behind the tile map: the level's three parallax layers, the super background
 * while the super map set runs (levelIndex 10), and the spinning entry scene in mode 2, the only
 * mode that hides the map.
 */
public final class HudLayer extends Actor {
	private GameScreen screen;
	private DataTexture[] layers;
	private DataTexture superBg, tidaiBg, enterScene;
	private TextureRegion enterEffect;
	private float[] offsets;
	private int time;

	public HudLayer(GameScreen screen) {
		this.screen = screen;
		String name;
		switch (screen.level) {
		case 0:
			name = "huanggong";
			break;
		case 1:
			name = "gaolaozhuang";
			break;
		case 3:
			name = "wudidong";
			break;
		case 4:
			name = "nverguo";
			break;
		default:
			// levels 2, 11 and 12
			name = "tongtianhe";
			break;
		}
		layers = new DataTexture[3];
		for (int i = 0; i < layers.length; i++) {
			layers[i] = screen.assets.get("bg/" + name + i + ".bin", DataTexture.class);
		}
		offsets = new float[3];
		superBg = screen.assets.get("bg/superBg.bin", DataTexture.class);
		tidaiBg = screen.assets.get("bg/tidaiBg.bin", DataTexture.class);
		enterScene = screen.assets.get("bg/enterSence.bin", DataTexture.class);
		enterEffect = new TextureRegion(screen.assets.get("bg/enterEffect.bin", DataTexture.class));
	}

	@Override
	public void act(float delta) {
		if (GameData.sceneState == 2) {
			time++;
		} else {
			time = 0;
		}
		// Layer i moves (i + 1) times the map speed scaled by speedFactor, so nearer layers move
		// faster.
		if ((GameData.sceneState == 0 || GameData.sceneState == 7) && !screen.levelEndPanel.isStopped()) {
			for (int i = 0; i < layers.length; i++) {
				offsets[i] = (offsets[i] + screen.background.getSpeed() * GameData.speedFactor * (i + 1))
						% layers[i].getWidth();
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		if (GameData.sceneState == 2) {
			batch.draw(tidaiBg, 0, 0, 960, 540);
			batch.draw(enterScene, 0, 0, 960, 540);
			// Turns 6 degrees and grows by 1/60 each frame from half size.
			float width = enterEffect.getRegionWidth();
			float height = enterEffect.getRegionHeight();
			float scale = 0.5f + time / 60f;
			batch.draw(enterEffect, 480 - width / 2, 270 - height / 2, width / 2, height / 2, width, height, scale,
					scale, 6 * time);
		} else if (screen.levelIndex == 10) {
			drawTiled(batch, superBg, offsets[0]);
		} else {
			for (int i = 0; i < layers.length; i++) {
				drawTiled(batch, layers[i], offsets[i]);
			}
		}
	}

	private void drawTiled(SpriteBatch batch, DataTexture texture, float offset) {
		for (float x = -offset; x < 960; x += texture.getWidth()) {
			batch.draw(texture, x, 0);
		}
	}
}
