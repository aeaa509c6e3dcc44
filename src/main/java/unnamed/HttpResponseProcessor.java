package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;

public interface HttpResponseProcessor {
    /**
     * May throw ProtocolViolationException to reject the response being processed.
     */
    void process(HttpResponse httpResponse, HttpContext context) throws ProtocolViolationException;
}
