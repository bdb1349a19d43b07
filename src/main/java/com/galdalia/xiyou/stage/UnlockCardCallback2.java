/*
 * Completes an unlock-card purchase started in ShopItemListener: on success it raises
 * GameData.unlockCardCount by one and saves it under UnlockCard. The new count decides which level
 * flags the listener checks before offering another card.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class UnlockCardCallback2
  implements Callback
{
  private ShopItemListener listener;
  
  UnlockCardCallback2(ShopItemListener listener)
  {
    this.listener = listener;
  }
  
  public final void onResult(boolean success)
  {
    if (success)
    {
      GameData.unlockCardCount += 1;
      this.listener.shopItem.screen.activity.putInt("UnlockCard", GameData.unlockCardCount);
    }
  }
}
