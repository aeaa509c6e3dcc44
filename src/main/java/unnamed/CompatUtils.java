package unnamed;

import android.os.Build;
import android.support.v7.app.AppCompatDelegate;

/**
 * Fixes for platforms older than Lollipop.
 */
public final class CompatUtils {
    /**
     * Lets vector drawables load from resources below API 21. Does nothing from API 21 on.
     */
    public static void applyPreLollipopFix() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }
}
