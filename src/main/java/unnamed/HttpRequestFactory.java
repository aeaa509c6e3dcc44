/*
 * Builds an HttpRequest for a given RequestLine from the HTTP client library.
 */
package unnamed;

import cz.msebera.android.httpclient.RequestLine;

public interface HttpRequestFactory {
    HttpRequest newRequest(RequestLine requestLine);
}
