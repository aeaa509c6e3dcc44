/*
 * The shared surface of HTTP requests and responses: a header collection that can be added to,
 * tested and searched by name, replaced one at a time or as a whole array, removed by name, or
 * walked with a HeaderElementIterator. It also exposes the protocol version and deprecated
 * HttpParams accessors.
 */
package unnamed;

import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.params.HttpParams;

public interface HttpMessage {
    void addHeader(HeaderElement headerElement);

    void addHeader(String name, String value);

    boolean containsHeader(String name);

    HeaderElement[] getAllHeaders();

    HeaderElement getFirstHeader(String name);

    HeaderElement[] getHeaders(String name);

    @Deprecated
    HttpParams getParams();

    ProtocolVersion getProtocolVersion();

    HeaderElementIterator headerIterator();

    HeaderElementIterator headerIterator(String name);

    void removeHeaders(String name);

    void setHeader(HeaderElement headerElement);

    void setHeader(String name, String value);

    void setHeaders(HeaderElement[] headers);

    @Deprecated
    void setParams(HttpParams params);
}
