/*
 * On success, sets buyPet and saves it, turns the pet image white, removes the buy button, sets
 * petBonus to 2.0 and rebuilds the UI stage; a false result leaves everything unchanged.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;
import com.galdalia.xiyou.screen.ShopScreen;

final class BuyPetCallback implements Callback {
   private BuyDialog owner;
   BuyPetCallback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         // Requires owner.screen to be a ShopScreen, otherwise the cast throws.
         ShopScreen screen = (ShopScreen)this.owner.screen;
         screen.petImage.setColor(Color.WHITE);
         GameData.buyPet = true;
         screen.activity.putBoolean("buyPet", true);
         screen.buyPetBtn.remove();
         GameData.petBonus = 2.0F;
         this.owner.screen.uiStage.clear();
         this.owner.screen.onStageReady(this.owner.screen.stage);
      }

   }
}
