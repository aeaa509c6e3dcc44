// Stand-in for the Facebook Audience Network SDK's AdChoicesView: the small ad-disclosure label
// beside an ad. Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** A small "AdChoices" label. */
public final class AdChoicesView extends TextView {

    public AdChoicesView(Context context, Ad ad, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }
}
