/*
 * Shows a sortable, paged grid of videos that loads further pages as the user scrolls.
 * onCreateView builds the grid with its span rules, adds a scroll listener that fetches the next
 * page and toggles a back-to-top button, and adds a sort spinner whose choice calls onRefresh; it
 * then requests the first page. loadVideos fetches a URL through StringLoader, reads page,
 * total_record, limit and data from the JSON reply, and appends VideoItem objects to videoList,
 * the list shared with the adapter. onRefresh clears the list, moves refreshCount forward and
 * rebuilds both URLs from sortOrder.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.calvero.fullvideostatus.ui.MainStatusActivity;

import java.util.ArrayList;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoListFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, NativeAdsManager.Listener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout loadingLayout;
    private GridLayoutManager gridLayoutManager;
    /**
     * This is the address without a page parameter; onLoadMore appends &page=N to it to build each
     * later request.
     */
    private String baseUrl;
    private VideoStatusAdapter adapter;
    /**
     * onRefresh sets this, and the reply that arrives while the list is empty clears it.
     */
    private boolean loading = false;
    /**
     * This holds the items per page from the reply's limit field; together with currentPage and
     * totalRecords it decides whether another page exists.
     */
    private int pageLimit = 0;
    /**
     * This is the same list object handed to the adapter; it is cleared and appended to in place,
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * This holds the last page number reported by a reply and stays 0 until the first one arrives.
     */
    private int currentPage = 0;
    private int totalRecords = 0;
    // Counts the reloads; a response to a request made before the latest one is dropped.
    private int refreshCount = 0;
    /**
     * This holds the address most recently built for a request, either the first page or baseUrl
     * plus a page number.
     */
    private String currentUrl;
    FloatingActionButton fab;
    RelativeLayout emptyView;
    /**
     * This is the sort key placed in the sort query parameter; the spinner replaces it with an
     * entry of SortConfig.sortKeys.
     */
    String sortOrder = "sort_normal";

    public VideoListFragment2() {
    }

    @Override
    public final void onAdError(AdError adError) {
    }

    @Override
    public final void onAdsLoaded() {
        if (getActivity() == null)
            return;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated without attaching it to the container, because the returned view is
        // attached by the fragment machinery.
        View inflate = layoutInflater.inflate(R.layout.fragment_home_grid, viewGroup, false);
        this.emptyView = inflate.findViewById(R.id.emptyView);
        loadingLayout = inflate.findViewById(R.id.loadingLayout);
        final NiceSpinner sort = inflate.findViewById(R.id.niceSpinner);
        // The spinner shows SortConfig.sortLabels, and its selected index is used to read
        // SortConfig.sortKeys, so the two arrays must list entries in the same order.
        sort.attachDataSource(SortConfig.sortLabels);

        // Both addresses start as the same first-page URL with the current sort key; baseUrl is
        // kept without a page number for building later pages.
        this.baseUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=fullscreenvideo&sort=" + this.sortOrder;
        this.currentUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=fullscreenvideo&sort=" + this.sortOrder;
        this.recyclerView = inflate.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(false);

        // The adapter gets the videoList that loadVideos fills and onRefresh clears.
        this.adapter = new VideoStatusAdapter(getActivity(), videoList);
        // The three_column_grid boolean resource chooses 3 or 2 spans per row.
        if (getResources().getBoolean(R.bool.three_column_grid)) {
            this.gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        } else {
            this.gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        // Type 2 entries take two spans and every other type takes one; in the 2-span grid, for
        // example, a placeholder fills a whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int i) {
                switch (VideoListFragment2.this.adapter.getItemViewType(i)) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this.adapter);
        this.swipeRefreshLayout = inflate.findViewById(R.id.swipeRefreshLayout);
        this.fab = inflate.findViewById(R.id.fab);
        // The button starts hidden and is shown once the scroll listener reports position 3 or
        // more.
        this.fab.hide();
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so that it runs after the current setup, turning off any
        // refresh indicator showing at start.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public final void run() {
                VideoListFragment2.this.swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Snapping to start aligns the target item with the top edge. The button
        // call also runs each time the scroller asks for this preference.
        final LinearSmoothScroller scroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected final int getVerticalSnapPreference() {
                VideoListFragment2.this.fab.hide();
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        this.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A click first restores the activity's bottom navigation, then smooth-scrolls to
                // position 0 with the snapping scroller.
                MainStatusActivity.bottomNavigation.restoreBottomNavigation();
                scroller.setTargetPosition(0);
                VideoListFragment2.this.gridLayoutManager.startSmoothScroll(scroller);
            }
        });

        recyclerView.setOnScrollListener(new GridEndlessScrollListener(gridLayoutManager) {
            @Override
            public final void onLoadMore() {
                // Another page is requested only while records remain, e.g. total 45, limit 10,
                // page 4 gives 45 > 40, so page 5 is fetched; at page 5, 45 > 50 fails and loading
                // stops.
                if (VideoListFragment2.this.totalRecords > VideoListFragment2.this.pageLimit * VideoListFragment2.this.currentPage) {
                    // The URL is rebuilt from baseUrl each time, so only one page parameter is
                    // ever present.
                    VideoListFragment2.this.currentUrl = VideoListFragment2.this.baseUrl + "&page=" + (VideoListFragment2.this.currentPage + 1);
                    loadVideos(VideoListFragment2.this.currentUrl);
                }
            }

            @Override
            public final void onPositionChanged(int i) {
                // The button shows from the fourth item onward, which is zero-based position 3.
                if (i >= 3) {
                    VideoListFragment2.this.fab.show();
                } else {
                    VideoListFragment2.this.fab.hide();
                }
            }
        });
        // The list is emptied before the first request, so loadVideos takes its empty-list branch
        // even when the view is recreated.
        this.videoList.clear();
        sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // The spinner position indexes the key array, and onRefresh then reloads page one
                // with the new key.
                VideoListFragment2.this.sortOrder = SortConfig.sortKeys[i];
                VideoListFragment2.this.onRefresh();
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // This is the first-page request; its reply arrives later through the StringLoader
        // callback.
        loadVideos(this.currentUrl);
        adapter.notifyDataSetChanged();
        return inflate;
    }

    @Override
    public final void onRefresh() {
        // A null active network is treated as offline.
        if (((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
            this.videoList.clear();
            // For example, a page request made while the counter was 2 replies after this sets it
            // to 3, so its result is not added to the cleared list.
            this.refreshCount++;
            this.adapter.notifyDataSetChanged();
            // The first-page address is rebuilt from the current sortOrder so that a new spinner
            // choice takes effect.
            this.currentUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=fullscreenvideo&sort=" + this.sortOrder;
            // later pages must use the currently selected sort order
            this.baseUrl = this.currentUrl;
            loadVideos(this.currentUrl);
            this.swipeRefreshLayout.setRefreshing(true);
            this.loading = true;
        } else {
            // When offline, the list is still emptied and a toast is shown in place of a request.
            this.videoList.clear();
            this.adapter.notifyDataSetChanged();
            this.swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        this.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Returns without a request when no network is available. With an empty list it shows the
     * empty view. Otherwise it shows the bottom loading layout.
     */
    public final void loadVideos(String string) {
        if (string != "") {
            if (!NetworkChecker.getInstance().isNetworkAvailable(getActivity())) {
                return;
            }
            if (this.videoList.size() == 0) {
                this.swipeRefreshLayout.setRefreshing(false);
                this.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.loadingLayout.setVisibility(View.VISIBLE);
            }
            this.adapter.notifyDataSetChanged();
            // The snapshot is taken before the asynchronous fetch, so the callback compares
            // against the refresh generation at request time.
            final int refresh = this.refreshCount;
            StringLoader.getInstance().fetchString(string, new ResponseListener() {
                @Override
                public final void onResponse(String res) {
                    if (refresh != VideoListFragment2.this.refreshCount) return;
                    // An empty list means this is the first page, so the empty view is hidden and
                    // the loading flag is cleared.
                    if (VideoListFragment2.this.videoList.size() == 0) {
                        VideoListFragment2.this.loading = false;
                        VideoListFragment2.this.swipeRefreshLayout.setRefreshing(false);
                        VideoListFragment2.this.emptyView.setVisibility(View.GONE);
                    }

                    if (res != "") {
                        try {
                            JSONObject jSONObject = new JSONObject(res);
                            // Each of these three keys must be present with text that parses as an
                            // int: getString throws JSONException when a key is missing, and
                            // parseInt throws NumberFormatException otherwise.
                            VideoListFragment2.this.currentPage = Integer.parseInt(jSONObject.getString("page"));
                            VideoListFragment2.this.totalRecords = Integer.parseInt(jSONObject.getString("total_record"));
                            VideoListFragment2.this.pageLimit = Integer.parseInt(jSONObject.getString("limit"));
                            // Without a data array no items are added, and the loading layout
                            // keeps its current visibility.
                            if (jSONObject.has("data")) {
                                JSONArray jSONArray = new JSONArray();
                                if (jSONObject.has("data")) {
                                    jSONArray = jSONObject.getJSONArray("data");
                                }
                                ArrayList<VideoItem> arrayList = new ArrayList<>();
                                // Each array element becomes one VideoItem, and a missing key
                                // leaves that field as an empty string.
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    VideoItem vid = new VideoItem();
                                    JSONObject jsonObject = jSONArray.getJSONObject(i);
                                    String id = "";
                                    String video_name = "";
                                    String video_thumbnail = "";
                                    String video_link = "";
                                    String video_tag = "";
                                    String downloadstatus = "";
                                    String viewstatus = "";
                                    String sharestatus = "";
                                    String status = "";
                                    String likestatus = "";
                                    String category_name = "";
                                    String datetime = "";


                                    if (jsonObject.has("id")) {
                                        id = jsonObject.getString("id");
                                    }
                                    if (jsonObject.has("video_name")) {
                                        video_name = jsonObject.getString("video_name");
                                    }
                                    if (jsonObject.has("video_thumbnail")) {
                                        video_thumbnail = jsonObject.getString("video_thumbnail");
                                    }
                                    if (jsonObject.has("video_link")) {
                                        video_link = jsonObject.getString("video_link");
                                    }
                                    if (jsonObject.has("video_tag")) {
                                        video_tag = jsonObject.getString("video_tag");
                                    }
                                    if (jsonObject.has("downloadstatus")) {
                                        downloadstatus = jsonObject.getString("downloadstatus");
                                    }
                                    if (jsonObject.has("viewstatus")) {
                                        viewstatus = jsonObject.getString("viewstatus");
                                    }
                                    if (jsonObject.has("sharestatus")) {
                                        sharestatus = jsonObject.getString("sharestatus");
                                    }
                                    if (jsonObject.has("status")) {
                                        status = jsonObject.getString("status");
                                    }
                                    if (jsonObject.has("likestatus")) {
                                        likestatus = jsonObject.getString("likestatus");
                                    }
                                    if (jsonObject.has("category_name")) {
                                        category_name = jsonObject.getString("category_name");
                                    }
                                    if (jsonObject.has("datetime")) {
                                        datetime = jsonObject.getString("datetime");
                                    }


                                    vid.id = id;
                                    vid.name = video_name;
                                    vid.thumbnail = video_thumbnail;
                                    vid.link = video_link;
                                    vid.tag = video_tag;
                                    vid.downloadStatus = downloadstatus;
                                    vid.viewStatus = viewstatus;
                                    vid.shareStatus = sharestatus;
                                    vid.likeStatus = likestatus;
                                    vid.category = category_name;
                                    vid.status = status;
                                    vid.datetime = datetime;
                                    // Type 1 marks a regular video, which the span lookup gives
                                    // one span.
                                    vid.type = 1;
                                    arrayList.add(vid);
                                }
                                // The bottom loading layout is hidden once a page with a data
                                // array has been parsed.
                                VideoListFragment2.this.loadingLayout.setVisibility(View.GONE);
                                // A placeholder of type 2 is appended whenever the page's item
                                // count is a nonzero multiple of 10, e.g. 10 or 20. An empty page
                                // adds nothing.
                                if (!arrayList.isEmpty() && arrayList.size() % 10 == 0) {
                                    VideoItem adItem = new VideoItem();
                                    adItem.type = 2;
                                    arrayList.add(adItem);
                                }
                                // New items go after the earlier pages, in the order replies
                                // arrive, and notifyDataSetChanged redraws the whole grid.
                                VideoListFragment2.this.videoList.addAll(arrayList);
                                VideoListFragment2.this.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a JSON error nothing is added, the loading layout is hidden, and
                            // any page counters parsed before the failure keep their new values.
                            VideoListFragment2.this.loadingLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
}
