/*
 * Loading screen that copies saved preferences into the static GameData fields when it is shown,
 * then adds a LoadingScreen actor, which the single stage acts and draws each frame. hide releases
 * that actor's resources and disposes the stage.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.BaseScreen;

import org.json.JSONArray;

public class LoadScreen extends BaseScreen
{
	private LoadingScreen loadingLayer;
	/**
	 * Raw daily-mission text as read from preferences; it is null when nothing was stored.
	 */
	String dayMission;
	public LoadScreen(GameActivity activity)
	{
		super(activity);
	}
	@Override
	public void hide()
	{
		loadingLayer.releaseResources();
		stage.clear();
		stage.dispose();
	}
	@Override
	public void render(float delta)
	{
		// Pressing BACK on any frame here quits the app at once, with no held-key guard.
		if (Gdx.input.isKeyPressed(Keys.BACK))
			Gdx.app.exit();
		stage.act();
		stage.draw();
	}
	@Override
	public void show()
	{
		stage = new Stage(960f, 540f, false);
		// Preference keys are read as stored, some spelled differently from the fields they fill;
		// missing keys take the defaults given, so a fresh install starts with zero coins and the
		// tutorial flags set to true.
		GameData.lastTime = activity.getPrefInt("lastTime", 0);
		GameData.musicOn = activity.getPrefBoolean("music", true);
		GameData.soundEnabled = activity.getPrefBoolean("sound", true);
		GameData.coinNum = activity.getPrefInt("coinNum", 0);
		GameData.passedLevels = activity.getPrefInt("levelPassed", 0);
		GameData.highScore = activity.getPrefInt("hightScore", 0);
		GameData.speed200Count = activity.getPrefInt("speed200", 0);
		GameData.speed400Count = activity.getPrefInt("speed400", 0);
		GameData.deadSpeed5Count = activity.getPrefInt("DeadSpeed5", 0);
		GameData.deadSpeedCount = activity.getPrefInt("deadSpeed", 0);
		GameData.tsCount = activity.getPrefInt("TSCount", 0);
		GameData.hasWukong = activity.getPrefBoolean("buyWK", false);
		GameData.buyBJ = activity.getPrefBoolean("buyBJ", false);
		GameData.shasengReceived = activity.getPrefBoolean("RECIEVESHASENG", false);
		GameData.jjzCount = activity.getPrefInt("jjzCount", 0);
		GameData.snowCount = activity.getPrefInt("snowCount", 0);
		GameData.meteorCount = activity.getPrefInt("meteorCount", 0);
		GameData.unlockCardCount = activity.getPrefInt("UnlockCard", 0);
		GameData.unlockAllCount = activity.getPrefInt("UnlockAll", 0);
		GameData.firstRecharge10 = activity.getPrefBoolean("FISRTCZ10", true);
		GameData.firstRecharge15 = activity.getPrefBoolean("FISRTCZ15", true);
		GameData.mission1Index = activity.getPrefInt("MISSION1INDEX", 0);// 任务一索引
		GameData.mission1State = activity.getPrefInt("MISSION1STATE", 0);// 任务一状态
		GameData.mission2Index = activity.getPrefInt("MISSION2INDEX", 0);// 任务二索引
		GameData.mission2State = activity.getPrefInt("MISSION2STATE", 0);
		GameData.playerName = activity.getPrefString("NAME", null);// 玩家姓名
		GameData.newRecord = activity.getPrefBoolean("NEWRECORD", false);
		GameData.useRole = activity.getPrefInt("USEROLE", 0);
		GameData.firstTeach = activity.getPrefBoolean("FIRSTTEACH", true);
		GameData.firstDialog = activity.getPrefBoolean("FIRSTDIALOG", true);
		GameData.firstBtn = activity.getPrefBoolean("FIRSTBTN", true);
		GameData.rankReward = activity.getPrefBoolean("RANKREWARD", false);
		GameData.buyPet = activity.getPrefBoolean("buyPet", false);
		
		dayMission = activity.getPrefString("DAYMISSION", null);
		// If the stored mission text does not parse as a JSON array, the error is printed and
		// GameData.dayMissions keeps its previous value.
		try
		{
			GameData.dayMissions = new JSONArray(dayMission);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Mission completion flags and savedHero are reset on every show, and dataLoaded is set
		// only after all preferences are in GameData.
		GameData.missionOneDone = false;// 任务一完成状态
		GameData.missionTwoDone = false;// 任务二完成状态
		GameData.missionThreeDone = false;
		GameData.missionFourDone = false;
		GameData.savedHero = -1;
		GameData.dataLoaded = true;
		
		// The loading actor is created last, after GameData has been filled.
		loadingLayer = new LoadingScreen(this);
		stage.addActor(loadingLayer);
	}
}
