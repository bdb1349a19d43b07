/*
 * Applies the result of the snow purchase started in ShopItemListener. On success it adds one
 * snow, selects particle type 0, saves both values and sets pendingUseText so the item's next act
 * relabels its button; a failed result changes nothing.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class SnowPurchaseCallback
  implements Callback
{
  private ShopItemListener listener;
  
  SnowPurchaseCallback(ShopItemListener listener)
  {
    this.listener = listener;
  }
  
  public final void onResult(boolean success)
  {
    if (success)
    {
      GameData.snowCount += 1;
      this.listener.shopItem.screen.activity.putInt("snowCount", GameData.snowCount);
      GameData.bgParticleType = 0;
      this.listener.shopItem.screen.activity.putInt("bgParticleType", 0);
      this.listener.shopItem.pendingUseText = true;
    }
  }
}
