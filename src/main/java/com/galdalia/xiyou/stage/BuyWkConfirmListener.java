/*
 * Dialog callback that acts only on confirmation: it clears the UI stage, sets GameData.hasWukong,
 * stores it under the key buyWK and refreshes the dialog panel.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class BuyWkConfirmListener implements Callback {
	private DialogPanel $child;

	BuyWkConfirmListener(DialogPanel dialogPanel) {
		$child = dialogPanel;
	}

	@Override
	public void onResult(boolean confirmed) {
		if (confirmed) {
			$child.screen.uiStage.clear();
			GameData.hasWukong = true;
			$child.screen.activity.putBoolean("buyWK", true);
			$child.refresh(true);
		}
	}
}
