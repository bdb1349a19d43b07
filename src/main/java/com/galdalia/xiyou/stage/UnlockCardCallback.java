/*
 * On success, increments unlockCardCount, saves it under UnlockCard and opens the UNLOCK dialog;
 * the cast requires owner.screen to be a GameScreen.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;
import com.galdalia.xiyou.screen.GameScreen;

final class UnlockCardCallback implements Callback {
   private BuyDialog owner;
   UnlockCardCallback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         ++GameData.unlockCardCount;
         this.owner.screen.activity.putInt("UnlockCard", GameData.unlockCardCount);
         ((GameScreen)this.owner.screen).openDialog(DialogType.UNLOCK);
      }

   }
}
