package unnamed

import android.content.DialogInterface

/** A dialog's cancel button: closes the dialog. */
object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
