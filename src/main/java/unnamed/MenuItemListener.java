/*
 * Callbacks for a menu item's click and long click, each also given a Ma.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemListener {

    public void onItemClicked(Ma widget, MenuItem item);
    public void onItemLongClicked(Ma widget, MenuItem item);
    
}
