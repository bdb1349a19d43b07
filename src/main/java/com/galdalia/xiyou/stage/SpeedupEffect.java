/*
 * Holds two two-frame animations taken from the loaded assets. setBoostType chooses one of them,
 * rewinds the counter and plays the speed-up sound. act counts calls rather than elapsed seconds,
 * so the banner lasts 90 act calls whatever delta is. draw alternates the two frames of the chosen
 * set.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.dialog.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.texture.DataTexture;

/**
 * The speed-up or super-sprint banner. GameScreen.showBoost adds it to the stage; it blinks for
 * 90 frames and then removes itself.
 */
public final class SpeedupEffect extends Actor {
	private GameScreen screen;
	private DataTexture[] speedUpFrames, superFrames, frames;
	private int time;

	public SpeedupEffect(GameScreen screen) {
		this.screen = screen;
		speedUpFrames = new DataTexture[] { screen.assets.get("item/jiasuTishi0.bin", DataTexture.class),
				screen.assets.get("item/jiasuTishi1.bin", DataTexture.class) };
		superFrames = new DataTexture[] { screen.assets.get("item/superTishi0.bin", DataTexture.class),
				screen.assets.get("item/superTishi1.bin", DataTexture.class) };
		// Speed-up frames are the default, for when setBoostType is never called.
		frames = speedUpFrames;
	}

	public void setBoostType(BoostType type) {
		switch (type) {
		case SUPER:
			frames = superFrames;
			break;
		case SPEEDUP:
			frames = speedUpFrames;
			break;
		}
		// Rewinding here means a second boost while the banner is showing restarts the full 90
		// frames.
		time = 0;
		SoundManager.getInstance(screen).playSpeedUp();
	}

	@Override
	public void act(float delta) {
		// One per act call. delta is ignored.
		time++;
		if (time >= 90) {
			remove();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The two frames swap every 6 frames, centred on (480, 380).
		DataTexture frame = frames[(time / 6) % 2];
		batch.setColor(Color.WHITE);
		// For example, a frame 200 wide starts at x 380.
		batch.draw(frame, 480 - frame.getWidth() / 2, 380 - frame.getHeight() / 2);
	}
}
