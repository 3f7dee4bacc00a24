package device;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for libGDX 0.9.9's native BufferUtils methods: direct buffers (the garbage collector frees
 * them), and copies that start at the buffer's first element whatever its position, as memcpy does.
 */
@Implements(className = "com.badlogic.gdx.utils.BufferUtils", isInAndroidSdk = false)
public class ShadowBufferUtils {
    @Implementation
    protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
        return ByteBuffer.allocateDirect(numBytes);
    }

    @Implementation
    protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
        FloatBuffer floats = dst instanceof ByteBuffer
                ? ((ByteBuffer) dst).duplicate().order(((ByteBuffer) dst).order()).clear().asFloatBuffer()
                : ((FloatBuffer) dst).duplicate().clear();
        floats.put(src, offset, numFloats);
    }
}
