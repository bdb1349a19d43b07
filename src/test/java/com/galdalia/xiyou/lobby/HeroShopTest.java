/*
 * Drives ShopScreen with taps on a Device and checks the outcome in the stage's texts, the uiStage
 * popups and the saved preferences. Purchases go through a popup with a 购  买 button.
 * LayoutStyle.paid decides whether the payment goes through: while it is false a purchase changes
 * nothing, and once it is true every purchase takes effect. The helpers texts, find, tap and all
 * are shared from RewardAndMissionsTest. open() must run first, because it commits a returning
 * player, waits for the shop and keeps the screen.
 */
package com.galdalia.xiyou.lobby;

import static com.galdalia.xiyou.lobby.RewardAndMissionsTest.all;
import static com.galdalia.xiyou.lobby.RewardAndMissionsTest.find;
import static com.galdalia.xiyou.lobby.RewardAndMissionsTest.tap;
import static com.galdalia.xiyou.lobby.RewardAndMissionsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galdalia.xiyou.Launch;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.ShopScreen;

import device.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroShopTest {

	private Device device;
	private ShopScreen shop;

	@Test
	public void heroesAreClaimedBoughtAndUpgraded() throws Exception {
		open();
		assertHero("沙僧", "LV.1", "+0%");
		// The free claim is saved as RECIEVESHASENG, and the row then shows 满级.
		tap(device, find(shop.stage, "免费领取"));
		assertTrue(Launch.prefs().getBoolean("RECIEVESHASENG", false));
		assertTrue(texts(shop.stage).contains("满级"));

		device.tap(531, 226);
		assertHero("悟空", "LV.1", "+40%");
		device.tap(650, 422);
		assertTrue(texts(shop.uiStage).contains(GameConfig.hintTexts[25]));
		tap(device, find(shop.uiStage, "购  买"));
		device.frames(1);
		// paid is still false, so the purchase leaves buyWK unset.
		assertFalse(Launch.prefs().getBoolean("buyWK", false));
		device.tap(711, 99);

		device.tap(803, 226);
		device.tap(803, 226);
		// After these two taps, the shown hero is 八戒.
		assertHero("八戒", "LV.1", "+20%");
		device.tap(650, 422);
		assertTrue(texts(shop.uiStage).contains(GameConfig.hintTexts[26]));
		// paid stays true for the rest of this test, so every 购  买 below succeeds.
		LayoutStyle.paid = true;
		tap(device, find(shop.uiStage, "购  买"));
		device.frames(1);
		assertTrue(Launch.prefs().getBoolean("buyBJ", false));
		// A successful purchase closes its popup and leaves uiStage empty.
		assertEquals(0, shop.uiStage.getActors().size);

		tap(device, find(shop.stage, "升级"));
		assertTrue(texts(shop.uiStage).contains(GameConfig.hintTexts[28]));
		tap(device, find(shop.uiStage, "购  买"));
		device.frames(1);
		// The bonus grows 2 points per level: LV.1 is +20%, LV.2 is +22%, and LV.5 is 20 + 2 × 4 =
		// +28%.
		assertHero("八戒", "LV.2", "+22%");
		// Here the 满级 button buys straight up to level 5.
		tap(device, find(shop.stage, "满级"));
		assertTrue(texts(shop.uiStage).contains(GameConfig.hintTexts[29]));
		tap(device, find(shop.uiStage, "购  买"));
		device.frames(1);
		assertHero("八戒", "LV.5", "+28%");
		assertEquals(5, Launch.prefs().getInt("bjLevel", 0));
		tap(device, find(shop.stage, "满级"));
		// At level 5, 满级 shows hint 19 instead of a purchase popup.
		assertTrue(texts(shop.uiStage).contains(GameConfig.hintTexts[19]));
	}

	@Test
	public void thePetIsBought() throws Exception {
		open();
		tap(device, shop.buyPetBtn);
		assertTrue(texts(shop.uiStage).contains(GameConfig.hintTexts[27]));
		tap(device, find(shop.uiStage, "购  买"));
		device.frames(1);
		// A failed payment leaves the pet image at half alpha. A paid one makes it opaque and
		// removes the buy button from its stage.
		assertEquals(0.5f, shop.petImage.getColor().a, 0);
		LayoutStyle.paid = true;
		tap(device, find(shop.uiStage, "购  买"));
		device.frames(1);
		assertEquals(1f, shop.petImage.getColor().a, 0);
		assertNull(shop.buyPetBtn.getStage());
		assertTrue(Launch.prefs().getBoolean("buyPet", false));
	}

	@Test
	public void coinPacksPayTheirCoinsAndTheFirstRechargeExtrasOnce() throws Exception {
		open();
		LayoutStyle.paid = true;
		device.tap(456, 175);
		device.frames(1);
		// This paid tap brings the coins to 2200.
		assertEquals(2200, GameData.coinNum);
		LayoutStyle.paid = false;
		device.tap(275, 40);
		assertEquals(5, count(shop.uiStage, "CoinItem"));
		Actor pack30000 = find(shop.uiStage, "30000").getParent(), pack20000 = find(shop.uiStage, "20000").getParent();
		tap(device, pack30000);
		device.frames(1);
		// An unpaid pack leaves the coins unchanged.
		assertEquals(2200, GameData.coinNum);
		LayoutStyle.paid = true;
		tap(device, pack30000);
		device.frames(1);
		// The first paid 30000 pack adds 39000, making 41200. It also sets buyBJ and clears
		// FISRTCZ15.
		assertTrue(texts(shop.stage).contains("41200"));
		assertTrue(Launch.prefs().getBoolean("buyBJ", false));
		assertFalse(Launch.prefs().getBoolean("FISRTCZ15", true));
		tap(device, pack20000);
		tap(device, pack20000);
		tap(device, pack30000);
		device.frames(1);
		// Each 20000 pack pays 25000, and the second 30000 pack again pays 39000.
		assertEquals(2200 + 39000 + 25000 + 25000 + 39000, Launch.prefs().getInt("coinNum", 0));
		// UnlockCard is 1 after four paid packs, so this extra is given only once.
		assertEquals(1, Launch.prefs().getInt("UnlockCard", 0));
	}

	@Test
	public void settingsFlipMusicAndSoundAndShowTheAbout() throws Exception {
		open();
		Music music = shop.activity.getAssetManager().get("sound/lobbyBg.mp3", Music.class);
		assertTrue(music.isPlaying());
		device.tap(96, 496);
		device.tap(543, 208);
		assertFalse(Launch.prefs().getBoolean("music", true));
		// The same tap toggles the saved music flag and playback together; the next tap turns both
		// back on.
		assertFalse(music.isPlaying());
		device.tap(543, 208);
		assertTrue(Launch.prefs().getBoolean("music", false));
		assertTrue(music.isPlaying());
		device.tap(543, 288);
		assertFalse(Launch.prefs().getBoolean("sound", true));
		tap(device, find(shop.uiStage, "关于我们"));
		assertTrue(texts(shop.uiStage).get(0).startsWith("程序名称：开心西游"));
	}

	@Test
	public void tappingTheHeroShowsItsInfo() throws Exception {
		open();
		device.tap(675, 240);
		List<String> texts = texts(shop.uiStage);
		assertTrue(texts.contains("沙僧"));
		assertTrue(texts.contains("LV.1"));
		// The hero info popup holds four BuffCell actors.
		assertEquals(4, count(shop.uiStage, "BuffCell"));
	}

	private void open() throws Exception {
		Launch.returning().commit();
		device = Launch.until(ShopScreen.class);
		// Lets the shop play one frame after it first shows, before any tap.
		device.frames(1);
		shop = (ShopScreen) device.screen();
	}

	private void assertHero(String name, String level, String bonus) {
		List<String> texts = texts(shop.stage);
		assertTrue(texts.toString(), texts.contains(level));
		// Expects the label to read name, newline, 西游表现：, newline, five spaces, then the bonus.
		assertTrue(texts.toString(), texts.contains(name + "\n西游表现：\n     " + bonus));
	}

	/**
	 * Matches actors by simple class name over every actor that all(stage) returns.
	 */
	private static int count(Stage stage, String type) {
		int n = 0;
		for (Actor actor : all(stage))
			if (actor.getClass().getSimpleName().equals(type)) n++;
		return n;
	}
}
