/*
 * Runs a lottery animation over twelve cards laid out 3 by 4. act moves a highlight one card per
 * interval, first speeding up from 0.5 s toward 0.1 s. After more than 30 steps at the fastest
 * rate it draws a random prize and slows back down. When the interval is back at 0.5 s and the
 * highlighted card's prize number equals GameData.lotteryResult, the spin stops and the result
 * dialog opens. start only sets running.
 */
package com.galdalia.xiyou.stage;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameData;

final class CardGrid extends Group {
   private BuyDialog buyDialog;
   private CardItem[] cards;
   private boolean slowingDown;
   boolean running;
   private float interval;
   private float elapsed;
   private int[] order;
   private int index;
   private int cycles;

   public CardGrid(BuyDialog buyDialog) {
      // Prize number of each grid slot; lotteryResult is matched against these, and each value
      // 1..12 appears exactly once.
      this.order = new int[]{3, 2, 9, 4, 5, 10, 11, 6, 8, 12, 1, 7};
      this.interval = 0.5F;
      this.cards = new CardItem[12];
      this.buyDialog = buyDialog;

      int x;
      int y;
      for(y = 0; y < 3; ++y) {
         for(x = 0; x < 4; ++x) {
            // Example: slot x=1, y=0 is placed at 191+80+4=275, 361-80=281, so columns sit 82
            // pixels apart.
            this.cards[y * 4 + x] = new CardItem(buyDialog.screen, 191 + x * 80 + (x + 1) * 2, 361 - (y + 1) * 80, this.order[y * 4 + x]);
            this.addActor(this.cards[y * 4 + x]);
         }
      }

   }

   public void start(boolean enable) {
      this.running = true;
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      if (this.running) {
         this.elapsed += delta;
         this.cards[this.index].setHighlighted(true);
         if (this.elapsed > this.interval) {
            this.elapsed = 0.0F;
            this.cards[this.index].setHighlighted(false);
            int randNum;
            if (this.slowingDown) {
               // Interval grows by 0.1 per step, so it takes about four steps from 0.1 to pass
               // 0.5. After that the highlight keeps moving at 0.5 until the matching card comes
               // up.
               this.interval += 0.1F;
               if (this.interval > 0.5F) {
                  this.interval = 0.5F;
                  if (this.order[this.index] == GameData.lotteryResult) {
                     this.running = false;
                     this.buyDialog.screen.buyDialog.show(DialogType.RESULT, 17);
                  }
               }
            } else {
               this.interval -= 0.15F;
               if (this.interval < 0.1F) {
                  this.interval = 0.1F;
                  ++this.cycles;
                  if (this.cycles > 30) {
                     this.slowingDown = true;
                     // random(99999) returns 0..99999 inclusive: the 9 values above 99990 give 11,
                     // the 90 above 99900 give 12, the 3900 above 96000 give 7..10, and the
                     // remaining 96001 give 1..6.
                     randNum = MathUtils.random(99999);
                     LayoutStyle.logError(BuyDialog.class.getSimpleName(), randNum + "", false);
                     if (randNum > 99990) {
                        GameData.lotteryResult = 11;
                     } else if (randNum > 99900) {
                        GameData.lotteryResult = 12;
                     } else if (randNum > 96000) {
                        GameData.lotteryResult = MathUtils.random(7, 10);
                     } else {
                        GameData.lotteryResult = MathUtils.random(1, 6);
                     }
                  }
               }
            }

            // The index wraps from 11 to 0, so the highlight loops over the grid.
            ++this.index;
            if (this.index > 11) {
               this.index = 0;
            }
         }
      }

   }
}
