// Stand-in for the Facebook Audience Network SDK's NativeAdsManager; the app only implements its
// Listener. Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

/** Holder of the Listener interface. */
public final class NativeAdsManager {

    private NativeAdsManager() {
    }

    /** Told when a batch of native ads has loaded or failed. */
    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
