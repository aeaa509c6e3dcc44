// Stand-in for the Facebook Audience Network SDK's NativeBannerAdView: renders a native banner in
// a ready-made template. Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builds a plain view of a loaded banner's texts. */
public final class NativeBannerAdView {

    /** Template heights. */
    public enum Type {
        HEIGHT_100(100);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    private NativeBannerAdView() {
    }

    /** A full-width view of type's height: advertiser and sponsored label, body text, call to action. */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(0xFFF0F0F0);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(8 * density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.round(type.heightDp * density)));
        String[] lines = {
                ad.getAdvertiserName() + " \u00b7 " + ad.getSponsoredTranslation(),
                ad.getAdBodyText(),
                ad.getAdCallToAction()};
        for (String line : lines) {
            TextView text = new TextView(context);
            text.setTextColor(0xFF202020);
            text.setText(line);
            view.addView(text);
        }
        return view;
    }
}
