/*
 * Prepares a cached video file for sharing and sends it through share intents. prepareVideoFile
 * maps a video link to a file in the image_catch cache directory, copies it to a name ending in
 * .mp4 and returns the copy or null. Each share method turns a file into a content URI through
 * FileProvider and starts an ACTION_SEND intent, either open to any app or limited to one package,
 * and each one swallows exceptions.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class VideoSharer {
    /**
     * Added as EXTRA_TEXT next to the video in every share intent built here.
     */
    String shareText = "More Full Screen videos download :\nhttp://links.example/videos";
    Context context;
    /**
     * Set by prepareVideoFile to the cached source file; when the file is not cached it keeps its
     * earlier value, so the SOURCE log line can show a previous source or null.
     */
    File lastCopiedFile;

    public VideoSharer(Context context) {
        this.context = context;
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1. Both streams are closed either way,
     * and false means the copy failed.
     */
    private boolean copyFile(File inputFile, File outputFile) {
        try (InputStream inputStream = new FileInputStream(inputFile);
             OutputStream outputStream = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // For a FileInputStream with a non-empty buffer, read returns at least one byte or
                // -1, so the else branch is reached at end of file.
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return true;
                }
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    public final File prepareVideoFile(VideoItem videoItem) {
        File dst = null;
        // The last extension is cut and spaces become %20, e.g. "my clip.mp4" gives
        // "my%20clip". A link with no dot makes substring throw.
        String cacheFileName = videoItem.link.substring(0, videoItem.link.lastIndexOf('.')).replace(" ", "%20");
        // When the file is cached, it is copied to the same name plus ".mp4". Otherwise, or when
        // the copy fails, null is returned.
        if (VideoStatusFiles.isImageCached(cacheFileName)) {
            // Same location isImageCached checked: that helper puts a slash before the same name
            // under Video/VideoStatus/image_catch on external storage.
            lastCopiedFile = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/image_catch/" + cacheFileName);
            // The copy gets a .mp4 extension for sharing; FileOutputStream truncates any earlier
            // copy with this name.
            dst = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/image_catch/" + cacheFileName + ".mp4");
            if (!copyFile(lastCopiedFile, dst)) {
                dst = null;
            }
        }
        Log.d("SOURCE", "" + lastCopiedFile);
        Log.d("despath", String.valueOf(dst));
        return dst;
    }

    public final void shareGeneric(File file) {
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority, and the catch below swallows it.
            Uri uriForFile = FileProvider.getUriForFile(context, "com.calvero.fullvideostatus.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {}
    }

    public final void shareToWhatsApp(File file) {
        try {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.calvero.fullvideostatus.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Limited to one package, so startActivity throws ActivityNotFoundException when that
            // app is absent, and the inner catch turns that into a toast.
            intent.setPackage("com.whatsapp");
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiver read the content URI.
            // setFlags replaces all flags, so NEW_TASK is not set.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Builds the same intent as shareToWhatsApp, with a different target package and toast text.
     */
    public final void shareToHike(File file) {
        try {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.calvero.fullvideostatus.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.setPackage("com.bsb.hike");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Hike Messanger have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Same pattern as the other single-package shares: a read-URI grant, the stream, the share
     * text and a toast when the app is missing.
     */
    public final void shareToInstagram(File file) {
        try {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.calvero.fullvideostatus.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.setPackage("com.instagram.android");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {}
    }

    /**
     * The action is set after construction instead of in the constructor, which gives the same
     * ACTION_SEND intent as the other targeted shares.
     */
    public final void shareToMessenger(File file) {
        try {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.calvero.fullvideostatus.provider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.facebook.orca");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Please Install Facebook Messenger", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Finds installed activities that accept a video/mp4 send, keeps those whose package or
     * activity name contains the target package string, and opens a chooser over the ones it kept.
     */
    public final void shareToFacebook(File file) {
        try {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.calvero.fullvideostatus.provider", file);
            List<Intent> targetedShareIntents = new ArrayList<>();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");
            // With flag 0 no match flags are applied; an empty result skips the block, so the
            // method returns without a toast.
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    if (info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana") || info.activityInfo.name.toLowerCase().contains("com.facebook.katana")) {
                        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        intent.putExtra(Intent.EXTRA_TEXT, shareText);
                        intent.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(intent);
                    }
                }
                // When nothing matched, the user is told so and no chooser opens. The remaining
                // matches become extra chooser entries.
                if (targetedShareIntents.isEmpty()) {
                    Toast.makeText(context, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With two matches, the chooser wraps the first and the second goes into
                // EXTRA_INITIAL_INTENTS; with one match, that extra is an empty array.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                context.startActivity(chooserIntent);
            }
        } catch (Exception ignored) {}
    }

}
