/*
 * Handles taps on a prop button. touchDown accepts a touch only while props are enabled and plays
 * a click. That acceptance is what lets touchUp run, since scene2d sends touchUp only to a
 * listener whose touchDown returned true. touchUp charges the price and applies the prop, or
 * records the shortfall and opens the low-coin dialog.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.LobbySoundManager;

final class PropItemListener extends InputListener {

	private PropItemGroup owner;

	PropItemListener(PropItemGroup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (owner.game.tipPanel.isPropEnabled()) {
			LobbySoundManager.getInstance(owner.game.activity).playClick();
			return true;
		}
		return false;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		switch (owner.itemType) {
		case big:
			// A purchase is only possible while the panel is not already big. The new coin total
			// is saved under "coinNum" before the effect starts, and then the grow sequence is set
			// up: big on, shrink-back off, growing on.
			if(!owner.game.levelEndPanel.isBig()){
				if(GameData.coinNum>=2000){
					GameData.coinNum-=2000;
					owner.game.activity.putInt("coinNum",GameData.coinNum);
					owner.game.tutorialOverlay.showExchangeMessage(true, true, 2000);
					owner.game.levelEndPanel.setBig(true);
					owner.game.levelEndPanel.setShrinkingBack(false);
					owner.game.levelEndPanel.setGrowing(true);
					owner.game.heroPanel.useTool(ToolKind.BIANDA);
				} else {
					// For example, 1500 coins leaves a shortfall of 500 for the dialog to show.
					GameData.coinShortage=2000-GameData.coinNum;
					owner.game.openDialog(DialogType.LACKCOINHINT);
				}
					
			}
			break;
		case speed:
			// Speed-up follows the same steps as big: buy only while not already sped up, charge
			// 3000 and save the total, then call speedUp(10).
			if(!owner.game.levelEndPanel.isSpeedUp()){
				if(GameData.coinNum>=3000){
					GameData.coinNum-=3000;
					owner.game.activity.putInt("coinNum",GameData.coinNum);
					owner.game.tutorialOverlay.showExchangeMessage(true, true, 3000);
					owner.game.levelEndPanel.speedUp(10);
				} else {
					GameData.coinShortage=3000-GameData.coinNum;
					owner.game.openDialog(DialogType.LACKCOINHINT);
				}
					
			}
			break;
		default:
			break;
		}
	}

}
