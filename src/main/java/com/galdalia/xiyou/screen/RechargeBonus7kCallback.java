/*
 * When onResult reports success, adds 7000 coins to the shared GameData total and saves it under
 * "coinNum"; on failure nothing changes.
 */
package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class RechargeBonus7kCallback implements Callback {
	private ShopScreen screen;

	RechargeBonus7kCallback(ShopScreen screen) {
		this.screen = screen;
	}

	public void onResult(boolean success) {
		if (success) {
			GameData.coinNum+=7000;
			screen.activity.putInt("coinNum", GameData.coinNum);
		}
	}
}
