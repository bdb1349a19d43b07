// Stands in for the phone's GPU: a GLES 2.0 surface whose calls do nothing.
package device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	private static int handles;

	@RealObject
	private AndroidGraphics graphics;

	/**
	 * Always true here; libGDX queries EGL for GLES 2.0 support.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	/**
	 * Only installs the no-op GL, where libGDX's own method also configures GL from the real
	 * context.
	 */
	@Implementation
	protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GL20 gl20 = gl(GL20.class);
		ReflectionHelpers.setField(graphics, "gl", gl20);
		ReflectionHelpers.setField(graphics, "gl20", gl20);
		Gdx.gl = gl20;
		Gdx.gl20 = gl20;
	}

	/** A GL whose calls do nothing: int results are fresh handles, IntBuffer arguments get 1 at index 0. */
	static <T> T gl(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (args != null)
				for (Object arg : args)
					if (arg instanceof IntBuffer) ((IntBuffer) arg).put(0, 1);
			Class<?> result = method.getReturnType();
			if (result == int.class) return ++handles;
			if (result == String.class) return "";
			return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
		}));
	}
}
