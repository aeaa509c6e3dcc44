package unnamed;

/**
 * The time, in milliseconds, to wait for a free connection, kept in an HttpSettings.
 */
public final class ConnectionPoolSettings {
    static final String TIMEOUT = "http.conn-manager.timeout";

    public static void setTimeout(HttpSettings params, long timeout) {
        params.setParameter(TIMEOUT, timeout);
    }
}
