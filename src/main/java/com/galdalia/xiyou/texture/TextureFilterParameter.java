/*
 * Filters a caller can pass when loading a DataTexture; EncryptedTextureLoader applies both, and
 * each defaults to Nearest.
 */
package com.galdalia.xiyou.texture;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class TextureFilterParameter extends AssetLoaderParameters {
    public TextureFilter minFilter = TextureFilter.Nearest;
    public TextureFilter magFilter = TextureFilter.Nearest;
}
