/*
 * Moves one enemy leftward along a fixed ground line, resolves its collisions with the object in
 * screen.levelEndPanel, and draws its looping animation. EnemySpawner creates it, calls update on
 * each act and removes it once dead is set. Scores go straight into GameData, and popups go to
 * mapPanel and itemPanel.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import com.galdalia.xiyou.data.GameData;

final class Enemy
{
  boolean dead;
  private float x;
  private boolean hitFromAbove;
  private float speed;
  private Animation animation;
  private float stateTime;
  private EnemySpawner spawner;
  private Rectangle bodyBounds;
  private Rectangle headBounds;
  
  public Enemy(EnemySpawner spawner, TextureRegion[] regions)
  {
    this.spawner = spawner;
    this.animation = new Animation(0.1F, regions);
    this.animation.setPlayMode(Animation.LOOP);
    // Speed is fixed at creation and applied once per update, not scaled by delta. Example: a
    // background speed of 5 gives 6.5 per update, so moving from 960 to below -96 takes 163
    // updates.
    this.speed = (spawner.screen.background.getSpeed() * 1.3F);
    this.dead = false;
    this.hitFromAbove = false;
    this.bodyBounds = new Rectangle();
    this.headBounds = new Rectangle();
    this.x = 960.0F;
  }
  
  public final void update(float delta)
  {
    this.stateTime += delta;
    
    this.x -= this.speed;
    // Both boxes are rebuilt after the move so the tests below use this update's position: the
    // body is a 20-wide strip at x, and the head is a 70 by 90 box just right of it.
    this.bodyBounds.set(this.x, 102.0F, 20.0F, 70.0F);
    this.headBounds.set(this.x + 20.0F, 102.0F, 70.0F, 90.0F);
    // While boosting, touching either box kills the enemy for 4 points and the head branch is
    // skipped.
    if (this.spawner.screen.levelEndPanel.isBoosting())
    {
      if ((this.spawner.screen.levelEndPanel.getBounds().overlaps(this.bodyBounds)) || (this.spawner.screen.levelEndPanel.getBounds().overlaps(this.headBounds)))
      {
        this.dead = true;
        GameData.score += 4;
        GameData.monsterCount++;
        this.spawner.screen.mapPanel.showScore("+4", this.spawner.screen.levelEndPanel.getX() + this.spawner.screen.levelEndPanel.getWidth(), this.spawner.screen.levelEndPanel.getY() + this.spawner.screen.levelEndPanel.getHeight() / 2.0F);
        this.spawner.screen.itemPanel.playEffect(EffectType.BLOCK, this.x + 45.0F, 167.0F);
      }
    }
    else if ((this.spawner.screen.levelEndPanel.getBounds().overlaps(this.headBounds)) && (!this.hitFromAbove))
    {
      // A head hit counts once, because hitFromAbove blocks repeats; after that only the body test
      // can still fire. It scores 8, bounces the other object and leaves the enemy alive.
      this.spawner.screen.levelEndPanel.setAction(PlayerAction.SPECIALFALL);
      this.spawner.screen.levelEndPanel.bounce();
      GameData.score += 8;
      GameData.bossCount++;
      this.spawner.screen.mapPanel.showScore("+8", this.spawner.screen.levelEndPanel.getX() + this.spawner.screen.levelEndPanel.getWidth(), this.spawner.screen.levelEndPanel.getY());
      this.hitFromAbove = true;
    }
    else if (this.spawner.screen.levelEndPanel.getBounds().overlaps(this.bodyBounds))
    {
      this.dead = true;
      GameData.score += 4;
      GameData.monsterCount++;
      this.spawner.screen.mapPanel.showScore("+4", this.spawner.screen.levelEndPanel.getX() + this.spawner.screen.levelEndPanel.getWidth(), this.spawner.screen.levelEndPanel.getY() + this.spawner.screen.levelEndPanel.getHeight() / 2.0F);
      this.spawner.screen.itemPanel.playEffect(EffectType.BLOCK, this.x + 45.0F, 167.0F);
    }
    // Passing -96 also sets dead, without any score.
    if (this.x < -96.0F) {
      this.dead = true;
    }
  }
  
  public final void draw(SpriteBatch batch)
  {
    // The tint marks an enemy already hit on the head.
    if (this.hitFromAbove) {
      batch.setColor(Color.RED);
    }
    batch.draw(this.animation.getKeyFrame(this.stateTime), this.x, 102.0F);
  }
}
