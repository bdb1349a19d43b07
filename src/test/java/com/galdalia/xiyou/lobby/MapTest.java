/*
 * Tests the level map and the endless-mode entry from the shop. drag feeds raw touch events. level
 * reads the current screen's private fuben field. lights encodes footprints and level icons as a
 * string, so a regular expression can check progress. The tests cover the one-time exchange frame
 * before endless level 12, the camera's pan limits, the popups for locked and current levels,
 * replaying passed levels, and the pass animation that lights footprints frame by frame.
 */
package com.galdalia.xiyou.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.Launch;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.screen.LoadingScreen2;
import com.galdalia.xiyou.screen.MapScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.galdalia.xiyou.stage.Footprint;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/** Drags a finger from x1,y1 to x2,y2 over ten frames. */
	static void drag(Device device, int x1, int y1, int x2, int y2) {
		// i = 0 sends DOWN at the start point. i = 1 to 10 send MOVE in tenths of the way. i = 11
		// sends UP at the end point, reusing step 10. For example, going from 900 to 100 moves 80
		// px per step.
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			int step = Math.min(i, 10);
			((AndroidGraphics) device.activity.getGraphics()).getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
					x1 + (x2 - x1) * step / 10f, y1 + (y2 - y1) * step / 10f, 0));
			// One frame per event lets the stage handle each touch before the next.
			device.frames(1);
		}
	}

	private static int level(Device device) {
		device.frames(1);
		// The current screen may be LoadingScreen2 rather than MapScreen; both are read the same
		// way.
		return (Integer) ReflectionHelpers.getField(device.screen(), "fuben");
	}

	/** The map as lights: L/d per footprint, then one char per level (O lit, o not). */
	private static String lights(Device device) {
		MapScreen map = (MapScreen) device.screen();
		StringBuilder out = new StringBuilder();
		for (Actor actor : map.stage.getActors())
			if (actor instanceof Footprint) {
				Object texture = ReflectionHelpers.getField(actor, "texture");
				// Compares by reference against the textures that map.loadTexture returns for the
				// lit footprint files.
				out.append(texture == map.loadTexture("bg/lightfootleft.bin") || texture == map.loadTexture("bg/lightfootright.bin") ? 'L' : 'd');
			} else if (actor.getWidth() == 100)
				out.append(((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == map.loadTexture("bg/levelOn.bin") ? 'O' : 'o');
		return out.toString();
	}

	@Test
	public void endlessButtonOpensTheExchangeFrameOnceThenStartsTheRun() throws Exception {
		Launch.returning().putInt("coinNum", 1500).putBoolean("RECIEVESHASENG", true).putBoolean("buyBJ", true)
				.putBoolean("level1", false).commit();
		Device device = Launch.until(ShopScreen.class);
		device.frames(1);
		device.tap(844, 494);
		assertTrue(device.dump().contains("金币兑换"));
		// Splitting on ExchangeItem and subtracting one counts its occurrences, here 7.
		assertEquals(7, device.dump().split("ExchangeItem").length - 1);

		device.tap(421, 370); // 开局护盾, 1000
		assertTrue(device.dump().contains("领取奖励"));
		device.tap(480, 420);
		assertEquals(1, Launch.prefs().getInt("jjzCount", 0));
		// 1500 - 1000 leaves 500.
		assertEquals(500, Launch.prefs().getInt("coinNum", 0));
		assertTrue(device.dump().contains("金币兑换"));

		device.tap(271, 370); // 唐僧, 4000: the hint, whose close goes through the coin shop back here
		assertTrue(device.dump().contains("补充金币"));
		device.tap(711, 99);
		device.tap(795, 90);
		assertTrue(device.dump().contains("金币兑换"));

		device.tap(752, 157);
		assertTrue(device.screen() instanceof LoadingScreen2);
		// The run starts in the loading screen with level 12.
		assertEquals(12, level(device));

		device.back();
		device.framesUntil(ShopScreen.class, 10);
		device.frames(1);
		device.tap(844, 494);
		// A second press of the endless button goes straight to level 12, so the exchange frame
		// opens only once.
		assertEquals(12, level(device));
	}

	@Test
	public void mapShowsTheLevelsPansAndGuardsTheCurrentLevel() throws Exception {
		Launch.returning().putInt("coinNum", 3500).putBoolean("RECIEVESHASENG", true).putBoolean("buyBJ", true)
				.putInt("levelPassed", 2).commit();
		Device device = Launch.until(ShopScreen.class);
		device.frames(1);
		device.tap(623, 494);
		device.framesUntil(MapScreen.class, 5);
		device.back();
		device.framesUntil(ShopScreen.class, 5);
		device.frames(1);
		device.tap(623, 494);
		device.framesUntil(MapScreen.class, 5);
		device.frames(1);
		// With levelPassed 2, the map shows 12 lit and 28 dark footprints, then two lit and eight
		// unlit levels.
		assertTrue(lights(device).matches("L{12}d{28}OOo{8}"));

		MapScreen map = (MapScreen) device.screen();
		assertEquals(505, map.stage.getCamera().position.x, 0);
		drag(device, 900, 300, 100, 300);
		// A drag 800 px to the left moves the camera 800 to the right, from 505 to 1305. The next
		// drag stops at 1440, and two drags right stop at 480, so the camera stays between 480 and
		// 1440.
		assertEquals(1305, map.stage.getCamera().position.x, 0);
		drag(device, 900, 300, 100, 300);
		assertEquals(1440, map.stage.getCamera().position.x, 0);
		drag(device, 100, 300, 900, 300);
		drag(device, 100, 300, 900, 300);
		assertEquals(480, map.stage.getCamera().position.x, 0);

		device.tap(600, 137); // level 3, locked
		assertTrue(device.dump().contains("该关卡尚未开启"));
		device.tap(480, 420);

		device.tap(555, 282); // level 2, the current one
		assertTrue(device.dump().contains("渡劫提示"));
		device.tap(590, 420); // 兑换道具: 死亡+5秒 for 3000
		assertTrue(device.dump().contains("兑换道具成功"));
		// 3500 - 3000 leaves 500.
		assertEquals(500, Launch.prefs().getInt("coinNum", 0));
		assertEquals(1, Launch.prefs().getInt("DeadSpeed5", 0));
		device.tap(711, 99);

		device.tap(555, 282);
		device.tap(590, 420); // too few coins now: the hint, then the coin shop, then back
		assertTrue(device.dump().contains("补充金币"));
		device.tap(711, 99);
		device.tap(795, 90);
		assertTrue(device.dump().contains("渡劫提示"));
		device.tap(370, 420); // 开始渡劫
		// 开始渡劫 starts the current level, 2.
		assertEquals(2, level(device));
	}

	@Test
	public void passedLevelsReplayAndAPassLightsTheWayToTheNextLevel() throws Exception {
		Launch.returning().putBoolean("RECIEVESHASENG", true).putBoolean("buyBJ", true).putInt("levelPassed", 3).commit();
		Device device = Launch.until(ShopScreen.class);
		device.frames(1);
		device.tap(623, 494);
		device.frames(1);
		device.tap(60, 119); // level 0
		assertEquals(0, level(device));

		device.back();
		device.framesUntil(ShopScreen.class, 5);
		device.frames(1);
		device.tap(623, 494);
		device.frames(1);
		device.tap(530, 137); // level 3
		device.tap(370, 420);
		assertEquals(3, level(device));

		// The run is won: its panel opens the map as the level passed.
		GameActivity game = (GameActivity) device.activity.getApplicationListener();
		MapScreen map = new MapScreen(game);
		// Builds the map as a won run would open it, with the level marked passed.
		map.setLevelPassed(true);
		game.setScreen(map);
		device.frames(1);
		// Passing right away saves levelPassed 4 and lights four levels and 13 footprints.
		assertTrue(lights(device).matches("L{13}d{27}OOOOo{6}"));
		assertEquals(4, Launch.prefs().getInt("levelPassed", 0));
		device.frames(20);
		assertTrue(lights(device).matches("L{14}d.*"));
		device.frames(120);
		// More footprints light as frames pass: 14 after 20 frames, 19 after 120 more.
		assertTrue(lights(device).matches("L{19}d.*"));
		for (Actor actor : map.stage.getActors())
			if (actor.getWidth() == 150)
				assertEquals(870 - 25, actor.getX(), 0); // the shine, now behind level 4
	}
}
