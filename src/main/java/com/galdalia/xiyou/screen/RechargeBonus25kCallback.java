/*
 * On success, adds 25000 coins and saves the total. The first success while
 * GameData.firstRecharge10 is set also clears and saves that flag, then adds one to
 * GameData.unlockCardCount and saves it.
 */
package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class RechargeBonus25kCallback implements Callback {
	private ShopScreen screen;

	RechargeBonus25kCallback(ShopScreen screen) {
		this.screen = screen;
	}

	public void onResult(boolean success) {
		if (success) {
			GameData.coinNum+=25000;
			screen.activity.putInt("coinNum", GameData.coinNum);
			if (GameData.firstRecharge10) {
				GameData.firstRecharge10 = false;
				screen.activity.putBoolean("FISRTCZ10", GameData.firstRecharge10);
				GameData.unlockCardCount++;
				screen.activity.putInt("UnlockCard", GameData.unlockCardCount);
			}
		}
	}
}
