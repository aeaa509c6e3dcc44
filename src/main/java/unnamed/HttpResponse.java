/*
 * An HttpMessage that also exposes the response's StatusLine.
 */
package unnamed;

import cz.msebera.android.httpclient.StatusLine;

public interface HttpResponse extends HttpMessage
{
    StatusLine getStatusLine();
}
