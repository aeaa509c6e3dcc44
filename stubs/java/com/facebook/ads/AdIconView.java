// Stand-in for the Facebook Audience Network SDK's AdIconView: the place in an ad layout where the
// advertiser's icon goes. Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

/** The icon slot of an ad layout (a MediaView). */
public final class AdIconView extends MediaView {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
