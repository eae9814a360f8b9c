/*
 * Opens the order picked from a popup menu, whose item ids are indexes into orders, then calls the
 * fragment's startRetry; the click is always consumed.
 */
package unnamed

import android.view.MenuItem
import android.widget.PopupMenu
import java.util.ArrayList

internal class OrderMenuItemClickListener(val owner: MatrixFragment, private val orders: ArrayList<Order2>) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val order = orders[menuItem.itemId]

        owner.openOrderFromRow(order)
        owner.startRetry()

        return true
    }
}
