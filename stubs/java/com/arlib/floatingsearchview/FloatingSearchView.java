// Stand-in for the FloatingSearchView library widget: a search bar with a home button, a query
// field and the items of its menu, with only the members the app calls. Written for this project.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal bar: a "Home" button, an EditText for the query, then one tappable text per item
 * of the menu named by the layout attribute {@code app:floatingSearch_menu}; the query's hint
 * starts as {@code app:floatingSearch_searchHint}.
 */
public final class FloatingSearchView extends LinearLayout {

    /** Told when the home button is tapped. */
    public interface OnHomeActionClickListener {
        void onHomeClicked();
    }

    /** Told when an item of the bar's menu is tapped. */
    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    /** Told when the user submits the query (IME search action or Enter). */
    public interface OnSearchListener {
        void onSearchAction(String query);
    }

    /** True while the bar is focused (set by setSearchFocusedInternal). */
    public boolean focused;
    /** True once the bar has been laid out. */
    public boolean laidOut;
    /** A focus request waiting for the first layout, or null. */
    public PendingFocusRequest pendingFocusRequest;

    private final TextView homeButton;
    private final EditText query;
    private OnHomeActionClickListener homeListener;
    private OnMenuItemClickListener menuListener;
    private OnSearchListener searchListener;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        Taps taps = new Taps();

        homeButton = new TextView(context);
        homeButton.setText("Home");
        homeButton.setPadding(pad, pad, pad, pad);
        homeButton.setOnClickListener(taps);
        addView(homeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        query = new EditText(context);
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener(new Submit());
        query.setHint(attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "floatingSearch_searchHint"));
        addView(query, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        int menuRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "floatingSearch_menu", 0);
        if (menuRes != 0) {
            MenuBuilder menu = new MenuBuilder(context);
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                TextView itemView = new TextView(context);
                itemView.setText(item.getTitle());
                itemView.setPadding(pad, pad, pad, pad);
                itemView.setTag(item);
                itemView.setOnClickListener(taps);
                addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void setSearchHint(String hint) {
        query.setHint(hint);
    }

    public void setSearchText(String text) {
        query.setText(text);
    }

    /** Focuses the query field (true) or takes the focus away from it (false). */
    public void setSearchFocusedInternal(boolean focused) {
        this.focused = focused;
        if (focused) {
            query.requestFocus();
        } else {
            query.clearFocus();
        }
    }

    /** Leaves the bar unfocused with an empty query. */
    public void clearSearchFocus() {
        setSearchFocusedInternal(false);
        query.setText("");
    }

    public void setOnHomeActionClickListener(OnHomeActionClickListener listener) {
        homeListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
    }

    /** Taps on the home button and on the menu item views (each item view holds its MenuItem as tag). */
    private final class Taps implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == homeButton) {
                if (homeListener != null) {
                    homeListener.onHomeClicked();
                }
            } else if (menuListener != null) {
                menuListener.onActionMenuItemSelected((MenuItem) v.getTag());
            }
        }
    }

    /** Hands the query to the search listener on the IME search action or on Enter. */
    private final class Submit implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                return false;
            }
            // Enter arrives as a down and an up event; the query is submitted once, on the down.
            if ((!enter || event.getAction() == KeyEvent.ACTION_DOWN) && searchListener != null) {
                searchListener.onSearchAction(query.getText().toString());
            }
            return true;
        }
    }
}
