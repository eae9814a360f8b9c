/*
 * Picks the style of a drawing's line (solid, dotted, dashed, ...): the current style is checked;
 * a pick goes to the listener and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.LineStyleType;

public class LineStyleEditDialog extends BaseDialogFragment {

    public interface LineStyleSelectedListener {
        void onLineStyleSelected(LineStyleType style);
    }

    /** The radio of each LineStyleType, in the enum's order. */
    private static final int[] RADIO_IDS = {R.id.line_style_solid, R.id.line_style_dotted, R.id.line_style_dashed,
            R.id.line_style_long_dash, R.id.line_style_long_short_dash, R.id.line_style_long_short_short_dash};

    /**
     * Not kept in the arguments, so after the fragment is recreated it stays null until
     * setListener is called again, and picks are dropped.
     */
    public LineStyleSelectedListener listener;
    public RadioGroup group;

    public static LineStyleEditDialog newInstance(LineStyleType style) {
        LineStyleEditDialog dialog = new LineStyleEditDialog();
        Bundle args = new Bundle();
        // The style travels as its enum name in the arguments, which survive the fragment being
        // recreated.
        args.putString("style", style.name());
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(LineStyleSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_line_style, null);
        group = view.findViewById(R.id.line_style_group);
        // Maps the style to its radio by ordinal, e.g. ordinal 2 checks the third id,
        // R.id.line_style_dashed; a constant past the end of RADIO_IDS would throw here.
        group.check(RADIO_IDS[LineStyleType.valueOf(requireArguments().getString("style")).ordinal()]);
        // Attached after the initial check, so preselecting the current style neither reports a
        // pick nor closes the dialog.
        group.setOnCheckedChangeListener((RadioGroup g, int checkedId) -> {
            for (int i = 0; i < RADIO_IDS.length; i++) {
                if (RADIO_IDS[i] == checkedId && listener != null) {
                    listener.onLineStyleSelected(LineStyleType.values()[i]);
                }
            }
            // Closes on every change, even one whose id matches no entry in RADIO_IDS.
            dismiss();
        });
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.line_style_title)
                .setView(view)
                .create();
    }
}
