package com.galdalia.xiyou.data;

/**
 * The dialogs and popups a screen can open.
 */
public enum DialogType {
	//提示
	HINT,
	//地图提示
	MAPHINT,
	//渡劫提示
	MISSIONHINT,
	//金币不足
	LACKCOINHINT,
	//领取奖励
	RESULT,
	//抽奖
	LOTTERY,
	//首充广告
	ADVERTISEMENT,
	//礼包
	GIFT,
	//金币商城
	COIN,
	//关卡解锁
	UNLOCK,
	//首次进入的礼包
	FIRSTDIALOG,
	//每日任务
	MISSION,
	//金币兑换
	BUYFRAME,
	//设置
	SET,
	//排行奖励
	RANKREWARD,
	//关于
	ABOUT,
	//排行榜
	RANK,
	//角色信息
	HEROINFO
}
