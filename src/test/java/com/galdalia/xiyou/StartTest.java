/*
 * Robolectric tests of what the game shows at launch, run through Launch.until. A fresh install
 * ends on DailyRewardScreen with seven reward cells and five daily missions saved as JSON under
 * DAYMISSION. A returning player whose FIRSTDIALOG is true ends on ShopScreen.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.screen.DailyRewardScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.galdalia.xiyou.stage.DayRewardActor;

import device.Device;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstLaunchEndsOnTheDailyRewardWithFiveMissions() throws Exception {
		Device device = Launch.until(DailyRewardScreen.class);

		// Counts the DayRewardActor cells among the daily-reward stage's top-level actors.
		int cells = 0;
		for (Actor actor : ((BaseScreen) device.screen()).stage.getActors())
			if (actor instanceof DayRewardActor) cells++;
		assertEquals(7, cells);
		assertEquals(5, new JSONArray(Launch.prefs().getString("DAYMISSION", null)).length());
	}

	@Test
	public void launchAfterTheTutorialOnTheRewardedDayOpensTheShop() throws Exception {
		// This later put replaces the false that returning() stores for FIRSTDIALOG.
		Launch.returning().putBoolean("FIRSTDIALOG", true).commit();
		Launch.until(ShopScreen.class);
	}
}
