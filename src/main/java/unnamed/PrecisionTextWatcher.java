/*
 * Keeps a PrecisionNumberPicker's value in step with its typed text once each edit is complete:
 * empty text is zero, other text is read through the picker's formatter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.components.PrecisionNumberPicker;

public class PrecisionTextWatcher implements TextWatcher {
    public final PrecisionNumberPicker picker;

    public PrecisionTextWatcher(PrecisionNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (StringUtils.isEmpty(text)) {
            picker.value = new Decimal(0);
        } else if (picker.formatter != null) {
            picker.setDisplayValue(text);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
