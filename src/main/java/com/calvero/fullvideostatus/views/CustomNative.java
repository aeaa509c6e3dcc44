/*
 * Shows a native ad inside this horizontal-or-vertical container. Each constructor starts a load
 * right away, and the ad's listener fills in the layout only when the load succeeds. On success,
 * the listener clears the container and inflates the ad unit layout into it. It then copies the
 * ad's text into that layout and registers the views with the SDK so clicks and impressions are
 * tracked. On failure, the whole container is hidden.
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.Arrays;
import java.util.List;

import unnamed.R;

public class CustomNative extends LinearLayout {

    public CustomNative(Context context) {
        super(context);
        // Every construction path, including inflation from XML, sends a new ad request, so each
        // instance on screen costs one request.
        loadNativeAd();
    }

    public CustomNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadNativeAd();
    }

    public CustomNative(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadNativeAd();
    }

    private void loadNativeAd() {
        // The placement id comes from a string resource; the ad object is final so the anonymous
        // listener can use it.
        final NativeAd nativeAd = new NativeAd( this.getContext(),getResources().getString(R.string.ads_nat_comment));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // GONE rather than INVISIBLE, so a failed ad takes no space in the parent layout.
                CustomNative.this.setVisibility(GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The next three checks skip rendering for an invalidated ad or for any ad object
                // other than the one created above, leaving current contents as they are.
                if (ad.isAdInvalidated()) {
                    return;
                }
                if (nativeAd == null) {
                    return;
                }
                if (nativeAd != ad) {
                    return;
                }
                // Drops any earlier view registration before the new views are registered at the
                // end of this method.
                nativeAd.unregisterView();
                CustomNative.this.setVisibility(VISIBLE);
                // Clearing first keeps a repeated onAdLoaded from stacking a second copy of the
                // inflated layout.
                CustomNative.this.removeAllViews();
                inflate(CustomNative.this.getContext(), R.layout.fan_ad_unit, CustomNative.this);
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(CustomNative.this.getContext(), nativeAd, true);
                // Index 0 puts the AdChoices icon ahead of anything else already in that
                // container.
                adChoicesContainer.addView(adChoicesView, 0);
                AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space reserved, so the layout does not shift when
                // an ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                List<View> clickableViews = Arrays.asList(new View[]{nativeAdTitle, nativeAdCallToAction});
                // The whole container is the ad view, with media and icon views passed separately,
                // but only the title and the button respond to clicks.
                nativeAd.registerViewForInteraction(CustomNative.this, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        nativeAd.loadAd();
    }
}
