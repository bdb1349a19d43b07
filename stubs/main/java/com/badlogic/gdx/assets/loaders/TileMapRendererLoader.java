// Stands in for the old libGDX TileMapRendererLoader (gone from gdx 0.9.9): reads a TMX map into a TileMapRenderer.
package com.badlogic.gdx.assets.loaders;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLayer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

public class TileMapRendererLoader extends SynchronousAssetLoader<TileMapRenderer, TileMapRendererLoader.TileMapParameter> {

	public static class TileMapParameter extends AssetLoaderParameters<TileMapRenderer> {
		/** The tile images' folder and block size are for drawing, which nothing does here. */
		public TileMapParameter(String imageDir, int tilesPerBlockX, int tilesPerBlockY) {
		}
	}

	public TileMapRendererLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TileMapParameter parameter) {
		return null;
	}

	@Override
	public TileMapRenderer load(AssetManager assetManager, String fileName, FileHandle file, TileMapParameter parameter) {
		Element root = new XmlReader().parse(file.readString("UTF-8"));
		TiledMap map = new TiledMap();
		// Reads only the map's width, height and tile width; the old libGDX loader also took tile
		// height, map properties and tilesets.
		map.width = root.getIntAttribute("width");
		map.height = root.getIntAttribute("height");
		map.tileWidth = root.getIntAttribute("tilewidth");

		for (Element layer : root.getChildrenByName("layer")) {
			TiledLayer tiledLayer = new TiledLayer();
			tiledLayer.tiles = readTiles(layer.getChildByName("data"), layer.getIntAttribute("width"),
					layer.getIntAttribute("height"));
			map.layers.add(tiledLayer);
		}

		for (Element group : root.getChildrenByName("objectgroup")) {
			TiledObjectGroup objectGroup = new TiledObjectGroup();
			for (Element object : group.getChildrenByName("object")) {
				TiledObject tiledObject = new TiledObject();
				tiledObject.name = object.getAttribute("name", "");
				tiledObject.type = object.getAttribute("type", "");
				tiledObject.x = object.getFloatAttribute("x");
				tiledObject.y = object.getFloatAttribute("y");
				// Objects keep only name, type, x, y and height here; the old loader also read
				// their width, gid and properties.
				tiledObject.height = object.getFloatAttribute("height", 0);
				objectGroup.objects.add(tiledObject);
			}
			map.objectGroups.add(objectGroup);
		}
		return new TileMapRenderer(map);
	}

	/**
	 * Reads a layer's tile ids, row by row from the top: CSV, or base64 of zlib-compressed
	 * little-endian 32-bit ids.
	 */
	private static int[][] readTiles(Element data, int width, int height) {
		int[] ids = new int[width * height];
		// Only csv and zlib base64 are read: any other encoding goes to the inflater, and gzip,
		// uncompressed base64 and XML tile elements, which the old libGDX loader read, are not
		// handled.
		if ("csv".equals(data.getAttribute("encoding"))) {
			String[] values = data.getText().trim().split("\\s*,\\s*");
			for (int i = 0; i < ids.length; i++) {
				// Flip flags set the top bits, so an id may not fit an int as written.
				ids[i] = (int) Long.parseLong(values[i]);
			}
		} else {
			byte[] bytes = new byte[ids.length * 4];
			Inflater inflater = new Inflater();
			inflater.setInput(Base64Coder.decodeLines(data.getText()));
			try {
				inflater.inflate(bytes);
			} catch (DataFormatException e) {
				throw new GdxRuntimeException("Bad zlib data in a TMX layer", e);
			}
			inflater.end();
			ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(ids);
		}

		int[][] tiles = new int[height][width];
		for (int row = 0; row < height; row++) {
			System.arraycopy(ids, row * width, tiles[row], 0, width);
		}
		return tiles;
	}
}
