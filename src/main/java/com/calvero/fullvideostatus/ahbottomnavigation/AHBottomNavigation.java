package com.calvero.fullvideostatus.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.BottomNavItem;

/**
 * The home screen's bottom bar: one tab per item of {@link #items}, icon above title. The selected
 * tab shows its icon unfaded and its title in the item's colour. Inside a CoordinatorLayout, with
 * behaviour translation enabled, the bar slides away as the content scrolls down and back as it
 * scrolls up.
 */
public final class AHBottomNavigation extends LinearLayout {

    /** Log tag. */
    public static String TAG = "AHBottomNavigation";

    /** When titles are shown: ALWAYS_SHOW shows every tab's title, otherwise only the selected one. */
    public enum TitleState {
        ALWAYS_SHOW
    }

    /** Told when the user taps a tab; returning true marks the tab selected. */
    public interface OnTabSelectedListener {
        boolean onTabSelected(int position);
    }

    /** The items, one tab each; call {@link #createItems()} after changing it. */
    public final ArrayList<BottomNavItem> items = new ArrayList<>();

    private TitleState titleState;
    private boolean behaviorTranslationEnabled;
    private OnTabSelectedListener listener;
    private int currentItem = 0;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // An opaque bar keeps the titles readable over the content it covers.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    /** Rebuilds the tab views from {@link #items}. */
    public void createItems() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int iconSize = (int) (24 * density);
        int padding = (int) (6 * density);
        for (int i = 0; i < items.size(); i++) {
            BottomNavItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.icon);
            tab.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setSingleLine(true);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || listener.onTabSelected(position)) {
                        setCurrentItem(position);
                    }
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    /** Brings the bar back into view at once. */
    public void restoreBottomNavigation() {
        setTranslationY(0);
    }

    public void setTitleState(TitleState state) {
        titleState = state;
        updateTabs();
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        behaviorTranslationEnabled = enabled;
        applyBehavior();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        listener = tabSelectedListener;
    }

    /** Marks the tab at position selected; the listener is not told. */
    public void setCurrentItem(int position) {
        currentItem = position;
        updateTabs();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyBehavior();
    }

    /** Gives the bar its sliding behaviour, or takes it away, when its parent is a CoordinatorLayout. */
    private void applyBehavior() {
        if (!(getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            return;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
        if (behaviorTranslationEnabled) {
            if (!(params.getBehavior() instanceof TranslationBehavior)) {
                params.setBehavior(new TranslationBehavior());
            }
        } else if (params.getBehavior() instanceof TranslationBehavior) {
            params.setBehavior(null);
            setTranslationY(0);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            boolean selected = i == currentItem;
            int color = items.get(i).color != 0 ? items.get(i).color : 0xFF212121;
            tab.setSelected(selected);
            icon.setAlpha(selected ? 1f : 0.5f);
            title.setTextColor(selected ? color : 0xFF757575);
            title.setVisibility(selected || titleState == TitleState.ALWAYS_SHOW ? VISIBLE : GONE);
        }
    }

    /**
     * Follows the vertical nested scrolls of the content: scrolling down moves the bar down by
     * the same distance until it is out of view, scrolling up moves it back.
     */
    public static final class TranslationBehavior extends CoordinatorLayout.Behavior<AHBottomNavigation> {

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AHBottomNavigation child,
                                           View directTargetChild, View target, int axes, int type) {
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, AHBottomNavigation child, View target,
                                   int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            float translation = child.getTranslationY() + dyConsumed + dyUnconsumed;
            child.setTranslationY(Math.max(0, Math.min(child.getHeight(), translation)));
        }
    }
}
