/*
 * On success, increments unlockAllCount, saves it under UnlockAll and opens the UNLOCK dialog;
 * owner.screen must be a GameScreen for that cast.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;
import com.galdalia.xiyou.screen.GameScreen;

final class UnlockAllCallback implements Callback {
   private BuyDialog owner;
   UnlockAllCallback(BuyDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean result) {
      if (result) {
         ++GameData.unlockAllCount;
         this.owner.screen.activity.putInt("UnlockAll", GameData.unlockAllCount);
         ((GameScreen)this.owner.screen).openDialog(DialogType.UNLOCK);
      }

   }
}
