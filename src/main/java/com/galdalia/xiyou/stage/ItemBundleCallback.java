/*
 * On success, clears GameData.currentBundle, rebuilds the UI stage, then grants the bundle
 * selected by owner.level. Levels 0 to 3 each add 4000 coins plus 12 of two item counts: level 0
 * gives deadSpeed5 and jjz, 1 gives ts and speed200, 2 gives deadSpeed5 and ts, and 3 gives jjz
 * and speed200. Any other level grants nothing. Each changed count is saved at once under its own
 * key.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class ItemBundleCallback implements Callback {
   private BuyDialog owner;
   ItemBundleCallback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         GameData.currentBundle = null;
         this.owner.screen.uiStage.clear();
         this.owner.screen.onStageReady(this.owner.screen.stage);
         // Example: level 1 with coinNum 100 leaves coinNum at 4100, and tsCount and speed200Count
         // each rise by 12.
         switch(this.owner.level) {
         case 0:
            GameData.deadSpeed5Count += 12;
            this.owner.screen.activity.putInt("DeadSpeed5", GameData.deadSpeed5Count);
            GameData.jjzCount += 12;
            this.owner.screen.activity.putInt("jjzCount", GameData.jjzCount);
            GameData.coinNum += 4000;
            this.owner.screen.activity.putInt("coinNum", GameData.coinNum);
            break;
         case 1:
            GameData.tsCount += 12;
            this.owner.screen.activity.putInt("TSCount", GameData.tsCount);
            GameData.speed200Count += 12;
            this.owner.screen.activity.putInt("speed200", GameData.speed200Count);
            GameData.coinNum += 4000;
            this.owner.screen.activity.putInt("coinNum", GameData.coinNum);
            break;
         case 2:
            GameData.deadSpeed5Count += 12;
            this.owner.screen.activity.putInt("DeadSpeed5", GameData.deadSpeed5Count);
            GameData.tsCount += 12;
            this.owner.screen.activity.putInt("TSCount", GameData.tsCount);
            GameData.coinNum += 4000;
            this.owner.screen.activity.putInt("coinNum", GameData.coinNum);
            break;
         case 3:
            GameData.jjzCount += 12;
            this.owner.screen.activity.putInt("jjzCount", GameData.jjzCount);
            GameData.speed200Count += 12;
            this.owner.screen.activity.putInt("speed200", GameData.speed200Count);
            GameData.coinNum += 4000;
            this.owner.screen.activity.putInt("coinNum", GameData.coinNum);
         }
      }

   }
}
