package unnamed;

/**
 * Connection timeouts kept in an HttpSettings, in milliseconds.
 */
public final class ConnectionSettings {
    static final String CONNECT_TIMEOUT = "http.connection.timeout";
    static final String READ_TIMEOUT = "http.socket.timeout";

    public static void setConnectTimeout(HttpSettings params, int timeout) {
        params.setParameter(CONNECT_TIMEOUT, timeout);
    }

    public static void setReadTimeout(HttpSettings params, int timeout) {
        params.setParameter(READ_TIMEOUT, timeout);
    }
}
