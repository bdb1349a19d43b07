package com.galdalia.xiyou.data;

import com.galdalia.xiyou.dialog.ItemType;

import org.json.JSONArray;

/**
 * Game state shared by every screen. The saved fields are loaded from the preferences in
 * LoadScreen (key in the comment) and saved under the same key where they change.
 */
public final class GameData {

	// Saved in the preferences.

	//背景粒子效果：0雪花，1萤火，2流星（GameScreen读取"bgParticleType"）
	public static int bgParticleType = 1;
	//已购买八戒 "buyBJ"
	public static boolean buyBJ = false;
	//已购买萌宠 "buyPet"
	public static boolean buyPet = false;
	//金币 "coinNum"
	public static int coinNum = 0;
	//选中的角色：0沙僧，1八戒，2悟空 "role"
	public static int currentHero = 0;
	//七日登录奖励的天数 "dayIndex"
	public static int dayIndex = 0;
	//今天的每日任务 "DAYMISSION"
	public static JSONArray dayMissions = new JSONArray();
	//死亡后冲刺5秒道具 "DeadSpeed5"
	public static int deadSpeed5Count = 0;
	//死亡后冲刺2500米道具 "deadSpeed"
	public static int deadSpeedCount = 0;
	//无尽模式按钮还没按过 "FIRSTBTN"
	public static boolean firstBtn = true;
	//首次进入的礼包还没领 "FIRSTDIALOG"
	public static boolean firstDialog = true;
	//首充10元的赠品还在 "FISRTCZ10"
	public static boolean firstRecharge10 = true;
	//首充15元的赠品还在 "FISRTCZ15"
	public static boolean firstRecharge15 = true;
	//新手训练还没完成 "FIRSTTEACH"
	public static boolean firstTeach = true;
	//已购买悟空 "buyWK"
	public static boolean hasWukong = false;
	//无尽模式最高分 "hightScore"
	public static int highScore = 0;
	//金钟罩道具 "jjzCount"
	public static int jjzCount = 0;
	//上次领取登录奖励的日子 "lastTime"
	public static int lastTime = 0;
	//选中角色的等级 GameConfig.levelKeys
	public static int level = 1;
	//流星场景 "meteorCount"
	public static int meteorCount = 0;
	// "MISSION1INDEX", "MISSION1STATE", "MISSION2INDEX", "MISSION2STATE"
	public static int mission1Index = 0;
	public static int mission1State = 0;
	public static int mission2Index = 0;
	public static int mission2State = 0;
	//音乐开关 "music"
	public static boolean musicOn = true;
	//有新纪录 "NEWRECORD"
	public static boolean newRecord = false;
	//已通过的关卡数，即下一关的序号 "levelPassed"
	public static int passedLevels = 0;
	//排行榜上的玩家名 "NAME"
	public static String playerName = null;
	//选中角色的战力 GameConfig.powerKeys
	public static float power = 5f;
	//今天已领取排行奖励 "RANKREWARD"
	public static boolean rankReward = false;
	//已领取沙僧 "RECIEVESHASENG"
	public static boolean shasengReceived = false;
	//雪花场景 "snowCount"
	public static int snowCount = 0;
	//音效开关 "sound"
	public static boolean soundEnabled = true;
	//开局冲刺400米道具 "speed200"
	public static int speed200Count = 0;
	//开局冲刺800米道具 "speed400"
	public static int speed400Count = 0;
	//唐僧道具 "TSCount"
	public static int tsCount = 0;
	//全部解锁卡 "UnlockAll"
	public static int unlockAllCount = 0;
	//关卡解锁卡 "UnlockCard"
	public static int unlockCardCount = 0;
	//创造最高分的角色 "USEROLE"
	public static int useRole = 0;

	// Lobby and session state.

	//返回键按下的锁存，各界面共用
	public static boolean backKeyHeld = false;
	//角色的西游表现加成
	public static float bonusRate = 0f;
	//还差多少金币
	public static int coinShortage = 0;
	//待购买的礼包
	public static ItemType currentBundle = null;
	//正在玩的关卡
	public static int currentLevel = 0;
	//角色等级或战力变了
	public static boolean dataChanged = false;
	//存档已读入
	public static boolean dataLoaded = false;
	//bg/foot.json的内容
	public static String footJson = null;
	//本局用卡解锁了关卡
	public static boolean levelUnlocked = false;
	//抽奖结果，即领取的奖励类型1~12
	public static int lotteryResult = 0;
	public static boolean missionOneDone = false;
	public static boolean missionTwoDone = false;
	public static boolean missionThreeDone = false;
	public static boolean missionFourDone = false;
	//萌宠的加成：0或2
	public static float petBonus = 0f;
	public static int previousHero = -1;
	//排行榜，null表示还没取
	public static JSONArray rankData = null;
	//玩家的名次，11及以上表示没上榜
	public static int rankLevel = 11;
	//排行榜已取到，商店打开排行榜
	public static boolean rankRequested = false;
	//关闭当前对话框后回到的对话框
	public static DialogType returnDialog = null;
	//开局时的角色，-1表示没有
	public static int savedHero = -1;
	//地图上最后按下的关卡，-1表示没有
	public static int selectedLevel = -1;
	//file/shopItem.json的内容
	public static String shopItemJson = null;
	//显示广告
	public static boolean showAd = true;
	public static boolean showExtraAd = false;

	// In-run state.

	public static boolean birdsDisabled = false;
	public static boolean boostActive = false;
	//开局冲刺的时长
	public static float boostTimer = 0f;
	//踩头杀死的妖怪
	public static int bossCount = 0;
	//本局跑的距离
	public static int distance = 0;
	//躲过的飞鸟
	public static int dodgeCount = 0;
	public static int doubleCount = 0;
	//能量条 0~1
	public static float energy = 0f;
	public static boolean energyFrozen = false;
	public static boolean gameOver = false;
	//妖怪只在跑动中出现和行动
	public static boolean gameRunning = false;
	public static boolean hasShield = false;
	public static int jumpCount = 0;
	//按地图进度的难度加成
	public static float levelRatio = 0f;
	public static int magnetCount = 0;
	public static boolean meteorScene = false;
	// 每日任务的计数，MissionChecker检查
	public static int mission101Count = 0;
	public static int mission103Count = 0;
	public static int mission201Flag = 0;
	public static int mission202Flag = 0;
	public static int mission203Count = 0;
	public static int mission204Count = 0;
	public static int mission205Flag = 0;
	public static boolean mission301Done = false;
	public static boolean mission302Done = false;
	public static boolean mission303Done = false;
	public static int mission304Count = 0;
	public static boolean mission305Done = false;
	//本局的角色，-1表示还没开局（0会让任务107直接完成）
	public static int missionHero = -1;
	//杀死的妖怪
	public static int monsterCount = 0;
	public static boolean paused = false;
	public static int redCount = 0;
	public static int reviveCount = 0;
	public static int rewardCount = 0;
	//本局吃到的金币
	public static int runCoinCount = 0;
	//场景的加成：雪花3，萤火0，流星2
	public static float sceneBonus = 0f;
	//GameScreen的模式
	public static int sceneState = 0;
	public static int score = 0;
	//唐僧道具的加成：有时为4
	public static float tsBonus = 0f;
	public static float scrollSpeed = 0f;
	public static int shieldCount = 0;
	public static boolean shrinkDone = false;
	public static boolean shrinking = false;
	public static float shrinkScale = 1f;
	public static boolean snowScene = false;
	//出怪间隔，毫秒
	public static int spawnInterval = 2000;
	public static float speedFactor = 0.18f;
	public static boolean sprintDisabled = false;
	//冲刺在这个分数结束
	public static int sprintEndScore = 0;
	public static boolean sprintFinished = false;
	public static boolean sprinting = false;
	public static boolean sprintStarted = false;
	public static boolean sprintSuppressed = false;
	public static boolean stageCleared = false;
	public static int stageIndex = 0;
	public static int starCount = 0;
	public static int tailCount = 0;
	//本关的目标距离
	public static int targetDistance = 0;
	//新手训练的步骤
	public static int teachStep = 0;
	public static int totalScore = 0;
	public static boolean usingItem = false;
}
