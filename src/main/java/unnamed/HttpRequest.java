/*
 * An HttpMessage with a request line and a settable HttpEntity body.
 */
package unnamed;

import cz.msebera.android.httpclient.RequestLine;

public interface HttpRequest extends HttpMessage
{
    RequestLine getRequestLine();

    void setEntity(HttpEntity httpEntity);

    HttpEntity getEntity();
}
