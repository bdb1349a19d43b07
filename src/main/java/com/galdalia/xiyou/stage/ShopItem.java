/*
 * A scene2d table for one shop entry: background, price tag, icon, name, an owned-count badge and
 * an action button whose clicks go to ShopItemListener. The constructor picks the real-money or
 * coin look from the price, and the button label from the item and the current counts. Each act
 * re-reads the matching GameData counter so the badge follows purchases. act also applies a
 * relabel requested through pendingUseText by SnowPurchaseCallback or MeteorPurchaseCallback.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.ShopScreen;

public final class ShopItem
  extends Table
{
  /**
   * ShopItemListener compares the touched actor with this button.
   */
  ImageButton button;
  private Label countLabel;
  private Image countBg;
  /**
   * This is the icon's asset key and also the item's identity, which act and the listener compare
   * with GameConfig.itemIcons.
   */
  String itemName;
  private Label nameLabel;
  private Image itemIcon;
  private Image priceImage;
  /**
   * ShopItemListener reads this for its coin checks; here it also picks the background and
   * currency image.
   */
  int price;
  private Label priceLabel;
  ShopScreen screen;
  private int ownedCount;
  /**
   * Set by the snow and meteor callbacks, which run outside act; act consumes it once.
   */
  boolean pendingUseText;
  
  public ShopItem(ShopScreen screen, String itemName, String displayName, int price)
  {
    this.screen = screen;
    this.itemName = itemName;
    this.price = price;
    
    // items priced below 20 are paid with real money, the others with coins
    if (price < 20)
    {
      this.priceImage = new Image(screen.loadTexture("file/priceRMB.bin"));
      TextureRegionDrawable bg = new TextureRegionDrawable(new TextureRegion(screen.loadTexture("file/shopItemBgRMB.bin")));
      setBackground(bg);
      
      // Only the snow and meteor items can start with the 使用 label. They show it when at least one
      // is owned, since a click then reapplies the effect instead of paying.
      if (itemName.equals("file/propSnowIcon.bin"))
      {
        if (GameData.snowCount > 0) {
          this.button = screen.createColorButton(screen.activity.getAssetManager().get("item/btnUp.bin", DataTexture.class), screen.activity.getAssetManager().get("item/btnDown.bin", DataTexture.class), "使用", screen.activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.WHITE, 340.0F, 10.0F, 100.0F, 50.0F);
        } else {
          this.button = screen.createColorButton(screen.activity.getAssetManager().get("item/btnUp.bin", DataTexture.class), screen.activity.getAssetManager().get("item/btnDown.bin", DataTexture.class), "购买", screen.activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.WHITE, 340.0F, 10.0F, 100.0F, 50.0F);
        }
      }
      else if (itemName.equals("file/propMeteorIcon.bin"))
      {
        if (GameData.meteorCount > 0) {
          this.button = screen.createColorButton(screen.activity.getAssetManager().get("item/btnUp.bin", DataTexture.class), screen.activity.getAssetManager().get("item/btnDown.bin", DataTexture.class), "使用", screen.activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.WHITE, 340.0F, 10.0F, 100.0F, 50.0F);
        } else {
          this.button = screen.createColorButton(screen.activity.getAssetManager().get("item/btnUp.bin", DataTexture.class), screen.activity.getAssetManager().get("item/btnDown.bin", DataTexture.class), "购买", screen.activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.WHITE, 340.0F, 10.0F, 100.0F, 50.0F);
        }
      }
      else
      {
        this.button = screen.createColorButton(screen.activity.getAssetManager().get("item/btnUp.bin", DataTexture.class), screen.activity.getAssetManager().get("item/btnDown.bin", DataTexture.class), "购买", screen.activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.WHITE, 340.0F, 10.0F, 100.0F, 50.0F);
      }
    }
    else
    {
      TextureRegionDrawable bg = new TextureRegionDrawable(new TextureRegion(screen.loadTexture("file/shopItemBg.bin")));
      setBackground(bg);
      this.button = screen.createColorButton(screen.activity.getAssetManager().get("item/btnUp.bin", DataTexture.class), screen.activity.getAssetManager().get("item/btnDown.bin", DataTexture.class), "兑换", screen.activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.YELLOW, 340.0F, 10.0F, 100.0F, 50.0F);
      this.priceImage = new Image(screen.loadTexture("file/priceCoin.bin"));
    }
    
    this.priceImage.setPosition(100.0F, 35.0F);
    addActor(this.priceImage);
    
    // itemName must already be loaded in the asset manager as a DataTexture.
    this.itemIcon = new Image(screen.activity.getAssetManager().get(itemName, DataTexture.class));
    this.itemIcon.setBounds(26.0F, 13.0F, 45.0F, 45.0F);
    addActor(this.itemIcon);
    
    // The badge starts at -120,-50 until act finds a positive count.
    this.countBg = new Image(screen.loadTexture("file/numBg.bin"));
    this.countBg.setPosition(-120.0F, -50.0F);
    addActor(this.countBg);
    
    this.countLabel = new Label("", new Label.LabelStyle(screen.loadFont("font/propertyFont.fnt"), Color.WHITE));
    this.countLabel.setPosition(-120.0F, -50.0F);
    addActor(this.countLabel);
    
    this.priceLabel = new Label(price + "", new Label.LabelStyle(screen.loadFont("font/giftFont.fnt"), Color.WHITE));
    this.priceLabel.setPosition(125.0F, 35.0F);
    this.priceLabel.setFontScale(0.8F);
    addActor(this.priceLabel);
    
    this.nameLabel = new Label(displayName, new Label.LabelStyle(screen.loadFont("font/shopText.fnt"), Color.WHITE));
    this.nameLabel.setPosition(80.0F, 10.0F);
    addActor(this.nameLabel);
    
    addActor(this.button);
    this.button.addListener(new ShopItemListener(this));
  }
  
  /**
   * Moves the badge into view and centres the label on the point 21,65 using its preferred size.
   * Example: a label 14 wide and 20 tall lands at 14,55. act calls this on every frame while the
   * count is positive, and ShopItemListener calls it directly after a coin purchase.
   */
  final void showCount(int count)
  {
    this.countBg.setPosition(10.0F, 40.0F);
    this.countLabel.setText(count + "");
    this.countLabel.setPosition(21.0F - this.countLabel.getPrefWidth() / 2.0F, 65.0F - this.countLabel.getPrefHeight() / 2.0F);
  }
  
  public final void act(float delta)
  {
    super.act(delta);
    
    // Indices 0, 7 and 8 and any unmatched name map to 0, so act shows no badge for them; the
    // count is read fresh on every frame.
    if (this.itemName.equals(GameConfig.itemIcons[0])) {
      this.ownedCount = 0;
    } else if (this.itemName.equals(GameConfig.itemIcons[1])) {
      this.ownedCount = GameData.jjzCount;
    } else if (this.itemName.equals(GameConfig.itemIcons[2])) {
      this.ownedCount = GameData.tsCount;
    } else if (this.itemName.equals(GameConfig.itemIcons[7])) {
      this.ownedCount = 0;
    } else if (this.itemName.equals(GameConfig.itemIcons[8])) {
      this.ownedCount = 0;
    } else if (this.itemName.equals(GameConfig.itemIcons[3])) {
      this.ownedCount = GameData.speed200Count;
    } else if (this.itemName.equals(GameConfig.itemIcons[4])) {
      this.ownedCount = GameData.speed400Count;
    } else if (this.itemName.equals(GameConfig.itemIcons[5])) {
      this.ownedCount = GameData.deadSpeed5Count;
    } else if (this.itemName.equals(GameConfig.itemIcons[6])) {
      this.ownedCount = GameData.deadSpeedCount;
    } else if (this.itemName.equals(GameConfig.itemIcons[9])) {
      this.ownedCount = GameData.unlockCardCount;
    } else if (this.itemName.equals(GameConfig.itemIcons[10])) {
      this.ownedCount = GameData.unlockAllCount;
    } else {
      this.ownedCount = 0;
    }
    if (this.ownedCount > 0) {
      showCount(this.ownedCount);
    } else {
      // The badge and its label go back to the hidden spot.
      this.countBg.setPosition(-120.0F, -50.0F);
      this.countLabel.setPosition(-120.0F, -50.0F);
    }
    // Only the first Label child of the button is relabelled. The flag is cleared first, so the
    // change runs once even if no label is found.
    if (this.pendingUseText)
    {
      this.pendingUseText = false;
      for (Actor actor : this.button.getChildren()) {
        if ((actor instanceof Label)) {
          ((Label)actor).setText("使用");
          break;
        }
      }
    }
  }
}
