// Stand-in for BannerConfig of the Doodle ads SDK (not served on Maven Central): a banner unit of a
// network.
package adconfig;

import com.doodlemobile.helper.AdsType;

public class BannerConfig {

    public BannerConfig(AdsType type, String unitId, boolean enabled, BannerSize size) {
    }
}
