/*
 * On success, grants 25000 coins and saves the total. While firstRecharge10 is still true, it also
 * clears that flag and adds one unlock card, saving both. Unlike the coin callbacks, it does not
 * rebuild the UI stage.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class FirstCardRechargeCallback implements Callback {
   private BuyDialog owner;
   FirstCardRechargeCallback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         GameData.coinNum += 25000;
         this.owner.screen.activity.putInt("coinNum", GameData.coinNum);
         if (GameData.firstRecharge10) {
            GameData.firstRecharge10 = false;
            this.owner.screen.activity.putBoolean("FISRTCZ10", GameData.firstRecharge10);
            ++GameData.unlockCardCount;
            this.owner.screen.activity.putInt("UnlockCard", GameData.unlockCardCount);
         }
      }

   }
}
