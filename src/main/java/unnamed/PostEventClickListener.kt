/*
 * Singleton click listener that posts a new ClickEvents.Event on the default EventBus.
 */
package unnamed

import de.greenrobot.event.EventBus

import android.view.View

object PostEventClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.getDefault().post(ClickEvents.Event())
    }
}
