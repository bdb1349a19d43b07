// Stands in for the old libGDX tiled API's TiledLayer (gone from gdx 0.9.9): one tile layer of a TMX map.
package com.badlogic.gdx.graphics.g2d.tiled;

public class TiledLayer {
	/** Tile ids as [row][column], row 0 at the top; 0 is no tile. */
	public int[][] tiles;
}
