/*
 * Animates a light that circles a fixed rectangle, x 310 to 424 and y 480 to 532, moving 1.5 units
 * on each act and turning at each corner. The direction cycles LEFT, UP, RIGHT, DOWN, and the
 * rotation is set at every turn so the sprite follows the edge. The frame animation advances with
 * delta, but the movement does not.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.dialog.BaseScreen;

public final class SurroundLight
  extends Actor
{
  private float x;
  private float y;
  private float minX;
  private float maxX;
  private float minY;
  private float maxY;
  private Animation animation;
  private float elapsed;
  /**
   * The current edge direction; act changes it only at corners.
   */
  private Direction direction;
  /**
   * Starts at 0 whatever the initial direction, and is first changed at the first corner.
   */
  private float rotation;
  
  // the bound parameters are ignored; the light follows a fixed rectangle
  public SurroundLight(BaseScreen screen, Direction direction, float x, float y, float left, float top, float bottom, float right)
  {
    this.direction = direction;
    this.minX = 310.0F;
    this.maxX = 424.0F;
    this.minY = 480.0F;
    this.maxY = 532.0F;
    this.x = x;
    this.y = y;
    TextureRegion[] regions = new TextureRegion[4];
    // Four frames, surroundLight0 to surroundLight3, at 0.1 s each give a 0.4 s loop.
    for (int i = 0; i < regions.length; i++) {
      regions[i] = new TextureRegion(screen.activity.getAssetManager().get("effect/surroundLight" + i + ".bin", DataTexture.class));
    }
    this.animation = new Animation(0.1F, regions);
    
    this.animation.setPlayMode(Animation.LOOP);
  }
  
  public final void act(float delta)
  {
    this.elapsed += delta;
    switch (this.direction)
    {
    case LEFT: 
      // Example: a full loop is 2 × (114 + 52) = 332 units, about 222 acts at 1.5 each. Clamping
      // to the corner keeps any overshoot from carrying onto the next edge.
      this.x -= 1.5F;
      if (this.x < this.minX)
      {
        this.x = this.minX;
        this.rotation = -90.0F;
        this.direction = Direction.UP;
      }
      break;
    case RIGHT: 
      this.x += 1.5F;
      if (this.x > this.maxX)
      {
        this.x = this.maxX;
        this.direction = Direction.DOWN;
        this.rotation = -270.0F;
      }
      break;
    case UP: 
      this.y += 1.5F;
      if (this.y > this.maxY)
      {
        this.y = this.maxY;
        this.direction = Direction.RIGHT;
        this.rotation = -180.0F;
      }
      break;
    case DOWN: 
      this.y -= 1.5F;
      if (this.y < this.minY)
      {
        this.y = this.minY;
        this.direction = Direction.LEFT;
        this.rotation = 0.0F;
      }
      break;
    default:
      break;
    }
  }
  
  public final void draw(SpriteBatch batch, float parentAlpha)
  {
    // The 30 by 20 frame is offset by half its size and rotated about origin 15,10, so it stays
    // centred on x,y.
    batch.draw(this.animation.getKeyFrame(this.elapsed), this.x - 15.0F, this.y - 10.0F, 15.0F, 10.0F, 30.0F, 20.0F, 1.0F, 1.0F, this.rotation);
  }
}
