// Stand-in for the Facebook Audience Network SDK's AdSettings (test-device registration).
// Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

/** Ad settings. The stand-in only ever serves placeholder ads, so a test device changes nothing. */
public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceHash) {
    }
}
