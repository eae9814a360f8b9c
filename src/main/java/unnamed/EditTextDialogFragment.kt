/*
 * Builds a titleless AlertDialog around an inflated layout with a title, an optional icon, an edit
 * field and OK and Cancel buttons. newInstance packs the title, initial text, icon resource, list
 * names and selected index into the arguments Bundle, and onCreateDialog reads them back before
 * wiring the views. The field gets a ListNameTextWatcher and OK an EditTextConfirmListener, each
 * handed this fragment and the field, while Cancel only dismisses.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralnobex.MobileTrading.R

class EditTextDialogFragment : BaseDialogFragment() {

    private var title: String? = null
    private var hint: String? = null
    /**
     * Filled in onCreateDialog from the arguments, or empty when there are none, so it must not be
     * read before the dialog is created.
     */
    lateinit var mQuoteListNames: ArrayList<String>
    /**
     * -1 means no icon; onCreateDialog shows the icon view only for another value.
     */
    private var resourceId = -1
    private var cache: HashMap<Any, Any>? = null

    var selectedIndex = -1
    var okButton: Button? = null

    private fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val args = arguments

        // Bundle.getInt returns 0 for a missing key, so a Bundle not made by newInstance gives
        // resourceId 0 and selectedIndex 0 rather than -1.
        if (args != null) {

            title = args.getString("bundle_args_title")
            hint = args.getString("bundle_args_hint")
            resourceId = args.getInt("bundle_args_resource_id")
            mQuoteListNames = args.getStringArrayList("bundle_args_quote_list_names") ?: ArrayList()
            selectedIndex = args.getInt("bundle_args_selected_index")

        } else {

            mQuoteListNames = ArrayList()
        }

        val builder = AlertDialog.Builder(activity)
        val userEntry = View.inflate(context, R.layout.edittext_dialog_fragment, null)

        builder.setView(userEntry)

        val dialog = builder.create()

        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val titleView = userEntry.findViewById<View>(android.R.id.title) as TextView

        titleView.text = title

        if (resourceId != -1) {

            val iconView = userEntry.findViewById<ImageView>(android.R.id.icon)!!

            iconView.setImageResource(resourceId)
            iconView.visibility = View.VISIBLE
        }

        val editText = userEntry.findViewById<EditText>(android.R.id.edit)!!
        val watcher = ListNameTextWatcher(this, editText)

        // The hint argument becomes the field's initial text, not a placeholder; it is set before
        // the watcher is added, so the watcher does not see this first change.
        editText.setText(hint)
        editText.addTextChangedListener(watcher)

        okButton = userEntry.findViewById(R.id.bar_ok_button)
        // Starts disabled; as a public field it can be enabled by code holding this fragment.
        okButton?.isEnabled = false
        okButton?.setOnClickListener(EditTextConfirmListener(this, editText, dialog))

        val cancelButton = userEntry.findViewById<Button>(R.id.bar_cancel_button)!!

        cancelButton.setOnClickListener(DismissClickListener(dialog))

        // Asks for the soft keyboard to show as soon as the dialog window appears.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun isCancelable() = true

    companion object Companion {

        val TAG = LogHelper.makeTag(EditTextDialogFragment::class.java)

        /**
         * Short form: empty initial text and selected index -1.
         */
        fun newInstance(
            title: String,
            resourceId: Int,
            quoteListNames: ArrayList<String>
        ): EditTextDialogFragment =
            newInstance(title, "", resourceId, quoteListNames, -1)

        fun newInstance(
            title: String,
            hint: String,
            resourceId: Int,
            quoteListNames: ArrayList<String>,
            index: Int
        ): EditTextDialogFragment {

            val args = Bundle()

            args.putString("bundle_args_title", title)
            args.putString("bundle_args_hint", hint)
            args.putInt("bundle_args_resource_id", resourceId)
            args.putStringArrayList("bundle_args_quote_list_names", quoteListNames)
            args.putInt("bundle_args_selected_index", index)

            val instance = EditTextDialogFragment()

            instance.arguments = args

            return instance
        }
    }
    
    class ListEntry(val name: String, val index: Int)
}
