/*
 * Same flow as the first banner view, but it inflates a second banner layout whose view ids all
 * end in 2. Construction starts the ad load, and success fills that layout and registers it with
 * the SDK. Failure only hides the view.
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

public class CustomNativeBanner2 extends LinearLayout {
    /**
     * The loaded ad is kept here so onAdLoaded can check that the ad delivered is the one it
     * requested.
     */
    NativeBannerAd bannerAd;
    public CustomNativeBanner2(Context context) {
        super(context);
        // Loading begins inside every constructor, so each instance sends its own request.
        loadBannerAd();
    }

    public CustomNativeBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBannerAd();
    }

    public CustomNativeBanner2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBannerAd();
    }

    private void loadBannerAd() {
        bannerAd = new NativeBannerAd(this.getContext(), getResources().getString(R.string.ads_nat_banner));
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Unlike the first banner view, existing children are not removed here, so earlier
                // content stays inside the hidden view.
                CustomNativeBanner2.this.setVisibility(GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Visibility and clearing happen before the validity checks, so a rejected ad
                // leaves an empty but visible view.
                CustomNativeBanner2.this.setVisibility(VISIBLE);
                CustomNativeBanner2.this.removeAllViews();
                if (ad.isAdInvalidated()) {
                    return;
                }
                if (bannerAd == null) {
                    return;
                }
                if (bannerAd != ad) {
                    return;
                }
                bannerAd.unregisterView();
                // Add the Ad view into the ad container.
                inflate(CustomNativeBanner2.this.getContext(), R.layout.native_banner_ad_layout2, CustomNativeBanner2.this);
                // Add the AdChoicesView
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container2);
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), bannerAd, true);
                // Index 0 places AdChoices before other children of its container.
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = findViewById(R.id.native_ad_title2);
                TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context2);

                AdIconView nativeAdIconView = findViewById(R.id.native_icon_view2);
                Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action2);
                nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(
                        bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                nativeAdTitle.setText(bannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(bannerAd.getAdSocialContext());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Registers the whole view for impressions, with the icon view and only the title
                // and button as click targets.
                bannerAd.registerViewForInteraction(CustomNativeBanner2.this, nativeAdIconView, clickableViews);
                // Writes a fixed marker to standard output each time an ad is rendered.
                System.out.println("-DD-ADS-");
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
