/*
 * Click handler that opens a date editing dialog. It uses the owning DateEditDialog's fragment
 * manager and passes itself to the TimeSetListener, which can reach the held EditText.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public class EditTextClickListener implements View.OnClickListener {

    public final DateEditDialog owner;
    public final EditText editText;

    public EditTextClickListener(DateEditDialog dateEditDialog, EditText editText){
        this.owner = dateEditDialog;
        this.editText = editText;

    }
    @Override
    public void onClick(View view) {
        ((DateEditDialog.Builder) null).setListener(new TimeSetListener(this)).show(owner.getFragmentManager(), "");
    }

}
