/*
 * Reports network connectivity through a lazily created singleton. getInstance builds the instance
 * with double-checked locking on the class, and isNetworkAvailable returns true only when an
 * active network exists and reports itself connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    public static NetworkChecker getInstance() {
        if (instance == null) {
            synchronized (NetworkChecker.class) {
                try {
                    if (instance == null) {
                        instance = new NetworkChecker();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    /**
     * volatile makes the fully built instance visible to other threads that pass the unlocked
     * first check in getInstance.
     */
    private static volatile NetworkChecker instance = null;

    public final boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isOnline = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        return isOnline;
    }
}
