/*
 * Drives the Library page (pager index 4, a VideoListFragment) and the Favourites page (index 5, a
 * VideoGridFragment) of MainStatusActivity. Downloads land in Video/VideoStatus under external
 * storage, named from the video name, and LikedStatusStore.getSavedVideos counts them. Likes made
 * through VideoStatusAdapter.like feed the Favourites grid. The video helper builds items whose
 * links point at the rule's local server, and row finds a shown Library row by its titleText.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvero.fullvideostatus.AppTestRule;
import com.calvero.fullvideostatus.ui.MainStatusActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Library page (downloaded videos) and the Favourites page (liked videos) of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LibraryAndFavouritesTest {
    /**
     * Besides the test setup it provides, the rule supplies the local server port used to build
     * each video's links.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Each test assigns its own activity here; tests that recreate the screen must read it again
     * from the controller.
     */
    private MainStatusActivity home;


    @Test
    public void libraryListsDownloadsSharesToWhatsAppAndDeletes() {
        // Storage permissions are granted first; without them the download path asks for
        // permission instead of saving, as VideoRowTest's menu test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(MainStatusActivity.class).setup().get();
        // Underscored names make the saved files Full_Sad_Silence.mp4 and Full_Love_Night.mp4,
        // matching the two File paths below.
        VideoStatusAdapter.downloadVideo(home, video("24", "Full_Sad_Silence", "clip3.mp4"));
        VideoStatusAdapter.downloadVideo(home, video("21", "Full_Love_Night", "clip1.mp4"));
        File sad = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Full_Sad_Silence.mp4");
        File love = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Full_Love_Night.mp4");
        // The rows are only checked once both files count as saved, so the Library has both to
        // list.
        AppTestRule.waitUntil(() -> new LikedStatusStore(home).getSavedVideos(home).size() == 2);

        RecyclerView library = AppTestRule.page(home, 4, VideoListFragment.class).getView().findViewById(R.id.my_recycler_view);
        // Waiting for the Love row alone is enough here, because the Sad row is expected to be
        // present as well.
        AppTestRule.waitUntil(() -> row(library, "Full_Love_Night") != null);
        View row = row(library, "Full_Sad_Silence");
        // Sharing targets the com.whatsapp package with a FileProvider URI under the app's
        // provider authority, and that URI must resolve to the saved Sad file.
        row.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(FileProvider.getUriForFile(home, "com.calvero.fullvideostatus.provider", sad),
                share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete only asks for confirmation; the file and row go only after the positive button is
        // tapped.
        row.findViewById(R.id.deleteButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete this?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestRule.idle();
        // Only the chosen row and file are removed; the other download keeps both its row and its
        // file.
        assertNull(row(library, "Full_Sad_Silence"));
        assertNotNull(row(library, "Full_Love_Night"));
        assertFalse(sad.exists());
        assertTrue(love.exists());
    }

    /** A download made on another screen shows when the user comes back to the Library page. */
    @Test
    public void libraryRefreshesWhenTheUserReturnsToIt() {
        // The controller is kept so the test can drive pause, stop, restart and recreate by hand.
        ActivityController<MainStatusActivity> controller = Robolectric.buildActivity(MainStatusActivity.class).setup();
        home = controller.get();
        RecyclerView library = AppTestRule.page(home, 4, VideoListFragment.class).getView().findViewById(R.id.my_recycler_view);
        // The page is stopped before the download is enqueued, so only the return to the screen
        // can make the new row appear.
        controller.pause().stop();
        VideoItem video = video("24", "Full_Sad_Silence", "clip3.mp4");
        // Arguments are the video id, its link, the target file name and the item itself.
        DownloadManager2.getInstance().enqueue(home, video.id, video.link, "Full_Sad_Silence.mp4", video);
        controller.restart().resume();
        AppTestRule.idle();
        assertNotNull(row(library, "Full_Sad_Silence"));

        // The same once the screen was recreated, as on rotation.
        controller.recreate();
        home = controller.get();
        RecyclerView restored = AppTestRule.page(home, 4, VideoListFragment.class).getView().findViewById(R.id.my_recycler_view);
        controller.pause().stop();
        video = video("21", "Full_Love_Night", "clip1.mp4");
        DownloadManager2.getInstance().enqueue(home, video.id, video.link, "Full_Love_Night.mp4", video);
        controller.restart().resume();
        AppTestRule.idle();
        assertNotNull(row(restored, "Full_Love_Night"));
    }

    /** The user leaves an empty Library before its ad has arrived. */
    @Test
    public void libraryLeftBeforeItsAdArrives() {
        // The fragment runs alone in a plain FragmentActivity, without the home screen around it.
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        VideoListFragment library = new VideoListFragment();
        fragments.beginTransaction().add(android.R.id.content, library).commitNow();
        // The fragment is removed with no idle step in between, so any answer it is waiting for
        // arrives after it is gone.
        fragments.beginTransaction().remove(library).commitNow();
        // There is no assertion: the test passes as long as handling that late answer throws
        // nothing.
        AppTestRule.idle(); // the ad's answer
    }

    @Test
    public void favouritesListLikedVideosNewestFirst() {
        home = Robolectric.buildActivity(MainStatusActivity.class).setup().get();
        // Rainy Day Love is liked last, so newest-first order puts it at position 0.
        VideoStatusAdapter.like(home, video("1", "First Love Song", "clip1.mp4"));
        VideoStatusAdapter.like(home, video("2", "Rainy Day Love", "clip2.mp4"));

        RecyclerView favourites = AppTestRule.page(home, 5, VideoGridFragment.class).getView().findViewById(R.id.my_recycler_grid_view);
        AppTestRule.waitUntil(() -> favourites.getChildCount() > 0);
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals("Rainy Day Love",
                ((TextView) favourites.getChildAt(0).findViewById(R.id.text_single_heading)).getText().toString());
    }

    /**
     * Type 1 is set on every test video, and each link points at a clip under the server's /media
     * path.
     */
    private VideoItem video(String id, String name, String clip) {
        VideoItem v = new VideoItem();
        v.id = id;
        v.name = name;
        v.link = "http://127.0.0.1:" + app.server.port() + "/media/" + clip;
        v.thumbnail = "http://127.0.0.1:" + app.server.port() + "/media/thumb1.png";
        v.type = 1;
        return v;
    }


    /** The Library row titled title, or null when none is shown. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.titleText);
            // contentEquals compares the CharSequence directly, and children without a titleText
            // view are skipped.
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // Only the list's current children are searched, so a row scrolled out of view also gives
        // null.
        return null;
    }
}
