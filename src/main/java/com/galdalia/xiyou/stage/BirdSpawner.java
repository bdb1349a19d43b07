/*
 * Turns queued world positions into falling items and then flying birds. Once the run passes
 * distance 700, act counts frames. After more than timeLimit frames it checks each queued point's
 * screen X against the levelEndPanel: a point inside the 30-pixel window left of the panel becomes
 * a Drop, and a point 50 or more pixels left of the panel is discarded. Each Drop is updated until
 * finished, then replaced by a FlyingBird 40 units lower. act and draw share the three lists, and
 * either one empties them when birds are disabled or the game is paused.
 */
package com.galdalia.xiyou.stage;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class BirdSpawner extends Actor
{
	private GameScreen game;

	/**
	 * World positions queued by spawn. They are scanned from the end so removing by index never
	 * shifts an entry not yet visited.
	 */
	private List spawnPoints;
	private List pendingBirds;
	private List flyingBirds;
	private Vector2 tmpPos;
	private float tmpX;
	private Drop tmpBird;
	/**
	 * 空中物品生成时间
	 */
	private int timer;
	/**
	 * Counted in act calls, not seconds; timer must exceed it before any point is checked.
	 */
	private int timeLimit;
	/**
	 * 空中物品生成速度
	 */
	private float speedScale;

	public BirdSpawner(GameScreen game)
	{
		this.game = game;
		spawnPoints = new LinkedList();
		pendingBirds = new LinkedList();
		flyingBirds = new LinkedList();
		timeLimit = 200;
		speedScale = 1.4f;
	}

	public final void clearItems()
	{
		if (spawnPoints != null)
			spawnPoints.clear();
		if (flyingBirds != null)
			flyingBirds.clear();
		if (pendingBirds != null)
			pendingBirds.clear();
	}

	public final void setSpeed(float speedScale)
	{
		this.speedScale = speedScale;
	}

	public final void setInterval(int timeLimit)
	{
		this.timeLimit = timeLimit;
	}

	public final void spawn(Vector2 pos)
	{
		spawnPoints.add(pos);
	}

	@Override
	public void act(float delta)
	{
		if (!GameData.birdsDisabled && GameData.distance > 700)
		{
			timer++;
			LayoutStyle.logError(BirdSpawner.class.getSimpleName(), "timeInterval=" + timer + ",timeLimit=" + timeLimit
					+ "," + spawnPoints.size(), false);
			if (timer > timeLimit)
			{
				for (int i = spawnPoints.size() - 1; i >= 0; i--)
				{
					tmpPos = (Vector2) spawnPoints.get(i);
					tmpX = game.toScreenX(tmpPos.x);
					// Example with the panel at X 400: a point spawns when 370 < tmpX < 400 and is
					// dropped at tmpX <= 350; points between 350 and 370 stay queued.
					if (!game.levelEndPanel.isSprinting() && tmpX < game.levelEndPanel.getX() && tmpX > game.levelEndPanel.getX() - 30.0f)
					{
						pendingBirds.add(new Drop(game, 1.0f, tmpPos.y));
						spawnPoints.remove(i);
						SoundManager.getInstance(game).playMission();
						LayoutStyle.logError(BirdSpawner.class.getSimpleName(), "timeInterval=" + timer, false);
						timer = 0;

					}else if(tmpX <= game.levelEndPanel.getX() - 50.0f)
					{
						spawnPoints.remove(i);
					}
				}
			}
		} else
		{
			clearItems();
		}

		// Backward loops let finished entries be removed in place while iterating.
		for (int i = pendingBirds.size() - 1; i >= 0; i--)
		{
			tmpBird = (Drop) pendingBirds.get(i);
			tmpBird.update();
			if (tmpBird.isFinished())
			{
				pendingBirds.remove(i);
				flyingBirds.add(new FlyingBird(game, 960, tmpBird.getPositionY() - 40, speedScale));
			}
		}
		for (int i = flyingBirds.size() - 1; i >= 0; i--)
		{
			((FlyingBird) flyingBirds.get(i)).update(delta);
			if (((FlyingBird) flyingBirds.get(i)).isFinished())
				flyingBirds.remove(i);
		}
	}

	public final int getInterval()
	{
		return timeLimit;
	}

	public final float getSpeed()
	{
		return speedScale;
	}

	@Override
	public void draw(SpriteBatch batch, float delta)
	{
		if (!GameData.paused)
		{
			for (int i = 0; i < pendingBirds.size(); i++)
				((Drop) pendingBirds.get(i)).render(batch);
			for (int i = 0; i < flyingBirds.size(); i++)
				((FlyingBird) flyingBirds.get(i)).render(batch);
		}else{
			clearItems();
		}
	}
}
