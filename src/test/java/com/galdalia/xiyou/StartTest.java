package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Device device = new Device();
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("xiyou", Context.MODE_PRIVATE);

	@Test
	public void firstLaunchEndsOnTheDailyRewardWithFiveMissions() throws Exception {
		device.setDate(2026, 12, 16);
		device.start();
		device.framesUntil(DailyRewardScreen.class, 3000);

		int cells = 0;
		for (Actor actor : ((BaseScreen) device.screen()).stage.getActors())
			if (actor instanceof DayRewardActor) cells++;
		assertEquals(7, cells);
		assertEquals(5, new JSONArray(prefs.getString("DAYMISSION", null)).length());
	}

	@Test
	public void launchAfterTheTutorialOnTheRewardedDayOpensTheShop() throws Exception {
		device.setDate(2026, 12, 16);
		prefs.edit().putBoolean("FIRSTTEACH", false).putInt("lastTime", BaseScreen.getDayIndex()).commit();
		device.start();
		device.framesUntil(ShopScreen.class, 3000);

		assertTrue(device.screen() instanceof ShopScreen);
	}
}
