/*
 * Starts the player with one hand-built VideoItem whose link points at the test rule's local
 * server, then checks the title, the video view, a download to external storage and a WhatsApp
 * share of the downloaded file. The steps depend on their order: the share is checked against the
 * file the download wrote.
 */
package com.calvero.fullvideostatus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.TextView;
import android.widget.VideoView;

import com.calvero.fullvideostatus.AppTestRule;
import com.calvero.fullvideostatus.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import unnamed.VideoItem;

/** The player screen: plays the video it was started with; downloads it and shares it to WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public AppTestRule app = new AppTestRule();


    @Test
    public void playsTheVideoAndSharesItsDownloadToWhatsApp() {
        // As on a device, a file that is missing or no image decodes to null (no cached copy).
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The name uses underscores; the player shows it with spaces, while the saved file keeps
        // the underscores.
        VideoItem video = new VideoItem();
        video.id = "24";
        video.name = "Full_Sad_Silence";
        // The link points at the rule's server on localhost, which serves the file kept under
        // stubs/server/media, so the download's length can be compared with it.
        video.link = "http://127.0.0.1:" + app.server.port() + "/media/clip3.mp4";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("array", video).putExtra("position", 0).putExtra("ONCE", true);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, start).setup().get();

        assertEquals("Full Sad Silence", ((TextView) player.findViewById(R.id.player_name)).getText().toString());
        VideoView videoView = player.findViewById(R.id.player_video);
        assertEquals(video.link, shadowOf(videoView).getVideoURIString());
        assertTrue(videoView.isPlaying());

        // Storage permissions are granted before the tap, so the download goes ahead without
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        player.findViewById(R.id.player_download).performClick();
        assertEquals("Download Start", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Full_Sad_Silence.mp4");
        // The download runs in the background; the wait ends once the saved file is as long as the
        // served one.
        AppTestRule.waitUntil(() -> saved.length() == new File("stubs/server/media/clip3.mp4").length());

        player.findViewById(R.id.player_whatsapp).performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream must be the content URI FileProvider gives for the saved file under the app's
        // provider authority, not a file URI.
        assertEquals(FileProvider.getUriForFile(player, "com.calvero.fullvideostatus.provider", saved), stream);
    }
}
