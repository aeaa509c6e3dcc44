// Stand-in for the Facebook Audience Network SDK's MediaView: the place in an ad layout where the
// ad's media goes. Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame placed by ad layouts; a registered placeholder ad fills it with a solid colour. */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
