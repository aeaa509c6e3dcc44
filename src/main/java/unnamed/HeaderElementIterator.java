/*
 * An Iterator that also yields HeaderElements directly through nextElement.
 */
package unnamed;

import java.util.Iterator;

public interface HeaderElementIterator extends Iterator<Object> {

	@Override
	boolean hasNext();

	HeaderElement nextElement();

}
