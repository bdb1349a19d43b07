package com.galdalia.xiyou.dialog;

/**
 * Billing points: what a payment buys.
 */
public enum ItemType {
	//30000金币
	COIN30000,
	//20000金币
	COIN20000,
	//10000金币
	COIN10000,
	//6000金币
	COIN6000,
	//2000金币
	COIN2000,
	//雪花场景
	SNOW,
	//流星场景
	METEOR,
	//关卡解锁卡
	UNLOCKCARD,
	//全部解锁卡
	UNLOCKALL,
	//原地复活
	REVIVE,
	//八戒
	BAJIE,
	//悟空
	WUKONG,
	//礼包
	GIFT,
	//萌宠
	buyPet,
	//升一级
	UP,
	//升到满级
	TOPLEVEL
}
