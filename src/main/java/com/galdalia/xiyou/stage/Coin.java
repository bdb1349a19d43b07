/*
 * Models one coin that CoinSpawner updates each frame and drops once collected is true. While
 * magnet or sprint is active the coin is pulled toward levelEndPanel's centre. Overlapping
 * levelEndPanel's bounds collects it, adding score, coin count, combo and energy. Scrolling past
 * the left edge also marks it collected.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.SoundManager;

final class Coin {
	boolean collected;
	private CoinSpawner owner;
	private Rectangle bounds;
	private float x, y;

	public Coin(CoinSpawner spawner, float x, float y) {
		owner = spawner;
		collected = false;
		this.x = x;
		this.y = y;
		bounds = new Rectangle();
	}

	public final void update() {
		if (GameData.sceneState != 7
				&& (owner.screen.levelEndPanel.isMagnetActive() || owner.screen.levelEndPanel
						.isSprinting())) {
			float coinCenterX = owner.screen.toScreenX(x) + 30 / 2;
			// The pull works only within 400 px horizontally: a coin centred at 500 with the panel
			// centre at 300 moves left 200/5 + 5 = 45 px this frame, while a coin behind the
			// centre moves right by a tenth of the gap plus background speed plus 5.
			if (Math.abs(owner.screen.levelEndPanel.getCenterX() - coinCenterX) < 400) {
				if (coinCenterX > owner.screen.levelEndPanel.getCenterX()) {
					x -= (coinCenterX - owner.screen.levelEndPanel.getCenterX()) / 5 + 5;
				} else {
					x += (-coinCenterX + owner.screen.levelEndPanel.getCenterX()) / 10
							+ (owner.screen.background.getSpeed() + 5);
				}
				// y closes a fifth of the vertical gap between the coin centre and the panel
				// centre each frame.
				y -= (y + 30 / 2 - owner.screen.levelEndPanel.getCenterY()) / 5;
			}
		}

		owner.screenX = owner.screen.toScreenX(x);
		bounds.set(owner.screenX, y, 30, 30);

		if (owner.screen.levelEndPanel.getBounds().overlaps(bounds)) {
			SoundManager.getInstance(owner.screen).playGold();
			owner.screen.itemPanel.addEffect(EffectType.COIN, x, y);
			GameData.score += 2;
			++GameData.runCoinCount;
			// Every 12th coin resets comboCounter progress and adds one to its count, e.g. at coins 12,
			// 24 and 36.
			if (GameData.runCoinCount % 12 == 0) {
				owner.screen.comboCounter.resetTimer(0f);
				owner.screen.comboCounter.setCombo(owner.screen.comboCounter.getCombo() + 1);
			}
			
			if (!GameData.energyFrozen) {
				// Each coin adds 0.0005 energy, so 2000 coins fill it from 0; a coin taken at
				// energy 1 or more starts a sprint instead, unless sprint is disabled or
				// suppressed or sceneState is 7.
				if (GameData.energy < 1) {
					GameData.energy += 0.0005f;
				} else if (!GameData.sprintDisabled&&!GameData.sprintSuppressed && GameData.sceneState!=7) {
					GameData.sprintStarted = true;
					owner.screen.setMode(2);
					owner.screen.levelEndPanel.startSprint(10);
				}
			}
			collected = true;
		}

		// A 30 px coin is fully off screen once its x is below -30.
		if (owner.screenX < -30) {
			collected = true;
		}
	}

	public final void draw(SpriteBatch batch) {
		batch.draw(owner.coinTexture, x, y);
	}
}
