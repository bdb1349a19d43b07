package com.galdalia.xiyou.stage;

/**
 * The items of the coin exchange popup (ExchangeItem), in the order they are shown.
 */
public enum ExchangeType {
	//唐僧
	TS,
	//金钟罩，开局护盾
	shield,
	//死亡后冲刺2500米
	dead2500,
	//开局冲刺800米
	buff800,
	//礼包
	gift,
	//死亡后冲刺5秒
	dead5s,
	//开局冲刺400米
	buff400
}
