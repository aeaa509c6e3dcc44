// Stand-in for the Facebook Audience Network SDK's NativeAd: a native ad served as an offline
// placeholder. Written for this project; the served SDK cannot run here (see shared/BUILD.md).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native ad with media; see PlaceholderNativeAd for loading and its texts. */
public final class NativeAd extends PlaceholderNativeAd {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /** Remembers the clickable views (the ad view, media and icon have nothing to show). */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        register(clickableViews);
    }
}
