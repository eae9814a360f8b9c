/*
 * Posts a NoticeClickEvent tagged TS_NOTICE_EXIT_TAG on the default EventBus, then dismisses the
 * given dialog.
 */
package unnamed

import de.greenrobot.event.EventBus

import android.view.View

class ExitClickListener(val dialog: TSNoticeDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        EventBus.getDefault().post(TSNoticeDialog.NoticeClickEvent(TSNoticeDialog.TS_NOTICE_EXIT_TAG))
        dialog.dismiss()
    }
}
