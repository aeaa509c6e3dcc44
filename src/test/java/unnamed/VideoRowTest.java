/*
 * Exercises the video rows of the latest-video page (pager index 1) and the row popup menu. A
 * plain tap opens the player or an outside link, and a tap on the outside link raises the server's
 * download count. The menu's Download asks for permission first, then saves once. Like and Unlike
 * add the video to or remove it from Favourites. The helpers share the home field: openLatest sets
 * it, row scrolls until a heading matches, openMenu and pick work the menu window through
 * Robolectric shadows, and serverDownloads reads counts straight from the server.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvero.fullvideostatus.AppTestRule;
import com.calvero.fullvideostatus.ui.MainStatusActivity;
import com.calvero.fullvideostatus.ui.VideoPlayerActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The video rows of the lists: a tap, and the row menu (view, download, like). */
@RunWith(RobolectricTestRunner.class)
public class VideoRowTest {
    /**
     * Supplies the local server port that serverDownloads queries.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Set by openLatest; openMenu and favouritesShow read it, so those helpers need openLatest to
     * run first.
     */
    private MainStatusActivity home;

    @Test
    public void rowTapOpensPlayerOrOutsideLinkAndReportsDownload() {
        RecyclerView list = openLatest();
        // An ordinary row opens VideoPlayerActivity and passes the whole VideoItem under the extra
        // "array".
        row(list, "Full Sad Silence").performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Full Sad Silence", ((VideoItem) player.getSerializableExtra("array")).name);

        // The count is read before the tap, so the check below holds whatever the server's
        // starting value is.
        int before = serverDownloads("17");
        row(list, "Friends Outside").performClick();
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/outside", outside.getDataString());
        // The report to the server ends after the tap returns, so the test waits for the count to
        // rise by exactly one.
        AppTestRule.waitUntil(() -> serverDownloads("17") == before + 1);
    }

    @Test
    public void menuDownloadAsksPermissionThenSavesOnce() throws Exception {
        RecyclerView list = openLatest();
        // The first Download, made without permission, only requests WRITE_EXTERNAL_STORAGE.
        pick(openMenu(list, "Full Sad Silence"), "Download");
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        pick(openMenu(list, "Full Sad Silence"), "Download");
        assertEquals("Download Start", ShadowToast.getTextOfLatestToast());
        // The file is named from the video name, spaces kept, plus the link's extension: clip3.mp4
        // gives .mp4.
        File saved = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Full Sad Silence.mp4");
        byte[] media = Files.readAllBytes(Paths.get("stubs/server/media/clip3.mp4"));
        // The test waits for the full length before comparing bytes, because the file grows while
        // it downloads.
        AppTestRule.waitUntil(() -> saved.length() == media.length);
        assertArrayEquals(media, Files.readAllBytes(saved.toPath()));

        // Once the file exists, the menu entry reads "Downloaded", and picking it only shows a
        // toast.
        pick(openMenu(list, "Full Sad Silence"), "Downloaded");
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuLikeShowsOnFavouritesAndUnlikeRemovesIt() {
        RecyclerView list = openLatest();
        pick(openMenu(list, "Full Love Night"), "Like");
        assertEquals("21", ((TextView) row(list, "Full Love Night").findViewById(R.id.like_count_text)).getText().toString());
        assertTrue(favouritesShow("Full Love Night"));

        // favouritesShow moved the pager away, so page 1 is brought back and its list is fetched
        // again before the menu is opened.
        list = AppTestRule.page(home, 1, LatestVideoFragment.class).getView().findViewById(R.id.newsfeed_recycler_view);
        pick(openMenu(list, "Full Love Night"), "Unlike");
        assertFalse(favouritesShow("Full Love Night"));
    }

    @Test
    public void likeTogglesByIdAndFilesAreNamedFromNameAndLinkExtension() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Liking id 5 removes every entry with that id: [5, 6, 5] becomes [6], whatever the names.
        LikedStatusStore.saveLiked(activity, Arrays.asList(video("5", "A"), video("6", "B"), video("5", "A again")));
        VideoStatusAdapter.like(activity, video("5", "A"));
        List<VideoItem> liked = LikedStatusStore.getLiked(activity);
        assertEquals(1, liked.size());
        assertEquals("6", liked.get(0).id);

        // The name is the part after the last slash, so the dot in "v1.2" does not count as the
        // extension.
        assertEquals("clip.webm", VideoStatusAdapter.getFileName("http://h.example/v1.2/clip.webm"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File existing = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/My Clip.webm");
        existing.getParentFile().mkdirs();
        assertTrue(existing.createNewFile());
        // The name "folder/My Clip" with the link's .webm extension must resolve to the existing
        // My Clip.webm, so the download stops with a toast.
        VideoItem clip = video("900", "folder/My Clip");
        clip.link = "http://h.example/v1.2/clip.webm";
        VideoStatusAdapter.downloadVideo(activity, clip);
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

        // Every digit is dropped and other characters stay: "a1b-22c3" gives "ab-c".
        assertEquals("ab-c", SortConfig.removeDigits("a1b-22c3"));
    }

    /**
     * Only the id and the name are set; the link stays unset unless a test assigns it.
     */
    private static VideoItem video(String id, String name) {
        VideoItem v = new VideoItem();
        v.id = id;
        v.name = name;
        return v;
    }

    /** The home screen on page 1 (latest videos), once its first rows are shown. */
    private RecyclerView openLatest() {
        home = Robolectric.buildActivity(MainStatusActivity.class).setup().get();
        RecyclerView list = AppTestRule.page(home, 1, LatestVideoFragment.class).getView().findViewById(R.id.newsfeed_recycler_view);
        AppTestRule.waitUntil(() -> list.getChildCount() > 0);
        return list;
    }


    /** Opens the Favourites page anew (from page 0), so it reloads the liked list. */
    private boolean favouritesShow(String title) {
        AppTestRule.page(home, 0, VideoListFragment2.class);
        RecyclerView list = AppTestRule.page(home, 5, VideoGridFragment.class).getView().findViewById(R.id.my_recycler_grid_view);
        // A list that is not shown counts as not showing the title, even if a matching child
        // exists.
        return list.isShown() && row(list, title) != null;
    }

    /** The row titled title, scrolling down from the top to find it; null if none. */
    private static View row(RecyclerView list, String title) {
        list.scrollToPosition(0);
        // Headings are checked at scroll offsets 0, 300, … 4200 from the top, after an idle at
        // each step so rows are laid out.
        for (int step = 0; step < 15; step++, list.scrollBy(0, 300)) {
            AppTestRule.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView heading = list.getChildAt(i).findViewById(R.id.text_single_heading);
                if (heading != null && title.contentEquals(heading.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Taps the row's menu button and returns the list of the popup menu window it shows. */
    private ListView openMenu(RecyclerView list, String title) {
        row(list, title).findViewById(R.id.image_menu).performClick();
        AppTestRule.idle();
        // The popup is taken to be the last window added, and the loop follows first children down
        // to its ListView.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        while (!(popup instanceof ListView)) {
            popup = ((ViewGroup) popup).getChildAt(0);
        }
        return (ListView) popup;
    }

    /** Taps the menu entry titled title; fails when the menu shows no such entry. */
    private static void pick(ListView menu, String title) {
        ListAdapter items = menu.getAdapter();
        int i = 0;
        // The assertion moves the index on and fails with the message once it runs past the last
        // entry.
        while (!title.contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
            assertTrue("menu lacks " + title, ++i < items.getCount());
        }
        menu.performItemClick(menu.getChildAt(i), i, items.getItemId(i));
        AppTestRule.idle();
    }

    /** The download count the server now reports for the video with this id (in its latest list). */
    private int serverDownloads(String id) {
        // The latest_video list is fetched from the server directly, without the app's loaders.
        try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + "/?request=latest_video").openStream()) {
            JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            // There is no bound: the loop ends at the matching id, or getJSONObject throws past
            // the end and the catch turns that into an AssertionError.
            for (int i = 0; ; i++) {
                if (data.getJSONObject(i).getString("id").equals(id)) {
                    return Integer.parseInt(data.getJSONObject(i).getString("downloadstatus"));
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
