/*
 * Exercises the category page of the home screen and the adapter behind it. The first test takes
 * the page as pager page 2, checks the titles shown, taps two categories to see which screen each
 * opens, then refreshes twice quickly; the second binds one adapter row twice with different
 * categories. shown collects titles only from rows of view type 0, so any other row, such as the
 * ad row, is skipped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvero.fullvideostatus.AppTestRule;
import com.calvero.fullvideostatus.R;
import com.calvero.fullvideostatus.ui.CategoryListActivity;
import com.calvero.fullvideostatus.ui.FullCategoryListActivity;
import com.calvero.fullvideostatus.ui.MainStatusActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Category page of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPageTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Five categories whose titles repeat, because "Full Screen" is stripped from the full-screen
     * ones before they are compared.
     */
    private static final List<String> TITLES = Arrays.asList("Love", "Sad", "Friendship", "Love", "Sad");

    @Test
    public void listsCategoriesByNameAndOpensTheTappedOne() {
        MainStatusActivity home = Robolectric.buildActivity(MainStatusActivity.class).setup().get();
        // Page 2 of the home pager is taken as the category fragment; the class argument checks
        // its type.
        VideoCategoryFragment page = AppTestRule.page(home, 2, VideoCategoryFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        AppTestRule.waitUntil(() -> list.getChildCount() > 1);
        assertEquals(TITLES, shown(list));

        list.scrollToPosition(0);
        AppTestRule.idle();
        // Position 1 holds category id 1, a plain one, so the tap opens CategoryListActivity with
        // its id and name.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_cat_item).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("catid"));
        assertEquals("Love", opened.getStringExtra("catname"));

        list.scrollToPosition(4);
        AppTestRule.idle();
        // Position 4 holds id 4, a full-screen category, which opens FullCategoryListActivity with
        // the full name "Full Screen Love", though the list showed "Love".
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.layout_cat_item).performClick();
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FullCategoryListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("catid"));
        assertEquals("Full Screen Love", opened.getStringExtra("catname"));

        // Two pulls before the first answer arrives, each binding the ad row again: one ad row
        // and each category once, as before.
        page.onRefresh();
        page.onRefresh();
        // Waiting on the fragment's categories field and then idling five times lets both refresh
        // answers and the rebinding they cause run before anything is counted.
        AppTestRule.waitUntil(() -> page.categories.size() >= 5);
        for (int i = 0; i < 5; i++) {
            AppTestRule.idle();
        }
        // Six items: the five categories and one other row; a doubled answer or a second ad row
        // would raise the count.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(TITLES, shown(list));
    }

    /** A row shown for a category without a name, used again for a category without an image. */
    @Test
    public void aReusedRowShowsAndOpensItsNewCategory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Category> categories = new ArrayList<>(Arrays.asList(category("7", "", "thumb1.png"), category("8", "Sad", "")));
        CategoryAdapter adapter = new CategoryAdapter(activity, categories);
        // The row is created with view type 0, the type of category rows, with a FrameLayout only
        // as its parent for inflation.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        // The same holder is bound at position 1 and then at position 2; after the second bind the
        // card must be visible and its click must open category 8.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 2);
        View card = row.itemView.findViewById(R.id.layout_cat_item);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        assertEquals("8", shadowOf(activity).getNextStartedActivity().getStringExtra("catid"));
    }

    private static Category category(String id, String name, String image) {
        Category c = new Category();
        c.id = id;
        c.name = name;
        c.image = image;
        return c;
    }

    /** Every category row the user can scroll to, by its shown title ("Full Screen" stripped). */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            AppTestRule.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(pos);
            if (row.getItemViewType() == 0) {
                // The title is read from the view with id video_date and trimmed of surrounding
                // whitespace before comparison.
                shown.add(((TextView) row.itemView.findViewById(R.id.video_date)).getText().toString().trim());
            }
        }
        return shown;
    }
}
