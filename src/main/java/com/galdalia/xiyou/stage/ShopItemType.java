package com.galdalia.xiyou.stage;

/**
 * The in-run prop buttons (PropItemGroup): grow big and speed up.
 */
public enum ShopItemType {
	big, speed
}
