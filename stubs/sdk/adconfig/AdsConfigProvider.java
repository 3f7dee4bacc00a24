// Stand-in for AdsConfigProvider of the Doodle ads SDK (not served on Maven Central): what the
// activity supplies to the ads.
package adconfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import adview.AdViewHolder;
import layer.LayerAd;

public interface AdsConfigProvider {

    Bundle getExtras(AdNetwork network);

    Class getAdapterClass(AdNetwork network);

    Context getContext();

    AdUnitConfig[] getVideoAdConfigs();

    LayerAd createLayerAd();

    LayerAd createLayerVideoAd();

    AdViewHolder createBannerView();

    AdViewHolder createNativeView();

    BannerConfig[] getBannerConfigs();

    AdUnitConfig[] getInterstitialAdConfigs();

    Activity getActivity();

    String getAppKey();
}
