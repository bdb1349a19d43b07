/*
 * Checks the daily-reward row and the shop's mission and first-gift panels. Each test seeds
 * preferences with Launch.returning() and launches the app until a given screen, then taps actors
 * at their screen centres. It reads the results back from saved preferences, GameData statics and
 * the stage's actor tree. find, texts and buttonTexts all walk that tree depth-first, parents
 * before children, so list positions follow that order. shop() stores the Device in a field that
 * the mission tests tap on directly, so it has to run before any device call in those tests.
 */
package com.galdalia.xiyou.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.Launch;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.screen.DailyRewardScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.galdalia.xiyou.stage.DayRewardActor;
import com.galdalia.xiyou.stage.DayRewardState;

import device.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RewardAndMissionsTest {

	@Test
	public void aNewDayShowsTheRowAndTheClaimPaysTodayAndOpensTheShop() throws Exception {
		// A lastTime one day before today means a new day with no gap. A dayIndex of 3 makes the
		// fourth slot today's, which is why slots 0 to 2 read ACCEPTED and slots 4 to 6 read
		// DISACCEPT.
		Launch.returning().putInt("lastTime", BaseScreen.getDayIndex() - 1).putInt("dayIndex", 3).putInt("coinNum", 10).commit();
		Device device = Launch.until(DailyRewardScreen.class);
		device.frames(1);
		Stage stage = ((BaseScreen) device.screen()).stage;
		List<Object> states = new ArrayList<Object>();
		// States are collected in the stage's child order, so the expected list assumes the seven
		// actors were added in day order.
		for (Actor actor : stage.getActors())
			if (actor instanceof DayRewardActor) states.add(ReflectionHelpers.getField(actor, "state"));
		assertEquals(Arrays.asList(DayRewardState.ACCEPTED, DayRewardState.ACCEPTED, DayRewardState.ACCEPTED, DayRewardState.TODAY,
				DayRewardState.DISACCEPT, DayRewardState.DISACCEPT, DayRewardState.DISACCEPT), states);
		// The day's five missions: one of the 10x, two of the 20x, two of the 30x, none done.
		JSONArray missions = new JSONArray(Launch.prefs().getString("DAYMISSION", null));
		// A mission's index carries its group in the hundreds digit, so integer division by 100
		// yields the group: 203 / 100 = 2.
		int[] ids = new int[5];
		for (int i = 0; i < 5; i++) {
			ids[i] = missions.getJSONObject(i).getInt("index");
			assertEquals(0, missions.getJSONObject(i).getInt("state"));
		}
		assertEquals("[1, 2, 2, 3, 3]", Arrays.toString(new int[] { ids[0] / 100, ids[1] / 100, ids[2] / 100, ids[3] / 100, ids[4] / 100 }));
		// Two picks from the same group must be different missions.
		assertNotEquals(ids[1], ids[2]);
		assertNotEquals(ids[3], ids[4]);

		tap(device, find(stage, "领取奖励"));
		assertTrue(device.screen() instanceof ShopScreen);
		// Starting from 10, a balance of 1010 means the fourth day paid 1000.
		assertEquals(1010, Launch.prefs().getInt("coinNum", 0));
		assertEquals(4, Launch.prefs().getInt("dayIndex", 0));
		// lastTime is moved to today's index, so the claim is recorded against today.
		assertEquals(BaseScreen.getDayIndex(), Launch.prefs().getInt("lastTime", 0));
		device.frames(1);
		// The shop draws its first frame before its labels are read; the new balance must be among
		// them.
		assertTrue(texts(((BaseScreen) device.screen()).stage).contains("1010"));
	}

	@Test
	public void theRowWrapsAfterTheSeventhDayAndRestartsAfterAMissedDay() throws Exception {
		Launch.returning().putInt("lastTime", BaseScreen.getDayIndex() - 1).putInt("dayIndex", 6).commit();
		Device device = Launch.until(DailyRewardScreen.class);
		device.frames(1);
		tap(device, find(((BaseScreen) device.screen()).stage, "领取奖励"));
		// Claiming the seventh slot (dayIndex 6) leaves 3000 coins and wraps dayIndex back to 0
		// rather than 7.
		assertEquals(3000, Launch.prefs().getInt("coinNum", 0));
		assertEquals(0, Launch.prefs().getInt("dayIndex", -1));

		// Launched again two days after the last claim, with the row at day 5: day 1 is today's.
		Launch.prefs().edit().putInt("lastTime", BaseScreen.getDayIndex() - 2).putInt("dayIndex", 4).commit();
		// A new Device starts the app again, so it reads the edited preferences from launch.
		device = new Device();
		device.start();
		device.framesUntil(DailyRewardScreen.class, 3000);
		device.frames(1);
		tap(device, find(((BaseScreen) device.screen()).stage, "领取奖励"));
		assertEquals(3300, Launch.prefs().getInt("coinNum", 0));
		assertEquals(1, Launch.prefs().getInt("dayIndex", -1));
	}

	@Test
	public void aReachedMissionPaysOnceAndTheHintTurnsToPending() throws Exception {
		// missions(1, 2, 0, 0, 0): the first mission is reached but unpaid, the second already
		// claimed, the rest unfinished. An unpaid reached mission makes the hint show the accept
		// picture.
		Launch.returning().putInt("coinNum", 10).putString("DAYMISSION", missions(1, 2, 0, 0, 0)).commit();
		ShopScreen shop = shop();
		assertSame(shop.loadTexture("file/acceptHint.bin"), hint(shop));

		device.tap(462, 496);
		// Button labels follow the state: 1 shows 领取奖励, 2 shows 已完成 and 0 shows 未完成.
		assertEquals(Arrays.asList("领取奖励", "已完成", "未完成", "未完成", "未完成"), buttonTexts(shop.uiStage));
		tap(device, find(shop.uiStage, "领取奖励"));
		// 10 plus the first mission's 500 (500 * (0 + 1)) gives 510, and its saved state moves
		// from 1 to 2.
		assertEquals(510, GameData.coinNum);
		assertEquals(2, new JSONArray(Launch.prefs().getString("DAYMISSION", null)).getJSONObject(0).getInt("state"));
		assertEquals(Arrays.asList("已完成", "已完成", "未完成", "未完成", "未完成"), buttonTexts(shop.uiStage));
		// With no reached mission left unpaid but some still unfinished, the hint switches to the
		// pending picture.
		assertSame(shop.loadTexture("file/disAcceptHint.bin"), hint(shop));
		// Tapping a claimed mission pays nothing again, so the saved balance stays at 510.
		tap(device, find(shop.uiStage, "已完成"));
		assertEquals(510, Launch.prefs().getInt("coinNum", 0));
	}

	@Test
	public void theHintGoesWhenTheLastMissionIsClaimed() throws Exception {
		// Only the third mission is reached and all the others are claimed, so once it is claimed
		// hint() returns null: no hint picture is on the stage, or it sits at a negative x.
		Launch.returning().putString("DAYMISSION", missions(2, 2, 1, 2, 2)).commit();
		ShopScreen shop = shop();
		device.tap(462, 496);
		tap(device, find(shop.uiStage, "领取奖励"));
		assertNull(hint(shop));
	}

	@Test
	public void theFirstGiftGivesTwoPropsOnce() throws Exception {
		// FIRSTDIALOG makes the shop open on the free-gift dialog. Claiming it empties uiStage,
		// grants one speed200 and one DeadSpeed5, and saves the flag as false.
		Launch.returning().putBoolean("FIRSTDIALOG", true).commit();
		ShopScreen shop = shop();
		tap(device, find(shop.uiStage, "免费领取"));
		assertEquals(0, shop.uiStage.getActors().size);
		assertEquals(1, Launch.prefs().getInt("speed200", 0));
		assertEquals(1, Launch.prefs().getInt("DeadSpeed5", 0));
		assertFalse(Launch.prefs().getBoolean("FIRSTDIALOG", true));
	}

	/**
	 * Set by shop() and used for the direct taps in the mission tests.
	 */
	private Device device;

	/** Launches into the shop and draws its first frame (the stages' cameras are set on draw). */
	private ShopScreen shop() throws Exception {
		device = Launch.until(ShopScreen.class);
		device.frames(1);
		return (ShopScreen) device.screen();
	}

	/**
	 * Builds a DAYMISSION array with one entry per given state. Entry i pays 500 * (i + 1) and has
	 * index 101 + i, all in group 1; for example, missions(1, 2) gives indexes 101 and 102, paying
	 * 500 and 1000.
	 */
	private static String missions(int... states) throws Exception {
		JSONArray missions = new JSONArray();
		for (int i = 0; i < states.length; i++)
			missions.put(new JSONObject().put("discribe", "m" + i).put("coinNum", 500 * (i + 1)).put("index", 101 + i).put("state", states[i]));
		return missions.toString();
	}

	/** The task hint's picture, or null when it is off screen or has none. */
	private static Texture hint(ShopScreen shop) {
		for (Actor actor : shop.stage.getActors())
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
				// Matches by identity with what loadTexture returns, so it relies on loadTexture
				// handing back the same instance for a path, as the assertSame checks do.
				Texture texture = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture();
				if (texture == shop.loadTexture("file/acceptHint.bin") || texture == shop.loadTexture("file/disAcceptHint.bin"))
					return actor.getX() < 0 ? null : texture;
			}
		return null;
	}

	/** The label texts of the buttons on a stage, in drawing order. */
	private static List<String> buttonTexts(Stage stage) {
		List<String> buttons = new ArrayList<String>();
		for (Actor actor : all(stage))
			if (actor instanceof Label && actor.getParent() instanceof Button) buttons.add(((Label) actor).getText().toString());
		return buttons;
	}

	static List<String> texts(Stage stage) {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : all(stage))
			if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
		return texts;
	}

	/** The button carrying the text, or the label itself. */
	static Actor find(Stage stage, String text) {
		for (Actor actor : all(stage))
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text))
				return actor.getParent() instanceof Button ? actor.getParent() : actor;
		throw new AssertionError("no " + text);
	}

	static void tap(Device device, Actor actor) {
		// The centre goes from local to stage to screen coordinates (y pointing down) and is
		// truncated to int. This needs the stage's camera to be set, which is why the screens draw
		// a frame before any tap.
		Vector2 centre = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		device.tap((int) centre.x, (int) centre.y);
	}

	static List<Actor> all(Stage stage) {
		List<Actor> actors = new ArrayList<Actor>();
		add(actors, stage.getRoot());
		return actors;
	}

	/**
	 * Each child is added before its own children are visited, which gives the parent-first order
	 * the helpers depend on.
	 */
	private static void add(List<Actor> actors, Group group) {
		for (Actor actor : group.getChildren()) {
			actors.add(actor);
			if (actor instanceof Group) add(actors, (Group) actor);
		}
	}
}
