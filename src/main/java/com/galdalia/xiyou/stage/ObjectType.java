package com.galdalia.xiyou.stage;

/**
 * Block objects of the tiled maps: ground blocks (di) and air blocks (kong).
 */
public enum ObjectType {
	DI1, DI2, KONG1, KONG2
}
