// Stand-in for the Facebook Audience Network SDK's NativeAd: a native ad served as an offline
// placeholder. Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native ad with media; see PlaceholderNativeAd for loading and its texts. */
public final class NativeAd extends PlaceholderNativeAd {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /** Remembers the clickable views and fills the media and icon views with a solid colour each. */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        mediaView.setBackgroundColor(MEDIA_COLOR);
        iconView.setBackgroundColor(ICON_COLOR);
        register(clickableViews);
    }
}
