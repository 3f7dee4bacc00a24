package input;

/**
 * Takes the back press that the activity passes on, on the libGDX render thread.
 */
public interface BackHandler {
    void onBackPressed();
}
