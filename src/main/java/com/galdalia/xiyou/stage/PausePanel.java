package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.texture.DataTexture;

import java.util.LinkedList;
import java.util.List;

/**
 * The maps' block objects in world coordinates: ground blocks (di) to jump over and air blocks
 * (kong) to slide under. A block the hero touches is a hazard; one it survives breaks.
 */
public final class PausePanel extends Actor {
	private GameScreen screen;
	private String prefix;
	private List<Block> blocks;
	private Rectangle blockBounds;

	private static final class Block {
		DataTexture texture;
		float x, y;
	}

	public PausePanel(GameScreen screen) {
		this.screen = screen;
		switch (screen.level) {
		case 0:
			prefix = "hg";
			break;
		case 1:
			prefix = "glz";
			break;
		case 3:
			prefix = "wdd";
			break;
		case 4:
			prefix = "neg";
			break;
		default:
			// levels 2, 11 and 12
			prefix = "tth";
			break;
		}
		blocks = new LinkedList<Block>();
		blockBounds = new Rectangle();
	}

	/** pos is the object's bottom-left corner in world coordinates. */
	public void spawn(ObjectType type, Vector2 pos) {
		String name;
		switch (type) {
		case DI1:
			name = "Di1";
			break;
		case DI2:
			name = "Di2";
			break;
		case KONG1:
			name = "Kong1";
			break;
		default:
			name = "Kong2";
			break;
		}
		// The tutorial level preloads only tthKong1, so any other block image is loaded here.
		String fileName = "item/" + prefix + name + ".bin";
		Block block = new Block();
		block.texture = screen.assets.isLoaded(fileName) ? screen.assets.get(fileName, DataTexture.class)
				: screen.loadTexture(fileName);
		block.x = pos.x;
		block.y = pos.y;
		blocks.add(block);
	}

	@Override
	public void act(float delta) {
		for (int i = blocks.size() - 1; i >= 0; i--) {
			Block block = blocks.get(i);
			float width = block.texture.getWidth();
			float height = block.texture.getHeight();
			float screenX = screen.toScreenX(block.x);
			if (screenX + width < -50) {
				blocks.remove(i);
			} else {
				// The box is 10 px inside the image on each side.
				blockBounds.set(screenX + 10, block.y + 10, width - 20, height - 20);
				if (blockBounds.overlaps(screen.levelEndPanel.getHitBox()) && screen.levelEndPanel.hitHazard()) {
					screen.itemPanel.addEffect(EffectType.BLOCK, block.x + width / 2, block.y + height / 2);
					blocks.remove(i);
				}
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		for (Block block : blocks) {
			batch.draw(block.texture, block.x, block.y);
		}
	}

	@Override
	public void clear() {
		super.clear();
		blocks.clear();
	}

	public void dispose() {
		blocks.clear();
	}
}
