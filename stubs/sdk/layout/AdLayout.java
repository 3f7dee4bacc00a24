// Stand-in for AdLayout of the Doodle ads SDK (not served on Maven Central): its listener types.
package layout;

public class AdLayout {

    public interface TickListener {
        void onTick(long time);
    }

    public interface StartListener {
        void onStarted();
    }
}
