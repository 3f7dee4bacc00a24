/*
 * Works as an ad-network adapter that never fills. Interstitial and rewarded requests read an eCPM
 * string from the server parameters, store the parsed value through LayerEcpm, and then fail the
 * load. Banner and native requests fail at once. Every load path ends in an onFailure call, told
 * apart by error codes 101 to 105 under the com.doodlemobile.helper domain. Initialization
 * succeeds immediately and the lifecycle hooks do nothing, so the adapter keeps no state of its
 * own.
 */
package com.doodlemobile.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

import layer.LayerEcpm;

/**
 * Mediation adapter that records the eCPM passed in the server parameter and then
 * reports no fill, so it never shows an ad itself.
 */
public class DDLayerCustomEvent extends Adapter implements MediationAdapter {

    @Override
    public void initialize(Context context,
                           InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> mediationConfigurations) {
        // Reports success without reading the context or the configurations, because no setup is
        // done before probing.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration,
                             MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // Code 104 marks banner requests, which are rejected without reading their configuration.
        mediationAdLoadCallback.onFailure(new AdError(104, "banner not supported", "com.doodlemobile.helper"));
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
                                   MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        // Interstitials share probeAd with rewarded loads; the false flag stores the eCPM under
        // the interstitial slot and logs the type as inter.
        probeAd(false, mediationInterstitialAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public void loadNativeAd(MediationNativeAdConfiguration mediationNativeAdConfiguration,
                             MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        // Code 105 marks native requests, which are rejected the same way as banners.
        mediationAdLoadCallback.onFailure(new AdError(105, "native not supported", "com.doodlemobile.helper"));
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                               MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // Rewarded loads pass true, so the eCPM is stored for the video slot and logged as type
        // video.
        probeAd(true, mediationRewardedAdConfiguration, mediationAdLoadCallback);
    }

    /**
     * Records the eCPM for the video or interstitial slot, then always fails the load.
     */
    private static void probeAd(boolean isVideo,
                                MediationAdConfiguration config,
                                MediationAdLoadCallback callback) {
        try {
            // A null server bundle, a missing parameter key and an empty value all lead to the
            // code 101 failure below.
            String ecpmStr = config.getServerParameters() != null
                    ? config.getServerParameters().getString("parameter") : null;
            if (TextUtils.isEmpty(ecpmStr)) {
                callback.onFailure(new AdError(101, "empty parameter", "com.doodlemobile.helper"));
                return;
            }
            // Parsing runs inside the try, so if LayerEcpm.parse throws on a malformed string, the
            // catch reports code 103 and the exception does not reach the caller.
            double ecpm = LayerEcpm.parse(ecpmStr);
            String type = isVideo ? "video" : "inter";
            // The ad unit id comes from the mediation extras rather than the server parameters;
            // null extras give a null id, which selects the slot-wide setter below.
            String adUnitId = config.getMediationExtras() != null
                    ? config.getMediationExtras().getString("layerAdUnitId") : null;

            // Record the eCPM, per ad unit when one is given.
            if (!TextUtils.isEmpty(adUnitId)) {
                // For example, a rewarded request with parameter "2.5" and layerAdUnitId "u1"
                // calls setAdUnitEcpm(true, "u1", parsed value), while the same request without
                // the extra calls setEcpm(true, parsed value).
                LayerEcpm.setAdUnitEcpm(isVideo, adUnitId, ecpm);
            } else {
                LayerEcpm.setEcpm(isVideo, ecpm);
            }

            Log.d("DDLayerCustomEvent", "probe hit type=" + type + " ecpm=" + ecpm
                    + " adUnitId=" + adUnitId);
            // Always report no fill.
            callback.onFailure(new AdError(102, "No ads to show", "com.doodlemobile.helper"));
        } catch (Exception e) {
            Log.e("DDLayerCustomEvent", "probe failed: " + e.getMessage());
            // Any exception, whether from reading the bundles, parsing or storing, becomes code
            // 103; getMessage may be null and is passed on unchanged as the error message.
            callback.onFailure(new AdError(103, e.getMessage(), "com.doodlemobile.helper"));
        }
    }

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onDestroy() {}

    @Override
    public VersionInfo getSDKVersionInfo() {
        // The SDK version and the adapter version both report 1.0.0.
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }
}
