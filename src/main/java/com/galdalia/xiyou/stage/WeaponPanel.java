package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.texture.DataTexture;

import java.util.LinkedList;
import java.util.List;

/**
 * The maps' footboards: cloud platforms in world coordinates that the hero can land on from above.
 */
public final class WeaponPanel extends Actor {
	private GameScreen screen;
	private DataTexture cloud;
	private List<Vector2> boards;

	public WeaponPanel(GameScreen screen) {
		this.screen = screen;
		cloud = screen.assets.get("item/cloud.bin", DataTexture.class);
		boards = new LinkedList<Vector2>();
	}

	/** pos is the board's bottom-left corner in world coordinates. */
	public void spawn(Vector2 pos) {
		boards.add(pos);
	}

	/**
	 * The highest board top at or below maxY among boards over the screen span x1 to x2, or -1 if
	 * there is none. The top is 10 px below the image's top edge.
	 */
	public float topUnder(float x1, float x2, float maxY) {
		float best = -1;
		for (Vector2 board : boards) {
			float screenX = screen.toScreenX(board.x);
			if (screenX < x2 && screenX + cloud.getWidth() > x1) {
				float top = board.y + cloud.getHeight() - 10;
				if (top <= maxY && top > best) {
					best = top;
				}
			}
		}
		return best;
	}

	@Override
	public void act(float delta) {
		for (int i = boards.size() - 1; i >= 0; i--) {
			if (screen.toScreenX(boards.get(i).x) + cloud.getWidth() < -50) {
				boards.remove(i);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		for (Vector2 board : boards) {
			batch.draw(cloud, board.x, board.y);
		}
	}

	@Override
	public void clear() {
		super.clear();
		boards.clear();
	}

	public void dispose() {
		boards.clear();
	}
}
