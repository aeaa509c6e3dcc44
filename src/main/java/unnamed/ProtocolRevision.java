package unnamed;

import java.io.Serializable;

/**
 * A protocol name with a major and minor version number. Two revisions are equal when all three
 * are equal, whichever instances they are.
 */
public abstract class ProtocolRevision implements Serializable {
    protected final String protocol;
    protected final int major;
    protected final int minor;

    public ProtocolRevision(String protocol, int major, int minor) {
        this.protocol = protocol;
        this.major = major;
        this.minor = minor;
    }

    /**
     * Returns a revision of the same protocol with the given version numbers.
     */
    public abstract ProtocolRevision forVersion(int major, int minor);

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtocolRevision)) {
            return false;
        }
        ProtocolRevision other = (ProtocolRevision) obj;
        return protocol.equals(other.protocol) && major == other.major && minor == other.minor;
    }

    @Override
    public int hashCode() {
        return protocol.hashCode() * 100000 + major * 1000 + minor;
    }
}
