/*
 * A HeaderElement that also carries a status code and a version buffer.
 */
package unnamed;

import cz.msebera.android.httpclient.util.CharArrayBuffer;

public interface ProtocolElement extends HeaderElement
{
    int getStatusCode();

    CharArrayBuffer getVersion();

}
