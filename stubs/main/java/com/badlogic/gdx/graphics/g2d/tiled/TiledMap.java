// Stands in for the old libGDX tiled API's TiledMap (gone from gdx 0.9.9): a TMX map as parsed.
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

public class TiledMap {
	/** Size in tiles. */
	public int width;
	public int height;
	/** In pixels. */
	public int tileWidth;
	/** In the file's order. */
	public ArrayList<TiledLayer> layers = new ArrayList<TiledLayer>();
	public ArrayList<TiledObjectGroup> objectGroups = new ArrayList<TiledObjectGroup>();
}
