// Stands in for libGDX's native buffer allocation.
package device;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {

	/**
	 * A plain Java direct buffer, not libGDX's native allocation.
	 */
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}
}
