/*
 * Moves a looping sprite left from x 960 each update by the background speed times speedScale,
 * plus 16 more while sprinting. Each update it tests a 90 by 35 box, offset 10 and 25 from the
 * sprite corner, against the hero hit box. A hit while invincible, sprinting, protected or
 * shielded removes any shield, shows a block effect and counts a dodge. Any other hit plays the
 * death sound, sets mode 8 and kills the hero. Passing x -300 also counts a dodge. isFinished
 * tells the owner to drop the bird.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;

public final class FlyingBird
{
	private GameScreen game;

	private float x, y;
	private Rectangle bounds;

	private Animation animation;
	private TextureRegion[][] frames;
	private TextureRegion[] frameRow;
	private float time;
	private float speed;
	private boolean finished;

	public FlyingBird(GameScreen game, float x, float y,float speedScale)
	{
		this.game = game;
		this.x = 960f;
		this.y = y;
		// The sheet is split into 240 by 90 frames; only the first row is animated, at 0.075 s per
		// frame.
		frames = TextureRegion.split(game.loadTexture("item/feixing.bin"), 240, 90);
		frameRow = frames[0];
		animation = new Animation(0.075f, frameRow);
		animation.setPlayMode(Animation.LOOP);
		this.speed = game.background.getSpeed()*speedScale;
		bounds = new Rectangle();
	}

	public void update(float delta)
	{
		time += delta;
		if (game.levelEndPanel.isSprinting())
		{
			// The step is applied per update and not scaled by delta, so movement speed follows
			// the frame rate.
			x -= this.speed + 16f;
		} else
			x -= this.speed ;
		bounds.set(x + 10, y + 25, 90, 35);
		if (game.levelEndPanel.getHitBox().overlaps(bounds))
		{
			if (game.levelEndPanel.isInvincible() || game.levelEndPanel.isSprinting() || game.levelEndPanel.isProtected() || game.levelEndPanel.hasShield())
			{
				if (game.levelEndPanel.hasShield())
				{
					game.levelEndPanel.setShield(false);
				}
				game.itemPanel.addEffect(EffectType.BLOCK, x + 120, y + 10);
				finished = true;
				GameData.dodgeCount ++;
			} else
			{
				SoundManager.getInstance(game).playDead();
				game.setMode(8);
				game.levelEndPanel.setAlive(false);
				finished = true;
			}
		} else if (x < -300)
		{
			finished = true;
			GameData.dodgeCount ++;
		}
	}

	public void render(SpriteBatch batch)
	{
		batch.setColor(Color.WHITE);
		batch.draw(animation.getKeyFrame(time), x, y);
	}

	public boolean isFinished()
	{
		return finished;
	}
}
