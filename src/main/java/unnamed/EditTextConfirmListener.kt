/*
 * The OK button of the list-name dialog: posts the trimmed name with the index of the list being
 * renamed (-1 for a new list) as a ListEntry, then closes the dialog.
 */
package unnamed

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import de.greenrobot.event.EventBus

class EditTextConfirmListener(
        private val fragment: EditTextDialogFragment,
        private val editText: EditText,
        private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.getDefault().post(EditTextDialogFragment.ListEntry(editText.text.toString().trim(), fragment.selectedIndex))
        dialog.dismiss()
    }
}
