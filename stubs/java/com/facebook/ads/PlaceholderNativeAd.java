// Part of the stand-in for the Facebook Audience Network SDK: what NativeAd and NativeBannerAd
// share. Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad served without network: loadAd answers later on the main thread with a placeholder
 * built from the placement id, or with onError when the placement id is empty.
 */
abstract class PlaceholderNativeAd implements Ad {

    /** The solid colours a registered placeholder gives its media view and its icon view. */
    static final int MEDIA_COLOR = 0xFF90A4AE;
    static final int ICON_COLOR = 0xFFFB8C00;

    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private final List<View> clickableViews = new ArrayList<>();

    PlaceholderNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                loaded = !placementId.isEmpty();
                if (loaded) {
                    listener.onAdLoaded(PlaceholderNativeAd.this);
                } else {
                    listener.onError(PlaceholderNativeAd.this, new AdError("No placement id"));
                }
            }
        });
    }

    @Override
    public boolean isAdInvalidated() {
        return !loaded;
    }

    public String getAdvertiserName() {
        return "Sample ad";
    }

    public String getAdBodyText() {
        return "Placeholder ad for placement " + placementId;
    }

    public String getAdSocialContext() {
        return "Served offline";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Forgets the views of the last registration; they no longer report clicks. */
    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    /** Releases the ad: forgets its views and its listener, so a load still pending reports nothing. */
    public void destroy() {
        unregisterView();
        listener = null;
    }

    /** Remembers the clickable views; a tap on one reports onAdClicked. */
    final void register(List<View> views) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(PlaceholderNativeAd.this);
            }
        };
        for (View view : views) {
            view.setOnClickListener(click);
            clickableViews.add(view);
        }
    }
}
