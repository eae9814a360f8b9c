package unnamed

import android.view.View

class ExitClickListener(val dialog: TSNoticeDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        EventBus.getInstance().post(NoticeClickEvent("tsnotice_exit_tag"))
        dialog.dismissDialog()
    }
}
