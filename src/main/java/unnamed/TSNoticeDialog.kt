package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnobex.MobileTrading.R
import com.ralnobex.components.TSButton

/**
 * Displays an alert dialog with the notice message and the buttons for viewing the notice or exiting.
 * It is not cancelable by touching outside.
 */
class TSNoticeDialog : BaseDialogFragment() {
    companion object {
        private const val TS_NOTICE_KEY = "tsnotice_key"

        const val TS_NOTICE_VIEW_TAG = "tsnotice_view_tag"
        const val TS_NOTICE_EXIT_TAG = "tsnotice_exit_tag"

        /**
         * Creates the dialog instance for the given notice.
         *
         * @param tsNotice An object that specifies the display contents
         * @return The instance of the dialog with the arguments set.
         */
        fun newInstance(tsNotice: TSNotice): TSNoticeDialog {
            val dialog = TSNoticeDialog()
            val args = Bundle()
            args.putParcelable(TS_NOTICE_KEY, tsNotice)
            dialog.arguments = args
            return dialog
        }
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun onCreateDialog(args: Bundle?): Dialog {
        Analytics.logEvent("TSNotice Dialog: Page View")
        // Provide the custom dialog box.
        val dialogView =
            View.inflate(getContext(), R.layout.dialog_tsnotice, null)
        // Set up the dialog with the appropriate content.
        val iconImage =
            dialogView.findViewById<ImageView>(android.R.id.icon)
        iconImage!!.setImageResource(R.drawable.ic_notification_icon)
        iconImage!!.visibility = View.VISIBLE
        val titleText =
            dialogView.findViewById<TextView>(android.R.id.title)
        titleText!!.setText(R.string.tsnotice_acknowledgement_title)
        // Set up the contents from the notice in the arguments.
        val arguments = this.arguments
        if (arguments != null && arguments.containsKey(TS_NOTICE_KEY)) {
            val tsNotice: TSNotice? =
                arguments.getParcelable<TSNotice>(TS_NOTICE_KEY)
            if(tsNotice != null){
                val messageText = dialogView.findViewById<TextView>(R.id.tsnotice_dialog_text)
                messageText!!.text = tsNotice.noticeText
                val noticeView = dialogView.findViewById<TSButton>(R.id.tsnotice_dialog_link_btn)
                noticeView!!.text = tsNotice.viewLinkText
            }
        }
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(getActivity())
        dialogBuilder.setView(dialogView)
        // Set the click listener for the view button

        val noticeViewButton = dialogView.findViewById<TSButton>(R.id.tsnotice_dialog_link_btn)
        noticeViewButton!!.setOnClickListener(NoticeViewClickListener(this))

        // Set the click listener for the exit button
        val noticeCancelButton = dialogView.findViewById<TSButton>(R.id.tsnotice_dialog_cancel_button)
        noticeCancelButton!!.setOnClickListener(ExitClickListener(this))

        return dialogBuilder.create();
    }

    class NoticeClickEvent(
        val tag: String
    )
}
