package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One tab of the bottom navigation bar. A color of 0 means the item has none.
 */
public final class BottomNavItem {
    public final String title;
    public final Drawable icon;
    public final int color;

    public BottomNavItem(String title, Drawable icon) {
        this(title, icon, 0);
    }

    public BottomNavItem(String title, Drawable icon, int color) {
        this.title = title;
        this.icon = icon;
        this.color = color;
    }
}
