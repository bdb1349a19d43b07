// Stands in for libGDX's native image decoder: sizes come from the PNG header, pixels stay blank.
package device;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {

	/**
	 * Ignores requestedFormat and assumes a PNG, where libGDX's native decoder also reads JPEG and
	 * BMP.
	 */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		ByteBuffer png = ByteBuffer.wrap(buffer);
		return newPixmap(nativeData, png.getInt(offset + 16), png.getInt(offset + 20), 4);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		nativeData[0] = 1;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return ByteBuffer.allocateDirect(width * height * 4);
	}
}
