/*
 * On success, calls refreshActionButton with true and the shop's current heroIndex, then rebuilds
 * the UI stage; owner.screen must be a ShopScreen.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.dialog.Callback;
import com.galdalia.xiyou.screen.ShopScreen;

final class EnableCallback implements Callback {
   private BuyDialog owner;
   EnableCallback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         ShopScreen screen = (ShopScreen)this.owner.screen;
         screen.refreshActionButton(true, screen.heroIndex);
         this.owner.screen.uiStage.clear();
         this.owner.screen.onStageReady(this.owner.screen.stage);
      }

   }
}
