package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for loading libGDX 0.9.9's native library: its native methods have Java bodies in these shadows. */
@Implements(className = "com.badlogic.gdx.utils.GdxNativesLoader", isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
    @Implementation
    protected static void load() {
    }
}
