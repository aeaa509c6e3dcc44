package unnamed;

import java.net.InetAddress;

/**
 * Connection with an endpoint of known {@link java.net.InetAddress} and port.
 */
public interface SocketConnection extends Connection
{
    /**
     * @return  the remote address
     */
    InetAddress getRemoteAddress();

    /**
     * @return  the remote port
     */
    int getRemotePort();

} // interface SocketConnection
