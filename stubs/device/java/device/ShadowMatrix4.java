// Stands in for libGDX's native 4x4 matrix math (column-major, as libGDX stores it).
package device;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4 {

	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] r = new float[16];
		for (int c = 0; c < 4; c++)
			for (int row = 0; row < 4; row++)
				for (int k = 0; k < 4; k++)
					r[c * 4 + row] += mata[k * 4 + row] * matb[c * 4 + k];
		System.arraycopy(r, 0, mata, 0, 16);
	}

	/**
	 * Works in double precision, where libGDX computes the inverse in float from the determinant,
	 * so results may differ in the last bits.
	 */
	@Implementation
	protected static boolean inv(float[] values) {
		// Gauss-Jordan elimination with partial pivoting on [m | I].
		double[][] a = new double[4][8];
		for (int row = 0; row < 4; row++) {
			for (int c = 0; c < 4; c++)
				a[row][c] = values[c * 4 + row];
			a[row][4 + row] = 1;
		}
		for (int c = 0; c < 4; c++) {
			int p = c;
			for (int row = c + 1; row < 4; row++)
				if (Math.abs(a[row][c]) > Math.abs(a[p][c])) p = row;
			if (a[p][c] == 0) return false;
			double[] t = a[p]; a[p] = a[c]; a[c] = t;
			double d = a[c][c];
			for (int k = 0; k < 8; k++) a[c][k] /= d;
			for (int row = 0; row < 4; row++) {
				double f = a[row][c];
				if (row != c) for (int k = 0; k < 8; k++) a[row][k] -= f * a[c][k];
			}
		}
		for (int row = 0; row < 4; row++)
			for (int c = 0; c < 4; c++)
				values[c * 4 + row] = (float) a[row][4 + c];
		return true;
	}

	@Implementation
	protected static void prj(float[] mat, float[] vec) {
		float x = vec[0], y = vec[1], z = vec[2];
		float w = 1 / (mat[3] * x + mat[7] * y + mat[11] * z + mat[15]);
		for (int row = 0; row < 3; row++)
			vec[row] = (mat[row] * x + mat[4 + row] * y + mat[8 + row] * z + mat[12 + row]) * w;
	}
}
