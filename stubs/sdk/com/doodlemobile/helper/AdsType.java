// Stand-in for AdsType of the Doodle ads SDK (not served on Maven Central): the ad networks the
// game names.
package com.doodlemobile.helper;

public enum AdsType {
    Admob, UnityAds
}
