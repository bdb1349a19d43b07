/*
 * AssetManager loader for DataTexture. loadAsync runs off the GL thread, resolves the file and
 * decodes it into a Pixmap through PixmapDecryptor. loadSync then runs on the GL thread, uploads
 * that data as a texture and applies any filters. The data passes between the two calls through
 * the textureData field, so one loader handles one file at a time.
 */
package com.galdalia.xiyou.texture;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;
import com.galdalia.xiyou.dialog.PixmapDecryptor;

public final class EncryptedTextureLoader extends AsynchronousAssetLoader {
	
	private DataTexture texture;
	private TextureData textureData;
	
	public EncryptedTextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
		// Null tells AssetManager the texture depends on no other assets.
		return null;
	}
	
	@Override
	public final void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		texture = null;
		FileHandle handle = resolve(fileName);
		Pixmap pixmap = PixmapDecryptor.decryptPixmap(handle);
		// A null format keeps the pixmap's own format, and false turns off mipmaps.
		textureData = new FileTextureData(handle, pixmap, null, false);
	}
	
	@Override
	public final Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		// The parameter must be a TextureFilterParameter or null, or the cast throws; null leaves
		// the default filters.
		TextureFilterParameter params = (TextureFilterParameter) parameter;
	    DataTexture texture = new DataTexture(textureData);
	    if(params != null) {
	    	texture.setFilter(params.minFilter, params.magFilter);
	    }
		return texture;
	}

}
