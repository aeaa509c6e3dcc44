/*
 * Shows one category's videos as a vertical, paged list that reloads on a swipe or a new sort
 * choice. onCreate reads the category id and name from the intent extras, builds the first request
 * URL and calls loadVideos. The endless-scroll listener then asks for the next page while the
 * server's totals show more records. onRefresh clears the list and starts again from the first
 * page with the current sortOrder. All paths share the videos list that the adapter shows, plus
 * the paging counters that each response overwrites, and refreshCount ties each response to the
 * reload that asked for it.
 */
package com.calvero.fullvideostatus.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * The activity is also the swipe-refresh listener for its own layout, so a pull gesture calls
 * onRefresh directly.
 */
public class CategoryListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    RelativeLayout emptyView;
    private LinearLayoutManager layoutManager;
    private VideoListAdapter adapter;
    private FloatingSearchView searchView;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout loadingView;
    private InterstitialAdHelper helper;
    /**
     * Sent as category_id in every request; stays "" when the intent carries no "catid" extra.
     */
    private String categoryId = "";
    private String categoryName = "";
    /**
     * Records per page as the server last reported it under "limit"; together with currentPage and
     * totalRecords it decides whether onLoadMore fetches again.
     */
    private int pageSize = 0;
    /**
     * URL of the request most recently started; the first page carries no page parameter, and
     * later ones add "&page=N" to baseUrl.
     */
    private String requestUrl;
    /**
     * Prefix that onLoadMore appends a page number to; it has to carry the current sort, which is
     * why onRefresh resets it.
     */
    private String baseUrl;
    /**
     * Backing list handed to the adapter in onCreate; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same object.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();

    private int currentPage = 0;
    /**
     * Both counters start at 0, so before any answer arrives onLoadMore requests nothing, because
     * 0 > pageSize * 0 is false.
     */
    private int totalRecords = 0;
    /**
     * Sort key placed in the URL as "sort"; the spinner replaces it with an entry of
     * SortConfig.sortKeys.
     */
    String sortOrder="sort_normal";
    /** Counts the reloads, so that an answer to a request made before the last one is dropped. */
    private int refreshCount = 0;


    /**
     * Requests one page and appends its rows to videos when the answer comes back through the
     * ResponseListener callback. Nothing happens for the empty string or when NetworkChecker
     * reports no network, and the caller gets no error in those cases. It is called by onCreate
     * for the first page, by onLoadMore for later pages and by onRefresh after it clears the list.
     */
    public void loadVideos(String url) {
        if (url != "") {
            if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
                // An empty list means this is the first page, so the empty-layout view is shown;
                // otherwise rows already exist and only the loading strip appears.
                if (videos.size() == 0)
                    emptyView.setVisibility(View.VISIBLE);
                else
                    loadingView.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();
                // Snapshot of the reload counter at request time; the callback compares it with
                // the live field to drop answers that a later onRefresh has made obsolete.
                // Example: a page requested at count 3 arrives after a pull raised the count to 4,
                // and it is ignored, so rows in the old sort are not mixed into the new list.
                final int refresh = refreshCount;
                StringLoader.getInstance().fetchString(url, new ResponseListener() {
                    @Override
                    public void onResponse(String output) {
                        if (refresh != refreshCount) return;

                        // Hidden only when no rows are present yet, which matches the branch that
                        // showed it.
                        if (videos.size() == 0)
                            emptyView.setVisibility(View.GONE);

                        // An empty body adds nothing and leaves the indicators as they are.
                        if (output != "") {
                            try {
                                JSONObject result = new JSONObject(output);
                                // The paging fields arrive as strings and are parsed to int; a
                                // missing key throws JSONException and goes to the catch below
                                // before any row is added.
                                currentPage=Integer.parseInt(result.getString("page"));
                                totalRecords=Integer.parseInt(result.getString("total_record"));
                                pageSize=Integer.parseInt(result.getString("limit"));

                                // Without a "data" array, only the paging counters change.
                                if(result.has("data")) {

                                    JSONArray posts = new JSONArray();
                                    if (result.has("data")) {
                                        posts = result.getJSONArray("data");
                                    }

                                    ArrayList<VideoItem> loadVds = new ArrayList<VideoItem>();
                                    // Each entry becomes one row; any key the entry lacks leaves
                                    // that field as "".
                                    for (int i = 0; i < posts.length(); i++) {
                                        VideoItem vd = new VideoItem();
                                        JSONObject posObj = posts.getJSONObject(i);
                                        String id = "", name = "", thumb = "", link = "", tag = "", dwnStatus = "", viewStatus = "", shareStatus = "", status = "", likeStatus = "", category = "", date = "";
                                        if (posObj.has("id")) {
                                            id = posObj.getString("id");
                                        }
                                        if (posObj.has("video_name")) {
                                            name = posObj.getString("video_name");
                                        }
                                        if (posObj.has("video_thumbnail")) {
                                            thumb = posObj.getString("video_thumbnail");
                                        }
                                        if (posObj.has("video_link")) {
                                            link = posObj.getString("video_link");
                                        }
                                        if (posObj.has("video_tag")) {
                                            tag = posObj.getString("video_tag");
                                        }
                                        if (posObj.has("downloadstatus")) {
                                            dwnStatus = posObj.getString("downloadstatus");
                                        }
                                        if (posObj.has("viewstatus")) {
                                            viewStatus = posObj.getString("viewstatus");
                                        }
                                        if (posObj.has("sharestatus")) {
                                            shareStatus = posObj.getString("sharestatus");
                                        }
                                        if (posObj.has("status")) {
                                            status = posObj.getString("status");
                                        }
                                        if (posObj.has("likestatus")) {
                                            likeStatus = posObj.getString("likestatus");
                                        }
                                        if (posObj.has("category_name")) {
                                            category = posObj.getString("category_name");
                                        }
                                        if (posObj.has("datetime")) {
                                            date = posObj.getString("datetime");
                                        }

                                        vd.id = id;
                                        vd.name = name;
                                        vd.thumbnail = thumb;
                                        vd.link = link;
                                        vd.tag = tag;
                                        vd.downloadStatus = dwnStatus;
                                        vd.viewStatus = viewStatus;
                                        vd.shareStatus = shareStatus;
                                        vd.status = status;
                                        vd.likeStatus = likeStatus;
                                        vd.category = category;
                                        vd.datetime = date;
                                        // Type 1 marks a video row, as opposed to the type 2 row
                                        // added after the loop.
                                        vd.type = 1;
                                        loadVds.add(vd);
                                    }

                                    // Hides the strip that was shown for appended pages.
                                    loadingView.setVisibility(View.GONE);
                                    // a full page came back: append an extra row of type 2
                                    if (!loadVds.isEmpty() && loadVds.size() % 10 == 0) {
                                        // Example: 10 entries give 11 rows and 20 give 21, while 7
                                        // stay 7, so only a non-empty page whose size is a
                                        // multiple of ten ends with the extra row.
                                        VideoItem adItem = new VideoItem();
                                        adItem.type = 2;
                                        loadVds.add(adItem);
                                    }
                                    // Appends to what earlier pages loaded; only onRefresh clears
                                    // the list.
                                    videos.addAll(loadVds);
                                    // The list can be empty here only when this answer was the
                                    // first page and held no entries, since later pages add to
                                    // rows already present.
                                    if(videos.isEmpty())
                                    {
                                        Toast.makeText(CategoryListActivity.this,"No Record Found..",Toast.LENGTH_SHORT).show();
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                // Hiding the strip here keeps it from staying up after a malformed
                                // answer; rows already shown stay in place.
                                e.printStackTrace();
                                loadingView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        NiceSpinner niceSpinner = findViewById(R.id.nice_spinner);
        niceSpinner.attachDataSource(SortConfig.sortLabels);
        Toolbar toolbar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.floating_search_view);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        loadingView = findViewById(R.id.loadingLayout);
        setSupportActionBar(toolbar);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
        helper = new InterstitialAdHelper(getApplicationContext());
        // Both extras are optional; without them the id and the title stay "".
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catid")) {
            categoryId = getIntent().getExtras().getString("catid");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catname")) {
            categoryName = getIntent().getExtras().getString("catname");
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(categoryName);// set your title here.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0.0f);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emptyView = findViewById(R.id.emptyLayout);
        // baseUrl and requestUrl start out identical: the endpoint returned by
        // SortConfig.removeDigits plus the latest_video request, the category id and the starting
        // sort.
        baseUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=latest_video&category_id=" + categoryId+"&sort="+sortOrder;
        requestUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=latest_video&category_id=" + categoryId+"&sort="+sortOrder;
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the videos list itself, so later changes to it show up after
        // notifyDataSetChanged.
        adapter = new VideoListAdapter(this, videos);
        recyclerView.setAdapter(adapter);
        // LinearEndlessScrollListener decides when onLoadMore fires; this activity only supplies
        // what to fetch.
        recyclerView.setOnScrollListener(new LinearEndlessScrollListener(layoutManager) {

            @Override
            public void onPositionChanged(int firstVisibleItemPosition) {

            }


            @Override
            public void onLoadMore() {
                // More records remain while totalRecords exceeds pageSize * currentPage. Example:
                // with 45 records at 10 per page, after page 4 the check 45 > 40 holds and page 5
                // is requested; after page 5, 45 > 50 fails and loading stops.
                if (totalRecords > (pageSize * currentPage)) {
                    // The next page number comes from the last accepted response, not from a local
                    // counter.
                    requestUrl = baseUrl + "&page=" + (currentPage+1);
                    loadVideos(requestUrl);
                }
            }
        });
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes SortConfig.sortKeys, so the labels from SortConfig.sortLabels
                // must line up with those keys entry for entry.
                sortOrder=SortConfig.sortKeys[position];
                // Reloads from the first page, so rows sorted by the old key are not mixed with
                // the new ones.
                onRefresh();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // First load; emptyView shows while it runs because videos is still empty.
        loadVideos(requestUrl);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Raised before anything else, so any answer still in flight from an earlier request is
        // dropped when it arrives, even when no network is found below.
        refreshCount++;
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // A null active network means no connection; both branches clear the list, so old rows
        // never stay on screen under a new sort.
        if (networkInfo != null) {
            videos.clear();
            adapter.notifyDataSetChanged();
            // Rebuilt with the current sortOrder; without this, a spinner change would reload with
            // the old key.
            requestUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=latest_video&category_id=" + categoryId+"&sort="+sortOrder;
            // Later pages are built from the current sort
            baseUrl = requestUrl;
            // loadVideos runs its own NetworkChecker test, and the request goes out only if that
            // check passes too.
            loadVideos(requestUrl);
            swipeRefresh.setRefreshing(true);

        } else {
            videos.clear();
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            Toast.makeText(CategoryListActivity.this, "No Network Present !!", Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the refresh indicator is left off once the reload has been
        // started or refused.
        swipeRefresh.setRefreshing(false);
    }

}
