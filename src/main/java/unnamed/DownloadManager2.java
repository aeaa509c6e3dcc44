package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one video into Video/VideoStatus on external storage, where VideoStatusFiles looks for
 * it. enqueue blocks, so it must run off the main thread (VideoStatusAdapter.DownloadTask does).
 */
public final class DownloadManager2 {
    private static final DownloadManager2 instance = new DownloadManager2();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return instance;
    }

    /**
     * Saves url as Video/VideoStatus/savePath. On success the video joins the downloaded list and
     * the file is handed to the media scanner on the main thread; on failure any partial file is
     * deleted and nothing is recorded.
     */
    public void enqueue(final Context context, String id, String url, String savePath, VideoItem video) {
        final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Video/VideoStatus/" + savePath);
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        new LikedStatusStore(context).addSavedVideo(video);
        // The scanner binds a service, so it is made on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                new FileMediaScanner(context, file);
            }
        });
    }
}
