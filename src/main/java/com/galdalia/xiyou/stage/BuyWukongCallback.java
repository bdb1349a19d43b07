/*
 * On success, refreshes the shop action button, sets hasWukong and rebuilds the UI stage by
 * clearing it and calling onStageReady.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;
import com.galdalia.xiyou.screen.ShopScreen;

final class BuyWukongCallback implements Callback {
   private BuyDialog owner;
   BuyWukongCallback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         ((ShopScreen)this.owner.screen).refreshActionButton(false, true);
         GameData.hasWukong = true;
         // The flag is saved under the key buyWK, so loading code must read that same key.
         this.owner.screen.activity.putBoolean("buyWK", true);
         this.owner.screen.uiStage.clear();
         this.owner.screen.onStageReady(this.owner.screen.stage);
      }

   }
}
