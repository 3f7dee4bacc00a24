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

    @Implementation
    protected static float det(float[] values) {
        return (float) eliminate(values, null);
    }

    @Implementation
    protected static boolean inv(float[] values) {
        float[] inverse = new float[16];
        if (eliminate(values, inverse) == 0) {
            return false;
        }
        System.arraycopy(inverse, 0, values, 0, 16);
        return true;
    }

    @Implementation
    protected static void mulVec(float[] mat, float[] vec) {
        transform(mat, vec, 0, 1, 3, 1);
    }

    @Implementation
    protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        transform(mat, vecs, offset, numVecs, stride, 1);
    }

    @Implementation
    protected static void prj(float[] mat, float[] vec) {
        transform(mat, vec, 0, 1, 3, 2);
    }

    @Implementation
    protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        transform(mat, vecs, offset, numVecs, stride, 2);
    }

    @Implementation
    protected static void rot(float[] mat, float[] vec) {
        transform(mat, vec, 0, 1, 3, 0);
    }

    @Implementation
    protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        transform(mat, vecs, offset, numVecs, stride, 0);
    }

    /** Mode 0 rotates only, 1 multiplies with w = 1, 2 also divides by the resulting w. */
    private static void transform(float[] m, float[] v, int offset, int numVecs, int stride, int mode) {
        for (int i = 0; i < numVecs; i++, offset += stride) {
            float x = v[offset], y = v[offset + 1], z = v[offset + 2], w = mode == 0 ? 0 : 1;
            float scale = mode == 2 ? 1 / (x * m[3] + y * m[7] + z * m[11] + m[15]) : 1;
            v[offset] = (x * m[0] + y * m[4] + z * m[8] + w * m[12]) * scale;
            v[offset + 1] = (x * m[1] + y * m[5] + z * m[9] + w * m[13]) * scale;
            v[offset + 2] = (x * m[2] + y * m[6] + z * m[10] + w * m[14]) * scale;
        }
    }

    /** Gauss-Jordan elimination: returns the determinant and, when inverse is given and it is not 0, fills the inverse. */
    private static double eliminate(float[] values, float[] inverse) {
        double[][] rows = new double[4][8];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                rows[row][column] = values[column * 4 + row];
            }
            rows[row][4 + row] = 1;
        }
        double det = 1;
        for (int column = 0; column < 4; column++) {
            int pivot = column;
            for (int row = column + 1; row < 4; row++) {
                if (Math.abs(rows[row][column]) > Math.abs(rows[pivot][column])) {
                    pivot = row;
                }
            }
            if (rows[pivot][column] == 0) {
                return 0;
            }
            if (pivot != column) {
                double[] swap = rows[pivot];
                rows[pivot] = rows[column];
                rows[column] = swap;
                det = -det;
            }
            double divisor = rows[column][column];
            det *= divisor;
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
        for (int row = 0; inverse != null && row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                inverse[column * 4 + row] = (float) rows[row][4 + column];
            }
        }
        return det;
    }
}
