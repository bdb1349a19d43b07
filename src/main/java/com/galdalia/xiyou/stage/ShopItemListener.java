/*
 * Handles presses on a ShopItem's button: touchDown plays the click sound, and touchUp carries out
 * the item's action, chosen by matching itemName against GameConfig.itemIcons. Coin items deduct
 * GameData.coinNum and save counts through the screen's activity, or open the coin-shortage
 * dialog. Snow and meteor items switch the background particle type when owned. Items that are not
 * yet owned go through LayoutStyle.pay with a callback that applies the result later.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.ItemType;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.screen.ShopScreen;
import com.a.a.LayoutStyle;

final class ShopItemListener
  extends InputListener
{
  /**
   * Package-visible so the purchase callbacks can reach the item, its screen and pendingUseText.
   */
  ShopItem shopItem;
  
  ShopItemListener(ShopItem shopItem)
  {
    this.shopItem = shopItem;
  }
  
  /**
   * Coin purchase. When the coins suffice, the caller has already raised the count, so newCount is
   * the new total. It is shown and saved before the price is taken. Example: price 50 with 30
   * coins sets coinShortage to 20 and opens the hint dialog instead.
   */
  private void purchase(String preferenceKey, int newCount)
  {
    if (GameData.coinNum >= this.shopItem.price)
    {
      this.shopItem.showCount(newCount);
      this.shopItem.screen.activity.putInt(preferenceKey, newCount);
      GameData.coinNum -= this.shopItem.price;
      this.shopItem.screen.activity.putInt("coinNum", GameData.coinNum);
    }
    else
    {
      GameData.coinShortage = this.shopItem.price - GameData.coinNum;
      this.shopItem.screen.buyDialog.show(DialogType.LACKCOINHINT, 18);
      this.shopItem.screen.onStageReady(this.shopItem.screen.uiStage);
    }
  }
  
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    // The sound plays only for presses on the button itself.
    if (event.getListenerActor() == this.shopItem.button) {
      LobbySoundManager.getInstance(this.shopItem.screen.activity).playClick();
    }
    // Returning true claims the touch, which is what makes scene2d deliver touchUp to this
    // listener.
    return true;
  }
  
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    Actor actor = event.getListenerActor();
    ShopScreen s = this.shopItem.screen;
    if (ShopScreen.isInside(actor, this.shopItem.button, x, y)) {
      if (this.shopItem.itemName.equals(GameConfig.itemIcons[0]))
      {
        if (GameData.coinNum >= this.shopItem.price)
        {
          GameData.coinNum -= this.shopItem.price;
          s.activity.putInt("coinNum", GameData.coinNum);
          
          // MathUtils.random with two ints includes both ends, so the result is 1 to 6.
          GameData.lotteryResult = MathUtils.random(1, 6);
          s.buyDialog.show(DialogType.RESULT, 17);
          s.onStageReady(s.uiStage);
        }
        else
        {
          GameData.coinShortage = this.shopItem.price - GameData.coinNum;
          s.buyDialog.show(DialogType.LACKCOINHINT, 18);
          s.onStageReady(s.uiStage);
        }
      }
      else if (this.shopItem.itemName.equals(GameConfig.itemIcons[1]))
      {
        // The count is raised here under the same test that purchase repeats, so it grows only
        // when the price can be paid. Each coin item below follows this pattern with its own
        // preference key.
        if (GameData.coinNum >= this.shopItem.price) {
          GameData.jjzCount += 1;
        }
        purchase("jjzCount", GameData.jjzCount);
      }
      else if (this.shopItem.itemName.equals(GameConfig.itemIcons[2]))
      {
        if (GameData.coinNum >= this.shopItem.price) {
          GameData.tsCount += 1;
        }
        purchase("TSCount", GameData.tsCount);
      }
      else if (this.shopItem.itemName.equals(GameConfig.itemIcons[7]))
      {
        // When the effect is owned, a click only reapplies it: type 0 here, and type 2 for meteor.
        if (GameData.snowCount > 0)
        {
          GameData.bgParticleType = 0;
          s.activity.putInt("bgParticleType", 0);
        }
        else
        {
          LayoutStyle.pay(this.shopItem.screen.activity.getActivity(), ItemType.SNOW, new SnowPurchaseCallback(this));
        }
      }
      else if (this.shopItem.itemName.equals(GameConfig.itemIcons[8]))
      {
        if (GameData.meteorCount > 0)
        {
          GameData.bgParticleType = 2;
          s.activity.putInt("bgParticleType", 2);
        }
        else
        {
          LayoutStyle.pay(this.shopItem.screen.activity.getActivity(), ItemType.METEOR, new MeteorPurchaseCallback(this));
        }
      }
      else if (this.shopItem.itemName.equals(GameConfig.itemIcons[3]))
      {
        if (GameData.coinNum >= this.shopItem.price) {
          GameData.speed200Count += 1;
        }
        purchase("speed200", GameData.speed200Count);
      }
      else if (this.shopItem.itemName.equals(GameConfig.itemIcons[4]))
      {
        if (GameData.coinNum >= this.shopItem.price) {
          GameData.speed400Count += 1;
        }
        purchase("speed400", GameData.speed400Count);
      }
      else if (this.shopItem.itemName.equals(GameConfig.itemIcons[5]))
      {
        if (GameData.coinNum >= this.shopItem.price) {
          GameData.deadSpeed5Count += 1;
        }
        purchase("DeadSpeed5", GameData.deadSpeed5Count);
      }
      else if (this.shopItem.itemName.equals(GameConfig.itemIcons[6]))
      {
        if (GameData.coinNum >= this.shopItem.price) {
          GameData.deadSpeedCount += 1;
        }
        purchase("deadSpeed", GameData.deadSpeedCount);
      }
      else if (this.shopItem.itemName.equals(GameConfig.itemIcons[9]))
      {
        // Unlock cards are bought one at a time against level flags that read true by default.
        // With c cards owned, level4 must be true, level3 too once c > 0, level2 once c >= 2 and
        // level1 once c >= 3, and c must be below 4. Example: c = 2 needs level4, level3 and
        // level2; level1 is not read.
        if ((this.shopItem.screen.activity.getPrefBoolean("level4", true)) && ((GameData.unlockCardCount <= 0) || (this.shopItem.screen.activity.getPrefBoolean("level3", true))) && ((GameData.unlockCardCount < 2) || (this.shopItem.screen.activity.getPrefBoolean("level2", true))) && ((GameData.unlockCardCount < 3) || (this.shopItem.screen.activity.getPrefBoolean("level1", true))) && (GameData.unlockCardCount < 4)) {
          LayoutStyle.pay(this.shopItem.screen.activity.getActivity(), ItemType.UNLOCKCARD, new UnlockCardCallback2(this));
        }
      }
      else if ((this.shopItem.itemName.equals(GameConfig.itemIcons[10])) && 
        (GameData.unlockAllCount <= 0) && (this.shopItem.screen.activity.getPrefBoolean("level4", true))) {
        // Unlock-all is offered only while none is owned and level4 reads true.
        LayoutStyle.pay(this.shopItem.screen.activity.getActivity(), ItemType.UNLOCKALL, new UnlockAllCallback2(this));
      }
    }
  }
}
