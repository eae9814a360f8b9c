/*
 * Click handler that only dismisses the dialog it was given.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        this.dialog.dismiss()
    }
}
