package com.galdalia.xiyou.stage;

/**
 * The hero's states. SPRINT covers the flight, its mode-2 transitions and the glide after it.
 */
public enum PlayerAction {
	RUN, JUMP, SLIDE, SPECIALFALL, SPRINT, DEAD
}
