// Stands in for FreeType's native library: every generated font is libGDX's own arial-15.
package device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(FreeTypeFontGenerator.class)
public class ShadowFreeTypeFontGenerator {

	/**
	 * Reads no font file, unlike libGDX, which opens it with FreeType.
	 */
	@Implementation
	protected void __constructor__(FileHandle font) {
	}

	/**
	 * Ignores size, characters and packer, where libGDX renders the requested glyphs at that size.
	 */
	@Implementation
	protected FreeTypeBitmapFontData generateData(int size, String characters, boolean flip, PixmapPacker packer) throws IllegalAccessException {
		BitmapFontData arial = new BitmapFontData(Gdx.files.classpath("com/badlogic/gdx/utils/arial-15.fnt"), flip);
		FreeTypeBitmapFontData data = new FreeTypeBitmapFontData();
		for (Field f : BitmapFontData.class.getFields())
			if (!Modifier.isFinal(f.getModifiers())) f.set(data, f.get(arial));
		System.arraycopy(arial.glyphs, 0, data.glyphs, 0, arial.glyphs.length);
		Texture page = new Texture(Gdx.files.classpath("com/badlogic/gdx/utils/arial-15.png"));
		ReflectionHelpers.setField(data, "regions", new TextureRegion[] { new TextureRegion(page) });
		return data;
	}
}
