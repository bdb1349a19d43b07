// Stands in for the old libGDX tiled API's TileMapRenderer (gone from gdx 0.9.9): holds a map; draws nothing.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class TileMapRenderer {
	private final TiledMap map;

	public TileMapRenderer(TiledMap map) {
		this.map = map;
	}

	public TiledMap getMap() {
		return map;
	}

	/** The map's width in pixels. */
	public int getMapWidthUnits() {
		return map.width * map.tileWidth;
	}

	/** No renderer here, so nothing is drawn. */
	public void render(OrthographicCamera camera) {
	}
}
