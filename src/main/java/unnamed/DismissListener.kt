/*
 * Any click on the view posts a new CancellableProgressDialog.Marker to the EventBus.
 */
package unnamed

import de.greenrobot.event.EventBus

import android.view.View

internal object DismissListener : View.OnClickListener {

    override fun onClick(v: View?) {
        EventBus.getDefault().post(CancellableProgressDialog.Marker())
    }
}
