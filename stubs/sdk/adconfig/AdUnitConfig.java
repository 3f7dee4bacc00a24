// Stand-in for AdUnitConfig of the Doodle ads SDK (not served on Maven Central): an ad unit of a
// network.
package adconfig;

import com.doodlemobile.helper.AdsType;

public class AdUnitConfig {

    public AdUnitConfig(AdsType type, String unitId) {
    }

    public AdUnitConfig(AdsType type, String appId, String placementId) {
    }
}
