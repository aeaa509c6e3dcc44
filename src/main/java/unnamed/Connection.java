/*
 * A closeable connection that reports whether it is open or stale, accepts a socket timeout and
 * can be shut down.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface Connection extends Closeable {
    @Override
    void close() throws IOException;

    boolean isOpen();

    boolean isStale();

    void setSocketTimeout(int timeout);

    void shutdown() throws IOException;

}
