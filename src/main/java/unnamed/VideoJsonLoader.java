package unnamed;

import android.text.Html;

import java.io.UnsupportedEncodingException;

import cz.msebera.android.httpclient.conn.params.ConnManagerParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created singleton that fetches a URL with its own WebClient and turns the UTF-8 body
 * into a JSONObject for a JsonCallback. Before each request, fetchJson sets the client's connect
 * and response timeouts to 120000 and copies them into the underlying HttpClient parameters. The
 * body is passed through Html.fromHtml before parsing. Fetch failures and decoding or parse errors
 * never reach the callback.
 */
public final class VideoJsonLoader {
    private static VideoJsonLoader instance;
    private WebClient client = new WebClient();

    private VideoJsonLoader() {
    }

    public static VideoJsonLoader getInstance() {
        if (instance == null) {
            instance = new VideoJsonLoader();
        }
        return instance;
    }

    public final void fetchJson(String string, final JsonCallback jsonCallback) {
        // In milliseconds, 120000 is two minutes; the same value becomes the pool wait, connect
        // and socket read timeout below.
        this.client.connectTimeout = 120000;
        HttpParams params = this.client.httpClient.getParams();
        // ConnManagerParams.setTimeout bounds how long the client waits for a pooled connection,
        // while the two HttpConnectionParams calls bound connecting and each socket read.
        ConnManagerParams.setTimeout(params, this.client.connectTimeout);
        HttpConnectionParams.setConnectionTimeout(params, this.client.connectTimeout);
        this.client.responseTimeout = 120000;
        HttpConnectionParams.setSoTimeout(params, this.client.responseTimeout);
        this.client.get(string, new BytesCallback() {
            @Override
            public final void onFailure(int i) {
            }

            @Override
            public final void onSuccess(byte[] body) {
                try {
                    // Html.fromHtml converts HTML entities in the body back into characters, and
                    // toString drops the Spanned markup so JSONObject parses plain text.
                    jsonCallback.onResponse(new JSONObject(Html.fromHtml(new String(body, "UTF-8")).toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
