/*
 * Receives the JSONObject built by a loader after a successful fetch.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
    void onResponse(JSONObject json);
}
