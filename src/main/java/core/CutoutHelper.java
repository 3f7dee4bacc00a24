package core;

import android.view.WindowManager;

/**
 * Sets how the window lays out around a display cutout (Android P and later).
 */
public class CutoutHelper {

    public static void setCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
