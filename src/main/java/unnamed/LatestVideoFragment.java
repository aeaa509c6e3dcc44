/*
 * Shows a paged, pull-to-refresh list of videos fetched as JSON for the latest_video request.
 * onCreateView wires the views, builds a request URL from the current sort key and starts the
 * first load. Scrolling near the end calls onLoadMore for the next page, while the sort spinner
 * and the swipe gesture call onRefresh, which clears the list and starts again with no page
 * parameter. loadVideos sends each request through StringLoader and, in its callback, parses the
 * paging counters and the data array into VideoItem rows appended to videos. The refreshCount
 * value captured per request ties each callback to the reload it was made under.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.calvero.fullvideostatus.R;
import com.calvero.fullvideostatus.ui.MainStatusActivity;

import java.util.ArrayList;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LatestVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, NativeAdsManager.Listener {
    /**
     * Starts hidden and stays hidden while the list is near its top; it is shown once the first
     * visible row is at position 3 or later, and a tap scrolls back to row 0.
     */
    FloatingActionButton fab;
    /**
     * Made visible while a request for an empty list is in flight, and hidden again when that
     * request's response arrives.
     */
    RelativeLayout emptyLayout;
    /**
     * Request URL without a page parameter: the endpoint string from SortConfig.removeDigits plus
     * the request type and sort key; onLoadMore appends &page=N to it.
     */
    private String baseUrl;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private VideoListAdapter adapter;
    /**
     * Footer shown while a further page is fetched onto a non-empty list, and hidden once that
     * page parses or fails to parse.
     */
    private LinearLayout loadMoreLayout;
    private boolean loading = false;
    /**
     * pageSize, currentPage and totalRecords hold the limit, page and total_record values of the
     * last parsed response; onLoadMore compares them to decide whether another page exists.
     */
    private int pageSize = 0;
    /**
     * Rows in display order: type 1 videos plus any type 2 entries. Cleared on each refresh and
     * each time the view is created.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    private int currentPage = 0;
    private int totalRecords = 0;
    // Counts the reloads; a response to a request made before the latest one is dropped.
    private int refreshCount = 0;
    /**
     * Sent as the sort parameter. It starts as sort_normal and is replaced by the spinner's choice
     * from SortConfig.sortKeys.
     */
    String sortOrder = "sort_normal";
    /**
     * Holds the URL most recently passed to loadVideos.
     */
    private String pageUrl;

    @Override
    public void onAdError(AdError adError) {

    }

    @Override
    public void onAdsLoaded() {
        // Only checks whether the fragment still has an activity; no further work follows in
        // either case.
        if (getActivity() == null)
            return;

    }

    /**
     * Starts one asynchronous fetch and appends the parsed rows to videos. Nothing is cleared
     * here, so callers reset the list themselves before a first page. The early returns below skip
     * the request and leave the list and indicators as they were.
     */
    public void loadVideos(String url) {

        if (url == "") {
            return;
        }
        if (!NetworkChecker.getInstance().isNetworkAvailable(getActivity())) {
            return;
        }
        // An empty list means a first page is being fetched, so the empty layout is shown;
        // otherwise the footer signals that more rows are coming.
        if (videos.size() == 0) {

            swipeRefresh.setRefreshing(false);
            emptyLayout.setVisibility(View.VISIBLE);

        } else {

            loadMoreLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Captures the reload count at request time. Example: page 2 is requested under count 0,
        // the user pulls to refresh so the count becomes 1, and the late page-2 response then
        // returns at the check below without touching the new list.
        final int refresh = refreshCount;
        StringLoader.getInstance().fetchString(url, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (refresh != refreshCount) return;

                // Only a response to a first-page request hides the empty layout; responses for
                // later pages leave it as it is.
                if (videos.size() == 0) {
                    loading = false;
                    swipeRefresh.setRefreshing(false);
                    emptyLayout.setVisibility(View.GONE);
                }
                // A result equal to the empty literal skips parsing, so the list and the paging
                // counters stay unchanged.
                if (result != "") {
                    try {
                        JSONObject json = new JSONObject(result);
                        // The three counters are parsed before data is read, so they change even
                        // when data is absent. If a JSONException comes later in this block, the
                        // new values stay.
                        currentPage = Integer.parseInt(json.getString("page"));
                        totalRecords = Integer.parseInt(json.getString("total_record"));
                        pageSize = Integer.parseInt(json.getString("limit"));
                        if (json.has("data")) {
                            JSONArray responseArray = new JSONArray();
                            if (json.has("data")) {
                                responseArray = json.getJSONArray("data");
                            }
                            ArrayList<VideoItem> newItems = new ArrayList<>();
                            // Each object becomes a type 1 VideoItem. A key missing from the
                            // object leaves that field as an empty string, and category is taken
                            // from category_name.
                            for (int i = 0; i < responseArray.length(); i++) {
                                VideoItem videoItem = new VideoItem();
                                JSONObject obj = responseArray.getJSONObject(i);
                                String id = "";
                                String video_name = "";
                                String video_thumbnail = "";
                                String video_link = "";
                                String video_tag = "";
                                String downloadStatus = "";
                                String viewStatus = "";
                                String shareStatus = "";
                                String status = "";
                                String likestatus = "";
                                String category = "";
                                String datetime = "";

                                if (obj.has("id")) {
                                    id = obj.getString("id");
                                }
                                if (obj.has("video_name")) {
                                    video_name = obj.getString("video_name");
                                }
                                if (obj.has("video_thumbnail")) {
                                    video_thumbnail = obj.getString("video_thumbnail");
                                }
                                if (obj.has("video_link")) {
                                    video_link = obj.getString("video_link");
                                }
                                if (obj.has("video_tag")) {
                                    video_tag = obj.getString("video_tag");
                                }
                                if (obj.has("downloadstatus")) {
                                    downloadStatus = obj.getString("downloadstatus");
                                }
                                if (obj.has("viewstatus")) {
                                    viewStatus = obj.getString("viewstatus");
                                }
                                if (obj.has("sharestatus")) {
                                    shareStatus = obj.getString("sharestatus");
                                }
                                if (obj.has("status")) {
                                    status = obj.getString("status");
                                }
                                if (obj.has("likestatus")) {
                                    likestatus = obj.getString("likestatus");
                                }
                                if (obj.has("category_name")) {
                                    category = obj.getString("category_name");
                                }
                                if (obj.has("datetime")) {
                                    datetime = obj.getString("datetime");
                                }
                                videoItem.id = id;
                                videoItem.name = video_name;
                                videoItem.thumbnail = video_thumbnail;
                                videoItem.link = video_link;
                                videoItem.tag = video_tag;
                                videoItem.downloadStatus = downloadStatus;
                                videoItem.viewStatus = viewStatus;
                                videoItem.shareStatus = shareStatus;
                                videoItem.likeStatus = likestatus;
                                videoItem.category = category;
                                videoItem.status = status;
                                videoItem.datetime = datetime;
                                videoItem.type = 1;
                                newItems.add(videoItem);
                            }

                            loadMoreLayout.setVisibility(View.GONE);
                            // a full page gets an extra item of type 2 appended
                            if (!newItems.isEmpty() && newItems.size() % 10 == 0) {
                                // Ten rows become eleven entries. An empty data array adds
                                // nothing.
                                VideoItem adItem = new VideoItem();
                                adItem.type = 2;
                                newItems.add(adItem);
                            }


                            // Appends rather than replaces, so pages build up in arrival order
                            // until the next refresh clears the list.
                            videos.addAll(newItems);
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    } catch (JSONException e) {

                        // Malformed JSON drops this page: none of its rows are added, and the
                        // footer is hidden.
                        e.printStackTrace();
                        loadMoreLayout.setVisibility(View.GONE);
                        return;
                    }
                }


            }
        });


    }


    /**
     * Builds the list UI, installs the listeners and fires the first load. swipeRefresh,
     * emptyLayout, loadMoreLayout and adapter must all be assigned before loadVideos runs, because
     * it uses each of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_video, container, false);
        RecyclerView.SmoothScroller smoothScroller;
        this.emptyLayout = rootView.findViewById(R.id.empty_layout);
        this.loadMoreLayout = rootView.findViewById(R.id.load_more_layout);
        NiceSpinner sortSpinner = rootView.findViewById(R.id.sort);
        // The spinner position chosen later indexes SortConfig.sortKeys, so that array must match
        // sortLabels in order and length.
        sortSpinner.attachDataSource(SortConfig.sortLabels);

        // Uses whatever sortOrder holds at view creation, which is sort_normal on a new fragment.
        this.baseUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456")
                + "?request=latest_video&sort=" + sortOrder;
        pageUrl = baseUrl;
        recyclerView = rootView.findViewById(R.id.newsfeed_recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoListAdapter(getActivity(), videos);
        recyclerView.setAdapter(adapter);
        swipeRefresh = rootView.findViewById(R.id.swiperefresh);

        fab = rootView.findViewById(R.id.fab);
        // Hidden because the list starts at its top.
        fab.hide();


        swipeRefresh.setOnRefreshListener(this);
        // Posted to the view's queue, so it runs on the main thread after onCreateView has
        // returned.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
        // SNAP_TO_START lines the target item up with the top edge of the list.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Queried while the scroll is set up, so the button disappears as the list heads
                // back to the top.
                fab.hide();
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the activity's bottom navigation through its static field before the
                // scroll starts.
                MainStatusActivity.bottomNavigation.restoreBottomNavigation();

                smoothScroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        });



        // LinearEndlessScrollListener decides when the end is near; this subclass chooses what to
        // fetch and toggles the button.
        recyclerView.setOnScrollListener(new LinearEndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {

                // Another page exists only while fewer records have been served than the total.
                // With total_record 45 and limit 10, page 4 gives 45 > 40 and requests page 5;
                // page 5 gives 45 > 50, which is false, so loading stops.
                if (totalRecords > pageSize * currentPage) {
                    pageUrl = baseUrl + "&page=" + (currentPage + 1);
                    loadVideos(pageUrl);
                }
            }

            @Override
            public void onPositionChanged(int firstVisibleItemPosition) {
                // While rows 0 to 2 are first visible the button stays hidden; from row 3 on it is
                // shown.
                if (firstVisibleItemPosition >= 3) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        // The list field outlives the view, so rows from an earlier view are dropped before the
        // first load.
        videos.clear();

        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The selected position maps straight into sortKeys, and onRefresh then rebuilds
                // baseUrl with the new key and reloads.
                sortOrder = SortConfig.sortKeys[i];

                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // First request, sent with no page parameter.
        loadVideos(pageUrl);
        adapter.notifyDataSetChanged();
        return rootView;
    }


    /**
     * Reloads from scratch with the current sortOrder. With an active network (a non-null
     * getActiveNetworkInfo) it clears the list, bumps refreshCount, rebuilds baseUrl and calls
     * loadVideos; without one it clears the list and shows a toast.
     */
    @Override
    public void onRefresh() {
        if (((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {

            videos.clear();
            // Must be incremented before loadVideos, so the new request captures the new count
            // while every older pending callback is discarded.
            refreshCount++;
            adapter.notifyDataSetChanged();
            // Rebuilt because sortOrder may have changed since onCreateView.
            baseUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456")
                    + "?request=latest_video&sort=" + sortOrder;
            pageUrl = baseUrl;
            loadVideos(pageUrl);
            swipeRefresh.setRefreshing(true);
            loading = true;
        } else {


            // The list is emptied even with no network, so the screen shows no rows rather than
            // stale ones.
            videos.clear();
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the pull indicator is off when onRefresh returns.
        swipeRefresh.setRefreshing(false);
    }


}
