/*
 * Tests the shop's rank popup, the more button, the back-to-exit dialog and the upgrade offer at
 * launch. shop() waits for ShopScreen and one more frame. The rank test checks that the player's
 * name and high score appear in the list, that the reward pays once, and that reopening shows the
 * kept list at once. The upgrade test is driven by the update.* system properties, which are
 * cleared in finally.
 */
package com.galdalia.xiyou.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.Launch;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.screen.ShopScreen;

import device.Device;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RankAndSystemTest {

	private static Device shop() throws Exception {
		Device device = Launch.until(ShopScreen.class);
		device.frames(1);
		return device;
	}

	@Test
	public void rankButtonFetchesTheListAndTheRankRewardPaysOnce() throws Exception {
		Launch.returning().putInt("coinNum", 100).putInt("hightScore", 999999).commit();
		Device device = shop();
		device.tap(349, 496);
		// Plays up to 100 frames until the list appears, because it only shows once fetched.
		for (int i = 0; i < 100 && !device.dump().contains("RankList"); i++)
			device.frames(1);
		String list = device.dump();
		assertTrue(list.contains("\"" + Launch.prefs().getString("NAME", null) + "\"") && list.contains("\"999999\""));

		ShopScreen screen = (ShopScreen) device.screen();
		Actor reward = ReflectionHelpers.getField(screen.popupListener, "rankButton");
		// (110, 35) is the centre of the 220×70 button that RankList creates. It is turned from
		// local to stage to screen coordinates for device.tap.
		Vector2 at = screen.uiStage.stageToScreenCoordinates(reward.localToStageCoordinates(new Vector2(110, 35)));
		device.tap((int) at.x, (int) at.y);
		assertTrue(device.dump().contains("×1500"));
		device.tap(480, 420); // 领取奖励
		// 100 + 1500 = 1600.
		assertEquals(1600, Launch.prefs().getInt("coinNum", 0));
		assertTrue(Launch.prefs().getBoolean("RANKREWARD", false));

		device.tap(349, 496); // the kept list, at once and without the reward button
		list = device.dump();
		assertTrue(list.contains("RankList") && !list.contains("排行奖励"));
	}

	@Test
	public void moreShowsTheMoreGamesNotice() throws Exception {
		Launch.returning().commit();
		shop().tap(495, 34);
		assertEquals("更多精彩游戏，敬请期待！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		Launch.returning().commit();
		Device device = shop();
		device.back();
		device.dialog(false);
		device.frames(1);
		assertTrue(device.screen() instanceof ShopScreen);
		// Declining the exit dialog keeps the shop and the activity.
		assertFalse(device.activity.isFinishing());

		device.back();
		device.dialog(true);
		device.frames(1);
		assertNull(ReflectionHelpers.getStaticField(LobbySoundManager.class, "instance"));
		// Confirming clears the LobbySoundManager instance and finishes the activity.
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void launchWithANewerVersionOffersTheUpgrade() throws Exception {
		// These properties must be set before the Device starts for the offer to appear.
		System.setProperty("update.version", "2");
		System.setProperty("update.message", "新版本");
		System.setProperty("update.url", "http://example.com/xiyou.apk");
		try {
			Device device = new Device();
			device.start();
			for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++)
				device.frames(1);
			assertTrue(device.dump().contains("\"升级提示\" \"新版本\""));
			device.dialog(true);
			Intent intent = shadowOf(device.activity).getNextStartedActivity();
			// Confirming starts an activity whose data is the update.url value.
			assertEquals("http://example.com/xiyou.apk", intent.getDataString());

			// A forced upgrade that is cancelled quits.
			System.setProperty("update.enforce", "1");
			device = new Device();
			device.start();
			for (int i = 0; i < 100 && !device.dump().contains("升级提示"); i++)
				device.frames(1);
			// Allows every permission but turns System.exit into an exception that carries the
			// status, so the quit can be observed without ending the test run.
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission permission) {
				}

				@Override
				public void checkExit(int status) {
					throw new SecurityException("exit " + status);
				}
			});
			try {
				device.dialog(false);
				fail();
			} catch (SecurityException e) {
				assertEquals("exit 0", e.getMessage());
			} finally {
				// Removed in finally, so later tests run without it.
				System.setSecurityManager(null);
			}
		} finally {
			// All four keys are cleared so that later launches offer no upgrade.
			for (String key : new String[] { "update.version", "update.message", "update.url", "update.enforce" })
				System.clearProperty(key);
		}
	}
}
