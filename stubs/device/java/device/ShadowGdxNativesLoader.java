// Stands in for libGDX's native library loader: the device has no libgdx.so to load.
package device;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {

	@Implementation
	protected static void load() {
	}
}
