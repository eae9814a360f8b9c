/*
 * Maps the line-thickness radio buttons of a LineThicknessEditDialog to LineThicknessType values.
 * On each check it stores the chosen type through the dialog's static setter, passes the stored
 * value to the dialog's listener, and refreshes the dialog.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.LineThicknessType;

public class LineThicknessListener implements CompoundButton.OnCheckedChangeListener {
    public final LineThicknessEditDialog owner;

    public LineThicknessListener(LineThicknessEditDialog app) {
        owner = app;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecked events are ignored, so switching buttons notifies once, for the newly checked
        // button.
        if (isChecked) {
            // An unmatched id leaves the thickness unchanged, yet the listener is still notified
            // and the dialog refreshed with the current value.
            switch (button.getId()) {
            case R.id.very_thin_radiobutton:
                LineThicknessEditDialog.setThickness(owner,
                        LineThicknessType.VeryThin);
                break;

            case R.id.thick_radiobutton:
                LineThicknessEditDialog.setThickness(owner, LineThicknessType.Thick);
                break;

            case R.id.extrathick_radiobutton:
                LineThicknessEditDialog.setThickness(owner, LineThicknessType.ExtraThick);
                break;

            case R.id.verythick_radiobutton:
                LineThicknessEditDialog.setThickness(owner, LineThicknessType.VeryThick);
                break;

            case R.id.normal_radiobutton:
                LineThicknessEditDialog.setThickness(owner, LineThicknessType.Normal);
                break;
            }

            // The value sent is read back with getThickness, so the listener sees what was stored.
            LineThicknessEditDialog.getListener(owner).onLineThicknessSelected(LineThicknessEditDialog.getThickness(owner));
            owner.refresh();
        }
    }
}
