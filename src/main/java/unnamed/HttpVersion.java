package unnamed;

import java.io.Serializable;

import cz.msebera.android.httpclient.ProtocolVersion;

/**
 * HTTP protocol version.
 *
 */


public final class HttpVersion extends ProtocolVersion implements Serializable {

    /**
     * Shared constants. forVersion returns these exact instances for 0.9, 1.0 and 1.1. Any other
     * pair gets a new object, so compare those by value, not identity.
     */
    public static final HttpVersion HTTP_0_9 = new HttpVersion(0, 9);
    public static final HttpVersion HTTP_1_0 = new HttpVersion(1, 0);
    public static final HttpVersion HTTP_1_1 = new HttpVersion(1, 1);


    /**
     * Create an HTTP protocol version designator.
     *
     * @param major the major version number of the HTTP protocol
     * @param minor the minor version number of the HTTP protocol
     */
    private HttpVersion(int major, int minor) {
        super("HTTP", major, minor);
    }


    @Override
    public final ProtocolVersion forVersion(int m, int n) {
        // Returns this instance when asked for its own version.
        if (m == major && n == minor) return this;
        if (m == 1) {
            if (n == 0) return HTTP_1_0;
            if (n == 1) return HTTP_1_1;
        }
        if (m == 0 && n == 9) return HTTP_0_9;
        return new HttpVersion(m, n);
    } // forVersion

}
