/*
 * Loads a native banner ad and, when it arrives, lets the SDK build a fixed-height template view,
 * which is appended to this layout. Loading starts in every constructor. The error, click,
 * impression and media callbacks do nothing, so a failed load leaves the view empty and visible.
 */
package com.calvero.fullvideostatus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import unnamed.R;

public class NativeBanner100 extends LinearLayout {
    public NativeBanner100(Context context) {
        super(context);
        // Each constructor starts a load, so every instance makes one request.
        loadNativeBannerAd();
    }

    public NativeBanner100(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadNativeBannerAd();
    }

    public NativeBanner100(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadNativeBannerAd();
    }

    private void loadNativeBannerAd() {
        // Reads a separate placement id resource from the one used by the other banner views.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this.getContext(), getResources().getString(R.string.ads_nat_banner_h));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                View adView;

                // The SDK builds the whole view from its HEIGHT_100 template, so no layout file is
                // needed. It is appended without removing existing children, so a second load
                // result would add a second banner.
                adView = NativeBannerAdView.render(NativeBanner100.this.getContext(),
                        nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);

// Add the ad view to this layout
                NativeBanner100.this.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // The listener is attached before loadAd so the load result has a receiver.
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }
}
