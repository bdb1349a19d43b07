/*
 * On a successful payment, adds 12000 to GameData.coinNum, saves the new total under coinNum and
 * rebuilds the UI stage; a false result does nothing.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class Coin12000Callback implements Callback {
   private BuyDialog owner;
   Coin12000Callback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         GameData.coinNum += 12000;
         this.owner.screen.activity.putInt("coinNum", GameData.coinNum);
         this.owner.screen.uiStage.clear();
         this.owner.screen.onStageReady(this.owner.screen.stage);
      }

   }
}
