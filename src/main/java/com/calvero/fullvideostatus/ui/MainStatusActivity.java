/*
 * Hosts a six-page ViewPager of video fragments tied to a bottom navigation bar and a floating
 * search bar. Swiping a page moves the bar and changes the search hint. Tapping a tab moves the
 * pager and may show an interstitial ad, so the pager index and the bar index stay equal. A search
 * submitted from the bar opens a search screen chosen by the current page, and the bar's menu
 * offers focus, share and store-rating actions. The back key opens a rating dialog instead of
 * leaving directly.
 */
package com.calvero.fullvideostatus.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.PendingFocusRequest;
import com.calvero.fullvideostatus.R;
import com.calvero.fullvideostatus.ahbottomnavigation.AHBottomNavigation;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomMenuConverter;
import unnamed.BottomNavItem;
import unnamed.CompatUtils;
import unnamed.InterstitialAdHelper;
import unnamed.LatestVideoFragment;
import unnamed.PopularVideoFragment;
import unnamed.RateUsDialog;
import unnamed.VideoCategoryFragment;
import unnamed.VideoGridFragment;
import unnamed.VideoListFragment;
import unnamed.VideoListFragment2;
import android.support.v7.app.AppCompatActivity;

public class MainStatusActivity extends AppCompatActivity {

    /**
     * Index of the last page selected in the pager; onResume reads it to decide whether the
     * library page must reload.
     */
    private int currentPage = 0;

    private VideoGridFragment favouritesFragment;
    private ViewPager viewPager;
    /**
     * Public and static, so any class can reach the bar. Each onCreate overwrites it with the
     * newest instance's bar, and onDestroy lets go of its own.
     */
    public static AHBottomNavigation bottomNavigation;

    private FloatingSearchView searchView;

    LatestVideoFragment fullScreenFragment;
    PopularVideoFragment trendingFragment;
    VideoCategoryFragment categoryFragment;
    VideoListFragment libraryFragment;
    VideoListFragment2 homeFragment;

    /**
     * Assigned near the end of onCreate, after the tab listener that uses it is registered; that
     * listener and the search menu read this field only when they fire.
     */
    private InterstitialAdHelper helper;


    @Override
    public void onBackPressed() {
        // Back never calls super directly here. The activity only finishes through the dialog
        // button with id rate_us, which calls MainStatusActivity.super.onBackPressed. The buttons
        // with ids rate_us_later and rate both open the store page.
        RateUsDialog.Builder rateDialogBuilder = new RateUsDialog.Builder<>(this).setContent()
                .bindClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        // The market scheme needs an installed store app to handle it; when none
                        // can, startActivity throws ActivityNotFoundException and the user gets a
                        // toast instead of a crash.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainStatusActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                }, R.id.rate_us_later)
                .bindClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainStatusActivity.super.onBackPressed();
                    }
                }, R.id.rate_us)

                .bindClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainStatusActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                }, R.id.rate);
        // Look and animation settings are written straight onto the builder's fields after the
        // listeners are bound and before build, so the dialog that build creates uses them.
        rateDialogBuilder.gravity = Gravity.CENTER;
        rateDialogBuilder.scaleRatio = 0.2F;
        rateDialogBuilder.animationDuration = 1000L;
        rateDialogBuilder.radius = 3.0F;
        rateDialogBuilder.tintColor = 0x30000000;
        rateDialogBuilder.build().show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_status);
        searchView = findViewById(R.id.floating_search_view);
        // Apply Compatibility Fix
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CompatUtils.applyPreLollipopFix();
        }
        viewPager = findViewById(R.id.view_pager);
        setupViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // ViewPager keeps this many pages alive on each side of the current one; with six pages
        // the farthest is five away, so every page stays created across swipes.
        viewPager.setOffscreenPageLimit(6);

        ////////////*****************Bottom************************ ////


        // Initialize Bottom Navigation View.
        bottomNavigation = findViewById(R.id.bottom_navigation);

        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setBehaviorTranslationEnabled(true);

        // Colour i of this array goes to menu entry i. An entry gets a coloured item only when the
        // array covers the whole menu and its own value is non-zero. Example: five entries with
        // only four colours gives all five items without colour, while five colours with the third
        // equal to 0 leaves just the third uncoloured.
        int[] bottomNavigationColors = getResources().getIntArray(R.array.colors);
        BottomMenuConverter menuConverter = new BottomMenuConverter(this);
        // The converter's list is created or emptied here, so the loop below starts from an empty
        // list.
        if (menuConverter.navItems == null) {
            menuConverter.navItems = new ArrayList<>();
        } else {
            menuConverter.navItems.clear();
        }

        // Build one navigation item per menu entry, coloured when a colour is given for it
        if (menuConverter.menu != null) {
            for (int i = 0; i < menuConverter.menu.size(); i++) {
                MenuItem menuItem = menuConverter.menu.getItem(i);
                BottomNavItem navItem = bottomNavigationColors != null && bottomNavigationColors.length >= menuConverter.menu.size() && bottomNavigationColors[i] != 0
                        ? new BottomNavItem(String.valueOf(menuItem.getTitle()), menuItem.getIcon(), bottomNavigationColors[i])
                        : new BottomNavItem(String.valueOf(menuItem.getTitle()), menuItem.getIcon());
                menuConverter.navItems.add(navItem);
            }
            // The bar's own list is emptied and redrawn before the new items are added, then
            // redrawn again once they are in.
            bottomNavigation.items.clear();
            bottomNavigation.createItems();
            List<BottomNavItem> navItems = menuConverter.navItems;
            // This only logs when the combined count would pass six; the items are added
            // regardless.
            if (navItems.size() > 6 || bottomNavigation.items.size() + navItems.size() > 6) {
                Log.w(AHBottomNavigation.TAG, "The items list should not have more than 5 items");
            }
            bottomNavigation.items.addAll(navItems);
            bottomNavigation.createItems();
        }

        // The pager adapter reads these fields in getItem when it first builds each page, so they
        // must be assigned before that happens.
        homeFragment = new VideoListFragment2();
        fullScreenFragment = new LatestVideoFragment();
        trendingFragment = new PopularVideoFragment();
        libraryFragment = new VideoListFragment();
        categoryFragment = new VideoCategoryFragment();
        favouritesFragment = new VideoGridFragment();



        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position) {
                // Moving the pager to a different page fires onPageSelected below, which writes
                // its own hint, so the hint set here can be replaced by that one.
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    helper.showInterstitialAd();
                    searchView.setSearchHint("Portrait");
                }
                else if (position == 1) {
                    helper.showInterstitialAd();
                    searchView.setSearchHint("Full Screen");
                }
                else if (position == 2) {
                    helper.showInterstitialAd();
                    searchView.setSearchHint("Category");
                }
                else if (position == 3) {
                    helper.showInterstitialAd();
                    searchView.setSearchHint("Trending");
                }
                else if (position == 4) {
                    helper.showInterstitialAd();
                    searchView.setSearchHint("Library");
                }
                else if (position == 5) {
                    helper.showInterstitialAd();
                    searchView.setSearchHint("Favourites");
                }

                return true;
            }
        });
        helper = new InterstitialAdHelper(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar and onResume in step with swipes, which do not pass through the
                // tab listener.
                currentPage = position;
                bottomNavigation.setCurrentItem(position);
                    bottomNavigation.restoreBottomNavigation();

                if (position == 0) {

                    searchView.setSearchHint("Home");
                    searchView.setSearchFocusedInternal(false);
                }
                else if (position == 1) {
                    searchView.setSearchHint("Full Screen");
                    searchView.setSearchFocusedInternal(false);
                }
                else if (position == 2) {
                    searchView.setSearchHint("Category");
                    searchView.setSearchFocusedInternal(false);

                }
                else if (position == 3) {
                    searchView.setSearchHint("Trending");
                    searchView.setSearchFocusedInternal(false);
                }
                else if (position == 4) {
                    // libraryFragment is the instance the adapter last handed out for position 4,
                    // so the reload reaches the fragment on screen even after recreation.
                    // Positions 4 and 5 both reload it.
                    libraryFragment.loadVideos();
                    searchView.setSearchHint("Library");
                    searchView.clearSearchFocus();
                }
                else if (position == 5) {
                    libraryFragment.loadVideos();
                    searchView.setSearchHint("Favourites");
                    searchView.clearSearchFocus();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ////////////*****************End Bottom************************ ////

        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String query) {

                Intent searchIntent;
                // Only the page at index 1 goes to the full-screen search screen and passes
                // isFullScreen as true. Every other page opens SearchViewActivity, whose onCreate
                // reads searchtext and treats a missing isFullScreen as false.
                if(viewPager.getCurrentItem() == 1)
                {
                    searchIntent =  new Intent(MainStatusActivity.this, SearchViewFullVideoActivity.class);
                    searchIntent.putExtra("searchtext",query);
                    searchIntent.putExtra("mode","search");
                    searchIntent.putExtra("isFullScreen",true);
                }
                else {
                     searchIntent = new Intent(MainStatusActivity.this, SearchViewActivity.class);
                    searchIntent.putExtra("searchtext",query);
                    searchIntent.putExtra("mode","search");
                }
                startActivity(searchIntent);

            }
        });


        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {

                // The three ids are checked with separate ifs; an item has one id, so at most one
                // branch runs per tap.
                int action = item.getItemId();
                if (action == R.id.action_search)
                {
                    helper.showInterstitialAd();
                    searchView.setSearchHint("Search Here..");

                    // Request focus on the search bar unless it is already focused or a request is pending
                    if (searchView.focused || searchView.pendingFocusRequest != null)
                        return;
                    // When the view is not laid out yet, a PendingFocusRequest is stored on it
                    // instead of focusing at once. The check above keeps a second request from
                    // being queued while one is pending or focus is already held.
                    if (searchView.laidOut)
                        searchView.setSearchFocusedInternal(true);
                    else
                        searchView.pendingFocusRequest = new PendingFocusRequest(searchView);

                }
                if (action == R.id.action_share)
                {
                    helper.showInterstitialAd();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text ends with a store link built from this app's package name.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I just found this awesome app on play store. You can download thousands of Whatsapp Status Videos in this app.\n https://play.google.com/store/apps/details?id="+getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
                if (action == R.id.action_rate)
                {


                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    rateIntent .setData(Uri.parse("market://details?id="+getPackageName()));
                    try {
                        startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainStatusActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Reloads only when the library page, index 4, was the last one selected, so coming back
        // from another screen refreshes that page.
        if(currentPage == 4)
            libraryFragment.loadVideos();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A newer instance may already have replaced the static bar in its own onCreate. The
        // identity check clears the field only while it still points at this activity's bar, so
        // the newer instance keeps its reference.
        if (bottomNavigation == findViewById(R.id.bottom_navigation))
            bottomNavigation = null;
    }

    private void setupViewPager(ViewPager viewPager) {
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    /**
     * FragmentPagerAdapter calls getItem once per position. After that the FragmentManager keeps
     * the fragment and restores it after recreation, so pages already created never see later
     * changes to the fragment fields; instantiateItem points libraryFragment at the page shown.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return homeFragment;
                case 1:
                    return fullScreenFragment;
                case 2:
                    return categoryFragment;
                case 3:
                    return trendingFragment;
                case 4:
                    return libraryFragment;
                case 5:
                    return favouritesFragment;
            }
            // Positions outside 0 to 5 return null; getCount keeps the pager inside that range.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment the FragmentManager already holds for this
            // position when there is one, and only otherwise calls getItem, so the page returned
            // may differ from the field.
            Object page = super.instantiateItem(container, position);
            // onPageSelected and onResume call loadVideos on libraryFragment, so the field is
            // repointed at the page actually shown.
            if (position == 4)
                libraryFragment = (VideoListFragment) page;
            return page;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and the positions handled by both listeners above.
            return 6;
        }


    }


}
