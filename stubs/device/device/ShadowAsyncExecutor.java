package device;

import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the phone's background loading thread (libGDX's AsyncExecutor, which AssetManager
 * uses): a task runs at once on the calling thread, so loading takes the same frames on every machine.
 */
@Implements(className = "com.badlogic.gdx.utils.async.AsyncExecutor", isInAndroidSdk = false)
public class ShadowAsyncExecutor {
    @Implementation
    protected <T> AsyncResult<T> submit(AsyncTask<T> task) {
        FutureTask<T> future = new FutureTask<>(task::call);
        future.run();
        return ReflectionHelpers.callConstructor(AsyncResult.class, ClassParameter.from(Future.class, future));
    }
}
