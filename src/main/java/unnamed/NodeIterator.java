/*
 * An Iterator that also yields NameValueNode items directly through nextNode.
 */
package unnamed;

import java.util.Iterator;

public interface NodeIterator extends Iterator<Object>
{
    @Override
    boolean hasNext();

    NameValueNode nextNode();

}
