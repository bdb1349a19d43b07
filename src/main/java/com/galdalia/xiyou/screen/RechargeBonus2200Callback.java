/*
 * When onResult reports success, adds 2200 coins to the shared GameData total and saves it under
 * "coinNum"; on failure nothing changes.
 */
package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class RechargeBonus2200Callback implements Callback {
	private ShopScreen screen;

	RechargeBonus2200Callback(ShopScreen screen) {
		this.screen = screen;
	}

	public void onResult(boolean success) {
		if (success) {
			GameData.coinNum+=2200;
			screen.activity.putInt("coinNum", GameData.coinNum);
		}
	}
}
