package unnamed;

import android.app.Activity;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates the six-tab bottom menu; navItems is left for the caller to fill from it.
 */
public final class BottomMenuConverter {
    public Menu menu;
    public List<BottomNavItem> navItems = new ArrayList<>();

    public BottomMenuConverter(Activity activity) {
        menu = new MenuBuilder(activity);
        activity.getMenuInflater().inflate(R.menu.bottom_menu, menu);
    }
}
