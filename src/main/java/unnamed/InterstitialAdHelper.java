/*
 * Throttles interstitial ads by a click counter kept in shared preferences. Each call to
 * showInterstitialAd reads the stored count, then either increments and saves it or, at the limit,
 * resets it and starts loading an ad. When the ad loads, a progress dialog is shown and a delayed
 * task shows the ad or closes the dialog; dismissing the ad closes the dialog too. The count lives
 * in the same preferences file and key that AdClickPreferences writes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialAdHelper {
    InterstitialAd interstitialAd;
    Context context;
    /**
     * Static, so the in-memory copy is shared by all instances, but every call reloads it from
     * preferences first, so the stored value is what counts.
     */
    static int clickCount = 0;
    /**
     * With 10, starting from a stored 0, calls one to ten raise the count to 10 and the eleventh
     * call finds 10, resets it and loads an ad.
     */
    static int maxClicks = 10;

    public InterstitialAdHelper(Context context) {
        this.context = context;
    }

    // Once the stored count reaches maxClicks it is reset and an interstitial is loaded; otherwise the count goes up by one.
    public final void showInterstitialAd() {
        SharedPreferences preferences = context.getSharedPreferences("APPVIDEOSTATUS", Context.MODE_PRIVATE);
        clickCount = preferences.getInt("adsclickecount", 0);

        if (clickCount == maxClicks) {
            clickCount = 0;
            AdClickPreferences.saveAdClickCount(context, clickCount);

            // Created before loading so that the listener callbacks below show and dismiss this
            // same instance.
            final Dialog dialog = new Dialog(context, R.style.Dialog);
            interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interstitialPlacement));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {}

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    try {
                        // Any exception from dismiss is swallowed.
                        dialog.dismiss();
                    } catch (Exception ignored) {}
                }

                @Override
                public void onError(Ad ad, AdError e) {}

                @Override
                public void onAdLoaded(final Ad ad) {
                    try {
                        dialog.setContentView(R.layout.ad_progress);
                        dialog.show();
                    } catch (Exception ignored) {}

                    // Showing waits 500 ms after the dialog. The ad is checked again because it
                    // may no longer be loaded by then; if not, the dialog is dismissed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    dialog.dismiss();
                                }
                            } catch (Exception ignored) {}
                        }
                    }, 500);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {}
            });
            // Loading is asynchronous and returns at once; everything after it is driven by the
            // listener callbacks above.
            interstitialAd.loadAd();
        } else {
            clickCount++;
            AdClickPreferences.saveAdClickCount(context, clickCount);
        }
    }

}
