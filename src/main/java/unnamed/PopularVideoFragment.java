/*
 * Shows a paged, pull-to-refresh list of videos returned as JSON for the popular_video request.
 * onCreateView binds the views, builds the page-less request URL from the sort key and issues the
 * first load. The endless-scroll listener requests the next page through onLoadMore, and the sort
 * spinner and swipe gesture both go through onRefresh, which empties the list and starts over.
 * loadVideos fetches through StringLoader, then its callback stores the paging counters and turns
 * the data array into VideoItem rows appended to videos. A refreshCount snapshot taken per request
 * makes callbacks from before a refresh return without effect.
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

import com.calvero.fullvideostatus.R;
import com.calvero.fullvideostatus.ui.MainStatusActivity;

import java.util.ArrayList;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PopularVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Hidden until the first visible row reaches position 3; tapping it scrolls the list back to
     * row 0.
     */
    FloatingActionButton fab;
    /**
     * Visible while the first page is being requested onto an empty list, and hidden when that
     * response comes back.
     */
    RelativeLayout emptyLayout;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Page-less request URL built from the SortConfig.removeDigits endpoint, the request type and
     * sortOrder; onLoadMore adds &page=N to it.
     */
    private String baseUrl;
    private RecyclerView recyclerView;

    private VideoListAdapter adapter;
    /**
     * Footer shown while a later page loads onto a non-empty list, and hidden after that page
     * parses or throws a JSONException.
     */
    private LinearLayout loadMoreLayout;
    private boolean loading = false;
    /**
     * pageSize, currentPage and totalRecords hold limit, page and total_record from the latest
     * parsed response, and are compared in onLoadMore.
     */
    private int pageSize = 0;
    /**
     * Display rows, with type 1 videos and any type 2 entries; emptied on view creation and on
     * every refresh.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    private int currentPage = 0;
    private int totalRecords = 0;
    // Counts the reloads; a response to a request made before the latest one is dropped.
    private int refreshCount = 0;
    /**
     * Value of the sort parameter: sort_normal at first, then whatever SortConfig.sortKeys entry
     * the spinner selects.
     */
    String sortOrder = "sort_normal";
    /**
     * Holds the URL last handed to loadVideos.
     */
    private String pageUrl;

    /**
     * Issues one asynchronous request and appends its rows to videos without clearing anything
     * first, so callers empty the list before a first page. The two early returns leave the list
     * and indicators unchanged and send no request.
     */
    public void loadVideos(String url) {

        if (url == "") {
            return;
        }
        if (!NetworkChecker.getInstance().isNetworkAvailable(getActivity())) {

            return;
        }
        // No rows yet means a first page, so the empty layout is shown; with rows present the
        // footer is shown instead.
        if (videos.size() == 0) {
            swipeRefresh.setRefreshing(false);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {

            loadMoreLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Snapshot of the reload count for this request. If onRefresh bumps the count from 3 to 4
        // before this response arrives, the check below sees 3 against 4 and discards the
        // response.
        final int refresh = refreshCount;
        StringLoader.getInstance().fetchString(url, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (refresh != refreshCount) return;

                // Only a response that arrives while the list is empty hides the empty layout;
                // later-page responses leave it untouched.
                if (videos.size() == 0) {

                    loading = false;
                    swipeRefresh.setRefreshing(false);
                    emptyLayout.setVisibility(View.GONE);

                }
                // The empty-literal result skips all parsing, so the counters and the list keep
                // their values.
                if (result != "") {
                    try {
                        JSONObject json = new JSONObject(result);
                        // The counters are parsed before data is read, so they update even when
                        // data is absent. A JSONException raised afterwards keeps the new values.
                        currentPage = Integer.parseInt(json.getString("page"));
                        totalRecords = Integer.parseInt(json.getString("total_record"));
                        pageSize = Integer.parseInt(json.getString("limit"));
                        if (json.has("data")) {
                            JSONArray responseArray = new JSONArray();
                            if (json.has("data")) {
                                responseArray = json.getJSONArray("data");
                            }
                            ArrayList<VideoItem> newItems = new ArrayList<>();
                            // Each object becomes a type 1 VideoItem. Any key it lacks leaves the
                            // matching field empty, and category comes from category_name.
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
                                videoItem.status = status;
                                videoItem.likeStatus = likestatus;
                                videoItem.category = category;
                                videoItem.datetime = datetime;
                                videoItem.type = 1;
                                newItems.add(videoItem);
                            }

                            // a full page gets an extra item of type 2 appended
                            if (!newItems.isEmpty() && newItems.size() % 10 == 0) {
                                // Ten rows become eleven entries. An empty data array adds
                                // nothing.
                                VideoItem adItem = new VideoItem();
                                adItem.type = 2;
                                newItems.add(adItem);
                            }

                            // Appends, so successive pages accumulate in arrival order until a
                            // refresh clears them.
                            videos.addAll(newItems);
                            loadMoreLayout.setVisibility(View.GONE);

                            adapter.notifyDataSetChanged();
                        }
                        return;
                    } catch (JSONException e) {
                        // On malformed JSON the page is dropped: no rows are added, and the footer
                        // is hidden.
                        e.printStackTrace();
                        loadMoreLayout.setVisibility(View.GONE);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Inflates the layout, sets up the adapter, the listeners and the sort spinner, then loads the
     * first page. loadVideos relies on swipeRefresh, emptyLayout, loadMoreLayout and adapter, so
     * all four are assigned before it is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pop_video, container, false);
        RecyclerView.SmoothScroller smoothScroller;
        this.emptyLayout = rootView.findViewById(R.id.empty_layout);
        this.loadMoreLayout = rootView.findViewById(R.id.load_more_layout);
        NiceSpinner sortSpinner = rootView.findViewById(R.id.sort);
        // The position picked later indexes SortConfig.sortKeys, so it must line up with
        // sortLabels.
        sortSpinner.attachDataSource(SortConfig.sortLabels);

        // Uses the sortOrder held at view creation, which is sort_normal for a new fragment.
        this.baseUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456")
                + "?request=popular_video&sort=" + sortOrder;
        pageUrl = baseUrl;
        recyclerView = rootView.findViewById(R.id.popular_recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoListAdapter(getActivity(), videos);
        recyclerView.setAdapter(adapter);
        fab = rootView.findViewById(R.id.popular_fab);
        // Hidden because the list opens at its top.
        this.fab.hide();
        swipeRefresh = rootView.findViewById(R.id.swiperefresh);


        swipeRefresh.setOnRefreshListener(this);
        // Queued on the view, so it runs on the main thread after this method returns.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
        // SNAP_TO_START: the target item is aligned with the top of the list.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Runs as the scroll is prepared, so the button hides as the list returns to the
                // top.
                fab.hide();
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Brings back the bottom navigation through the activity's static field before
                // scrolling.
                MainStatusActivity.bottomNavigation.restoreBottomNavigation();

                smoothScroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        });

        // The base listener detects when the end is near; this subclass decides which page to
        // fetch and toggles the button.
        recyclerView.setOnScrollListener(new LinearEndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Fetches on only while served records fall short of the total. With total_record
                // 23 and limit 10, page 2 gives 23 > 20 and asks for page 3; page 3 gives 23 > 30,
                // which is false, so nothing more is requested.
                if (totalRecords > pageSize * currentPage) {
                    pageUrl = baseUrl + "&page=" + (currentPage + 1);
                    loadVideos(pageUrl);
                }
            }

            @Override
            public void onPositionChanged(int firstVisibleItemPosition) {
                // First visible row 0, 1 or 2 hides the button; 3 or more shows it.
                if (firstVisibleItemPosition >= 3) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        // The list field survives view recreation, so old rows are removed before the first load.
        videos.clear();

        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The spinner index selects the key directly, and onRefresh rebuilds the URL with
                // it and reloads.
                sortOrder = SortConfig.sortKeys[i];

                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // Initial request, sent without a page parameter.
        loadVideos(pageUrl);
        adapter.notifyDataSetChanged();
        return rootView;
    }


    /**
     * Restarts the list with the current sortOrder. If getActiveNetworkInfo is non-null it clears
     * rows, increments refreshCount, rebuilds baseUrl and loads; otherwise it clears rows and
     * shows a toast.
     */
    @Override
    public void onRefresh() {
        if (((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {

            videos.clear();
            // Incremented before loadVideos so the new request carries the new count while older
            // pending callbacks are ignored.
            refreshCount++;
            adapter.notifyDataSetChanged();
            // Rebuilt because the spinner may have changed sortOrder since onCreateView.
            baseUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456")
                    + "?request=popular_video&sort=" + sortOrder;
            pageUrl = baseUrl;
            loadVideos(pageUrl);
            swipeRefresh.setRefreshing(true);
            loading = true;
        } else {

            // Clears rows even offline, so no stale list remains on screen.
            videos.clear();
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Executes after both branches, so the pull indicator is off once onRefresh returns.
        swipeRefresh.setRefreshing(false);
    }


}
