/*
 * Plays levels on the game screen to check death and revive, the failure and endless-run
 * settlement dialogs, the unlock dialogs and the tutorial. GameData.sceneState is the signal the
 * tests wait on: after 3 the revive offer is shown, and after 1 the unlock dialog. play() swaps a
 * LoadingScreen2 into the running GameActivity, waits for the GameScreen and stores it in game.
 * texts() and tap(String) read game's uiStage, so play must run first. until() steps frames, and
 * its final extra frame lets the dialog lay out before it is read.
 */
package com.galdalia.xiyou.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.Launch;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.DailyRewardScreen;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.LoadingScreen2;
import com.galdalia.xiyou.screen.MapScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.galdalia.xiyou.stage.PlayerAction;

import device.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeathAndModesTest {

	private Device device;
	private GameScreen game;

	@Test
	public void deathOffersTheReviveThenTheFailureDialogWhoseReplayReloadsTheLevel() throws Exception {
		returning().putInt("coinNum", 100).commit();
		play(0);
		dieUntilTheOffer();
		assertTrue(texts().contains("原地复活"));
		tap("购买复活");
		device.frames(1);
		// Unpaid, 购买复活 leaves the offer open, so sceneState stays 3.
		assertEquals(3, GameData.sceneState);

		device.tap(711, 99);
		assertTrue(texts().contains("渡劫失败"));
		// The failure dialog's third label is the coin reward, and the saved balance is the
		// starting 100 plus it.
		int reward = Integer.parseInt(texts().get(2));
		assertEquals(100 + reward, Launch.prefs().getInt("coinNum", 0));
		device.frames(50);
		assertTrue(texts().contains("（4）"));
		tap("重玩");
		// 重玩 goes through loading again and comes back to level 0.
		device.framesUntil(GameScreen.class, 3000);
		assertEquals(0, ((GameScreen) device.screen()).level);

		game = (GameScreen) device.screen();
		dieUntilTheOffer();
		device.tap(711, 99);
		// On the second death, two closes go from the offer through the failure dialog to the
		// shop.
		device.tap(711, 99);
		assertTrue(device.screen() instanceof ShopScreen);
	}

	@Test
	public void aPaidReviveRunsOnAndTheCoinShopOpensFromTheFailure() throws Exception {
		returning().putBoolean("level0", false).commit();
		play(0);
		dieUntilTheOffer();
		// Paid, the revive resumes the run: 60 frames later sceneState is 0, the hero is not DEAD
		// and reviveCount is 1.
		LayoutStyle.paid = true;
		tap("购买复活");
		device.frames(60);
		assertEquals(0, GameData.sceneState);
		assertTrue(game.levelEndPanel.getState() != PlayerAction.DEAD);
		assertEquals(1, GameData.reviveCount);

		// Unpaid again, so the next death stops at the offer and reaches the failure dialog.
		LayoutStyle.paid = false;
		dieUntilTheOffer();
		device.tap(711, 99);
		tap("金币商城");
		ShopScreen shop = (ShopScreen) device.screen();
		device.frames(1);
		assertTrue(texts(shop.uiStage).contains("购 买 金 币"));
	}

	@Test
	public void theUnlockCardBoughtOnTheHintUnlocksAndResumes() throws Exception {
		returning().putInt("speed400", 2).commit();
		play(1);
		untilTheUnlockDialog();
		tap("解  锁");
		// 解  锁 with no card shows hintTexts[30]. Unpaid, 购  买 leaves unlockCardCount at 0, and two
		// closes lead back through 关卡解锁 to the map.
		assertTrue(texts().contains(GameConfig.hintTexts[30]));
		tap("购  买");
		device.frames(1);
		assertEquals(0, GameData.unlockCardCount);
		device.tap(711, 99);
		assertTrue(texts().contains("关卡解锁"));
		device.tap(711, 99);
		assertTrue(device.screen() instanceof MapScreen);

		play(1);
		untilTheUnlockDialog();
		LayoutStyle.paid = true;
		tap("解  锁");
		tap("购  买");
		device.frames(1);
		// Paid, the bought card shows as ×1. Unlocking spends it (saved UnlockCard 0), saves
		// level1 as false and resumes play with sceneState 0.
		assertTrue(texts().contains("          ×1              ×0"));
		tap("解  锁");
		assertEquals(0, GameData.sceneState);
		assertEquals(0, Launch.prefs().getInt("UnlockCard", -1));
		assertFalse(Launch.prefs().getBoolean("level1", true));
	}

	@Test
	public void unlockAllUnlocksThisLevelAndTheLaterOnes() throws Exception {
		returning().putInt("speed400", 1).commit();
		play(3);
		untilTheUnlockDialog();
		LayoutStyle.paid = true;
		tap("全部解锁");
		assertTrue(texts().contains(GameConfig.hintTexts[31]));
		tap("购  买");
		device.frames(1);
		tap("全部解锁");
		assertEquals(0, GameData.sceneState);
		assertEquals(0, Launch.prefs().getInt("UnlockAll", -1));
		// Unlock-all clears the current level and the later ones, levels 3 and 4, while level2
		// stays true.
		assertTrue(Launch.prefs().getBoolean("level2", true));
		assertFalse(Launch.prefs().getBoolean("level3", true));
		assertFalse(Launch.prefs().getBoolean("level4", true));
	}

	@Test
	public void theEndlessRunEndsInTheSettlementWhoseBuyButtonSellsTheHeroShown() throws Exception {
		// No hero bought, the pet (+200%) and a TS item (+400%): the score is multiplied by 7.
		returning().putInt("hightScore", 1000).putInt("levelPassed", 1).putBoolean("buyPet", true)
				.putInt("TSCount", 1).commit();
		play(12);
		dieUntilTheOffer();
		assertTrue(GameData.distance > 0);
		// Monster and boss counts set after the death appear as the second and third settlement
		// labels.
		GameData.monsterCount = 100;
		GameData.bossCount = 10;
		device.tap(711, 99);
		List<String> texts = texts();
		assertEquals("八戒奖励", texts.get(5));
		// 1610 beats the seeded 1000, so it is saved as the new high score, and the TS item is
		// spent from 1 to 0. The sixth label offers the hero not yet owned.
		assertEquals("[1610, 100, 10]", texts.subList(0, 3).toString());
		assertEquals(1610, Launch.prefs().getInt("hightScore", 0));
		assertEquals(1, Launch.prefs().getInt("coinNum", 0));
		assertEquals(0, Launch.prefs().getInt("TSCount", -1));

		tap("购买");
		device.frames(1);
		// Unpaid, 购买 keeps the settlement open (sceneState 6). Paid, it saves buyBJ and leaves for
		// the shop.
		assertEquals(6, GameData.sceneState);
		LayoutStyle.paid = true;
		tap("购买");
		device.frames(1);
		assertTrue(Launch.prefs().getBoolean("buyBJ", false));
		assertTrue(device.screen() instanceof ShopScreen);
	}

	@Test
	public void theSettlementKeepsABetterHighScoreAndOffersWukongToABajieOwner() throws Exception {
		returning().putInt("hightScore", 99999).putBoolean("buyBJ", true).commit();
		play(12);
		dieUntilTheOffer();
		device.tap(711, 99);
		// A Bajie owner is offered Wukong instead, and 99999 beats the run, so it is both shown
		// and kept.
		assertEquals("悟空奖励", texts().get(5));
		assertEquals("99999", texts().get(0));
		assertEquals(99999, Launch.prefs().getInt("hightScore", 0));
		tap("排行榜");
		assertTrue(device.screen() instanceof ShopScreen);
	}

	@Test
	public void theTutorialPromptsWaitForTheirInputAndItsDialogOpensTheShop() throws Exception {
		// Without returning() this is a first launch: the daily reward comes first, and claiming
		// it starts the tutorial level, 11.
		Launch.prefs().edit().putBoolean("music", false).commit();
		device = Launch.until(DailyRewardScreen.class);
		device.frames(1);
		tap(find(((DailyRewardScreen) device.screen()).stage, "领取奖励"));
		device.framesUntil(GameScreen.class, 3000);
		game = (GameScreen) device.screen();
		assertEquals(11, game.level);

		device.frames(30);
		// This tap comes before any prompt, so it is ignored: teachStep and distance stay 0.
		// 880,460 and 80,460 are the same jump and slide taps that LevelRunTest uses.
		device.tap(880, 460);
		assertEquals(0, GameData.teachStep);
		assertEquals(0, GameData.distance);
		device.tap(80, 460);
		assertEquals(PlayerAction.SLIDE, game.levelEndPanel.getState());
		until(() -> GameData.teachStep == 2);
		// At step 2 a slide is ignored (teachStep stays 2) and only the jump advances. Step 4
		// takes a double jump (jumpCount 2), and step 6 takes a jump that starts the sprint.
		device.tap(80, 460);
		assertEquals(2, GameData.teachStep);
		device.tap(880, 460);
		until(() -> GameData.teachStep == 4);
		device.tap(880, 460);
		device.tap(880, 460);
		assertEquals(2, GameData.jumpCount);
		until(() -> GameData.teachStep == 6);
		device.tap(880, 460);
		assertTrue(GameData.sprinting);
		until(() -> GameData.teachStep == 8 && game.levelEndPanel.isReady());
		device.tap(480, 270);
		assertTrue(texts().contains("开始游戏"));

		tap("开始游戏");
		assertTrue(device.screen() instanceof ShopScreen);
		// 开始游戏 ends the tutorial: it opens the shop, saves FIRSTTEACH as false and grants one jjz.
		assertFalse(Launch.prefs().getBoolean("FIRSTTEACH", true));
		assertEquals(1, Launch.prefs().getInt("jjzCount", 0));
	}

	/**
	 * A returning player with the music off: the stand-in's looping music player posts twice as many
	 * messages on each loop, which swamps runs longer than a few seconds.
	 */
	private static SharedPreferences.Editor returning() {
		return Launch.returning().putBoolean("music", false);
	}

	/** Opens the level the way MapScreen and the shop do, and plays until its screen shows. */
	private void play(int level) throws Exception {
		// The device is reused across plays in one test; only the first play launches the app,
		// into the shop.
		if (device == null) device = Launch.until(ShopScreen.class);
		// The ApplicationListener is the GameActivity, whose screen is replaced directly.
		GameActivity activity = (GameActivity) device.activity.getApplicationListener();
		activity.setScreen(new LoadingScreen2(activity, level));
		device.framesUntil(GameScreen.class, 3000);
		game = (GameScreen) device.screen();
	}

	/** Runs into the first hazard without input and waits for the revive offer. */
	private void dieUntilTheOffer() {
		until(() -> GameData.sceneState == 3);
	}

	/** Lets the start sprint carry the hero past 3.5 s of play. */
	private void untilTheUnlockDialog() {
		until(() -> GameData.sceneState == 1);
		assertTrue(texts().contains("关卡解锁"));
	}

	/** Plays frames until the condition holds (then one more, so the dialog is laid out); the hero must not die. */
	private void until(BooleanSupplier condition) {
		// Capped at 2000 frames, after which the final assertion fails. Checking inside the loop
		// makes a tutorial death (sceneState 8) fail on the frame it happens.
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			device.frames(1);
			if (GameData.firstTeach) assertTrue(GameData.sceneState != 8);
		}
		assertTrue(condition.getAsBoolean());
		device.frames(1);
	}

	private List<String> texts() {
		return texts(game.uiStage);
	}

	private void tap(String text) {
		tap(find(game.uiStage, text));
	}

	private void tap(Actor actor) {
		// stageToScreenCoordinates changes the vector it is given, so after the call centre holds
		// screen coordinates.
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(centre);
		device.tap((int) centre.x, (int) centre.y);
	}

	private static Actor find(Stage stage, String text) {
		for (Actor actor : all(stage.getRoot(), new ArrayList<Actor>()))
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text))
				return actor.getParent() instanceof Button ? actor.getParent() : actor;
		throw new AssertionError("no " + text);
	}

	private static List<String> texts(Stage stage) {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : all(stage.getRoot(), new ArrayList<Actor>()))
			if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
		return texts;
	}

	/**
	 * Fills the given list parent-first, recursing into each Group, and returns it so callers can
	 * iterate the result directly.
	 */
	private static List<Actor> all(Group group, List<Actor> actors) {
		for (Actor actor : group.getChildren()) {
			actors.add(actor);
			if (actor instanceof Group) all((Group) actor, actors);
		}
		return actors;
	}
}
