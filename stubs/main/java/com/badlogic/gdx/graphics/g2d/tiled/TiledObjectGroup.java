// Stands in for the old libGDX tiled API's TiledObjectGroup (gone from gdx 0.9.9): one object group of a TMX map.
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

public class TiledObjectGroup {
	public ArrayList<TiledObject> objects = new ArrayList<TiledObject>();
}
