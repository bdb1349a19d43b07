/*
 * Builds and runs the modal popups on the shop screen's UI stage. showPopup clears that stage and
 * builds a Window for the given DialogType, with its labels, images and controls, and registers
 * this listener on each control it makes interactive. It then adds a dimming overlay and the
 * window on top. touchDown plays a click sound for known controls. touchUp works out which control
 * was released, through ShopScreen.isInside, and applies the effect: closing, switching popups,
 * granting rewards, toggling audio or exchanging coins. Every change is written to static GameData
 * fields and saved through the activity's putInt and putBoolean.
 */
package com.galdalia.xiyou.stage;

import android.app.ProgressDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.screen.ShopScreen;

/**
 * One instance serves every control of every popup it builds. The button and toggle fields hold
 * the actors of the most recently built popup, and touchUp compares against them. A field that a
 * later popup does not set keeps the actor it held before.
 */
public final class PopupListener extends InputListener {
   /**
    * Replaced by each handled case of showPopup and added to the UI stage at the end of that call.
    */
   private Window dialogWindow;
   JSONArray rankRows;
   /**
    * Set at the start of showPopup. touchUp reads it to decide whether closing also returns to the
    * menu and what the confirm button grants.
    */
   private DialogType currentType;
   /**
    * Built once in the constructor and added again beneath each new window, so it is shared by all
    * popups.
    */
   private Image overlay;
   private ImageButton closeButton;
   private ImageButton confirmButton;
   private ImageButton aboutButton;
   ImageButton rankButton;
   /**
    * Host screen that supplies the UI stage, the main stage, font and texture loading, the asset
    * manager and the activity used for saving.
    */
   ShopScreen screen;
   private Image heroImage;
   /**
    * Holds the portrait shown by HEROINFO. It is a fresh region each time, so the horizontal flip
    * applied later does not undo itself on a second showing.
    */
   private TextureRegion heroRegion;
   private Table musicToggle;
   private Table soundToggle;
   private Image musicIcon;
   private Image soundIcon;
   /**
    * Toggle track backgrounds, assigned only in the SET case. updateToggle reads them, so it must
    * run after they are set, as it does there.
    */
   private TextureRegionDrawable onBackground;
   private TextureRegionDrawable offBackground;
   ProgressDialog progressDialog;
   boolean pending;

   /**
    * Makes the full-stage overlay: a 960 by 540 pixmap filled with black at 0.7 alpha, stored with
    * 4 bits per channel. The Texture keeps its own copy of the pixel data, so the pixmap can be
    * disposed right after the Texture is made.
    */
   public PopupListener(ShopScreen screen) {
      this.screen = screen;
      Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
      pixmap.setColor(0.0F, 0.0F, 0.0F, 0.7F);
      pixmap.fill();
      this.overlay = new Image(new Texture(pixmap));
      pixmap.dispose();
   }

   /**
    * Shows a switch state by swapping the track background and sliding the icon. When on, the icon
    * moves to x 108 inside the 156-wide toggle, leaving 48 pixels to its right. When off, it sits
    * at x 0.
    */
   private void updateToggle(Table toggle, Image icon, boolean on) {
      if(on) {
         toggle.setBackground(this.onBackground);
         icon.setPosition(108.0F, 0.0F);
      } else {
         toggle.setBackground(this.offBackground);
         icon.setPosition(0.0F, 0.0F);
      }

   }

   /**
    * Places a 50 by 50 icon at (x, 100) with a white label starting at x + 50. The label is
    * centred vertically on y 125, the icon's middle (100 + 25). The last parameter is ignored, so
    * every entry shares that height. For x 30, the icon spans 30 to 80 and the text starts at 80.
    */
   private void addItemEntry(Window window, DataTexture icon, String text, float x, float unusedY) {
      Image iconImage = new Image(icon);
      iconImage.setBounds(x, 100.0F, 50.0F, 50.0F);
      window.addActor(iconImage);
      Label textLabel = new Label(text, new LabelStyle(this.screen.loadFont("font/shopText.fnt"), Color.WHITE));
      textLabel.setPosition(x + 50.0F, 125.0F - textLabel.getHeight() / 2.0F);
      window.addActor(textLabel);
   }

   // Runs a task on the Android UI thread through the host's handler.
   static void postToUiThread(PopupListener listener) {
      // UiThreadTask receives this listener so the posted work can reach its fields. Handler.post
      // only queues the task, so it runs later rather than before this method returns.
      listener.screen.activity.getActivity().handler.post(new UiThreadTask(listener));
   }

   /**
    * Clearing the UI stage first removes any earlier popup and overlay, so only one popup shows at
    * a time. Calling this from touchUp swaps one popup for another in place. Types with no case
    * leave dialogWindow unchanged, so the previously built window is added again.
    */
   public final void showPopup(DialogType type) {
      this.screen.uiStage.clear();
      this.currentType = type;
      switch(type) {
      case FIRSTDIALOG:
         // Every case builds a Window with an empty title and titleFont; only the background
         // texture differs. Bounds then place the window on the 960 by 540 stage.
         this.dialogWindow = new Window("", new WindowStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(this.screen.loadTexture("file/firstDialog.bin")))));
         // Centred: 122 + 715 = 837, leaving 122 on the left and 123 on the right; 34 + 471 = 505,
         // leaving 34 below and 35 above.
         this.dialogWindow.setBounds(122.0F, 34.0F, 715.0F, 471.0F);
         Label storyLabel = new Label("        \u8bdd\u8bf4\uff0c\u5510\u50e7\u5e08\u5f92\u56db\u4eba\u53bb\u897f\u5929\u53d6\u7ecf\u3002\u8fd9\u65e5\uff0c\u5e08\u5f92\u56db\u4eba\u8f9e\u522b\n\u5927\u5510\u7687\u5e1d\uff0c\u6765\u5230\u4e00\u6751\u5e84\uff0c\u6b64\u5904\u708a\u70df\u8885\u8885\uff0c\u4f3c\u6709\u5ba2\u5e97\u4eba\u5bb6\u3002\u56db\n\u4eba\u6e21\u52ab\u52b3\u7d2f\uff0c\u5728\u6b64\u4f11\u61a9\u7247\u523b......\n\n\n\n\n\n\u514d\u8d39\u9886\u53d6\u65b0\u624b\u51b2\u523a\u5927\u793c\u5305\uff0c\u5f00\u59cb\u60a8\u7684\u6e21\u52ab\u8dd1\u9177\u4e4b\u65c5\u5427\u3002", new LabelStyle(this.screen.loadFont("font/firstFont.fnt"), Color.WHITE));
         // Centres the text on x 358, about half the 715-wide window.
         storyLabel.setPosition(358.0F - storyLabel.getWidth() / 2.0F, 170.0F);
         this.dialogWindow.addActor(storyLabel);
         Image showImage = new Image(this.screen.loadTexture("file/firstShow.bin"));
         showImage.setBounds(45.0F, 210.0F, 620.0F, 100.0F);
         this.dialogWindow.addActor(showImage);
         // Two reward entries, side by side at x 30 and x 330. The trailing 100 has no effect.
         this.addItemEntry(this.dialogWindow, this.screen.activity.getAssetManager().get("file/propSpeed200Icon.bin", DataTexture.class), "× 1 ：开局急速冲刺400米", 30.0F, 100.0F);
         this.addItemEntry(this.dialogWindow, this.screen.activity.getAssetManager().get("file/propDeadSpeed5Icon.bin", DataTexture.class), "× 1 ：死亡后，冲刺5秒，最高1200米", 330.0F, 100.0F);
         this.confirmButton = this.screen.createImageButton(this.screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "免费领取", this.screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 227.0F, -5.0F, 260.0F, 80.0F);
         this.dialogWindow.addActor(this.confirmButton);
         // Releasing this button reaches touchUp's confirm branch, which grants items because
         // currentType is FIRSTDIALOG.
         this.confirmButton.addListener(this);
         break;
      case MISSION:
         this.dialogWindow = new Window("", new WindowStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(this.screen.loadTexture("file/dayMissionBg.bin")))));
         this.dialogWindow.setBounds(129.0F, 20.0F, 622.0F, 500.0F);
         Table missionTable = new Table();

         // Rows 0 through 4 of GameData.dayMissions are shown. A missing or malformed entry is
         // logged and skipped, so the other missions still appear.
         for(int index = 0; index < 5; ++index) {
            try {
               JSONObject mission = GameData.dayMissions.getJSONObject(index);
               // Each row is a DayMissionItem with the row index, text built from the "discribe"
               // field, and the coinNum and state fields. Index 0 gets the prefix "   1.".
               // getString and getInt throw when a key is missing, which the catch below absorbs.
               missionTable.add(new DayMissionItem(this.screen, index, "   " + (index + 1) + "." + mission.getString("discribe") + "\n\n  奖励：    ×", mission.getInt("coinNum"), mission.getInt("state")));
               missionTable.row();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // A style with every drawable null draws no background or scroll bars, only the table.
         ScrollPane missionPane = new ScrollPane(missionTable, new ScrollPaneStyle(null, null, null, null, null));
         missionPane.setBounds(165.0F, 22.0F, 500.0F, 437.0F);
         // Scaling shrinks the 500 by 437 pane on screen to about 435 by 380.
         missionPane.setScale(0.87F);
         this.dialogWindow.addActor(missionPane);
         this.closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", DataTexture.class))), new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", DataTexture.class))));
         // Places the close button at the window's top-right, reaching to 627 on the 622-wide
         // window.
         this.closeButton.setBounds(567.0F, 400.0F, 60.0F, 58.0F);
         this.dialogWindow.addActor(this.closeButton);
         this.closeButton.addListener(this);
         break;
      case BUYFRAME:
         this.dialogWindow = new Window("", new WindowStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(this.screen.loadTexture("file/buffFrame.bin")))));
         // Centred: 187 + 585 = 772 leaves 188 on the right; 137 + 266 = 403 leaves 137 above.
         this.dialogWindow.setBounds(187.0F, 137.0F, 585.0F, 266.0F);
         Label buyTitle = new Label("金币兑换", new LabelStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
         buyTitle.setFontScale(0.8F);
         // The preferred width is measured after the 0.8 font scale, so the title centres on x
         // 293, about half of 585.
         buyTitle.setPosition(293.0F - buyTitle.getPrefWidth() / 2.0F, 226.0F);
         this.dialogWindow.addActor(buyTitle);
         Table exchangeTable = new Table();
         // Seven cells are added with no row() call, so they form one horizontal row that the pane
         // scrolls.
         exchangeTable.add(new ExchangeItem(this.screen, ExchangeType.TS));
         exchangeTable.add(new ExchangeItem(this.screen, ExchangeType.shield));
         exchangeTable.add(new ExchangeItem(this.screen, ExchangeType.dead2500));
         exchangeTable.add(new ExchangeItem(this.screen, ExchangeType.buff800));
         exchangeTable.add(new ExchangeItem(this.screen, ExchangeType.gift));
         exchangeTable.add(new ExchangeItem(this.screen, ExchangeType.dead5s));
         exchangeTable.add(new ExchangeItem(this.screen, ExchangeType.buff400));
         ScrollPane exchangePane = new ScrollPane(exchangeTable, new ScrollPaneStyle(null, null, null, null, null));
         exchangePane.setBounds(9.0F, 0.0F, 567.0F, 240.0F);
         // Passing false for both axes leaves horizontal and vertical scrolling enabled.
         exchangePane.setScrollingDisabled(false, false);
         this.dialogWindow.addActor(exchangePane);
         this.closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", DataTexture.class))), new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", DataTexture.class))));
         // 545 + 40 = 585 and 226 + 40 = 266, so the 40-pixel button sits flush in the window's
         // top-right corner.
         this.closeButton.setBounds(545.0F, 226.0F, 40.0F, 40.0F);
         this.dialogWindow.addActor(this.closeButton);
         this.closeButton.addListener(this);
         break;
      case SET:
         this.dialogWindow = new Window("", new WindowStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
         // Centred horizontally (225 + 510 = 735, leaving 225); 68 + 403 = 471 leaves 69 above.
         this.dialogWindow.setBounds(225.0F, 68.0F, 510.0F, 403.0F);
         Label setTitle = new Label("系统设置", new LabelStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
         // A Label is sized to its preferred size when built, so getWidth centres the title on x
         // 255, half of 510.
         setTitle.setPosition(255.0F - setTitle.getWidth() / 2.0F, 355.0F);
         this.dialogWindow.addActor(setTitle);
         this.onBackground = new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("item/btnYellowUp.bin", DataTexture.class)));
         this.offBackground = new TextureRegionDrawable(new TextureRegion(this.screen.loadTexture("item/btnLock.bin")));
         this.musicToggle = new Table();
         this.musicToggle.setBounds(240.0F, 240.0F, 156.0F, 48.0F);
         DataTexture toggleIcon = this.screen.loadTexture("file/onOffIcon.bin");
         this.musicIcon = new Image(toggleIcon);
         // The initial switch position comes from the saved GameData.musicOn, and it runs only
         // after both backgrounds exist.
         this.updateToggle(this.musicToggle, this.musicIcon, GameData.musicOn);
         this.musicToggle.addActor(this.musicIcon);
         this.dialogWindow.addActor(this.musicToggle);
         // A scene2d Table passes touches only to its children by default. Enabling touch lets the
         // table itself be the listener actor that touchUp compares.
         this.musicToggle.setTouchable(Touchable.enabled);
         this.musicToggle.addListener(this);
         this.soundToggle = new Table();
         this.soundToggle.setBounds(240.0F, 160.0F, 156.0F, 48.0F);
         // Both switch icons share one texture; only their Image actors differ.
         this.soundIcon = new Image(toggleIcon);
         this.updateToggle(this.soundToggle, this.soundIcon, GameData.soundEnabled);
         this.soundToggle.addActor(this.soundIcon);
         this.dialogWindow.addActor(this.soundToggle);
         this.soundToggle.setTouchable(Touchable.enabled);
         this.soundToggle.addListener(this);
         BitmapFont setFont = this.screen.loadFont("font/setFont.fnt");
         // The labels at x 40 sit left of the toggles, which span x 240 to 396. The orange labels
         // at x 430 sit right of them, marking each end of the switch.
         Label musicLabel = new Label("音乐    关", new LabelStyle(setFont, Color.WHITE));
         musicLabel.setPosition(40.0F, 245.0F);
         this.dialogWindow.addActor(musicLabel);
         Label soundLabel = new Label("音效    关", new LabelStyle(setFont, Color.WHITE));
         soundLabel.setPosition(40.0F, 165.0F);
         this.dialogWindow.addActor(soundLabel);
         Label musicOnLabel = new Label("开", new LabelStyle(setFont, Color.ORANGE));
         musicOnLabel.setPosition(430.0F, 245.0F);
         this.dialogWindow.addActor(musicOnLabel);
         Label soundOnLabel = new Label("开", new LabelStyle(setFont, Color.ORANGE));
         soundOnLabel.setPosition(430.0F, 165.0F);
         this.dialogWindow.addActor(soundOnLabel);
         this.aboutButton = this.screen.createImageButton(this.screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "关于我们", this.screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 125.0F, 60.0F, 260.0F, 80.0F);
         this.dialogWindow.addActor(this.aboutButton);
         // Releasing it makes touchUp replace this popup with ABOUT.
         this.aboutButton.addListener(this);
         this.closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", DataTexture.class))), new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", DataTexture.class))));
         this.closeButton.setBounds(456.0F, 344.0F, 60.0F, 58.0F);
         this.dialogWindow.addActor(this.closeButton);
         this.closeButton.addListener(this);
         break;
      case RANKREWARD:
         this.dialogWindow = new Window("", new WindowStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("item/bg.bin", DataTexture.class)))));
         this.dialogWindow.setBounds(225.0F, 68.0F, 510.0F, 403.0F);
         Image shadowImage = new Image(this.screen.activity.getAssetManager().get("item/textShadow.bin", DataTexture.class));
         shadowImage.setPosition(255.0F - shadowImage.getWidth() / 2.0F, 180.0F);
         this.dialogWindow.addActor(shadowImage);
         Label rewardTitle = new Label("排行奖励", new LabelStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
         rewardTitle.setPosition(255.0F - rewardTitle.getWidth() / 2.0F, 355.0F);
         this.dialogWindow.addActor(rewardTitle);
         // Shows the reward amount 1500 - (rankLevel - 1) * 100 after hint text 24. Rank 1 gives
         // 1500, rank 5 gives 1100 and rank 10 gives 600. touchUp credits the same formula, so the
         // two must change together.
         Label rewardLabel = new Label(GameConfig.hintTexts[24] + (1500 - (GameData.rankLevel - 1) * 100), new LabelStyle(this.screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), GameConfig.labelColor));
         rewardLabel.setPosition(35.0F, 210.0F - rewardLabel.getHeight() / 2.0F);
         this.dialogWindow.addActor(rewardLabel);
         Label rankLabel = new Label(String.valueOf(GameData.rankLevel), new LabelStyle(this.screen.loadFont("font/coinPrice.fnt"), Color.WHITE));
         // Centres the rank number on x 403. It is added after the coin image, so it draws above
         // it.
         rankLabel.setPosition(403.0F - rankLabel.getWidth() / 2.0F, 265.0F);
         Image coinImage = new Image(this.screen.activity.getAssetManager().get("item/coinIcon.bin", DataTexture.class));
         // The coin icon tracks the reward label, sitting 10 pixels below the label's bottom.
         coinImage.setPosition(240.0F, rewardLabel.getY() - 10.0F);
         this.dialogWindow.addActor(coinImage);
         this.dialogWindow.addActor(rankLabel);
         this.confirmButton = this.screen.createImageButton(this.screen.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "领取奖励", this.screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 145.0F, 15.0F, 220.0F, 70.0F);
         this.dialogWindow.addActor(this.confirmButton);
         this.confirmButton.addListener(this);
         this.closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", DataTexture.class))), new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", DataTexture.class))));
         this.closeButton.setBounds(456.0F, 344.0F, 60.0F, 58.0F);
         this.dialogWindow.addActor(this.closeButton);
         this.closeButton.addListener(this);
         break;
      case ABOUT:
         this.dialogWindow = new Window("", new WindowStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(this.screen.loadTexture("file/firstDialog.bin")))));
         // Uses the same frame and size as FIRSTDIALOG, placed 30 pixels lower at y 4.
         this.dialogWindow.setBounds(122.0F, 4.0F, 715.0F, 471.0F);
         Label aboutLabel = new Label("程序名称：开心西游\n应用类型：跑酷\n版本号：v 1.0.0\n制作商：示例软件工作室\n客服电话：01000000000\n免责声明：\n本游戏版权归示例软件工作\n室所有，游戏中的任何内容均为游戏版\n权所有者的个人态度或立场。中国电信不\n承担任何法律责任。", new LabelStyle(this.screen.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), GameConfig.labelColor));
         aboutLabel.setPosition(358.0F - aboutLabel.getWidth() / 2.0F, 75.0F);
         this.dialogWindow.addActor(aboutLabel);
         this.closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", DataTexture.class))), new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", DataTexture.class))));
         this.closeButton.setBounds(660.0F, 416.0F, 60.0F, 58.0F);
         this.dialogWindow.addActor(this.closeButton);
         this.closeButton.addListener(this);
         break;
      case RANK:
         this.dialogWindow = new Window("", new WindowStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(this.screen.loadTexture("file/rankBg.bin")))));
         this.dialogWindow.setBounds(129.0F, 20.0F, 622.0F, 500.0F);
         // RankList receives this listener rather than only the screen.
         RankList rankList = new RankList(this);
         rankList.setBounds(165.0F, 22.0F, 405.0F, 380.0F);
         this.dialogWindow.addActor(rankList);
         this.closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", DataTexture.class))), new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", DataTexture.class))));
         this.closeButton.setBounds(567.0F, 400.0F, 60.0F, 58.0F);
         this.dialogWindow.addActor(this.closeButton);
         this.closeButton.addListener(this);
         break;
      case HEROINFO:
         this.dialogWindow = new Window("", new WindowStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(this.screen.loadTexture("file/heroInfoFrame.bin")))));
         // Centred: 191 + 577 = 768 leaves 192 on the right; 79 + 382 = 461 leaves 79 above.
         this.dialogWindow.setBounds(191.0F, 79.0F, 577.0F, 382.0F);
         Label heroTitle = new Label("角 色 信 息", new LabelStyle(this.screen.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
         heroTitle.setPosition(288.0F - heroTitle.getWidth() / 2.0F, 330.0F);
         this.dialogWindow.addActor(heroTitle);
         Label levelLabel = new Label("LV." + GameData.level, new LabelStyle(this.screen.loadFont("font/levelFont.fnt"), Color.WHITE));
         levelLabel.setPosition(25.0F, 266.0F);
         levelLabel.setFontScale(0.7F);
         this.dialogWindow.addActor(levelLabel);
         BitmapFont heroFont = this.screen.loadFont("font/heroInfoFont.fnt");
         // The name is picked from heroNames using the same currentHero index as the portrait
         // below.
         Label heroNameLabel = new Label(GameConfig.heroNames[GameData.currentHero], new LabelStyle(heroFont, Color.WHITE));
         heroNameLabel.setPosition(270.0F, 220.0F);
         this.dialogWindow.addActor(heroNameLabel);
         // Only currentHero 0, 1 or 2 assigns heroRegion here.
         switch(GameData.currentHero) {
         case 0:
            this.heroRegion = new TextureRegion(this.screen.activity.getAssetManager().get("file/shaseng.bin", DataTexture.class));
            break;
         case 1:
            this.heroRegion = new TextureRegion(this.screen.activity.getAssetManager().get("file/bajie.bin", DataTexture.class));
            break;
         case 2:
            this.heroRegion = new TextureRegion(this.screen.activity.getAssetManager().get("file/wukong.bin", DataTexture.class));
         }

         // Mirrors the portrait horizontally before the Image is made from it.
         this.heroRegion.flip(true, false);
         this.heroImage = new Image(this.heroRegion);
         this.heroImage.setBounds(45.0F, 50.0F, 170.0F, 200.0F);
         this.dialogWindow.addActor(this.heroImage);
         DataTexture offCellTexture = this.screen.loadTexture("file/buffCell0.bin");
         DataTexture onCellTexture = this.screen.loadTexture("file/buffCell1.bin");

         for(int cell = 0; cell < 4; ++cell) {
            // Four BuffCells share the x position 270 and step up by 45: y is 35, 80, 125 and 170.
            // Each gets the off and on textures and the hero font.
            this.dialogWindow.addActor(new BuffCell(this.screen, cell, 270.0F, cell * 45 + 35, offCellTexture, onCellTexture, heroFont));
         }

         this.closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", DataTexture.class))), new TextureRegionDrawable(new TextureRegion(this.screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", DataTexture.class))));
         this.closeButton.setBounds(522.0F, 327.0F, 60.0F, 58.0F);
         this.dialogWindow.addActor(this.closeButton);
         this.closeButton.addListener(this);
         break;
      default:
         break;
      }

      // Actors draw in the order they are added, so the overlay goes in first and dims everything
      // beneath the window.
      this.screen.uiStage.addActor(this.overlay);
      this.screen.uiStage.addActor(this.dialogWindow);
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      Actor target = event.getListenerActor();
      if(target == this.closeButton || target == this.confirmButton || target == null || target == this.musicToggle || target == this.soundToggle || target == this.aboutButton || target == this.rankButton) {
         LobbySoundManager.getInstance(this.screen.activity).playClick();
      }

      return true;
   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // The listener actor is the control this listener was attached to, not the deepest actor
      // hit. This is what lets the comparisons below identify the control.
      Actor target = event.getListenerActor();
      // Branches are tried in order and only the first one whose isInside check passes runs.
      // Closing removes the overlay and window and hands the main stage back through onStageReady.
      // BUYFRAME also returns to the menu.
      if(ShopScreen.isInside(target, this.closeButton, x, y)) {
         this.screen.uiStage.clear();
         this.screen.onStageReady(this.screen.stage);
         if(this.currentType == DialogType.BUYFRAME) {
            this.screen.backToMenu();
         }

      } else {
         if(ShopScreen.isInside(target, this.aboutButton, x, y)) {
            // Switching to ABOUT rebuilds the stage in place; the settings popup is not kept.
            this.showPopup(DialogType.ABOUT);
         } else {
            if(ShopScreen.isInside(target, this.confirmButton, x, y)) {
               if(this.currentType == DialogType.RANKREWARD) {
                  // Credits the same amount the popup showed; rank 3 gives 1500 - 200 = 1300. The
                  // new total and the rankReward flag are saved before the popup closes.
                  GameData.coinNum += 1500 - (GameData.rankLevel - 1) * 100;
                  this.screen.activity.putInt("coinNum", GameData.coinNum);
                  GameData.rankReward = true;
                  this.screen.activity.putBoolean("RANKREWARD", GameData.rankReward);
                  this.screen.uiStage.clear();
                  this.screen.onStageReady(this.screen.stage);
               } else if(this.currentType == DialogType.FIRSTDIALOG) {
                  // The popup closes first. Then one of each item is granted and firstDialog is
                  // cleared, each value saved right after it changes.
                  this.screen.uiStage.clear();
                  this.screen.onStageReady(this.screen.stage);
                  ++GameData.speed200Count;
                  this.screen.activity.putInt("speed200", GameData.speed200Count);
                  ++GameData.deadSpeed5Count;
                  this.screen.activity.putInt("DeadSpeed5", GameData.deadSpeed5Count);
                  GameData.firstDialog = false;
                  this.screen.activity.putBoolean("FIRSTDIALOG", GameData.firstDialog);
               }
            } else {
               if(ShopScreen.isInside(target, this.rankButton, x, y)) {
                  // Ranks 1 to 10 open the reward popup. Rank 11 or above shows hint 23 through
                  // buyDialog instead.
                  if(GameData.rankLevel < 11) {
                     this.showPopup(DialogType.RANKREWARD);
                  } else {
                     this.screen.buyDialog.show(DialogType.HINT, 23);
                  }
               } else {
                  if(ShopScreen.isInside(target, this.musicToggle, x, y)) {
                     // Saves the negated value before flipping the field, so the stored and
                     // in-memory settings agree once both lines run. The switch is then redrawn
                     // and lobby music started or stopped to match.
                     this.screen.activity.putBoolean("music", !GameData.musicOn);
                     GameData.musicOn = !GameData.musicOn;
                     this.updateToggle(this.musicToggle, this.musicIcon, GameData.musicOn);
                     if(GameData.musicOn) {
                        LobbySoundManager.getInstance(this.screen.activity).playLobbyMusic();
                     } else {
                        LobbySoundManager.getInstance(this.screen.activity).stopLobbyMusic();
                     }
                  } else {
                     if(ShopScreen.isInside(target, this.soundToggle, x, y)) {
                        // Same flip-and-save as music, but it changes no playback here; only the
                        // stored flag and the switch move.
                        this.screen.activity.putBoolean("sound", !GameData.soundEnabled);
                        GameData.soundEnabled = !GameData.soundEnabled;
                        this.updateToggle(this.soundToggle, this.soundIcon, GameData.soundEnabled);
                     } else {
                        // Reached only when no earlier control matched, with null passed as the
                        // control. With at least 30000 coins (exactly 30000 is enough), it spends
                        // 30000 and adds 5 to tsCount, 6 to jjzCount and 1 to meteorCount, saving
                        // each. For example, 45000 coins leaves 15000.
                        if(ShopScreen.isInside(target, null, x, y)) {
                           if(GameData.coinNum >= 30000) {
                              GameData.coinNum -= 30000;
                              this.screen.activity.putInt("coinNum", GameData.coinNum);
                              GameData.tsCount += 5;
                              this.screen.activity.putInt("TSCount", GameData.tsCount);
                              GameData.jjzCount += 6;
                              this.screen.activity.putInt("jjzCount", GameData.jjzCount);
                              ++GameData.meteorCount;
                              this.screen.activity.putInt("meteorCount", GameData.meteorCount);
                           } else {
                              // The shortfall is stored for the hint dialog. For example, 12000
                              // coins gives a coinShortage of 18000.
                              GameData.coinShortage = 30000 - GameData.coinNum;
                              // Shows hint 18 through buyDialog, which can read the shortfall just
                              // stored.
                              this.screen.buyDialog.show(DialogType.LACKCOINHINT, 18);
                           }
                        }
                     }
                  }
               }
            }

         }
      }
   }
}
