/*
 * Each method rewrites the caller's arrays in place: mul builds a 16-value scratch product and
 * copies it back, prj steps through the vectors by stride, and inv reduces a 4x8 double array that
 * holds the matrix beside the identity.
 */
package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for libGDX 0.9.9's native Matrix4 methods: column-major 4x4 matrix maths in Java. */
@Implements(className = "com.badlogic.gdx.math.Matrix4", isInAndroidSdk = false)
public class ShadowMatrix4 {
    /** a = a * b. */
    @Implementation
    protected static void mul(float[] a, float[] b) {
        float[] product = new float[16];
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                for (int k = 0; k < 4; k++) {
                    product[column * 4 + row] += a[k * 4 + row] * b[column * 4 + k];
                }
            }
        }
        System.arraycopy(product, 0, a, 0, 16);
    }

    /** Multiplies each vector (x, y, z, 1) by mat and divides by the resulting w. */
    @Implementation
    protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        for (int i = 0; i < numVecs; i++, offset += stride) {
            float x = vecs[offset], y = vecs[offset + 1], z = vecs[offset + 2];
            float w = x * mat[3] + y * mat[7] + z * mat[11] + mat[15];
            vecs[offset] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) / w;
            vecs[offset + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) / w;
            vecs[offset + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) / w;
        }
    }

    /** Gauss-Jordan elimination; false, leaving values as they were, when there is no inverse. */
    @Implementation
    protected static boolean inv(float[] values) {
        double[][] rows = new double[4][8];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                rows[row][column] = values[column * 4 + row];
            }
            rows[row][4 + row] = 1;
        }
        for (int column = 0; column < 4; column++) {
            int pivot = column;
            for (int row = column + 1; row < 4; row++) {
                if (Math.abs(rows[row][column]) > Math.abs(rows[pivot][column])) {
                    pivot = row;
                }
            }
            if (rows[pivot][column] == 0) {
                return false;
            }
            if (pivot != column) {
                double[] swap = rows[pivot];
                rows[pivot] = rows[column];
                rows[column] = swap;
            }
            double divisor = rows[column][column];
            for (int k = 0; k < 8; k++) {
                rows[column][k] /= divisor;
            }
            for (int row = 0; row < 4; row++) {
                double factor = rows[row][column];
                for (int k = 0; row != column && k < 8; k++) {
                    rows[row][k] -= factor * rows[column][k];
                }
            }
        }
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                values[column * 4 + row] = (float) rows[row][4 + column];
            }
        }
        return true;
    }
}
