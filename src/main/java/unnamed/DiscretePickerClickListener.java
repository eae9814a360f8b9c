/*
 * Click listener that advances the given DiscretePicker by one step through
 * DiscretePicker.incrementPicker each time the view is tapped.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.DiscretePicker;

public class DiscretePickerClickListener implements View.OnClickListener {

    public final DiscretePicker picker;

    public DiscretePickerClickListener(DiscretePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        DiscretePicker.incrementPicker(this.picker);
    }
}
