/*
 * Watches a ChartIntervalDialog's input: typing non-empty text clears a shown error, and every
 * edit is handed to the dialog's validateInput.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class EditTextErrorWatcher implements TextWatcher {

    public final ChartIntervalDialog owner;

    public EditTextErrorWatcher(ChartIntervalDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The error is cleared only when there is text and an error is present, which avoids
        // needless setError calls.
        if (charSequence != null && charSequence.length() > 0 && ChartIntervalDialog.getEditText(this.owner).getError() != null) {
            ChartIntervalDialog.getEditText(this.owner).setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ChartIntervalDialog.validateInput(this.owner, editable);
    }
}
