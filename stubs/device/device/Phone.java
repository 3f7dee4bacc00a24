package device;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

/**
 * Stands in for the phone: its 480x800 OpenGL surface, the GL thread that draws frames, the touch
 * screen and the back key. It starts ZombieSmasherActivity in Robolectric and drives libGDX's real
 * Android backend; coordinates are screen pixels, y down.
 */
public class Phone {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;
    /**
     * Each frame advances libGDX's frame time and the main looper's clock (which instrumented
     * classes read as System time) by 1/60 s.
     */
    static final long FRAME_NANOS = 16_666_667L;

    public final AndroidApplication activity;
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private final Field lastFrameTime;
    private long downTime;
    private long frameCount;

    private Phone(AndroidApplication activity) throws Exception {
        this.activity = activity;
        graphics = (AndroidGraphics) activity.getGraphics();
        gl = standInGL();
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics, gl);
        lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        lastFrameTime.setAccessible(true);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        idle(0);
    }

    /** Starts ZombieSmasherActivity (onCreate to onResume), then creates the surface (the game's create and resize). */
    public static Phone start() throws Exception {
        // Every track is as long as no run gets: Robolectric's MediaPlayer doubles the pending
        // events of a looping track each time it loops.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        return new Phone(Robolectric.buildActivity(ZombieSmasherActivity.class).setup().get());
    }

    /** A GL10 that draws nothing: glGetString answers a text, glGenTextures hands out fresh ids, the rest answer 0. */
    private static GL10 standInGL() {
        int[] nextId = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGetString")) {
                        return "stand-in GL";
                    }
                    if (method.getName().equals("glGenTextures")) {
                        int n = (Integer) args[0];
                        for (int i = 0; i < n; i++) {
                            if (args[1] instanceof IntBuffer) {
                                IntBuffer ids = (IntBuffer) args[1];
                                ids.put(ids.position() + i, ++nextId[0]);
                            } else {
                                ((int[]) args[1])[(Integer) args[2] + i] = ++nextId[0];
                            }
                        }
                    }
                    return method.getReturnType() == int.class ? 0 : null;
                });
    }

    /** Draws n frames; after each, the main looper runs what is due (Handler messages, toasts). */
    public void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            lastFrameTime.setLong(graphics, ShadowSystem.nanoTime() - FRAME_NANOS);
            graphics.onDrawFrame(gl);
            frameCount++;
            // The clock counts whole milliseconds: steps of 16, 17, 17, ... keep it at frameCount / 60 s.
            idle(frameCount * 1000 / 60 - (frameCount - 1) * 1000 / 60);
        }
    }

    public void tap(int x, int y) throws Exception {
        hold(x, y, 1);
    }

    /** Touches (x, y), keeps the finger there for n frames, then lifts it and draws a frame. */
    public void hold(int x, int y, int n) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(n);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** Touches (x1, y1), moves to (x2, y2) over ten frames, then lifts the finger and draws a frame. */
    public void drag(int x1, int y1, int x2, int y2) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(1);
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(1);
    }

    /** The back key: the activity's onBackPressed, then a frame for what it posted to the game. */
    public void back() throws Exception {
        activity.onBackPressed();
        frames(1);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The class name of the game's current libGDX Screen, or "none". */
    public String screen() {
        ApplicationListener listener = activity.getApplicationListener();
        if (listener instanceof Game && ((Game) listener).getScreen() != null) {
            return ((Game) listener).getScreen().getClass().getName();
        }
        return "none";
    }

    /** The text of the latest toast shown, or null. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public int toastCount() {
        return ShadowToast.shownToastCount();
    }
}
