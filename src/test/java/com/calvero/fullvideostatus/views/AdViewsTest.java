/*
 * Builds the ad views on a plain activity and checks what they show after the main looper runs:
 * the native ad's title and body, a banner hidden when its placement yields no ad, and two footer
 * banners on one screen each filled. Expected texts come from a second NativeAd built for the same
 * placement id, and withoutPlacement changes that id for one view only by wrapping its context.
 */
package com.calvero.fullvideostatus.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvero.fullvideostatus.AppTestRule;
import com.calvero.fullvideostatus.R;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad views: filled with the ad once it has loaded, hidden when the load fails. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    @Test
    public void nativeAdViewShowsTheLoadedAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomNative ad = new CustomNative(activity);
        activity.setContentView(ad);
        // Idling runs the ad's posted load callbacks so the view is filled before it is read.
        AppTestRule.idle();

        // This NativeAd is only read for its advertiser name and body text, which the view must
        // show.
        NativeAd expected = new NativeAd(activity, activity.getString(R.string.ads_nat_comment));
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(expected.getAdvertiserName(), text(ad, R.id.native_ad_title));
        assertEquals(expected.getAdBodyText(), text(ad, R.id.native_ad_body));
    }

    @Test
    public void bannerHidesWhenItsAdFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only this banner's context returns the changed placement string, so the failure is
        // limited to it.
        CustomNativeBanner banner = new CustomNativeBanner(withoutPlacement(activity, R.string.ads_nat_banner));
        activity.setContentView(banner);
        AppTestRule.idle();

        // GONE rather than INVISIBLE: the failed banner must take no space.
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** Two list footers on one screen (as on the Latest and Trending pages of the home screen). */
    @Test
    public void eachFooterBannerOnOneScreenShowsItsOwnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        // With attachToRoot true each footer is added as a child of screen, so children 0 and 1
        // are the two footers.
        LayoutInflater.from(activity).inflate(R.layout.cat_footer, screen, true);
        LayoutInflater.from(activity).inflate(R.layout.cat_footer, screen, true);
        activity.setContentView(screen);
        AppTestRule.idle();

        String advertiser = new NativeAd(activity, activity.getString(R.string.ads_nat_banner)).getAdvertiserName();
        assertEquals(advertiser, text(screen.getChildAt(0), R.id.native_ad_title));
        assertEquals(advertiser, text(screen.getChildAt(1), R.id.native_ad_title));
    }

    private static String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    /** A context like base whose resources give an empty placement id for the string placement. */
    private static Context withoutPlacement(Context base, int placement) {
        Resources real = base.getResources();
        // The subclass reuses the real assets, metrics and configuration, so every other resource
        // resolves as before; only getString(int) for the placement id is changed.
        Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == placement ? "" : super.getString(id);
            }
        };
        // Views built on the wrapper read the changed resources through getResources, while
        // everything else falls through to base.
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
