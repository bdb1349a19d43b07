/*
 * An image that turns clockwise around its centre by one degree per act call, wrapping from below
 * 0 back to 360, placed at the given bounds with the given alpha.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galdalia.xiyou.texture.DataTexture;

final class SpinningImage extends Image {
   private float angle;

   public SpinningImage(BuyDialog buyDialog, DataTexture texture, float x, float y, float width, float height, float alpha) {
      super(texture);
      this.setBounds(x, y, width, height);
      this.setOrigin(width / 2.0F, height / 2.0F);
      this.setColor(1.0F, 1.0F, 1.0F, alpha);
   }

   @Override
   public void act(float delta) {
      // Counted per call, not per second, so the spin speed follows the frame rate.
      this.angle -= 1.0F;
      if (this.angle < 0.0F) {
         this.angle = 360.0F;
      }

      this.setRotation(this.angle);
   }
}
