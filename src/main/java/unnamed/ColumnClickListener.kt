/*
 * Adapts GridedListView column events to a MatrixFragment: a tap passes every argument unchanged
 * to owner.onColumnClickFor, while a long press is ignored.
 */
package unnamed

import android.view.View
import com.ralnobex.components.grid.GridedListView

class ColumnClickListener(private val owner: MatrixFragment) : GridedListView.OnColumnClickedListener {

    override fun onColumnClicked(row: View, position: Int,
            column: View, columnGroup: GridedListView.ColumnGroup, columnType: GridedListView.Adapter.ColumnType) {
        owner.onColumnClickFor(row, position, column, columnGroup, columnType)
    }

    override fun onColumnLongPressed(row: View, position: Int,
            column: View, columnGroup: GridedListView.ColumnGroup, columnType: GridedListView.Adapter.ColumnType) {
        // Do nothing.
    }
}
