/*
 * Search results screen that turns a query, a sort order and a mode flag from its intent into a
 * request URL. It fetches JSON pages through StringLoader and appends each parsed entry to the
 * items list that VideoListAdapter displays. Scrolling near the end requests the next page while
 * the server's counts say more remain; a swipe, a new query or a new sort choice clears the list
 * and rebuilds the URL from the first page. Each reload bumps refreshCount, and answers tagged
 * with an older count are dropped. Full-screen mode shows a two-column grid, otherwise a single
 * list.
 */
package com.calvero.fullvideostatus.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.calvero.fullvideostatus.R;

import java.util.ArrayList;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InterstitialAdHelper;
import unnamed.LinearEndlessScrollListener;
import unnamed.NetworkChecker;
import unnamed.ResponseListener;
import unnamed.SortConfig;
import unnamed.StringLoader;
import unnamed.VideoItem;
import unnamed.VideoListAdapter;
import android.support.v7.app.AppCompatActivity;

public class SearchViewActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    //Search Data
    String searchText;
    private FloatingSearchView searchView;

    //Layout Widgets
    private RecyclerView recyclerView;
    private VideoListAdapter videoAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayoutManager layoutManager;

    //Request Parameters
    private int limit = 0;
    /**
     * The adapter shows this list directly, each response appends to it and onRefresh clears it,
     * so every change is followed by notifyDataSetChanged.
     */
    private ArrayList<VideoItem> items = new ArrayList<>();
    /**
     * page, limit and totalRecords come from the last response and decide in onLoadMore whether
     * another page exists.
     */
    private int page = 0;
    private int totalRecords = 0;
    /**
     * baseUrl holds the search URL without a page number; requestUrl is the URL of the latest
     * request.
     */
    private String baseUrl;
    private String requestUrl;
    private LinearLayout progressLayout;
    RelativeLayout emptyLayout;
    private InterstitialAdHelper helper;
    //Select Sort Order
    String sortOrder = "sort_normal";

    boolean isFullScreen;
    /** Counts the reloads, so that an answer to a request made before the last one is dropped. */
    private int refreshCount = 0;
    public final void loadResults(String requestUrl) {
        // An empty URL or no network makes the call do nothing, with no message to the user.
        if (!"".equals(requestUrl)) {
            //check if network present
            if (NetworkChecker.getInstance().isNetworkAvailable(this)) {

                // With nothing listed yet, emptyLayout is shown until the first answer hides it;
                // with items already present, progressLayout is shown while the next page loads.
                if(items.size()==0)
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    progressLayout.setVisibility(View.VISIBLE);
                }

                videoAdapter.notifyDataSetChanged();
                // Example: a request sent at count 2 is followed by a pull-to-refresh that raises
                // the count to 3; when the old answer arrives, 2 differs from 3 and it is
                // discarded.
                final int refresh = refreshCount;
                StringLoader.getInstance().fetchString(requestUrl, new ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        if (refresh != refreshCount) return;
                        if(items.size()==0)
                        {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        //----------------------------------
                        if (!"".equals(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // page and limit must be present and numeric; if either fails, the
                                // exception lands in the catch blocks below and no items are
                                // added. total_record may fail on its own and then keeps its
                                // earlier value.
                                page = Integer.parseInt(jsonObject.getString("page"));
                                try{
                                    totalRecords = Integer.parseInt(jsonObject.getString("total_record"));
                                }catch(Exception ex){}
                                limit = Integer.parseInt(jsonObject.getString("limit"));

                                // Without a data array nothing is appended and progressLayout
                                // keeps its current visibility.
                                if (jsonObject.has("data")) {

                                    JSONArray videoArray = new JSONArray();

                                    if (jsonObject.has("data")) {
                                        videoArray = jsonObject.getJSONArray("data");
                                    }

                                    ArrayList<VideoItem> refreshItems = new ArrayList<>();

                                    for (int i = 0; i < videoArray.length(); i++) {

                                        VideoItem item = new VideoItem();

                                        JSONObject videoObject = videoArray.getJSONObject(i);

                                        // Each field falls back to an empty string when its key is
                                        // absent, so a missing key never leaves a null in the
                                        // VideoItem.
                                        String id = "";
                                        String name = "";
                                        String thumbnail = "";
                                        String link = "";
                                        String tag = "";
                                        String downloadStatus = "";
                                        String viewStatus = "";
                                        String shareStatus = "";
                                        String status = "";
                                        String likeStatus = "";
                                        String category = "";

                                        String datetime = "";

                                        if (videoObject.has("id")) {
                                            id = videoObject.getString("id");
                                        }
                                        if (videoObject.has("video_name")) {
                                            name = videoObject.getString("video_name");
                                        }
                                        if (videoObject.has("video_thumbnail")) {
                                            thumbnail = videoObject.getString("video_thumbnail");
                                        }
                                        if (videoObject.has("video_link")) {
                                            link = videoObject.getString("video_link");
                                        }
                                        if (videoObject.has("video_tag")) {
                                            tag = videoObject.getString("video_tag");
                                        }

                                        if (videoObject.has("downloadstatus")) {
                                            downloadStatus = videoObject.getString("downloadstatus");
                                        }
                                        if (videoObject.has("viewstatus")) {
                                            viewStatus = videoObject.getString("viewstatus");
                                        }
                                        if (videoObject.has("sharestatus")) {
                                            shareStatus = videoObject.getString("sharestatus");
                                        }
                                        if (videoObject.has("status")) {
                                            status = videoObject.getString("status");
                                        }
                                        if (videoObject.has("likestatus")) {
                                            likeStatus = videoObject.getString("likestatus");
                                        }
                                        if (videoObject.has("category_name")) {
                                            category = videoObject.getString("category_name");
                                        }

                                        if (videoObject.has("datetime")) {
                                            datetime = videoObject.getString("datetime");
                                        }
                                        item.id = id;
                                        item.name = name;
                                        item.thumbnail = thumbnail;
                                        item.link = link;
                                        item.tag = tag;
                                        item.downloadStatus = downloadStatus;
                                        item.viewStatus = viewStatus;
                                        item.shareStatus = shareStatus;
                                        item.status = status;
                                        item.likeStatus = likeStatus;
                                        item.category = category;
                                        item.datetime = datetime;
                                        // Type 1 marks a video row; the ad entry below uses type
                                        // 2, which the grid's span lookup widens to both columns.
                                        item.type = 1;

                                        refreshItems.add(item);
                                    }
                                    progressLayout.setVisibility(View.GONE);

                                    // Append an ad entry after every full page of results
                                    if (!refreshItems.isEmpty() && (refreshItems.size() % 10 ) == 0)
                                    {
                                        // Example: a batch of 10 or 20 videos gets one ad entry at
                                        // its end; a batch of 7 gets none, and an empty batch
                                        // never gets one.
                                        VideoItem adItem = new VideoItem();
                                        adItem.type = 2;
                                        refreshItems.add(adItem);
                                    }
                                    items.addAll(refreshItems);
                                    videoAdapter.notifyDataSetChanged();
                                    // Checked after appending, so the toast appears only when this
                                    // answer leaves the whole list empty.
                                    if(items.isEmpty())
                                        Toast.makeText(SearchViewActivity.this,"No record found modified your search criteria",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // Malformed JSON is only printed; any other exception, such as a
                                // failed number parse, is dropped silently and the list stays as
                                // it was.
                                e.printStackTrace();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_view);
        searchView = findViewById(R.id.floating_search_view);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        progressLayout = findViewById(R.id.progress_layout);
        helper = new InterstitialAdHelper(getApplicationContext());
        searchText =getIntent().getStringExtra("searchtext");
        searchView.setSearchText(searchText);
        final NiceSpinner sortSpinner = findViewById(R.id.sort_spinner);
        // The labels and SortConfig.sortKeys are read by the same spinner position, so the two
        // arrays must keep the same order and length.
        sortSpinner.attachDataSource(SortConfig.sortLabels);

        swipeRefresh.setOnRefreshListener(this);

        // Posted to the view's queue, so it runs after onCreate returns; the swipe indicator
        // starts switched off.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
        try
        {
            // A missing extra gives false, which selects the single-column list and the
            // search_video request.
            isFullScreen = getIntent().getBooleanExtra("isFullScreen",false);
        }catch(Exception ex)
        {}
        emptyLayout = findViewById(R.id.emptyLayout);
        recyclerView = findViewById(R.id.video_list);
        recyclerView.setHasFixedSize(false);
        if(isFullScreen) {
            // baseUrl carries no page parameter; onLoadMore appends "&page=N" to it. The query
            // text is URL-encoded.
            baseUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=searchfullscreenvideo&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
            // Both URLs start equal, built from the string SortConfig.removeDigits returns; the
            // two modes differ only in the request parameter, searchfullscreenvideo here and
            // search_video below.
            requestUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=searchfullscreenvideo&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
            layoutManager = new GridLayoutManager(this, 2);
            videoAdapter = new VideoListAdapter(this, items);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Type 2 entries take both columns of the two-column grid; video rows and any
                    // other type take one.
                    int viewType = videoAdapter.getItemViewType(position);
                    if (viewType == 1)
                        return 1;
                    else if (viewType == 2)
                        return 2;

                    return 1;
                }
            });
        }
        else
        {
            baseUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=search_video&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
            requestUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=search_video&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
            layoutManager = new LinearLayoutManager(this);
            videoAdapter = new VideoListAdapter(this, items);
        }

        recyclerView.setLayoutManager(layoutManager);
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String query) {
                // The new text only takes effect through onRefresh, which rebuilds both URLs from
                // it.
                searchText =query;
                onRefresh();
            }
        });

        searchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                onBackPressed();
            }
        });
        recyclerView.setAdapter(videoAdapter);
        // GridLayoutManager extends LinearLayoutManager, so the same endless-scroll listener
        // serves both layouts.
        recyclerView.setOnScrollListener(new LinearEndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Example: with totalRecords 45 and limit 10, after page 4 the check 45 > 40
                // passes and page 5 is requested; after page 5, 45 > 50 fails and loading stops.
                // requestUrl is rebuilt from baseUrl each time, so page parameters never pile up
                // in the URL.
                if (totalRecords > (limit * page)) {
                    int currentPage = page + 1;
                    requestUrl = baseUrl + "&page=" + currentPage;
                    loadResults(requestUrl);
                }
            }

            @Override
            public void onPositionChanged(int i) { }
        });

        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen key becomes the sort parameter, and onRefresh discards the current
                // list and reloads from the first page with it.
                sortOrder = SortConfig.sortKeys[position];
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        // Only the first page is requested here; later pages come from the scroll listener.
        loadResults(requestUrl);
        videoAdapter.notifyDataSetChanged();

    }



    @Override
    public void onRefresh() {
        // Incremented before anything else, so an answer still in flight for the old list is
        // dropped even when the device turns out to be offline.
        refreshCount++;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Any active network counts as connected here; this check is separate from the
        // NetworkChecker call inside loadResults.
        boolean isConnected = activeNetwork != null;
        //check if network present

        if (isConnected) {


            // Clearing first means loadResults sees an empty list and shows emptyLayout for the
            // new search.
            items.clear();
            videoAdapter.notifyDataSetChanged();
            if(isFullScreen)
                requestUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=searchfullscreenvideo&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
            else
                requestUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=search_video&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
            // Later pages are built from the current search and sort
            baseUrl = requestUrl;
            loadResults(requestUrl);
            swipeRefresh.setRefreshing(true);
        } else {

            items.clear();
            videoAdapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            Toast.makeText(this, "No Network Present !!", Toast.LENGTH_SHORT).show();
        }
        // Runs after both branches, so the swipe indicator is always off once onRefresh returns.
        swipeRefresh.setRefreshing(false);

    }
}
