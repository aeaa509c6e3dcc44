// Stand-in for the Facebook Audience Network SDK's Ad type (an ad as its listeners see it).
// Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

/** An ad handed to the listener callbacks. */
public interface Ad {

    /** True while the ad holds nothing that may be shown (not loaded, or its load failed). */
    boolean isAdInvalidated();
}
