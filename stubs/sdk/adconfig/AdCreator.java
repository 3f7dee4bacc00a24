// Stand-in for AdCreator of the Doodle ads SDK (not served on Maven Central): prepares nothing.
package adconfig;

public class AdCreator {

    public static void prepareLayerAd(AdsConfigProvider provider) {
    }

    public static void prepareLayerVideoAd(AdsConfigProvider provider) {
    }

    public static void prepareBannerView(AdsConfigProvider provider) {
    }

    public static void prepareNativeView(AdsConfigProvider provider) {
    }
}
