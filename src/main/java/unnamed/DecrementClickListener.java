/*
 * A NumberPicker's minus button: tells the picker's listener (onStart: a step down), steps the
 * value down, tells the listener the value changed (onResume) and clears the error.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.NumberPicker;

public class DecrementClickListener implements View.OnClickListener {
    public final NumberPicker picker;

    public DecrementClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        if (picker.listener != null) {
            picker.listener.onStart();
        }
        picker.decrement();
        if (picker.listener != null) {
            picker.listener.onResume();
        }
        picker.setError(null);
    }
}
