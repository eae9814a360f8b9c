/*
 * Dismisses the clicked dialog whatever button was pressed; a null dialog is ignored.
 */
package unnamed

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        di?.dismiss()
    }
}
