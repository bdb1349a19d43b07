/*
 * When onResult reports success, adds 12000 coins to the shared GameData total and saves it under
 * "coinNum"; on failure nothing changes.
 */
package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class RechargeBonus12kCallback implements Callback {
	private ShopScreen screen;

	RechargeBonus12kCallback(ShopScreen screen) {
		this.screen = screen;
	}

	public void onResult(boolean success) {
		if (success) {
			GameData.coinNum+=12000;
			screen.activity.putInt("coinNum", GameData.coinNum);
		}
	}
}
