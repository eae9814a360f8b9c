/*
 * Declares the operations of a popup showing a ListView: visibility, list access, show, dismiss.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopup {

    boolean isShowing();

    ListView getListView();

    void show();

    void dismiss();
}
