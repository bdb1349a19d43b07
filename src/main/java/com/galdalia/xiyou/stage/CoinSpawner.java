/*
 * Queues coin positions and turns each into a Coin once its screen x enters the visible range,
 * then each frame updates live coins, removes collected ones and draws the rest. Coins reach the
 * screen, the shared texture and screenX through this owner.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

public final class CoinSpawner extends Actor {
	/**
	 * Scratch screen x, written both by act and by each Coin.update.
	 */
	float screenX;
	GameScreen screen;
	DataTexture coinTexture;
	private Vector2 position;
	private List coins, pendingPositions;
	private Coin currentCoin;

	public CoinSpawner(GameScreen pScreen) {
		pendingPositions = new LinkedList();
		coins = new LinkedList();
		screen = pScreen;
		coinTexture = screen.loadTexture("item/gold.bin");
	}

	public final void clearAll() {
		if (pendingPositions != null) {
			pendingPositions.clear();
		}
		if (coins != null) {
			coins.clear();
		}
	}

	public final void spawn(Vector2 pPosition) {
		pendingPositions.add(pPosition);
	}

	@Override
	public final void act(float delta) {
		// Both loops walk backwards, so removing index i leaves the lower indices still to visit
		// in place.
		for (int i = pendingPositions.size() - 1; i >= 0; i--) {
			position = (Vector2) pendingPositions.get(i);
			screenX = screen.toScreenX(position.x);
			// Positions left of -30 or right of 960 stay queued.
			if (screenX > -30 && screenX < 960) {
				pendingPositions.remove(i);
				coins.add(new Coin(this, position.x, position.y));
			}
		}

		for (int i = coins.size() - 1; i >= 0; i--) {
			currentCoin = (Coin) coins.get(i);
			// A coin collected during update is still drawn that frame and removed on the next
			// act.
			if (currentCoin.collected) {
				coins.remove(i);
			} else {
				currentCoin.update();
			}
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < coins.size(); i++) {
			currentCoin = (Coin) coins.get(i);
			currentCoin.draw(batch);
		}
	}
}
