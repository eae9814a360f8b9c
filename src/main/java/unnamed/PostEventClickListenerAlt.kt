package unnamed

import android.view.View

object PostEventClickListenerAlt : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.getInstance().post(ClickEvents.AltEvent())
    }
}
