/*
 * Watches scrolling of a RecyclerView laid out by a GridLayoutManager, asks the subclass for more
 * items as the end nears, and reports the first visible position on every scroll. onScrolled reads
 * three counts from the view and manager, uses loading and previousTotal so that onLoadMore fires
 * once per growth of the item count, and then calls onPositionChanged.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class GridEndlessScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = "cwk";
    private int currentPage = 1;
    private boolean loading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 1;

    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;

    private GridLayoutManager layoutManager;

    public GridEndlessScrollListener(GridLayoutManager gridLayoutManager) {
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // With no child views attached, the tracked total resets to 0, so the next batch of items
        // counts as new data.
        if (visibleItemCount == 0) {
            loading = true;
            previousTotal = 0;
        }
        // Loading ends only when the count grows by at least two past previousTotal, e.g. from 10
        // to 12; a growth to 11 keeps loading true.
        if (loading && (totalItemCount > previousTotal + 1)) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Fires when the items after the visible ones are within the threshold, e.g. 20 total, 6
        // visible, first visible 13: 20 - 6 = 14 <= 13 + 1.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            currentPage++;
            onLoadMore();
            // Setting loading again blocks further calls until the item count grows.
            loading = true;
        }
        onPositionChanged(firstVisibleItem);
    }

    public abstract void onLoadMore();

    public abstract void onPositionChanged(int position);
}
