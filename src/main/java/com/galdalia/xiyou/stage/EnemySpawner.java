/*
 * Actor that spawns enemies on a shrinking timer, updates them and draws them while
 * GameData.gameRunning is set. Each Enemy reads screen back through this spawner. reset must run
 * before play, because it sets the first interval.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

public final class EnemySpawner
  extends Actor
{
  private List enemies;
  GameScreen screen;
  private float spawnTimer;
  private float spawnInterval;
  private TextureRegion[] regions;
  private Enemy current;
  
  public EnemySpawner(GameScreen screen)
  {
    this.screen = screen;
    this.regions = new TextureRegion[6];
    this.enemies = new LinkedList();
    
    // All enemies share these frames, which are mirrored horizontally once here.
    Array enemyRegions = screen.assets.get("item/enemy.pack", TextureAtlas.class).findRegions("enemy");
    for (int i = 0; i < enemyRegions.size; i++)
    {
      this.regions[i] = ((TextureRegion)enemyRegions.get(i));
      this.regions[i].flip(true, false);
    }
  }
  
  public final void dispose()
  {
    if (this.enemies != null) {
      this.enemies.clear();
    }
  }
  
  public final void act(float delta)
  {
    if (!GameData.gameRunning) {
      return;
    }
    // During a boost no enemies spawn and the interval stops shrinking, but existing enemies still
    // update.
    if (!this.screen.levelEndPanel.isBoosting())
    {
      this.spawnTimer += delta;
      if (this.spawnTimer > this.spawnInterval)
      {
        this.enemies.add(new Enemy(this, this.regions));
        this.spawnTimer = 0.0F;
      }
      // spawn faster over time, down to one enemy per second
      if (this.spawnInterval > 1.0F) {
        // The step is taken per call, not per second: from 4.0 it reaches 1.0 after about 300
        // calls. Without reset the interval is 0, so each call with a positive delta spawns an
        // enemy.
        this.spawnInterval -= 0.01F;
      }
    }
    // Walking backward lets remove(i) drop an entry without skipping the next one; an enemy
    // flagged dead during update is removed on the following act.
    for (int i = this.enemies.size() - 1; i >= 0; i--)
    {
      this.current = ((Enemy)this.enemies.get(i));
      if (this.current.dead) {
        this.enemies.remove(i);
      } else {
        this.current.update(delta);
      }
    }
  }
  
  public final void reset()
  {
    this.spawnTimer = 0.0F;
    this.spawnInterval = 4.0F;
  }
  
  public final void draw(SpriteBatch batch, float parentAlpha)
  {
    if (!GameData.gameRunning) {
      return;
    }
    for (int i = 0; i < this.enemies.size(); i++)
    {
      this.current = ((Enemy)this.enemies.get(i));
      // The colour is reset for each enemy because Enemy.draw leaves the batch red after a head
      // hit.
      batch.setColor(Color.WHITE);
      this.current.draw(batch);
    }
  }
}
