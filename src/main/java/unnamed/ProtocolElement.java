package unnamed;

/**
 * A header element that also carries a status code and protocol version.
 */
public interface ProtocolElement extends HeaderElement
{
    int getStatusCode();

    TextBuffer getVersion();

}
