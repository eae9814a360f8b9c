/*
 * Picks the thickness of a drawing's line: one radio per LineThicknessType, the current one
 * checked. Each pick goes to the listener at once (LineThicknessListener); Done closes.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.LineThicknessType;

public class LineThicknessEditDialog extends BaseDialogFragment {

    public interface LineThicknessSelectedListener {
        void onLineThicknessSelected(LineThicknessType thickness);
    }

    /**
     * Indexed by LineThicknessType ordinal: refresh checks RADIO_IDS[i] exactly when i equals the
     * current thickness's ordinal.
     */
    private static final int[] RADIO_IDS = {R.id.very_thin_radiobutton, R.id.normal_radiobutton, R.id.thick_radiobutton,
            R.id.verythick_radiobutton, R.id.extrathick_radiobutton};

    /**
     * The current pick; it is read from the arguments only when still null at dialog creation, so
     * a value set through setThickness before then wins.
     */
    public LineThicknessType thickness;
    public LineThicknessSelectedListener listener;
    public View view;

    public static LineThicknessEditDialog newInstance(LineThicknessType thickness) {
        LineThicknessEditDialog dialog = new LineThicknessEditDialog();
        Bundle args = new Bundle();
        args.putString("thickness", thickness.name());
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Changes only the stored value; call refresh afterwards to move the checked radio.
     */
    public static void setThickness(LineThicknessEditDialog dialog, LineThicknessType thickness) {
        dialog.thickness = thickness;
    }

    public static LineThicknessType getThickness(LineThicknessEditDialog dialog) {
        return dialog.thickness;
    }

    public static LineThicknessSelectedListener getListener(LineThicknessEditDialog dialog) {
        return dialog.listener;
    }

    public void setListener(LineThicknessSelectedListener listener) {
        this.listener = listener;
    }

    /** Checks the radio of the current thickness (a type's radio is at its position in the enum). */
    public void refresh() {
        // Walks every radio, leaving only the one at the thickness's ordinal checked; e.g. ordinal
        // 2 leaves just R.id.thick_radiobutton checked.
        for (int i = 0; i < RADIO_IDS.length; i++) {
            // Relies on view, which onCreateDialog inflates, so refresh can only be called once
            // the dialog has been created.
            RadioButton radio = view.findViewById(RADIO_IDS[i]);
            if (radio.isChecked() != (i == thickness.ordinal())) {
                radio.setChecked(i == thickness.ordinal());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps a thickness set before creation, or one left from an earlier pass, instead of
        // resetting it to the argument.
        if (thickness == null) {
            thickness = LineThicknessType.valueOf(requireArguments().getString("thickness"));
        }
        view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_line_thickness, null);
        // Runs before the listeners are attached, so checking the initial radio doesn't reach
        // LineThicknessListener.
        refresh();
        // One listener is shared by all the radios and is given this dialog so it can reach the
        // dialog's state.
        LineThicknessListener radioListener = new LineThicknessListener(this);
        for (int id : RADIO_IDS) {
            ((RadioButton) view.findViewById(id)).setOnCheckedChangeListener(radioListener);
        }
        // Done has no click handler; AlertDialog buttons dismiss the dialog on their own, and each
        // pick has already been delivered by then.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.line_thickness_title)
                .setView(view)
                .setPositiveButton(R.string.line_thickness_done, null)
                .create();
    }
}
