// Stand-in for f_2 of the Doodle ads SDK (not served on Maven Central), the second rewarded-video
// source: it never has a video ready, so the game uses store.BillingHelper's.
package com.doodlemobile.helper;

public class f_2 {

    /** Whether a video is ready. */
    public static boolean j() {
        return false;
    }

    /** Shows the video. */
    public static void B() {
    }
}
