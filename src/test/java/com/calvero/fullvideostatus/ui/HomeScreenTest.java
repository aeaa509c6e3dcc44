/*
 * Drives the home screen through Robolectric and checks what each user action leads to: view
 * state, the intents the activity starts, the dialog it shows and a counter kept in shared
 * preferences. openHome builds a fresh activity before every test and caches the bottom bar, the
 * pager, the search bar and the search bar's text field, which the tests then act on. The private
 * helpers at the end read that counter, find menu item views inside the search bar and pull the
 * first text out of a dialog.
 */
package com.calvero.fullvideostatus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calvero.fullvideostatus.AppTestRule;
import com.calvero.fullvideostatus.R;
import com.calvero.fullvideostatus.ahbottomnavigation.AHBottomNavigation;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash and the home screen: tabs, pages, search bar, its menu, Back, the hiding bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private MainStatusActivity home;
    private AHBottomNavigation bar;
    private ViewPager pager;
    private ViewGroup searchBar;
    private EditText query;

    @Before
    public void openHome() {
        // setup() takes the activity through create, start and resume, so the bar, pager and
        // search bar exist before they are looked up.
        home = Robolectric.buildActivity(MainStatusActivity.class).setup().get();
        bar = home.findViewById(R.id.bottom_navigation);
        pager = home.findViewById(R.id.view_pager);
        searchBar = home.findViewById(R.id.floating_search_view);
        // The text field is found by type rather than id; if the search bar held several EditTexts
        // the last would win, and with none query stays null and every test using it fails.
        for (int i = 0; i < searchBar.getChildCount(); i++) {
            if (searchBar.getChildAt(i) instanceof EditText) {
                query = (EditText) searchBar.getChildAt(i);
            }
        }
    }

    @Test
    public void splashOpensHomeAndCloses() {
        // Robolectric's legacy view animations end at once, so only the outcome is observable.
        MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
        // Waits for the splash to finish itself; the intent it started is then read from its
        // shadow.
        AppTestRule.waitUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainStatusActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        // Child 3 of the bar is the fourth tab; tapping it must move the pager to page 3 and
        // retitle the search hint, so tab-to-page is checked here and page-to-tab below.
        bar.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Trending", query.getHint().toString());
        assertTrue(bar.getChildAt(3).isSelected());

        // Changing the page without touching the bar must select tab 1, clear tab 3 and set the
        // hint to that page's title.
        pager.setCurrentItem(1);
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(3).isSelected());
        assertEquals("Full Screen", query.getHint().toString());
    }

    @Test
    public void everyEleventhTabTapShowsAnInterstitial() {
        // Taps on tab 2 count up in shared preferences: after tap i the stored count is i, for i
        // from 1 to 10, and no dialog appears even after the main looper runs its posted work.
        for (int i = 1; i <= 10; i++) {
            bar.getChildAt(2).performClick();
            assertEquals(i, adClicks());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // The eleventh tap resets the count to 0 and, once the looper is idled, a progress dialog
        // shows the loading_ad text.
        bar.getChildAt(2).performClick();
        assertEquals(0, adClicks());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(home.getString(R.string.loading_ad), shownTextOf(progress));

        // Advancing the main looper's clock by one second lets the delayed dismissal run, so the
        // dialog must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progress.isShowing());
    }

    @Test
    public void searchOpensTheResultsOfItsPage() {
        query.setText("love");
        // Sends the search action as the keyboard's search key would; on page 0 the query goes to
        // SearchViewActivity in the searchtext extra.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchViewActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("love", search.getStringExtra("searchtext"));

        // On page 1 the same action opens SearchViewFullVideoActivity instead and adds
        // isFullScreen true; each getNextStartedActivity call takes one intent off the shadow's
        // record, so the first search's intent is not returned again.
        pager.setCurrentItem(1);
        query.setText("sad");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchViewFullVideoActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("sad", search.getStringExtra("searchtext"));
        assertTrue(search.getBooleanExtra("isFullScreen", false));
    }

    @Test
    public void menuSharesTheAppAndOpensTheStore() {
        // The share item's view is clicked as a user would; it must start a chooser wrapping an
        // ACTION_SEND whose text contains the app's package name.
        menuItemView(R.id.action_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));

        menuItemView(R.id.action_rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());
    }

    @Test
    public void backAsksForARatingAndExitLeaves() {
        // Back does not leave at once: it shows the rate-us popup with its exit, later and rate
        // buttons in the window's view tree, and the activity keeps running until exit is tapped.
        home.onBackPressed();
        View exit = home.getWindow().getDecorView().findViewById(R.id.rate_us);
        assertTrue(exit.isShown());
        assertNotNull(home.getWindow().getDecorView().findViewById(R.id.rate_us_later));
        assertNotNull(home.getWindow().getDecorView().findViewById(R.id.rate));
        assertFalse(home.isFinishing());

        exit.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void scrollingDownHidesTheBarAndItComesBack() {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        float x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 300 and moves up in steps of 20 to y 200, each move 20 ms after the
        // last (t+20 to t+100, release at t+120); the content scrolls down, which must push the
        // bar down out of view, seen as a positive translationY.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int y = 280; y >= 200; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 200, 0));
        assertTrue(bar.getTranslationY() > 0);

        // The bar is reached through the activity's static bottomNavigation field; restoring it
        // must bring translationY back to exactly 0.
        MainStatusActivity.bottomNavigation.restoreBottomNavigation();
        assertEquals(0f, bar.getTranslationY(), 0f);
    }

    /**
     * Returns -1 when the key has never been written, so a missing counter cannot pass for 0 or
     * for any tap count.
     */
    private int adClicks() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("APPVIDEOSTATUS", 0)
                .getInt("adsclickecount", -1);
    }

    /**
     * Menu item views sit among the search bar's children with their MenuItem as tag; the test
     * fails when no child carries the wanted id.
     */
    private View menuItemView(int itemId) {
        for (int i = 0; i < searchBar.getChildCount(); i++) {
            Object tag = searchBar.getChildAt(i).getTag();
            if (tag instanceof MenuItem && ((MenuItem) tag).getItemId() == itemId) {
                return searchBar.getChildAt(i);
            }
        }
        throw new AssertionError("no item view in the search bar for " + itemId);
    }

    private static String shownTextOf(Dialog dialog) {
        return textIn(dialog.findViewById(android.R.id.content));
    }

    /**
     * Searches depth first and returns the text of the first TextView found, or null when the tree
     * holds none; a TextView with empty text still ends the search with "".
     */
    private static String textIn(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
