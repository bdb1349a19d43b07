package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.texture.DataTexture;

import java.util.LinkedList;
import java.util.List;

/**
 * Short pickup and hit effects on the camera stage, so positions are world coordinates. A coin
 * rises and fades over 20 frames; a hit puff shows two frames of 8 frames each.
 */
public final class ItemPanel extends Actor {
	private GameScreen screen;
	private DataTexture goldTexture;
	private DataTexture[] blockFrames;
	private List<Effect> effects;

	private static final class Effect {
		EffectType type;
		float x, y;
		int frame;
	}

	public ItemPanel(GameScreen screen) {
		this.screen = screen;
		goldTexture = screen.loadTexture("item/gold.bin");
		blockFrames = new DataTexture[] { screen.assets.get("effect/jump0.bin", DataTexture.class),
				screen.assets.get("effect/jump1.bin", DataTexture.class) };
		effects = new LinkedList<Effect>();
	}

	/** x and y are world coordinates. */
	public void addEffect(EffectType type, float x, float y) {
		Effect effect = new Effect();
		effect.type = type;
		effect.x = x;
		effect.y = y;
		effects.add(effect);
	}

	/** x is a screen x, turned into a world x with the camera's left edge. */
	public void playEffect(EffectType type, float x, float y) {
		addEffect(type, x + screen.cameraStage.getCamera().position.x - 480, y);
	}

	@Override
	public void act(float delta) {
		for (int i = effects.size() - 1; i >= 0; i--) {
			Effect effect = effects.get(i);
			effect.frame++;
			if (effect.frame >= (effect.type == EffectType.COIN ? 20 : 16)) {
				effects.remove(i);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (Effect effect : effects) {
			switch (effect.type) {
			case COIN:
				batch.setColor(1, 1, 1, 1 - effect.frame / 20f);
				batch.draw(goldTexture, effect.x, effect.y + 2 * effect.frame);
				break;
			case BLOCK:
				// Drawn at 1.5 times its size, centred on the point.
				DataTexture frame = blockFrames[effect.frame / 8];
				float width = frame.getWidth() * 1.5f;
				float height = frame.getHeight() * 1.5f;
				batch.setColor(Color.WHITE);
				batch.draw(frame, effect.x - width / 2, effect.y - height / 2, width, height);
				break;
			}
		}
		batch.setColor(Color.WHITE);
	}

	public void dispose() {
		effects.clear();
	}
}
