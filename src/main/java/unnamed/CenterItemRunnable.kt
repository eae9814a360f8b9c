/*
 * Centers the grid on the row the store reports, but does nothing when the fragment is detached or
 * the index is -1.
 */
package unnamed

import com.ralnobex.components.grid.GridedListView

class CenterItemRunnable(private val owner: MatrixFragment) : Runnable {
    override fun run() {
        if (!owner.isAdded) {
            return
        }

        val index = owner.mStore.centerIndex()

        if (index != -1) {
            val gridView: GridedListView? = owner.gridView
            gridView?.centerItem(index)
        }
    }
}
