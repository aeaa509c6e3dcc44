// Stand-in for the Facebook Audience Network SDK's MediaView: the place in an ad layout where the
// ad's media goes. Written for this project; the served SDK cannot run here (see shared/BUILD.md).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty frame placed by ad layouts; placeholder ads have no media to put in it. */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
