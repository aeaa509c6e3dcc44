/*
 * Asks the media scanner to index one file: the constructor connects, the connected callback scans
 * the stored file's absolute path, and the completion callback disconnects.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class FileMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;

    private File file;

    public FileMediaScanner(Context context, File file) {
        this.file = file;
        connection = new MediaScannerConnection(context, this);
        connection.connect();

    }

    @Override
    public final void onMediaScannerConnected() {
        // A null MIME type lets the scanner work out the type from the file extension.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
