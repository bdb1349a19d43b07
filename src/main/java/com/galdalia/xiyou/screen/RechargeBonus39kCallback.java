/*
 * On success, adds 39000 coins and saves the total. Only the first success while firstRecharge15
 * is set clears and saves that flag, refreshes the screen's action button, and sets and saves
 * buyBJ.
 */
package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class RechargeBonus39kCallback implements Callback {
	private ShopScreen screen;

	RechargeBonus39kCallback(ShopScreen screen) {
		this.screen = screen;
	}

	public void onResult(boolean success) {
		if (success) {
			GameData.coinNum+= 39000;
			screen.activity.putInt("coinNum", GameData.coinNum);
			if (GameData.firstRecharge15) {
				GameData.firstRecharge15 = false;
				screen.activity.putBoolean("FISRTCZ15", GameData.firstRecharge15);
				screen.refreshActionButton(false,true);
				GameData.buyBJ = true;
				screen.activity.putBoolean("buyBJ", GameData.buyBJ);
			}
		}
	}
}
