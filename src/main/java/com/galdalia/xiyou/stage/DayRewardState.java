package com.galdalia.xiyou.stage;

/**
 * State of one day cell on the daily reward screen (DayRewardActor).
 */
public enum DayRewardState {
	//已领取
	ACCEPTED,
	//今天
	TODAY,
	//未到
	DISACCEPT
}
