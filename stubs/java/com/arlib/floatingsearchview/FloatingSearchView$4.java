// Stand-in for the FloatingSearchView library's pending focus request (a class the app names
// FloatingSearchView$4): it focuses the bar once the bar has been laid out. Written for this project.
package com.arlib.floatingsearchview;

import android.view.ViewTreeObserver;

/**
 * Registered on the bar's ViewTreeObserver when built; on the next layout it unregisters itself,
 * focuses the bar and clears the bar's pending request ({@code d_3}).
 */
public final class FloatingSearchView$4 implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FloatingSearchView bar;

    public FloatingSearchView$4(FloatingSearchView bar) {
        this.bar = bar;
        bar.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        bar.setSearchFocusedInternal(true);
        bar.d_3 = null;
    }
}
