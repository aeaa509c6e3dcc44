/*
 * A server-side connection that waits for input, reads requests, and writes response headers and
 * entity responses, with an explicit buffer flush. Malformed protocol data surfaces as
 * ProtocolViolationException.
 */
package unnamed;

import java.io.IOException;

public interface HttpServerConnection extends Connection {

	void flushBuffer() throws IOException;

	boolean awaitInput(int timeout) throws IOException;

	HttpRequest readRequest() throws IOException, ProtocolViolationException;

	void sendRequest(HttpRequest httpRequest) throws ProtocolViolationException;

	void writeHeaders(HttpResponse httpResponse) throws IOException;

	void writeResponse(HttpEntityResponse httpEntityResponse)
			throws IOException, ProtocolViolationException;

}
