/*
 * Resolves names to files under Video/VideoStatus on external storage and tests them.
 * statusFileExists checks that a file exists in that folder, and isImageCached checks that a file
 * in its image_catch subfolder decodes as a bitmap. Both path helpers return null when the
 * external storage root does not exist or an exception is thrown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public final class VideoStatusFiles {
    public static boolean isImageCached(String fileName) {
        // A slash is put before the name, so "a" gives ".../image_catch//a"; File normalizes the
        // doubled separator when it is built.
        File cacheFile = getImageCacheFile("/" + fileName);
        String path = cacheFile == null ? null : cacheFile.getAbsolutePath();
        Bitmap bitmap = null;
        if (path != null) {
            try {
                // A file that exists but does not decode as an image counts as not cached, because
                // decodeFile then returns null.
                bitmap = BitmapFactory.decodeFile(path);
            } catch (Exception ignored) {
            }
        }
        return bitmap != null;
    }

    public static File getStatusFile(String fileName) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().toString());
            return !file.exists() ? null : new File(file.getPath() + "/Video/VideoStatus/" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean statusFileExists(String fileName) {
        File file = getStatusFile("/" + fileName);
        return file != null && file.exists();
    }

    private static File getImageCacheFile(String fileName) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().toString());
            return !file.exists() ? null : new File(file.getPath() + "/Video/VideoStatus/image_catch/" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
