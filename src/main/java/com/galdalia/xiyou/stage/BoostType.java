package com.galdalia.xiyou.stage;

/**
 * Banners of SpeedupEffect: the super sprint and a speed-up step.
 */
public enum BoostType {
	SUPER, SPEEDUP
}
