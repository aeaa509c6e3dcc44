/*
 * Loads a native banner ad when the view is created and, on success, inflates a compact banner
 * layout into itself. That layout holds an AdChoices icon, the advertiser name, social context, an
 * icon and a call-to-action button. The listener shows the view once a load completes, and it
 * clears and hides the view on error. The ad object is kept in a field so the listener can compare
 * it with the ad it receives.
 */
package com.calvero.fullvideostatus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class CustomNativeBanner extends LinearLayout {
    /**
     * Holds the banner ad created by loadBannerAd. onAdLoaded reads it to confirm the delivered ad
     * is this one.
     */
    NativeBannerAd bannerAd;
    public CustomNativeBanner(Context context) {
        super(context);
        // Each constructor requests an ad immediately, so every instance issues its own load.
        loadBannerAd();
    }

    public CustomNativeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBannerAd();
    }

    public CustomNativeBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBannerAd();
    }

    private void loadBannerAd() {
         // The placement id is read from a string resource shared with the other banner views.
         bannerAd = new NativeBannerAd(this.getContext(), getResources().getString(R.string.ads_nat_banner));
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Removes any earlier ad content before hiding, so a hidden view holds no stale
                // ad.
                CustomNativeBanner.this.removeAllViews();
                CustomNativeBanner.this.setVisibility(GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The view is made visible and emptied before the checks below, so an invalidated
                // or mismatched ad leaves it visible but blank.
                CustomNativeBanner.this.setVisibility(VISIBLE);
                CustomNativeBanner.this.removeAllViews();
                if (ad.isAdInvalidated()) {
                    return;
                }
                if (bannerAd == null) {
                    return;
                }
                if (bannerAd != ad) {
                    return;
                }
                // Releases any previous registration before the freshly inflated views are
                // registered.
                bannerAd.unregisterView();
                // Add the Ad view into the ad container.
                inflate(CustomNativeBanner.this.getContext(), R.layout.native_banner_ad_layout, CustomNativeBanner.this);
                // Add the AdChoicesView
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), bannerAd, true);
                // Inserted at index 0 so AdChoices sits first in its container.
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);

                AdIconView nativeAdIconView = findViewById(R.id.native_ad_icon);
                Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the banner keeps its
                // size without a call to action.
                nativeAdCallToAction.setVisibility(
                        bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                nativeAdTitle.setText(bannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(bannerAd.getAdSocialContext());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Banner ads take only an icon view, not a media view; of the views, only the
                // title and button handle clicks.
                bannerAd.registerViewForInteraction(CustomNativeBanner.this, nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Initiate a request to load an ad.
        bannerAd.loadAd();
    }

}
