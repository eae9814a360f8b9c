/*
 * Handles a click on any view by asking the owner holder to select the Compact view type.
 */
package unnamed

import android.view.View

class CompactClickListener(private val owner: CardClickHost.ViewTypeHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        CardClickHost.ViewTypeHolder.selectViewType(owner, CardClickHost.ViewType.Compact)
    }
}
