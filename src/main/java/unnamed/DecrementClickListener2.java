/*
 * Click listener that moves the given DiscretePicker back by one step through
 * DiscretePicker.decrementPicker each time the view is tapped.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.DiscretePicker;

public class DecrementClickListener2 implements View.OnClickListener {

    public final DiscretePicker picker;

    public DecrementClickListener2(DiscretePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        DiscretePicker.decrementPicker(this.picker);
    }
}
