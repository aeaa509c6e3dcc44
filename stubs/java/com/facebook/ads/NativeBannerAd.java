// Stand-in for the Facebook Audience Network SDK's NativeBannerAd: a native banner served as an
// offline placeholder. Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native banner (icon, no media); see PlaceholderNativeAd for loading and its texts. */
public final class NativeBannerAd extends PlaceholderNativeAd {

    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    /** Remembers the clickable views and fills the icon view with a solid colour. */
    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
        iconView.setBackgroundColor(ICON_COLOR);
        register(clickableViews);
    }
}
