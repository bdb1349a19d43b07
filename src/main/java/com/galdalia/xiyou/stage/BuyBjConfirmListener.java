/*
 * Dialog callback that acts only on confirmation: it clears the UI stage, sets GameData.buyBJ,
 * stores the buyBJ flag through the activity and refreshes the dialog panel.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.Callback;

final class BuyBjConfirmListener implements Callback {
    private DialogPanel $child;

	BuyBjConfirmListener(DialogPanel dialogPanel) {
		$child = dialogPanel;
	}

	@Override
	public void onResult(boolean confirmed) {
		if (confirmed) {
			$child.screen.uiStage.clear();
			GameData.buyBJ = true;
			$child.screen.activity.putBoolean("buyBJ", true);
			$child.refresh(true);
		}
	}
}
