/*
 * A process-wide singleton that fetches a URL through its own WebClient and passes the body,
 * decoded as UTF-8, to a ResponseListener. getInstance creates the instance on its first call and
 * returns that same instance afterwards. Fetch failures are ignored, so the listener runs only on
 * success.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class StringLoader {
    private static StringLoader instance;
    private WebClient client = new WebClient();

    protected StringLoader() {

    }

    public static StringLoader getInstance() {
        // The instance is created lazily and without locking, so this method is meant to be called
        // from one thread.
        if (instance == null) {
            instance = new StringLoader();
        }
        return instance;
    }

    public final void fetchString(String url, final ResponseListener listener) {
        this.client.get(url, new BytesCallback() {
            @Override
            public final void onFailure(int i) {
            }

            @Override
            public final void onSuccess(byte[] body) {
                try {
                    // If UTF-8 decoding throws, the stack trace is printed and the listener is not
                    // called.
                    listener.onResponse(new String(body, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
