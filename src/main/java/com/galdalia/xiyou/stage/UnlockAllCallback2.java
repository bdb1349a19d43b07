/*
 * Completes an unlock-all purchase started in ShopItemListener: on success it raises
 * GameData.unlockAllCount by one and saves it under UnlockAll. Once the count is positive, the
 * listener stops offering the item.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class UnlockAllCallback2
  implements Callback
{
  private ShopItemListener listener;
  
  UnlockAllCallback2(ShopItemListener listener)
  {
    this.listener = listener;
  }
  
  public final void onResult(boolean success)
  {
    if (success)
    {
      GameData.unlockAllCount += 1;
      this.listener.shopItem.screen.activity.putInt("UnlockAll", GameData.unlockAllCount);
    }
  }
}
