// Stands in for the old libGDX tiled API's TiledObject (gone from gdx 0.9.9): one object of a TMX map.
package com.badlogic.gdx.graphics.g2d.tiled;

public class TiledObject {
	/** name and type are "" when the file gives none. */
	public String name;
	public String type;
	/** In pixels, y down from the map's top edge, as Tiled writes them. */
	public float x;
	public float y;
	public float height;
}
