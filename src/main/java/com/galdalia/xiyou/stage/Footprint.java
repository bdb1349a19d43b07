package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.texture.DataTexture;

/**
 * One footprint on the map path between two level buttons. x and y are its bottom-left corner in
 * map coordinates; it is turned by angle degrees, counter-clockwise about its centre.
 */
public final class Footprint extends Actor {
	private DataTexture texture;

	public Footprint(DataTexture texture, float x, float y, float width, float height, float angle) {
		this.texture = texture;
		setBounds(x, y, width, height);
		setOrigin(width / 2, height / 2);
		setRotation(angle);
	}

	// MapScreen swaps the dark print for the lit one as the path lights up.
	public void setTexture(DataTexture texture) {
		this.texture = texture;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1,
				getRotation(), 0, 0, texture.getWidth(), texture.getHeight(), false, false);
	}
}
