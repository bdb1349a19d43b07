/*
 * Tests the shop's item list, coin hint, lottery and gift panels. Each test seeds preferences,
 * taps fixed screen points, and checks saved preferences, GameData counters and the device's text
 * dump. LayoutStyle.paid decides the outcome of purchases: while it is false, bought scenes, cards
 * and gifts change nothing, and once it is true their grant appears. shop() commits the seeded
 * values and draws one frame before any tap.
 */
package com.galdalia.xiyou.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.galdalia.xiyou.Launch;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.ShopScreen;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopItemsTest {

	private static Device shop(SharedPreferences.Editor prefs) throws Exception {
		// Committed before launching so the launched app reads the seeded values.
		prefs.commit();
		Device device = Launch.until(ShopScreen.class);
		device.frames(1);
		return device;
	}

	/** Scrolls the item list as a drag that comes to rest there would. */
	private static void scrollTo(Device device, float y) {
		// Sets the scroll on each ScrollPane of the main stage and applies it at once with
		// updateVisualScroll, skipping the smooth scroll. The frame that follows lays the items
		// out at their new positions before the next tap.
		for (Actor actor : ((ShopScreen) device.screen()).stage.getActors())
			if (actor instanceof ScrollPane) {
				((ScrollPane) actor).setScrollY(y);
				((ScrollPane) actor).updateVisualScroll();
			}
		device.frames(1);
	}

	private static int coins() {
		// Reads the saved balance, with -1 when none was saved, so the assertions check what was
		// persisted.
		return Launch.prefs().getInt("coinNum", -1);
	}

	/** Everything a draw can grant, counted together. */
	private static int owned() {
		// Sums every count and flag, so an expected 1 after a random draw holds whichever single
		// item was granted.
		return GameData.jjzCount + GameData.tsCount + GameData.speed200Count + GameData.speed400Count
				+ GameData.deadSpeed5Count + GameData.deadSpeedCount + GameData.snowCount + GameData.meteorCount
				+ GameData.unlockCardCount + GameData.unlockAllCount + (GameData.hasWukong ? 1 : 0) + (GameData.buyBJ ? 1 : 0);
	}

	@Test
	public void coinItemAddsOneOrOpensTheHintWithThePackThatCoversTheShortfall() throws Exception {
		// 1500 covers one 1000 item and leaves 500 for the short-purchase case.
		Device device = shop(Launch.returning().putInt("coinNum", 1500));
		device.tap(438, 330); // 金钟罩, 1000
		assertEquals(500, coins());
		assertEquals(1, Launch.prefs().getInt("jjzCount", 0));
		assertTrue(device.dump().contains("Label \"1\" 65,318"));

		device.tap(438, 330); // short by 500
		String hint = device.dump();
		// A shortfall of 500 offers the "10000" pack priced "6"; the 3500 shortfall below offers
		// "20000" for "10", so the pack depends on the shortfall.
		assertTrue(hint.contains("补充金币") && hint.contains("\"10000\"") && hint.contains("\"6\""));
		device.tap(711, 99);
		device.tap(795, 90);
		device.tap(438, 405); // 唐僧, 4000: short by 3500
		hint = device.dump();
		assertTrue(hint.contains("\"20000\"") && hint.contains("\"10\""));
		assertEquals(500, coins());
		assertEquals(0, Launch.prefs().getInt("TSCount", 0));
	}

	@Test
	public void lotteryItemRewardIsGrantedOnClaimAndOnClose() throws Exception {
		Device device = shop(Launch.returning().putInt("coinNum", 4000));
		// This item takes 2000 up front (4000 to 2000) and grants nothing until its reward dialog
		// is claimed. Closing the dialog instead grants one item too, so the two paths give two
		// items for 4000.
		device.tap(438, 255);
		assertTrue(device.dump().contains("领取奖励"));
		assertEquals(2000, coins());
		assertEquals(0, owned());
		device.tap(480, 420); // 领取
		assertEquals(1, owned());
		device.tap(438, 255);
		device.tap(711, 99);
		assertEquals(2, owned());
		assertEquals(0, coins());
		assertFalse(device.dump().contains("领取奖励"));
	}

	@Test
	public void scenesAndUnlockCardsGoThroughBillingWithinTheirLimits() throws Exception {
		// Starting UnlockCard at 3 leaves room for exactly one more under the limit of four.
		Device device = shop(Launch.returning().putInt("UnlockCard", 3));
		scrollTo(device, 500);
		device.tap(438, 290); // 雪花, unpaid
		device.frames(1);
		// Unpaid, neither key is written at all.
		assertFalse(Launch.prefs().contains("snowCount"));
		assertFalse(Launch.prefs().contains("bgParticleType"));

		LayoutStyle.paid = true;
		device.tap(438, 290);
		device.frames(1);
		// Once paid, snow is bought (snowCount 1) and selected (bgParticleType 0). 流星 then selects
		// type 2, and tapping the owned snow selects 0 again without a second purchase.
		assertEquals(1, Launch.prefs().getInt("snowCount", 0));
		assertEquals(0, Launch.prefs().getInt("bgParticleType", 1));
		assertTrue(device.dump().contains("Label \"使用\" 438,280"));
		device.tap(438, 365); // 流星
		device.frames(1);
		assertEquals(2, Launch.prefs().getInt("bgParticleType", 1));
		device.tap(438, 290); // owned: selected again, not bought
		device.frames(1);
		assertEquals(0, Launch.prefs().getInt("bgParticleType", 1));
		assertEquals(1, Launch.prefs().getInt("snowCount", 0));

		scrollTo(device, 626);
		// Each tap runs twice. Only the first round lands: UnlockCard goes 3 to 4 and UnlockAll
		// goes 0 to 1, and the second round is held by the limits.
		for (int i = 0; i < 2; i++) {
			device.tap(438, 304); // 关卡解锁卡: four at most
			device.tap(438, 379); // 全部关卡解锁卡: one at most
			device.frames(1);
		}
		assertEquals(4, Launch.prefs().getInt("UnlockCard", 0));
		assertEquals(1, Launch.prefs().getInt("UnlockAll", 0));
	}

	@Test
	public void lotteryDrawTakes2000AndTheResultGrantsTheDrawnCard() throws Exception {
		Device device = shop(Launch.returning().putInt("coinNum", 2500));
		device.tap(367, 34); // 抽奖
		device.tap(470, 465); // 立即抽奖
		// 2500 minus the 2000 draw leaves 500.
		assertEquals(500, coins());
		device.tap(809, 62); // no closing while it spins
		assertTrue(device.dump().contains("CardGrid"));
		// Waits up to 20 x 60 frames for the spin to reach the reward dialog.
		for (int i = 0; i < 20 && !device.dump().contains("领取奖励"); i++)
			device.frames(60);
		assertTrue(GameData.lotteryResult >= 1 && GameData.lotteryResult <= 12);
		device.tap(480, 420);
		assertEquals(1, owned());
		assertFalse(device.dump().contains("Window"));
	}

	@Test
	public void lotteryWithTooFewCoinsAndTheRechargeOfferReturnToTheLottery() throws Exception {
		// 500 is below the 2000 a draw needs, so the draw opens the coin hint instead.
		Device device = shop(Launch.returning().putInt("coinNum", 500));
		device.tap(367, 34);
		device.tap(470, 465);
		assertTrue(device.dump().contains("补充金币"));
		device.tap(711, 99); // the hint closes to the coin shop,
		assertTrue(device.dump().contains("购 买 金 币"));
		device.tap(795, 90); // which closes back to the lottery
		assertTrue(device.dump().contains("立即抽奖"));

		device.tap(735, 270); // 首充礼包
		assertTrue(device.dump().contains("充值15元"));
		device.tap(809, 62);
		assertTrue(device.dump().contains("立即抽奖"));
		assertEquals(500, coins());
	}

	@Test
	public void giftIsBoughtThroughBilling() throws Exception {
		Device device = shop(Launch.returning().putInt("coinNum", 100));
		device.tap(605, 40);
		assertTrue(device.dump().contains("立即购买"));
		device.tap(480, 450);
		device.frames(1);
		assertEquals(100, coins());
		assertEquals(0, owned());

		LayoutStyle.paid = true;
		device.tap(480, 450);
		device.frames(1);
		// The paid gift adds 4000 coins (100 to 4100) and 12 each of jjzCount and speed200, then
		// its dialog closes.
		assertEquals(4100, coins());
		assertEquals(12, Launch.prefs().getInt("jjzCount", 0));
		assertEquals(12, Launch.prefs().getInt("speed200", 0));
		assertFalse(device.dump().contains("立即购买"));
	}
}
