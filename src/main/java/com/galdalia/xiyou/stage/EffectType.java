package com.galdalia.xiyou.stage;

/**
 * Kinds of short effect ItemPanel plays: a coin pickup or a hit puff.
 */
public enum EffectType {
	COIN, BLOCK
}
