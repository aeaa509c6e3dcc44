// Stand-in for the FloatingSearchView library's pending focus request: it focuses the bar once
// the bar has been laid out. Written for this project.
package com.arlib.floatingsearchview;

import android.view.ViewTreeObserver;

/**
 * Registered on the bar's ViewTreeObserver when built; on the next layout it unregisters itself,
 * focuses the bar and clears the bar's pending request ({@code pendingFocusRequest}).
 */
public final class PendingFocusRequest implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FloatingSearchView bar;

    public PendingFocusRequest(FloatingSearchView bar) {
        this.bar = bar;
        bar.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        bar.setSearchFocusedInternal(true);
        bar.pendingFocusRequest = null;
    }
}
