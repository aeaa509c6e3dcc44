// Stand-in for the Facebook Audience Network SDK's AdError: why a load failed.
// Written for this project; the served SDK cannot run here
// (it loads its ads from its ad servers and needs Google Play services).
package com.facebook.ads;

/** The reason handed to onError. */
public final class AdError {

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
