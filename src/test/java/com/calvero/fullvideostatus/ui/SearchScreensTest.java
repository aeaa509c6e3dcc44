/*
 * Opens both search result screens directly with the extras the home screen's search sends, waits
 * for results and compares the names shown row by row. The search helper builds each activity, and
 * names reads a list after scrolling each position into view, since rows off screen have no bound
 * view holder. The tests cover a plain query, a second query typed into the screen's own bar with
 * paging, a query with no match, the full-screen flag on both screens, and two refreshes in a row.
 */
package com.calvero.fullvideostatus.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvero.fullvideostatus.AppTestRule;
import com.calvero.fullvideostatus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search result screens: SearchViewActivity (list) and SearchViewFullVideoActivity (grid). */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * mode is always "search" here; isFullScreen is put only when asked, so in the other case the
     * screens find it missing rather than false.
     */
    private static <A extends Activity> A search(Class<A> type, String text, boolean fullScreen) {
        Intent intent = new Intent().putExtra("searchtext", text).putExtra("mode", "search");
        if (fullScreen) {
            intent.putExtra("isFullScreen", true);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown names of all rows, scrolling each into view; a row without a name is "-". */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            // Scrolling and then idling lays out and binds the row at pos, so
            // findViewHolderForAdapterPosition returns it rather than null.
            list.scrollToPosition(pos);
            AppTestRule.idle();
            View name = list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.text_single_heading);
            names.add(name == null ? "-" : ((TextView) name).getText().toString());
        }
        return names;
    }

    @Test
    public void listsMatchesAndANewQueryInTheBarReplacesThemPageByPage() {
        SearchViewActivity screen = search(SearchViewActivity.class, "sad", false);
        RecyclerView list = screen.findViewById(R.id.video_list);
        // Waiting on the child count means at least one row has been laid out, not that every
        // match has loaded.
        AppTestRule.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("Full Sad Silence", "Full Sad Goodbye", "Full Sad Rain", "Tears Fall",
                "Broken Heart"), names(list));

        ViewGroup bar = screen.findViewById(R.id.floating_search_view);
        // Child 1 of the bar is taken as its text field; the cast fails if the layout puts
        // anything else there.
        EditText query = (EditText) bar.getChildAt(1);
        query.setText("love");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page of "love" results holds 11 items.
        AppTestRule.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10); // the end of the first page of 11 matches: the next page loads
        // Waiting for a twelfth item shows the second page was appended after the first rather
        // than replacing it; the row at index 10 has no name view and reads "-".
        AppTestRule.waitUntil(() -> list.getAdapter().getItemCount() >= 12);
        assertEquals(Arrays.asList("Full Love Night", "Full Love Dance", "Love Story 2", "Full Love Sky",
                "Together Always", "Love Me Again", "Full Love Glow", "Sweet Memories", "Love Letter",
                "Rainy Day Love", "-", "First Love Song"), names(list));
    }

    /** The whole text is searched: "sad & lonely" is no tag or name, though "sad " is in some. */
    @Test
    public void aQueryWithNoMatchSaysSo() {
        SearchViewActivity screen = search(SearchViewActivity.class, "sad & lonely", false);
        View loading = screen.findViewById(R.id.emptyLayout);
        AppTestRule.waitUntil(() -> loading.getVisibility() == View.GONE); // the answer is in
        // With no match the adapter stays empty and a toast says so.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.video_list)).getAdapter().getItemCount());
        assertEquals("No record found modified your search criteria", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSearchScreenListsFullScreenMatchesOnlyWhenAskedTo() {
        List<String> fullScreenLove = Arrays.asList("Full Love Night", "Full Love Dance", "Full Love Sky", "Full Love Glow");
        // With isFullScreen the grid screen lists only the four full-screen titles among the love
        // matches seen in the first test.
        SearchViewFullVideoActivity screen = search(SearchViewFullVideoActivity.class, "love", true);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        AppTestRule.waitUntil(() -> grid.getChildCount() > 0);
        assertEquals(fullScreenLove, names(grid));

        // A second pull while the first is still loading: the results show once.
        screen.onRefresh();
        screen.onRefresh();
        AppTestRule.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        // The extra idle lets any late second answer land before the names are read, so a doubled
        // list would show up here.
        AppTestRule.idle();
        assertEquals(fullScreenLove, names(grid));

        // SearchViewActivity honours the same flag and shows the same four names in its list.
        RecyclerView list = search(SearchViewActivity.class, "love", true).findViewById(R.id.video_list);
        AppTestRule.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(fullScreenLove, names(list));

        // Without the flag the grid screen lists all five sad matches, in the same order as the
        // list screen in the first test.
        RecyclerView all = search(SearchViewFullVideoActivity.class, "sad", false).findViewById(R.id.recyclerView);
        AppTestRule.waitUntil(() -> all.getChildCount() > 0);
        assertEquals(Arrays.asList("Full Sad Silence", "Full Sad Goodbye", "Full Sad Rain", "Tears Fall",
                "Broken Heart"), names(all));
    }
}
