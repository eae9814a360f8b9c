/*
 * Dialog shown when too many alerts exist, offering two choices: do nothing, or delete all
 * disabled alerts. newInstance stores whether disabled alerts exist in the fragment arguments.
 * onCreateDialog reads that flag and hides the delete button and its divider when there are none.
 * The delete button posts a DeleteAlertsEvent on the event bus, and both buttons dismiss the
 * dialog.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.ralnobex.MobileTrading.R

class MaxAlertsDialog : BaseDialogFragment() {
    
    private val TAG = LogHelper.makeTag(MaxAlertsDialog::class.java)
    
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    /**
     * Carries one Int; the delete button always posts it with defaultType.
     */
    class DeleteAlertsEvent(val count: Int) 

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val contentLayout = View.inflate(context, R.layout.alerts_max_out_dialog, null)
        builder.setView(contentLayout)
        val dialog = builder.create()
        val window = dialog.window!!
        /**
         * The window's own title bar is removed, and a title view inside the inflated layout shows
         * the centered heading instead.
         */
        window.requestFeature(Window.FEATURE_NO_TITLE)
        val title = contentLayout.findViewById<View>(android.R.id.title) as TextView
        title.text = getString(R.string.too_many_alerts_title)
        title.gravity = Gravity.CENTER
        val doNothingButton = contentLayout.findViewById<View>(R.id.do_nothing_button) as Button
        doNothingButton.setOnClickListener(DismissClickListener(dialog))
        val deleteAllDisabledAlerts = contentLayout.findViewById<View>(R.id.delete_all_disabled_alerts) as Button
        deleteAllDisabledAlerts.setOnClickListener(
            DeleteAllClickListener(
                dialog
            )
        )
        /**
         * With no arguments the delete button stays visible. With arguments, it is hidden when the
         * flag is false or absent, because getBoolean then returns false.
         */
        val arguments = arguments
        if (arguments != null) {
            if (!arguments.getBoolean(ARG_DISABLED_ALERTS)) {
                deleteAllDisabledAlerts.visibility = View.GONE
                val `view` = contentLayout
                if (`view` != null) {
                    val divider = `view`.findViewById<View>(R.id.delete_all_disabled_alerts_buttons_divider)
                    if (divider != null) {
                        divider.visibility = View.GONE
                    }
                }
            }
        }
        return dialog
    }
    
    override fun isCancelable() = false

    companion object {
        val defaultType: Int = 0
        private var ARG_DISABLED_ALERTS = "disabled_alerts_exist"

        /**
         * Use this instead of the constructor, because fragment arguments are kept when the
         * fragment is re-created, so the flag is not lost.
         */
        fun newInstance(hasDisabledAlerts: Boolean): MaxAlertsDialog {
            val fragment = MaxAlertsDialog()
            val args = Bundle()
            args.putBoolean(ARG_DISABLED_ALERTS, hasDisabledAlerts)
            fragment.arguments = args
            return fragment
        }
        
    }
}
