package com.galdalia.xiyou.stage;

/**
 * The way a SurroundLight is moving around its rectangle.
 */
public enum Direction {
	UP, DOWN, LEFT, RIGHT
}
