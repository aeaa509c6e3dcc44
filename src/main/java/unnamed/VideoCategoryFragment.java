/*
 * Shows a list of video categories fetched as JSON and reloads it on swipe-to-refresh.
 * onCreateView builds the recycler view and the adapter over the categories list, then calls
 * onRefresh once. onRefresh clears the list, bumps refreshCount and requests the category URL; the
 * response callback parses the data array into Category objects and appends them. The adapter is
 * given the same list object, so each change to it is followed by notifyDataSetChanged. Each
 * request URL is built by removing the digits from a literal and appending a request query.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoCategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    /**
     * Handed to the adapter and only ever cleared, trimmed or appended to, never replaced, so the
     * adapter keeps the same list object.
     */
    ArrayList<Category> categories = new ArrayList<>();

    /**
     * Set to true when a request is issued and back to false when a response arrives while the
     * list is empty.
     */
    boolean loading = false;
    // Counts the reloads; a response to a request made before the latest one is dropped.
    int refreshCount = 0;
    private GridLayoutManager gridLayoutManager;
    RelativeLayout emptyView;

    /**
     * Each is the digit-stripped literal plus the category_video query; onRefresh rebuilds
     * categoryUrl before every request.
     */
    private String categoryUrl, categoryUrlAlt;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_category_ui, container, false);
        emptyView = view.findViewById(R.id.emptyView);
        categoryUrlAlt = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=category_video";
        this.categoryUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=category_video";

        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int i) {
                // A null entry spans both grid columns, and any other entry takes one of the two.
                return categories.get(i) != null ? 1 : 2;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new CategoryAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);

        swipeRefresh =  view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        // Runs from the view's message queue, so it happens after onCreateView and its onRefresh
        // call have returned.
        swipeRefresh.post(new Runnable() {
            @Override
            public final void run() {

                swipeRefresh.setRefreshing(false);
            }
        });
        this.categories.clear();
        onRefresh();
        return view;
    }


    @Override
    public final void onRefresh() {
        boolean hasNetwork = false;
        // Any active network passes this check, connected or not; the NetworkChecker call further
        // down also requires it to be connected.
        if (((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
            hasNetwork = true;
        }
        if (hasNetwork) {
            categories.clear();
            refreshCount++;
            adapter.notifyDataSetChanged();
            this.categoryUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=category_video";

            final String url = this.categoryUrl;
            if (url != "") {
                if (NetworkChecker.getInstance().isNetworkAvailable(getActivity())) {
                    // The list was cleared just above and nothing is added before this point, so
                    // this branch is taken: the spinner stops and the empty view shows until a
                    // response arrives.
                    if (categories.size() == 0) {
                        swipeRefresh.setRefreshing(false);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Captures this request's refreshCount. For example, after two quick refreshes
                    // the first callback holds 1 and the second holds 2; when the first response
                    // arrives refreshCount is 2, so it returns early.
                    final int refresh = refreshCount;
                    StringLoader.getInstance().fetchString(url, new ResponseListener() {
                        @Override
                        public final void onResponse(String response) {
                            if (refresh != refreshCount) return;

                            // An empty list means a first load, so the spinner stops and the empty
                            // view is hidden; otherwise the last entry is removed before the new
                            // items are appended.
                            if (categories.size() == 0) {
                                loading = false;
                                swipeRefresh.setRefreshing(false);
                                emptyView.setVisibility(View.GONE);

                            } else {
                                categories.remove(categories.size() - 1);

                            }


                            if (response != "") {
                                try {
                                    // Expects an object with a data array of category objects;
                                    // each field is copied as a string only when its key is
                                    // present, so a missing key leaves that Category field at its
                                    // default.
                                    JSONObject json = new JSONObject(response);
                                    if (json.has("data")) {
                                        JSONArray data = new JSONArray();

                                        if (json.has("data")) {
                                            data = json.getJSONArray("data");
                                        }

                                        final ArrayList newCategories = new ArrayList();
                                        for (int i = 0; i < data.length(); i++) {
                                            Category category = new Category();
                                            JSONObject item = data.getJSONObject(i);
                                            if (item.has("category_id")) {
                                                category.id = item.getString("category_id");
                                            }
                                            if (item.has("category_name")) {
                                                category.name = item.getString("category_name");
                                            }
                                            if (item.has("category_image")) {
                                                category.image = item.getString("category_image");
                                            }
                                            if (item.has("category_order")) {
                                                category.order = item.getString("category_order");
                                            }
                                            if (item.has("category_status")) {
                                                category.status = item.getString("category_status");
                                            }
                                            newCategories.add(category);
                                        }
                                        // Items are appended in one addAll after the loop, so a
                                        // JSONException on any item leaves the list without any of
                                        // this response's items.
                                        categories.addAll(newCategories);
                                        adapter.notifyDataSetChanged();
                                        recyclerView.setAdapter(adapter);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
            swipeRefresh.setRefreshing(true);
            this.loading = true;
        } else {
            // With no active network, the list is emptied, a toast is shown and no request is
            // made.
            categories.clear();
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Runs after both branches, so onRefresh returns with the refresh indicator off.
        swipeRefresh.setRefreshing(false);
    }
}
