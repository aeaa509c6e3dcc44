/*
 * A message body that can be read as an InputStream or written to an OutputStream, and that
 * reports its length, content type, encoding, and whether it is chunked, repeatable or streaming.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface HttpEntity {
    @Deprecated
    void consumeContent() throws IOException;

    InputStream getContent() throws IOException;

    HeaderElement getContentEncoding();

    long getContentLength();

    HeaderElement getContentType();

    boolean isChunked();

    boolean isRepeatable();

    boolean isStreaming();

    void writeTo(OutputStream outputStream) throws IOException;
}
