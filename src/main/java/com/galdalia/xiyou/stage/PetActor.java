/*
 * Draws a three-frame looping pet animation. The pet first glides to x = 185 over half a second;
 * then PetStartRunnable sets active, and from then on it bobs vertically. The bob is centered on a
 * base height that follows the level-end panel while that panel is in RUN state. The drawn height
 * comes from bobY, not from the actor's own y.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galdalia.xiyou.screen.GameScreen;

public final class PetActor extends Actor {
	/**
	 * Frames last 0.1 s each and loop, so one cycle takes 0.3 s.
	 */
	private Animation animation;

	/**
	 * False until the entry move finishes; until then act only advances the animation.
	 */
	boolean active;
	private float baseY;
	private float bobY;
	private GameScreen screen;
	private boolean movingUp;
	private float animTime;

	public PetActor(GameScreen screen) {
		this.screen = screen;

		TextureRegion[] frames = new TextureRegion[3];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new TextureRegion(screen.loadTexture("item/pet"
					+ i + ".bin"));
		}
		this.animation = new Animation(0.1f, frames);
		this.animation.setPlayMode(Animation.LOOP);

		this.bobY = 326;
		this.baseY = this.bobY;
		addAction(Actions.sequence(Actions.moveTo(185, this.bobY, 0.5f),
				Actions.run(new PetStartRunnable(this))));
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// Advances the animation even before the pet is active, so it flaps during the entry move.
		this.animTime += delta;
		if (this.active) {
			// baseY follows the panel only in RUN state; in other states it keeps its last value.
			if (this.screen.levelEndPanel.getState() == PlayerAction.RUN) {
				this.baseY = this.screen.levelEndPanel.getY() + 100;
			}
			// bob up and down around baseY
			if (this.movingUp) {
				// The step is 2.5 per call and not scaled by delta, so bob speed depends on frame
				// rate. From a base of 326 the turn checks let bobY run from 308.5 to 348.5.
				this.bobY += 2.5f;
				if (this.bobY > this.baseY + 21)
					this.movingUp = false;
			} else {
				this.bobY -= 2.5f;
				if (this.bobY < this.baseY - 15)
					this.movingUp = true;
			}
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		Color color = batch.getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Always drawn at 64.5x65, whatever the frame texture's size.
		batch.draw(this.animation.getKeyFrame(this.animTime), getX(), this.bobY,
				64.5f, 65);
	}
}
