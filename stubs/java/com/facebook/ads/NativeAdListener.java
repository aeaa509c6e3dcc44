// Stand-in for the Facebook Audience Network SDK's NativeAdListener (callbacks of a native ad).
// Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

/** Callbacks of NativeAd and NativeBannerAd, delivered on the main thread. */
public interface NativeAdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
