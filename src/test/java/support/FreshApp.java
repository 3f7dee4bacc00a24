package support;

import java.lang.reflect.Field;

import app.assets.GameSettings;
import game.GameState;

/** What the tests share: the app's static state as a newly started process has it, and game objects' fields by name. */
public final class FreshApp {
    private FreshApp() {
    }

    /**
     * GameSettings keeps its instance, and with it an earlier test's preferences, in a static field; its reward
     * flags, the relive flag and the open-popup flag are static too. A restarted app starts without them.
     */
    public static void reset() throws Exception {
        Field instance = GameSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GameSettings.rewarded = GameSettings.meatRewarded = GameSettings.brainRewarded = GameSettings.reliveRewarded = false;
        GameSettings.returning = false;
        GameState.setPopupOpen(false);
    }

    /** A field of a game object by name, declared in its class or a superclass (screens and stages keep actors in fields). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
