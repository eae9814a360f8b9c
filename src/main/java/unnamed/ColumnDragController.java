/*
 * Drag control of the column editor's list: a row is picked up by its drag handle, except the
 * stationary columns, which stay where they are.
 */
package unnamed;

import android.view.MotionEvent;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.ralnobex.components.grid.GridedColumnState;

public class ColumnDragController extends DragSortController {
    private final ColumnEditorFragment<?> fragment;
    private final ListView rows;

    public ColumnDragController(ColumnEditorFragment<?> fragment, DragSortListView listView, ListView rows) {
        super(listView);
        this.fragment = fragment;
        this.rows = rows;
    }

    @Override
    public int startDragPosition(MotionEvent ev) {
        int position = super.startDragPosition(ev);
        if (position == MISS) {
            return MISS;
        }
        Object row = rows.getItemAtPosition(position);
        if (row instanceof GridedColumnState && fragment.isStationaryColumn(((GridedColumnState<?>) row).getColumnType())) {
            return MISS;
        }
        return position;
    }
}
