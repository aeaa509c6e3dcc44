/*
 * Shows search results for a tag as a two-column grid of videos, fetched page by page as JSON from
 * a remote endpoint and appended to videoList, which the adapter displays. onCreate reads the
 * search text and the fullScreen flag from the intent, builds the first request URL and loads the
 * first page. Scrolling near the end asks loadVideos for the next page, built from baseUrl. A new
 * search, a sort choice or a swipe goes through onRefresh, which clears the list and rebuilds both
 * URLs. loadVideos parses each response into VideoItem objects and updates page, limit and
 * totalRecords, which decide whether more pages remain, while refreshCount, shared with the
 * response callbacks, makes sure only answers to requests made since the last reload are applied.
 */
package com.calvero.fullvideostatus.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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

import android.support.v7.app.AppCompatActivity;
import unnamed.GridEndlessScrollListener;
import unnamed.InterstitialAdHelper;
import unnamed.NetworkChecker;
import unnamed.ResponseListener;
import unnamed.SortConfig;
import unnamed.StringLoader;
import unnamed.VideoItem;
import unnamed.VideoStatusAdapter;

public class SearchViewFullVideoActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shown while a load runs with an empty list, and hidden by the first response for the current
     * reload that arrives while the list is still empty.
     */
    RelativeLayout emptyView;
    /**
     * Tag put into every request URL; set from the intent extra and replaced by each search
     * action.
     */
    String searchText;
    boolean fullScreen;
    /**
     * URL of the latest request; onLoadMore overwrites it with a paged URL and onRefresh resets it
     * to the first-page form.
     */
    private String videoUrl;
    /**
     * Request URL without a page parameter, to which onLoadMore appends the next page number.
     */
    private String  baseUrl;
    private InterstitialAdHelper helper;
    //[START] Layout Manager
    private GridLayoutManager layoutManager;
    //[END] Layout Manager
    //[START] WigetView
    private RecyclerView recyclerView;
    private VideoStatusAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout loadingView;
    private FloatingSearchView searchView;
    //[END] Widgets View
    private int limit = 0;

    //[START] Data Sources
    private ArrayList<VideoItem> videoList = new ArrayList<>();

    //[END] Data Sources

    //[START] Pagination Variable
    private int page = 0;
    /**
     * Together with page and limit from the last response, decides in onLoadMore whether another
     * page exists; it keeps its previous value when total_record cannot be parsed.
     */
    private int totalRecords = 0;
    //[END] Pagination Variables

    String sortOrder = "sort_normal";
    /** Counts the reloads, so that an answer to a request made before the last one is dropped. */
    private int refreshCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fullscreen_layout);
        //[START] Initialize GUI Variables
        searchView = findViewById(R.id.searchView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        loadingView = findViewById(R.id.loadingView);
        helper = new InterstitialAdHelper(getApplicationContext());
        searchText = getIntent().getStringExtra("searchtext");
        searchView.setSearchText(searchText);
        NiceSpinner niceSpinner = findViewById(R.id.niceSpinner);
        // The spinner shows SortConfig.sortLabels, and its listener reads SortConfig.sortKeys at
        // the same index, so both arrays must keep the same order and length.
        niceSpinner.attachDataSource(SortConfig.sortLabels);
        //[END] Initialize GUI Variables
        swipeRefresh.setOnRefreshListener(this);
        // Posted to the view's queue so it runs after the current work, which makes sure the
        // refresh indicator starts off.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
        try {
            // A missing extra defaults to false, which builds search_video requests.
            fullScreen = getIntent().getBooleanExtra("isFullScreen", false);
        }catch (Exception ex){
        }

        //[START] Adapter Initialization
        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        // The adapter gets the same videoList instance that loadVideos appends to and onRefresh
        // clears, so each change to the list is followed by notifyDataSetChanged.
        adapter = new VideoStatusAdapter(this, videoList);
        // baseUrl and videoUrl start out identical and, like onRefresh, pick the request from
        // fullScreen.
        baseUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456")
                + "?request=" + (fullScreen ? "searchfullscreenvideo" : "search_video") + "&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
        videoUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456")
                + "?request=" + (fullScreen ? "searchfullscreenvideo" : "search_video") + "&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
        //[END] Adapter Initialization
        //[START] RecyclerView Initialization
        layoutManager = new GridLayoutManager(this, 2);
        // Items of type 2 take the full row, all others one column
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        //[END] RecyclerView Initialization


        //[START] FloatingSearchView Events Configuration
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String currentQuery) {
                // The new query replaces searchText, and onRefresh then rebuilds both URLs from it
                // and starts again at the first page.
                searchText = currentQuery;
                onRefresh();
            }
        });
        searchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                onBackPressed();
            }
        });
        //[END] FloatingSearchView Events Configuration

        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new GridEndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore() {
                // Requests the next page while the records covered by the pages loaded so far, at
                // limit each, are fewer than the total. Example: totalRecords 25 and limit 10:
                // after page 2, 25 > 20 loads page 3; after page 3, 25 > 30 is false and loading
                // stops. Before any response all three are 0, so nothing is requested.
                if (totalRecords > (limit * page)) {
                    // The page number is appended to baseUrl rather than to videoUrl, so page
                    // parameters never pile up across pages.
                    videoUrl = baseUrl.concat("&page=" + String.valueOf(page + 1));
                    loadVideos(videoUrl);
                }

            }

            @Override
            public void onPositionChanged(int lastCompletelyVisibleItemPosition) {

            }
        });
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the sort key changes here; onRefresh puts it into the rebuilt URLs and
                // reloads from the first page.
                sortOrder = SortConfig.sortKeys[i];
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The first page is requested without a page parameter; its response sets page, limit and
        // totalRecords for later scrolling.
        loadVideos(videoUrl);
        adapter.notifyDataSetChanged();
    }

    public final void loadVideos(String url) {
        // An empty URL or no network makes the call return without a request or any message.
        if (!"".equals(url)) {
            if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
                // With an empty list emptyView acts as the placeholder; otherwise loadingView
                // shows while the next page loads below the existing items.
                if (videoList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // Snapshot of refreshCount when the request is sent, compared in the callback to
                // drop the answer if onRefresh ran meanwhile; this also drops pending next-page
                // answers after a reload.
                final int refresh = refreshCount;
                StringLoader.getInstance().fetchString(url, new ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        if (refresh != refreshCount) return;
                        if (videoList.size() == 0) {
                            emptyView.setVisibility(View.GONE);
                        }
                        // An empty response is ignored, leaving the list and the counters as they
                        // were.
                        if (!"".equals(response)) {
                            try {
                                JSONObject mainObject = new JSONObject(response);
                                // page and then limit are parsed without their own catch, so a
                                // missing or non-numeric value jumps to the outer catch and the
                                // whole batch is discarded; page may already be updated when limit
                                // fails.
                                page = Integer.parseInt(mainObject.getString("page"));
                                try {
                                    // total_record has its own catch, so a bad value only keeps
                                    // the previous totalRecords and the batch is still parsed.
                                    totalRecords = Integer.parseInt(mainObject.getString("total_record"));
                                } catch (Exception ignored) {

                                }

                                limit = Integer.parseInt(mainObject.getString("limit"));
                                if (mainObject.has("data")) {
                                    //begin for loop to parse data
                                    JSONArray videoArr = new JSONArray();
                                    if (mainObject.has("data")) {
                                        videoArr = mainObject.getJSONArray("data");
                                    }
                                    ArrayList<VideoItem> videoItems = new ArrayList<>();
                                    // Each object becomes a VideoItem of type 1; a missing key
                                    // leaves that field as an empty string.
                                    for (int count = 0; count < videoArr.length(); count++) {
                                        VideoItem videoItem = new VideoItem();
                                        JSONObject videoObject = videoArr.getJSONObject(count);
                                        String id = "";
                                        String name = "";
                                        String thumbnail = "";
                                        String link = "";
                                        String tag = "";
                                        String downloadstatus = "";
                                        String viewstatus = "";
                                        String sharestatus = "";
                                        String status = "";
                                        String likestatus = "";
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
                                            downloadstatus = videoObject.getString("downloadstatus");
                                        }
                                        if (videoObject.has("viewstatus")) {
                                            viewstatus = videoObject.getString("viewstatus");
                                        }
                                        if (videoObject.has("sharestatus")) {
                                            sharestatus = videoObject.getString("sharestatus");
                                        }
                                        if (videoObject.has("status")) {
                                            status = videoObject.getString("status");
                                        }
                                        if (videoObject.has("likestatus")) {
                                            likestatus = videoObject.getString("likestatus");
                                        }
                                        if (videoObject.has("category_name")) {
                                            category = videoObject.getString("category_name");
                                        }
                                        if (videoObject.has("datetime")) {
                                            datetime = videoObject.getString("datetime");
                                        }
                                        //Initialize the videoItem to parsed value

                                        videoItem.id = id;
                                        videoItem.name = name;
                                        videoItem.thumbnail = thumbnail;
                                        videoItem.link = link;
                                        videoItem.tag = tag;
                                        videoItem.downloadStatus = downloadstatus;
                                        videoItem.viewStatus = viewstatus;
                                        videoItem.shareStatus = sharestatus;
                                        videoItem.status = status;
                                        videoItem.likeStatus = likestatus;
                                        videoItem.category = category;
                                        videoItem.datetime = datetime;
                                        videoItem.type = 1;
                                        videoItems.add(videoItem);
                                    }

                                    loadingView.setVisibility(View.GONE);
                                    // A full batch (a nonzero multiple of 10) gets a full-width item of type 2
                                    if (!videoItems.isEmpty() && (videoItems.size() % 10) == 0) {
                                        // Example: a batch of 10 becomes 11 entries, the last
                                        // spanning both columns through the span lookup; a batch
                                        // of 7 gets no extra item.
                                        VideoItem adItem = new VideoItem();
                                        adItem.type = 2;
                                        videoItems.add(adItem);
                                    }
                                    // Items are appended, so pages accumulate until onRefresh
                                    // clears the list.
                                    videoList.addAll(videoItems);
                                    adapter.notifyDataSetChanged();
                                    // The list can only be empty here when it was empty before and
                                    // this response carried no items, such as a first page with no
                                    // results.
                                    if (videoList.isEmpty()) {
                                        Toast.makeText(SearchViewFullVideoActivity.this, "No record found modified your search criteria", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            } catch (JSONException e) {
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
    public void onRefresh() {
        // Incremented first, even without a network, so every response to a request made before
        // this call is dropped.
        refreshCount++;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Only a null active network counts as offline; the connection state of a non-null one is
        // not checked.
        boolean isConnected = activeNetwork != null;
        if (isConnected) {
            // Clearing before the request makes loadVideos show emptyView and lets the response
            // start a fresh list.
            videoList.clear();
            adapter.notifyDataSetChanged();
            // The request type follows fullScreen, as in onCreate, while searchText and sortOrder
            // carry the latest search and sort choice.
            if(fullScreen){
                videoUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456")
                        + "?request=searchfullscreenvideo&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
            }else {
                videoUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456")
                        + "?request=search_video&tag=" + Uri.encode(searchText) + "&sort=" + sortOrder;
            }
            // Later pages are built from the current search and sort
            baseUrl = videoUrl;
            loadVideos(videoUrl);
            swipeRefresh.setRefreshing(true);
        } else {
            // Without a network the list is still cleared, so the grid is left empty with only the
            // message.
            videoList.clear();
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            Toast.makeText(this, "No Network Present !!", Toast.LENGTH_SHORT).show();
        }
        // Whichever branch ran, this call leaves the indicator off when onRefresh returns.
        swipeRefresh.setRefreshing(false);
    }
}
