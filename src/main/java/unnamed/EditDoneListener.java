/*
 * Done button of EditNumberDialog: passes the field's text to the dialog's listener, then closes
 * the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public class EditDoneListener implements View.OnClickListener {
    public final EditNumberDialog owner;
    public final EditText editText;

    public EditDoneListener(EditNumberDialog owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onNumberEntered(editText.getText().toString());
        }
        owner.dismiss();
    }
}
