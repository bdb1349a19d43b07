package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.ShopScreen;

/**
 * One row of the hero info popup: one of the four score bonuses of a run and whether it is on.
 * index 0 is the hero's own rate, 1 the pet, 2 the background scene, 3 the TS item.
 */
public final class BuffCell extends Actor {
	private String text;
	private DataTexture background;
	private BitmapFont font;

	public BuffCell(ShopScreen screen, int index, float x, float y, DataTexture offTexture, DataTexture onTexture, BitmapFont font) {
		this.font = font;
		setPosition(x, y);
		boolean on;
		switch (index) {
		case 0:
			text = "角色加成 +" + (int) (GameData.bonusRate * 100) + "%";
			on = GameData.bonusRate > 0;
			break;
		case 1:
			text = "萌宠加成 +200%";
			on = GameData.buyPet;
			break;
		case 2:
			// The scene chosen in the shop: 0 snow, 2 meteor; 1, the fireflies, gives nothing.
			if (GameData.bgParticleType == 0) {
				text = "场景加成 +300%";
				on = true;
			} else if (GameData.bgParticleType == 2) {
				text = "场景加成 +200%";
				on = true;
			} else {
				text = "场景加成 无";
				on = false;
			}
			break;
		default:
			text = "唐僧加成 +400%";
			on = GameData.tsCount > 0;
			break;
		}
		background = on ? onTexture : offTexture;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(background, getX(), getY());
		// The line starts 15 px in and is centred on the cell's height.
		font.draw(batch, text, getX() + 15, getY() + (background.getHeight() + font.getCapHeight()) / 2);
	}
}
