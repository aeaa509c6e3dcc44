package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

    @Test
    public void listsCategoriesByNameAndOpensTheTappedOne() {
        MainStatusActivity home = Robolectric.buildActivity(MainStatusActivity.class).setup().get();
        RecyclerView list = AppTestRule.page(home, 2, VideoCategoryFragment.class).getView().findViewById(R.id.recycler_view);
        AppTestRule.waitUntil(() -> list.getChildCount() > 1);

        // Every category row the user can scroll to, by its shown title ("Full Screen" stripped).
        List<String> shown = new ArrayList<>();
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            AppTestRule.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(pos);
            if (row.getItemViewType() == 0) {
                shown.add(((TextView) row.itemView.findViewById(R.id.video_date)).getText().toString().trim());
            }
        }
        assertEquals(Arrays.asList("Love", "Sad", "Friendship", "Love", "Sad"), shown);

        list.scrollToPosition(0);
        AppTestRule.idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_cat_item).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("catid"));
        assertEquals("Love", opened.getStringExtra("catname"));

        list.scrollToPosition(4);
        AppTestRule.idle();
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.layout_cat_item).performClick();
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FullCategoryListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("catid"));
        assertEquals("Full Screen Love", opened.getStringExtra("catname"));
    }
}
