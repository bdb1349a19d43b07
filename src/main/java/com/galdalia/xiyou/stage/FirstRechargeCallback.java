/*
 * On success, grants 39000 coins and saves the total. While firstRecharge15 is still true, it also
 * clears and saves that flag and sets buyBJ, saved under the same buyBJ key that the shop purchase
 * uses. It does not rebuild the UI stage.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;
import com.galdalia.xiyou.screen.ShopScreen;

final class FirstRechargeCallback implements Callback {
   private BuyDialog owner;
   FirstRechargeCallback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         GameData.coinNum += 39000;
         this.owner.screen.activity.putInt("coinNum", GameData.coinNum);
         if (GameData.firstRecharge15) {
            GameData.firstRecharge15 = false;
            this.owner.screen.activity.putBoolean("FISRTCZ15", GameData.firstRecharge15);
            // The screen may not be a shop, so the button refresh is guarded by instanceof instead
            // of a bare cast.
            if (this.owner.screen instanceof ShopScreen) {
               ((ShopScreen)this.owner.screen).refreshActionButton(false, true);
            }

            GameData.buyBJ = true;
            this.owner.screen.activity.putBoolean("buyBJ", GameData.buyBJ);
         }
      }

   }
}
