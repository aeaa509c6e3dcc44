package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvero.fullvideostatus.AppTestRule;
import com.calvero.fullvideostatus.R;
import com.calvero.fullvideostatus.ui.MainStatusActivity;
import com.calvero.fullvideostatus.views.CustomNativeBanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The three video pages of the home screen: Portrait grid, Full Screen list and Trending list. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private MainStatusActivity home;

    /** Builds the home screen, moves its pager to the page and waits for the first rows. */
    private RecyclerView openPage(int index, Class<? extends Fragment> type, int listId) {
        home = Robolectric.buildActivity(MainStatusActivity.class).setup().get();
        RecyclerView list = AppTestRule.page(home, index, type).getView().findViewById(listId);
        AppTestRule.waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** Scrolls row pos into view and returns its holder. */
    static RecyclerView.ViewHolder row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        AppTestRule.idle();
        return list.findViewHolderForAdapterPosition(pos);
    }

    static String name(RecyclerView list, int pos) {
        return text(row(list, pos), R.id.text_single_heading);
    }

    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Opens a sort picker and picks the entry with this label. */
    static void pickSort(TextView spinner, String label) {
        spinner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView entries = dialog.getListView();
        for (int i = 0; i < entries.getCount(); i++) {
            if (label.equals(String.valueOf(entries.getItemAtPosition(i)))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no sort entry " + label);
    }

    @Test
    public void fullScreenListPagesOnScrollOnceAndStopsAfterTheLastPage() {
        RecyclerView list = openPage(1, LatestVideoFragment.class, R.id.newsfeed_recycler_view);
        assertEquals(11, rows(list)); // 10 rows and the type-2 row
        assertEquals("Full Sad Silence", name(list, 0));
        assertEquals("Full Love Night", name(list, 1));

        // The user flings to the end, pulls back a little and reaches the end again before the
        // next page arrives: one request only.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        AppTestRule.waitUntil(() -> rows(list) >= 22);
        for (int i = 0; i < 5; i++) {
            AppTestRule.idle();
        }
        assertEquals(22, rows(list));
        RecyclerView.ViewHolder afterFullPage = row(list, 10);
        assertEquals(2, afterFullPage.getItemViewType());
        assertTrue(((ViewGroup) afterFullPage.itemView).getChildAt(0) instanceof CustomNativeBanner);
        assertEquals("Together Always", name(list, 11));

        // Page 3 holds the last 4 of 24 rows: no type-2 row after it, and no page 4 is asked.
        list.scrollBy(0, 100000);
        AppTestRule.waitUntil(() -> rows(list) >= 26);
        assertEquals("First Love Song", name(list, 25));
        list.scrollBy(0, 100000);
        for (int i = 0; i < 10; i++) {
            AppTestRule.idle();
        }
        assertEquals(26, rows(list));
    }

    @Test
    public void fullScreenListPulledWhileTheNextPageIsOnItsWayShowsTheFirstPageOnly() {
        RecyclerView list = openPage(1, LatestVideoFragment.class, R.id.newsfeed_recycler_view);
        LatestVideoFragment page = AppTestRule.page(home, 1, LatestVideoFragment.class);
        list.scrollBy(0, 100000); // asks for page 2
        page.onRefresh();
        AppTestRule.waitUntil(() -> rows(list) >= 11);
        for (int i = 0; i < 5; i++) {
            AppTestRule.idle();
        }
        assertEquals(11, rows(list));
        assertEquals("Full Sad Silence", name(list, 0));
    }

    @Test
    public void portraitGridShowsFirstRowsAndReloadsByMostViews() {
        RecyclerView grid = openPage(0, VideoListFragment2.class, R.id.recyclerView);
        assertEquals(7, rows(grid)); // all 7 full-screen videos, no type-2 row after a short page
        assertEquals("Full Sad Silence", name(grid, 0));
        assertEquals("Full Love Night", name(grid, 1));
        RecyclerView.ViewHolder first = row(grid, 0);
        assertEquals("340", text(first, R.id.view_count_text));
        assertEquals("21", text(first, R.id.download_count_text));

        // A pull whose answer is still on its way when the user picks another order.
        VideoListFragment2 page = AppTestRule.page(home, 0, VideoListFragment2.class);
        page.onRefresh();
        pickSort(page.getView().findViewById(R.id.niceSpinner), "Most Views");
        AppTestRule.waitUntil(() -> rows(grid) >= 7 && "Full Love Dance".equals(name(grid, 0)));
        for (int i = 0; i < 5; i++) {
            AppTestRule.idle();
        }
        assertEquals(7, rows(grid));
        assertEquals("Full Love Glow", name(grid, 1));
        assertEquals("Full Sad Goodbye", name(grid, 2));
    }

    @Test
    public void trendingListShowsMostViewedFirstAndOfflineRefreshEmptiesItWithAToast() {
        RecyclerView list = openPage(3, PopularVideoFragment.class, R.id.popular_recycler_view);
        assertEquals("Together Always", name(list, 0));
        assertEquals("Full Love Dance", name(list, 1));

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppTestRule.page(home, 3, PopularVideoFragment.class).onRefresh();
        AppTestRule.idle();
        assertEquals(0, list.getChildCount());
        assertEquals("No Network Present!!", ShadowToast.getTextOfLatestToast());
    }
}
