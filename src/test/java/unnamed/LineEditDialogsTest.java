/*
 * Shows each line-edit dialog in a Robolectric activity, seeded with a starting value through
 * newInstance, and records every value its listener receives. The thickness test checks that a
 * click moves the radio check and reports the new value. The style test checks that a click
 * reports the value and removes the dialog from its fragment manager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.LineStyleType;
import com.ralnobex.chartlib.swig.LineThicknessType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The thickness and style pickers start on the drawing's value and hand each pick to the drawing's options. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LineEditDialogsTest {

    @Test
    public void pickReachesListenerAndMovesTheCheck() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<LineThicknessType> picked = new ArrayList<>();
        LineThicknessEditDialog dialog = LineThicknessEditDialog.newInstance(LineThicknessType.Normal);
        // picked gets one entry per listener call, so its contents show both how many picks were
        // reported and their order.
        dialog.setListener(picked::add);
        dialog.show(activity.getSupportFragmentManager(), "thickness");
        // show only commits a fragment transaction; idling the main looper runs it, so the
        // dialog's view exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        RadioButton normal = dialog.view.findViewById(R.id.normal_radiobutton);
        RadioButton extraThick = dialog.view.findViewById(R.id.extrathick_radiobutton);
        assertTrue(normal.isChecked());
        // Opening on the starting value reports nothing; only a user's pick reaches the listener.
        assertTrue(picked.isEmpty());

        extraThick.performClick();
        assertEquals(List.of(LineThicknessType.ExtraThick), picked);
        assertFalse(normal.isChecked());
        assertTrue(extraThick.isChecked());
    }

    @Test
    public void stylePickReachesListenerAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<LineStyleType> picked = new ArrayList<>();
        LineStyleEditDialog dialog = LineStyleEditDialog.newInstance(LineStyleType.Dotted);
        dialog.setListener(picked::add);
        dialog.show(activity.getSupportFragmentManager(), "style");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.line_style_dotted, dialog.group.getCheckedRadioButtonId());
        dialog.group.findViewById(R.id.line_style_long_dash).performClick();
        // Idled again so any dismissal queued by the pick has completed before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(LineStyleType.LongDash), picked);
        assertFalse(dialog.isAdded());
    }
}
