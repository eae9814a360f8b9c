package unnamed

import android.view.View

object PostEventClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.getInstance().post(ClickEvents.Event())
    }
}
