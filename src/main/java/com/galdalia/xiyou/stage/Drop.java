package com.galdalia.xiyou.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * The warning before a bird flies in: the bird's first frame blinks red at the right edge, at the
 * bird's height, for duration seconds.
 */
public final class Drop {
	private TextureRegion region;
	private float duration, y, time;

	public Drop(GameScreen game, float duration, float y) {
		this.duration = duration;
		this.y = y;
		region = TextureRegion.split(game.loadTexture("item/feixing.bin"), 240, 90)[0][0];
	}

	public void update() {
		time += Gdx.graphics.getDeltaTime();
	}

	public boolean isFinished() {
		return time >= duration;
	}

	public float getPositionY() {
		return y;
	}

	public void render(SpriteBatch batch) {
		// Shown every other eighth of a second. The bird comes in at y - 40, and its body sits 22
		// above that in the 90 px frame.
		if ((int) (time * 8) % 2 == 0) {
			batch.setColor(Color.RED);
			batch.draw(region, 830, y - 40 + 22, 120, 45);
			batch.setColor(Color.WHITE);
		}
	}
}
