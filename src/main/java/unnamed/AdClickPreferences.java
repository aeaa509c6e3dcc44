/*
 * Stores the ad click counter as an int under a fixed key in the private APPVIDEOSTATUS
 * preferences, written synchronously with commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdClickPreferences {
    public static void saveAdClickCount(Context context, int count) {
        SharedPreferences.Editor edit = context.getSharedPreferences("APPVIDEOSTATUS", Context.MODE_PRIVATE).edit();
        edit.putInt("adsclickecount", count);
        edit.commit();
    }
}
