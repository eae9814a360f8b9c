/*
 * When the popup menu is dismissed, calls the host fragment's startRetry.
 */
package unnamed

import android.widget.PopupMenu

class PopupDismissListener(private val host: MatrixFragment) :
    PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu) {
        host.startRetry()
    }
}
