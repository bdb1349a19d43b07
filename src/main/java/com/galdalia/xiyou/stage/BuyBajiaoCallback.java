/*
 * On a successful purchase, sets buyBJ in GameData, saves it, refreshes the shop action button and
 * rebuilds the UI stage by clearing it and calling onStageReady; a false result changes nothing.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;
import com.galdalia.xiyou.screen.ShopScreen;

final class BuyBajiaoCallback implements Callback {
   private BuyDialog owner;
   BuyBajiaoCallback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         // owner.screen must be a ShopScreen here or the cast throws.
         ShopScreen screen = (ShopScreen)this.owner.screen;
         GameData.buyBJ = true;
         screen.refreshActionButton(false, true);
         this.owner.screen.activity.putBoolean("buyBJ", true);
         this.owner.screen.uiStage.clear();
         this.owner.screen.onStageReady(this.owner.screen.stage);
      }

   }
}
