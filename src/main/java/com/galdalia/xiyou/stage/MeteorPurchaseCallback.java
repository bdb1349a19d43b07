/*
 * Applies the result of the meteor purchase started in ShopItemListener. On success it adds one
 * meteor, selects particle type 2, saves both values and sets pendingUseText so the item's next
 * act relabels its button; a failed result changes nothing.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class MeteorPurchaseCallback
  implements Callback
{
  private ShopItemListener listener;
  
  MeteorPurchaseCallback(ShopItemListener listener)
  {
    this.listener = listener;
  }
  
  public final void onResult(boolean success)
  {
    if (success)
    {
      GameData.meteorCount += 1;
      this.listener.shopItem.screen.activity.putInt("meteorCount", GameData.meteorCount);
      GameData.bgParticleType = 2;
      this.listener.shopItem.screen.activity.putInt("bgParticleType", 2);
      this.listener.shopItem.pendingUseText = true;
    }
  }
}
