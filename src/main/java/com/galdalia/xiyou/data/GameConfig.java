package com.galdalia.xiyou.data;

import com.badlogic.gdx.graphics.Color;

/**
 * Fixed texts, numbers and asset paths.
 */
public final class GameConfig {

	private GameConfig() {
	}

	//加载界面随机显示的小提示，MathUtils.random(29)
	public static final String[] tips = {
		"收集金币可以积攒能量，能量满了会自动冲刺",
		"每天登录都能领取金币奖励",
		"完成每日任务可以获得金币奖励",
		"金钟罩可以在开局时为你提供护盾",
		"开局冲刺道具可以让你一开始就急速冲刺",
		"死亡冲刺道具可以让你死后继续冲刺",
		"悟空的西游表现加成最高",
		"八戒的西游表现加成为20%起",
		"角色每升一级，西游表现加成提高2%",
		"角色最高可以升到5级",
		"萌宠人参果可以让西游表现+200%",
		"雪花场景可以让西游表现+300%",
		"流星场景可以让西游表现+200%",
		"抽奖有机会抽到悟空和八戒",
		"每次抽奖需要消耗2000金币",
		"排行榜前十名每天可以领取排行奖励",
		"踩妖怪的头可以获得更多积分",
		"小心躲开飞来的妖怪",
		"护盾可以帮你挡住一次攻击",
		"冲刺的时候不会受到伤害",
		"吃到天降大金币可以获得更多金币",
		"通过关卡可以开启地图上的下一关",
		"关卡解锁卡可以直接解锁关卡",
		"无尽模式可以挑战最高分",
		"刷新最高分就有机会登上排行榜",
		"金币不足时可以在金币商城购买金币",
		"首次充值有额外礼品赠送",
		"游戏中可以花金币使用变大道具",
		"游戏中可以花金币使用加速道具",
		"在设置中可以开关音乐和音效" };

	//对话框的文字，下标固定
	public static final String[] hintTexts = {
		// 0-4: 渡劫提示 of levels 0 to 4; the item icon and its name follow on the last line.
		"皇宫渡劫，兑换道具更容易过关！\n推荐道具：",
		"高老庄渡劫，兑换道具更容易过关！\n推荐道具：",
		"通天河渡劫，兑换道具更容易过关！\n推荐道具：",
		"无底洞渡劫，兑换道具更容易过关！\n推荐道具：",
		"女儿国渡劫，兑换道具更容易过关！\n推荐道具：",
		"更多关卡，敬请期待！",
		"更多关卡，敬请期待！",
		"更多关卡，敬请期待！",
		"更多关卡，敬请期待！",
		"更多关卡，敬请期待！",
		// 10: 关卡解锁; the card counts are drawn below it.
		"试玩结束！使用关卡解锁卡可以解锁本关，\n使用全部解锁卡可以解锁后面所有关卡。",
		"更多关卡，敬请期待！",
		"该关卡尚未开启，请先通过前面的关卡！",
		// 13: 原地复活; a coin icon is drawn in the gap of the last line.
		"购买原地复活，继续渡劫！\n继续收集          吧！",
		// 14: 渡劫失败; the coins earned are drawn below it.
		"很遗憾，渡劫失败了！\n再接再厉！\n\n\n",
		// 15: 渡劫成功; the name of the next level is appended.
		"恭喜你渡劫成功！\n下一关：",
		"更多关卡，敬请期待！",
		// 17: 领取奖励, above the prize picture.
		"恭喜你获得：",
		// 18: 金币不足; the pack, its bonus and its price are drawn in the gaps.
		"金币不足！推荐购买：\n\n\n赠送              金币\n\n\n资费          元",
		"已经达到最高等级了！",
		"兑换道具成功！",
		// 21: 新手训练完成; the 金钟罩 icon is drawn in the gap of the last line.
		"恭喜你完成新手训练！\n奖励：          ×1",
		"",
		"只有排名前十的玩家才能领取排行奖励！",
		// 24: 排行奖励; the rank is drawn in the gap of line 1 and the coin amount is appended.
		"恭喜你在排行榜中排名第        名！\n奖励：          ×",
		// 25-31: purchases, with the "购 买" button.
		"购买悟空，西游表现+40%！\n点击“购买”，需支付信息费10元",
		"购买八戒，西游表现+20%！\n点击“购买”，需支付信息费6元",
		"购买萌宠人参果，西游表现+200%！\n点击“购买”，需支付信息费8元",
		"角色升一级，西游表现+2%！\n点击“购买”，需支付信息费2元",
		"角色直接升到满级（5级）！\n点击“购买”，需支付信息费6元",
		"你没有关卡解锁卡，是否购买？\n点击“购买”，需支付信息费2元",
		"你没有全部解锁卡，是否购买？\n点击“购买”，需支付信息费6元" };

	//道具图标，下标即道具种类，与file/shopItem.json的path一致
	public static final String[] itemIcons = {
		"file/propLotteryIcon.bin",		// 0 随机道具
		"file/propJjzIcon.bin",			// 1 金钟罩
		"file/propTsIcon.bin",			// 2 唐僧
		"file/propSpeed200Icon.bin",	// 3 开局冲刺400米
		"file/propSpeed400Icon.bin",	// 4 开局冲刺800米
		"file/propDeadSpeed5Icon.bin",	// 5 死亡后冲刺5秒
		"file/propDeadSpeedIcon.bin",	// 6 死亡后冲刺2500米
		"file/propSnowIcon.bin",		// 7 雪花场景
		"file/propMeteorIcon.bin",		// 8 流星场景
		"file/propUnlockCardIcon.bin",	// 9 关卡解锁卡
		"file/propUnlockAllIcon.bin" };	// 10 全部解锁卡

	//礼包格子里的道具图，按道具种类
	public static final String[] buffImagePaths = itemIcons;

	//礼包：两种道具的种类和金币数，与ItemBundleCallback的四种礼包一致
	public static final int[][] giftContents = {
		{ 5, 1, 4000 },
		{ 2, 3, 4000 },
		{ 5, 2, 4000 },
		{ 1, 3, 4000 } };

	//奖励图，下标即奖励类型1~12：1~10道具，11悟空，12八戒
	public static final String[] rewardImagePaths = {
		itemIcons[0],
		itemIcons[1], itemIcons[2], itemIcons[3], itemIcons[4], itemIcons[5],
		itemIcons[6], itemIcons[7], itemIcons[8], itemIcons[9], itemIcons[10],
		"file/wukong.bin",
		"file/bajie.bin" };

	// The seven day cells (150×150): four on top, three below, centred in file/rewardFrame.bin.
	public static final float[] dayRewardX = { 167, 327, 487, 647, 247, 407, 567 };
	public static final float[] dayRewardY = { 305, 305, 305, 305, 155, 155, 155 };
	//每日登录奖励的金币
	public static final int[] dayRewardCoins = { 300, 500, 800, 1000, 1500, 2000, 3000 };

	//角色战力和等级的存档键，下标：0沙僧，1八戒，2悟空
	public static final String[] powerKeys = { "ssPower", "bjPower", "wkPower" };
	public static final String[] levelKeys = { "ssLevel", "bjLevel", "wkLevel" };

	//角色加成的标签，后面接百分数
	public static final String[] propertyNames = {
		"沙僧\n西游表现：\n     +",
		"八戒\n西游表现：\n     +",
		"悟空\n西游表现：\n     +" };
	public static final String[] heroNames = { "沙僧", "八戒", "悟空" };

	//地图上各关的名字
	public static final String[] levelNames = { "皇宫", "高老庄", "通天河", "无底洞", "女儿国", "敬请期待", "敬请期待", "敬请期待",
			"敬请期待", "敬请期待" };

	//结算界面的奖励标题：八戒奖励，悟空奖励，礼包奖励
	public static final String[] awardTexts = { "八戒奖励", "悟空奖励", "礼包奖励" };

	//新手训练的提示，步骤0、2、4、6、8
	public static final String[] teachTexts = {
		"空中有障碍，\n点击左边的下滑按钮滑过去！",
		"前面有坑和障碍，\n点击右边的跳跃按钮跳过去！",
		"在空中再点一次跳跃按钮，\n可以跳得更高！",
		"收集金币可以积攒能量，\n能量满了会自动冲刺，点击试试！",
		"左上角的变大和加速道具，\n可以花金币使用！" };

	//对话框正文的颜色
	public static final Color textColor = new Color(1f, 0.95f, 0.75f, 1f);
	public static final Color hintColor = new Color(1f, 0.95f, 0.75f, 1f);
	public static final Color labelColor = new Color(1f, 0.95f, 0.75f, 1f);
}
