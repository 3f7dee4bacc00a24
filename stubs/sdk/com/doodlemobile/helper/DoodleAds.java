// Stand-in for DoodleAds of the Doodle ads SDK (not served on Maven Central): banners and
// interstitials show nothing.
package com.doodlemobile.helper;

import android.app.Activity;

import adconfig.AdsConfigProvider;

public class DoodleAds {

    public static void onCreate(Activity activity, AdsConfigProvider provider) {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onDestroy() {
    }

    public static void setBannerVisible(boolean visible) {
    }

    public static void showInterstitial() {
    }
}
