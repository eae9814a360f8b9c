/*
 * Builds the preview-mode dialog from the dialog_get_started layout and gives each of its three
 * buttons a click listener that holds the hosting activity. Each time the dialog is created it
 * logs a page-view analytics event.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.login.GetStartedActivity

/**
 * Tells what preview mode is and lets the user start it, log in, or open an account.
 */
class GetStartedDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Analytics.logEvent("Preview Mode: Lead Form: Page View")
        // The cast throws unless the dialog is shown from a GetStartedActivity, which the button
        // listeners need.
        val activity = requireActivity() as GetStartedActivity
        val dialogView = View.inflate(activity, R.layout.dialog_get_started, null)
        // The !! turns a button missing from the layout into an immediate NullPointerException.
        dialogView.findViewById<View>(R.id.get_started_dialog_preview_button)!!
            .setOnClickListener(GetStartedClickListener(activity))
        dialogView.findViewById<View>(R.id.get_started_dialog_login_button)!!
            .setOnClickListener(GetStartedClickListener1(activity))
        dialogView.findViewById<View>(R.id.get_started_dialog_register_button)!!
            .setOnClickListener(GetStartedClickListener22(activity))
        return AlertDialog.Builder(activity)
            .setTitle(R.string.get_started_preview_title)
            .setView(dialogView)
            .create()
    }
}
