/*
 * A hook that handles an HttpRequest together with its HttpContext.
 */
package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;

public interface HttpRequestProcessor {
    void process(HttpRequest httpRequest, HttpContext context);
}
