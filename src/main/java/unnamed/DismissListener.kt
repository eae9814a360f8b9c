/*
 * Any click on the view posts a new CancellableProgressDialog.Marker to the EventBus.
 */
package unnamed

import android.view.View

internal object DismissListener : View.OnClickListener {

    override fun onClick(v: View?) {
        EventBus.getInstance().post(CancellableProgressDialog.Marker())
    }
}
