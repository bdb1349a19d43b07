/*
 * Texture built from TextureData, giving AssetManager a separate type to route to
 * EncryptedTextureLoader.
 */
package com.galdalia.xiyou.texture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class DataTexture extends Texture {

	public DataTexture(TextureData textureData) {
		super(textureData);
	}

}
