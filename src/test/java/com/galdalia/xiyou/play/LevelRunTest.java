package com.galdalia.xiyou.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.Launch;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.LoadingScreen2;
import com.galdalia.xiyou.screen.MapScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.galdalia.xiyou.stage.LevelEndPanel;
import com.galdalia.xiyou.stage.PlayerAction;

import device.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LevelRunTest {

	private Device device;
	private GameScreen screen;

	/**
	 * A returning player who unlocked level 0 (no trial dialog). Music is off: the stand-in's
	 * looping MediaPlayer doubles its events each second, so long runs play without it.
	 */
	private static SharedPreferences.Editor player() {
		return Launch.returning().putBoolean("music", false).putBoolean("level0", false);
	}

	private LevelEndPanel hero() {
		return screen.levelEndPanel;
	}

	private void framesUntil(BooleanSupplier done, int max) throws Exception {
		for (int i = 0; i < max && !done.getAsBoolean(); i++)
			device.frames(1);
		assertTrue(device.dump(), done.getAsBoolean());
	}

	/** Plays frames until the level shows (it loads on a thread, in real time) and its first frame. */
	private void untilGame() {
		for (long end = System.nanoTime() + 30000000000L; !(device.screen() instanceof GameScreen) && System.nanoTime() < end;)
			device.frames(1);
		screen = (GameScreen) device.screen();
		device.frames(1);
	}

	/** Starts the level the way MapScreen does. */
	private void play(int level) {
		GameData.selectedLevel = GameData.currentLevel = level;
		GameActivity game = (GameActivity) device.activity.getApplicationListener();
		game.setScreen(new LoadingScreen2(game, level));
		untilGame();
	}

	private void jump() {
		device.tap(880, 460);
	}

	private void slide() {
		device.tap(80, 460);
	}

	/** The ground ends within 30 px ahead of the running hero. */
	private boolean pitAhead() {
		if (hero().getState() != PlayerAction.RUN && hero().getState() != PlayerAction.SLIDE) return false;
		float front = hero().getX() + hero().getWidth();
		for (int column = (int) (front / 16); column <= (int) ((front + 30) / 16); column++)
			if (!screen.background.isSolidAt(column, 5)) return true;
		return false;
	}

	/** Sound effects the device has played so far. */
	private int sounds() {
		return count(Shadow.extract(ReflectionHelpers.getField(Gdx.audio, "soundPool")), "playedSounds");
	}

	private static void labels(Actor actor, List<String> texts) {
		if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				labels(child, texts);
	}

	private int count(Object owner, String list) {
		return ((List<?>) ReflectionHelpers.getField(owner, list)).size();
	}

	@Test
	public void aLevelFromTheMapRunsToItsEndAndNextLevelOpensTheMapWithTheLevelPassed() throws Exception {
		player().commit();
		device = Launch.until(ShopScreen.class);
		device.frames(1);
		device.tap(650, 422); // 免费领取: 沙僧
		device.frames(1);
		device.tap(620, 490); // 渡劫
		device.frames(1);
		assertTrue(device.dump(), device.screen() instanceof MapScreen);
		device.tap(130, 119); // level 0
		device.tap(370, 422); // 开始渡劫
		untilGame();

		framesUntil(() -> hero().getState() == PlayerAction.RUN, 60);
		assertEquals(96, hero().getY(), 0);
		// A full energy bar: the next coin starts the super sprint on the super maps.
		GameData.energy = 1;
		framesUntil(() -> GameData.sceneState == 2, 100);
		framesUntil(() -> GameData.sceneState == 0, 61);
		assertEquals(10, screen.levelIndex);
		assertTrue(GameData.sprinting);
		// It carries the distance bar to the target: the hero runs off and the success dialog opens.
		framesUntil(() -> GameData.sceneState == 7, 900);
		assertEquals(2000, GameData.distance);
		framesUntil(() -> GameData.sceneState == 5, 200);
		device.frames(1);
		String dump = device.dump();
		assertTrue(dump, dump.contains("渡劫成功") && dump.contains("下一关：高老庄"));
		assertTrue(dump, dump.contains("\"" + Launch.prefs().getInt("coinNum", 0) + "\""));
		assertTrue(GameData.coinNum >= 1000);

		device.tap(590, 422); // 下一关卡
		assertTrue(device.screen() instanceof MapScreen);
		device.frames(1);
		assertEquals(1, Launch.prefs().getInt("levelPassed", 0));
	}

	@Test
	public void hazardsKillUnlessAShieldHoldsAndAStompBouncesTheHero() throws Exception {
		player().putInt("jjzCount", 1).commit();
		device = Launch.until(ShopScreen.class);

		// A player who jumps only where the ground falls away, with a shield; birds come past 700.
		play(0);
		GameData.distance = 701;
		framesUntil(() -> hero().getState() == PlayerAction.RUN, 60);
		assertEquals(96, hero().getY(), 0);
		slide();
		assertEquals(PlayerAction.SLIDE, hero().getState());
		assertEquals(60, hero().getHeight(), 0);
		boolean warned = false, flew = false, saved = false, stomped = false, boarded = false;
		for (int i = 0; i < 900 && GameData.sceneState == 0; i++) {
			boolean shielded = hero().hasShield();
			if (pitAhead()) {
				jump();
				if (i < 100) {
					// a double jump over the first pit, onto the cloud
					device.frames(8);
					jump();
					assertEquals(2, GameData.jumpCount);
				}
			} else device.frames(1);
			// Each bird comes after its warning.
			warned |= count(screen.birdSpawner, "pendingBirds") > 0;
			if (count(screen.birdSpawner, "flyingBirds") > 0) flew = warned;
			saved |= shielded && !hero().hasShield() && GameData.sceneState == 0;
			stomped |= hero().getState() == PlayerAction.SPECIALFALL;
			boarded |= hero().getState() == PlayerAction.RUN && hero().getY() == 220;
		}
		assertTrue(flew && saved && boarded);
		assertTrue(stomped && GameData.mission304Count > 0);
		// Coins filled some energy.
		assertTrue(GameData.energy > 0);
		// Without the shield the next block or bird kills him on the ground; the revive offer follows.
		assertEquals(8, GameData.sceneState);
		assertTrue(hero().getY() >= 96);
		framesUntil(() -> GameData.sceneState == 3, 61);

		// No jump: the first pit kills. The speed rises by 0.5 each 404 points, with the banner.
		play(0);
		GameData.score = 400;
		framesUntil(() -> screen.background.getSpeed() == 9.5f, 20);
		assertTrue(device.dump().contains("SpeedupEffect"));
		framesUntil(() -> GameData.sceneState == 8, 100);
		assertTrue(hero().getY() < 96);
		framesUntil(() -> GameData.sceneState == 3, 61);

		// A super sprint in level 1 (target 2500) ends short of the target and returns to its maps.
		play(1);
		GameData.energy = 1;
		framesUntil(() -> screen.levelIndex == 10, 200);
		framesUntil(() -> screen.levelIndex == 1, 900);
		assertTrue(GameData.distance < 2500);
		framesUntil(() -> hero().getState() == PlayerAction.RUN, 100);
		assertEquals(0, GameData.sceneState);
	}

	@Test
	public void propsTakeCoinsOrOpenTheLackOfCoinsHintAndItemsOwnedBeforeTheRunAreUsedAndSaved() throws Exception {
		player().putInt("coinNum", 4000).putInt("speed400", 1).putInt("jjzCount", 1).putInt("deadSpeed", 1).commit();
		device = Launch.until(ShopScreen.class);

		// 开局800米 and 金钟罩: the run starts with the shield and an 800 sprint; both are spent.
		play(0);
		assertTrue(hero().hasShield() && GameData.sprinting);
		assertEquals(800, GameData.sprintEndScore);
		assertEquals(0, Launch.prefs().getInt("speed400", 1));
		assertEquals(0, Launch.prefs().getInt("jjzCount", 1));
		// The props wait while he sprints. At death 一键2500米 revives him into a sprint.
		device.tap(50, 120);
		assertEquals(4000, GameData.coinNum);
		framesUntil(() -> GameData.sceneState == 8, 600);
		framesUntil(() -> GameData.sceneState == 0, 61);
		assertTrue(GameData.sprinting && hero().getState() == PlayerAction.SPRINT);
		assertEquals(GameData.score + 2500, GameData.sprintEndScore);
		assertEquals(0, Launch.prefs().getInt("deadSpeed", 1));

		// 变大 (2000) takes the coins and grows the hero.
		play(0);
		device.tap(50, 120);
		assertEquals(2000, Launch.prefs().getInt("coinNum", 0));
		assertTrue(hero().isBig());
		assertEquals(1, GameData.mission203Count);
		// 加速 (3000) finds 2000: the lack-of-coins hint; unpaid, 购买金币 changes nothing.
		device.tap(50, 200);
		assertEquals(1, GameData.sceneState);
		assertTrue(device.dump().contains("补充金币"));
		device.tap(480, 422);
		device.frames(1);
		assertEquals(2000, GameData.coinNum);
		// Closing returns to the run.
		device.tap(711, 99);
		assertEquals(0, GameData.sceneState);
		assertTrue(hero().getHeight() > 110);
		// Paid, the pack's 12000 coins arrive and the run goes on; then 加速 starts the sprint.
		device.tap(50, 200);
		LayoutStyle.paid = true;
		device.tap(480, 422);
		device.frames(1);
		assertEquals(0, GameData.sceneState);
		assertEquals(14000, Launch.prefs().getInt("coinNum", 0));
		device.tap(50, 200);
		assertEquals(11000, Launch.prefs().getInt("coinNum", 0));
		assertTrue(GameData.sprinting);
		assertEquals(1, GameData.mission204Count);
	}

	@Test
	public void pauseOpensTheDialogContinueResumesRankLeavesForTheShopAndBackGoesToTheShop() throws Exception {
		player().commit();
		device = Launch.until(ShopScreen.class);
		play(0);
		device.tap(910, 50);
		assertEquals(1, GameData.sceneState);
		String dump = device.dump();
		assertTrue(dump, dump.contains("暂  停") && dump.contains("继续渡劫") && dump.contains("排行榜"));
		float x = screen.cameraStage.getCamera().position.x;
		device.frames(10);
		assertEquals(x, screen.cameraStage.getCamera().position.x, 0);
		device.tap(480, 237); // 继续渡劫
		assertEquals(0, GameData.sceneState);
		device.frames(1);
		assertTrue(screen.cameraStage.getCamera().position.x > x);

		// The app's pause opens it too; 排行榜 leaves for the shop's rank list.
		((GameActivity) device.activity.getApplicationListener()).pause();
		assertEquals(1, GameData.sceneState);
		device.frames(1);
		device.tap(480, 357);
		assertTrue(device.screen() instanceof ShopScreen);
		for (int i = 0; i < 300 && !device.dump().contains("RankList"); i++)
			device.frames(1);
		assertTrue(device.dump().contains("RankList"));

		play(0);
		Texture glow = ((ParticleEffect) ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "particles"), "effect")).getEmitters().first().getSprite().getTexture();
		device.back();
		assertTrue(device.screen() instanceof ShopScreen);
		assertEquals(0, glow.getTextureObjectHandle());

		// Back while the level loads goes to the shop too, and releases what was loaded.
		GameActivity game = (GameActivity) device.activity.getApplicationListener();
		game.setScreen(new LoadingScreen2(game, 0));
		AssetManager assets = ReflectionHelpers.getField(device.screen(), "assetManager");
		framesUntil(() -> assets.isLoaded("bg/enterSence.bin"), 3000);
		Texture loaded = assets.get("bg/enterSence.bin");
		device.back();
		assertTrue(device.screen() instanceof ShopScreen);
		assertEquals(0, loaded.getTextureObjectHandle());
	}

	@Test
	public void aRunEndMarksReachedMissionsAndTheShopsPopupOffersTheirReward() throws Exception {
		JSONArray missions = new JSONArray();
		for (int index : new int[] { 107, 203, 301, 302, 305 })
			missions.put(new JSONObject().put("discribe", "#" + index).put("coinNum", 500).put("index", index).put("state", 0));
		player().putInt("coinNum", 2000).putString("DAYMISSION", missions.toString()).commit();
		device = Launch.until(ShopScreen.class);

		// 沙僧 clears level 0 without a revive, having used 变大.
		play(0);
		device.tap(50, 120);
		GameData.distance = 1999;
		framesUntil(() -> GameData.sceneState == 7, 10);
		assertEquals(1, GameData.mission101Count);
		assertEquals(GameData.score, GameData.mission103Count);
		assertEquals(0, GameData.missionHero);
		framesUntil(() -> GameData.sceneState == 5, 200);
		missions = new JSONArray(Launch.prefs().getString("DAYMISSION", null));
		int[] states = new int[5];
		for (int i = 0; i < 5; i++)
			states[i] = missions.getJSONObject(i).getInt("state");
		assertEquals("[1, 1, 1, 1, 0]", Arrays.toString(states));

		device.frames(1);
		device.tap(370, 422); // 每日任务
		assertTrue(device.screen() instanceof ShopScreen);
		device.frames(1);
		List<String> buttons = new ArrayList<String>();
		labels(((ShopScreen) device.screen()).uiStage.getRoot(), buttons);
		assertEquals(4, Collections.frequency(buttons, "领取奖励"));
		assertEquals(1, Collections.frequency(buttons, "未完成"));
	}

	@Test
	public void gameMusicAndEffectsPlayOnlyWhileEnabledInTheSettings() throws Exception {
		Launch.returning().putBoolean("level0", false).commit();
		device = Launch.until(ShopScreen.class);
		play(0);
		assertTrue(screen.assets.get("sound/gameBg.mp3", Music.class).isPlaying());
		framesUntil(() -> hero().getState() == PlayerAction.RUN, 60);
		int played = sounds();
		jump();
		assertTrue(sounds() > played);

		// Off in the shop's settings: the next run is silent.
		device.back();
		device.frames(1);
		device.tap(96, 496);
		device.tap(543, 208);
		device.tap(543, 288);
		assertFalse(Launch.prefs().getBoolean("music", true) || Launch.prefs().getBoolean("sound", true));
		play(0);
		assertFalse(screen.assets.get("sound/gameBg.mp3", Music.class).isPlaying());
		framesUntil(() -> hero().getState() == PlayerAction.RUN, 60);
		played = sounds();
		jump();
		assertEquals(PlayerAction.JUMP, hero().getState());
		assertEquals(played, sounds());
	}
}
