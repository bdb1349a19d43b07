package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.dialog.Callback;

/**
 * Outcome of the paid revive (原地复活) offered on the revive panel.
 */
final class ReviveConfirmListener implements Callback {
	private DialogPanel $child;

	ReviveConfirmListener(DialogPanel dialogPanel) {
		$child = dialogPanel;
	}

	@Override
	public void onResult(boolean confirmed) {
		// Declining leaves the panel up, so the player can still close it. Confirming brings the
		// hero back where he fell and resumes the run.
		if (confirmed) {
			$child.screen.uiStage.clear();
			$child.screen.levelEndPanel.revive();
			$child.screen.setMode(0);
		}
	}
}
