/*
 * Tests open a category activity with "catid" and "catname" extras, read each row by scrolling it
 * into view, and assert names, paging, the sort picker and pull-to-refresh against the rule's
 * VideoApiServer. Because the rule starts a fresh server for every test, data changed in one test,
 * such as a like count, does not carry into another.
 */
package com.calvero.fullvideostatus.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.calvero.fullvideostatus.AppTestRule;
import com.calvero.fullvideostatus.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens of one category: the list (CategoryListActivity) and the grid (FullCategoryListActivity). */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {
    /**
     * JUnit requires the rule to be public; its before() and after() wrap each test with a new
     * server.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * setup() runs the activity through create, start and resume, so it has already issued its
     * first request by the time this returns.
     */
    private static <A extends Activity> A open(Class<A> type, String id, String name) {
        Intent intent = new Intent().putExtra("catid", id).putExtra("catname", name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The holder is looked up only after an idle lets the scroll lay the row out; for a row that
     * is not laid out, findViewHolderForAdapterPosition returns null and text() would fail.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        AppTestRule.idle();
        return list.findViewHolderForAdapterPosition(pos);
    }

    private static String text(RecyclerView list, int pos, int id) {
        return ((TextView) row(list, pos).itemView.findViewById(id)).getText().toString();
    }

    /**
     * from is inclusive and to is exclusive; each row is scrolled to separately, so rows beyond
     * the first screen can still be read.
     */
    private static List<String> names(RecyclerView list, int from, int to) {
        List<String> names = new ArrayList<>();
        for (int pos = from; pos < to; pos++) {
            names.add(text(list, pos, R.id.text_single_heading));
        }
        return names;
    }

    @Test
    public void categoryListPagesOnScrollAndKeepsTheChosenSortOnTheNextPage() {
        CategoryListActivity screen = open(CategoryListActivity.class, "1", "Love");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppTestRule.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("Love Story 2", "Only You", "Together Always", "Love Me Again",
                "Moonlight Promise", "Sweet Memories", "Heart Beats", "Love Letter", "Forever Yours",
                "Rainy Day Love"), names(list, 0, 10));
        // Position 10 is not a video. It holds an extra row, because the 11 Love videos fill
        // positions 0 to 9 and 11. The 12 rows are therefore 10 videos, that row and the single
        // video on page two.
        row(list, 10); // the end of the first page: the next page loads
        AppTestRule.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("First Love Song", text(list, 11, R.id.text_single_heading));

        TextView sort = screen.findViewById(R.id.nice_spinner);
        sort.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView entries = dialog.getListView();
        // The assertion confirms that entry 2 is "Most Views" before clickOnItem picks it by that
        // same index.
        assertEquals("Most Views", entries.getItemAtPosition(2));
        shadowOf(dialog).clickOnItem(2);
        // The refresh runs before any idle, so both the sort's reload and the pull are still
        // pending when the count is checked.
        screen.onRefresh(); // a pull while the sorted page is still loading: it shows once
        AppTestRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // This extra idle gives a second answer time to land, so a doubled list would show up in
        // the count of 11 below.
        AppTestRule.idle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Together Always", "Forever Yours", "Rainy Day Love"), names(list, 0, 3));
        row(list, 10);
        AppTestRule.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // The 11th most viewed of the 11 Love videos.
        assertEquals("Love Me Again", text(list, 11, R.id.text_single_heading));
    }

    @Test
    public void fullCategoryGridShowsItsTitleAndVideosAndPullToRefreshReloadsThem() throws Exception {
        FullCategoryListActivity screen = open(FullCategoryListActivity.class, "4", "Full Screen Love");
        // The toolbar title comes from the "catname" extra.
        assertEquals("Full Screen Love", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        AppTestRule.waitUntil(() -> grid.getChildCount() > 0);
        assertEquals(Arrays.asList("Full Love Night", "Full Love Dance", "Full Love Sky", "Full Love Glow"),
                names(grid, 0, grid.getAdapter().getItemCount()));
        // Row 0's like count before the like is made.
        assertEquals("20", text(grid, 0, R.id.like_count_text));

        // Someone likes "Full Love Night" meanwhile; a pull to refresh shows the new count.
        try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + "/?request=likestatus&id=21")
                .openStream()) {
            // The body is read to the end, so the server has handled the like before the refresh
            // asks again.
            in.readAllBytes();
        }
        screen.onRefresh();
        AppTestRule.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        // A count of 4 shows that the refresh replaced the rows instead of appending them.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("21", text(grid, 0, R.id.like_count_text));
    }
}
