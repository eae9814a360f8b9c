/*
 * Lets the user edit the values of each series in a PlotGroupSpec, with delete, cancel and OK
 * actions. The dialog builder reads the spec back from the arguments written by newInstance and
 * shows its label as the title. populateRows then inflates one name/value row per series. OK
 * writes each field's text back into the matching series in place and posts a NameHolder event.
 * Delete posts the spec wrapped in an IndicatorHolder, and cancel only dismisses.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

import java.util.ArrayList;

public class EditIndicatorDialogFragment extends BaseDialogFragment {
    private final String tag = LogHelper.makeTag(EditIndicatorDialogFragment.class);

    private PlotGroupSpec indicator;
    private LinearLayout parentLayout;
    /**
     * Index-aligned with indicator.series: populateRows adds one field per series in array order,
     * and the OK handler walks the series with a counter into this list.
     */
    private ArrayList<EditText> valueFields;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logEvent("Edit Indicator Dialog: Page View");

        indicator = (PlotGroupSpec) getArguments().getSerializable("indicator_key");

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getContext(), R.layout.dialog_edit_indicator, null);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        title.setText(indicator.label);

        parentLayout = (LinearLayout)view.findViewById(R.id.parent_layout);

        // Must run before the OK handler can fire, because that handler reads valueFields by
        // index.
        populateRows();

        builder.setView(view);
        final Dialog dialog = builder.create();
        // The window's own title is turned off because the inflated view supplies its own title
        // TextView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Button delete = (Button) view.findViewById(R.id.delete_button);
        // Delete changes nothing in the spec; it hands the whole spec to subscribers and closes
        // the dialog.
        delete.setOnClickListener((v) -> {
            EventBus.getDefault().post(new IndicatorHolder(indicator));
            dialog.dismiss();
        });

        Button cancel = (Button) view.findViewById(R.id.bar_cancel_button);
        cancel.setText(getResources().getText(R.string.cancel));
        cancel.setOnClickListener((v) -> {
            dialog.dismiss();
        });

        Button ok = (Button) view.findViewById(R.id.bar_ok_button);
        ok.setText(getResources().getText(R.string.ok));
        // Each series receives the raw text of its field with no parsing here. For example, the
        // second series gets whatever the second row holds.
        ok.setOnClickListener((v) -> {
            int i = 0;
            for (PlotGroupSpec.Series s : indicator.series) {
                EditText value = valueFields.get(i);
                s.setCurrentValue(value.getText().toString());
                i++;
            }
            // The event carries only a name, so subscribers must read the updated values from the
            // spec objects themselves.
            EventBus.getDefault().post(new NameHolder("IndicatorSettingChangedEvent"));
            dialog.dismiss();
        });
        return dialog;
    }

    private void populateRows() {
        PlotGroupSpec.Series[] vals = indicator.series;
        valueFields = new ArrayList<>(vals.length);

        for (PlotGroupSpec.Series v : vals) {
            // attachToRoot is false so that the row can be configured first and then added
            // explicitly with addView.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_indicator, parentLayout, false);
            TextView name = (TextView)row.findViewById(R.id.name);
            EditText value = (EditText)row.findViewById(R.id.value);
            name.setText(v.getName());
            value.setText(v.getCurrentValue());
            valueFields.add(value);
            parentLayout.addView(row);
        }
    }

    public static EditIndicatorDialogFragment newInstance(PlotGroupSpec indicator) {
        EditIndicatorDialogFragment f = new EditIndicatorDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("indicator_key", indicator);
        f.setArguments(args);

        return f;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    /**
     * Non-static inner classes, so each instance holds a reference to the fragment that created
     * it.
     */
    public class IndicatorHolder {
        public final PlotGroupSpec indicator;

        public IndicatorHolder(PlotGroupSpec indicator) {
            this.indicator = indicator;
        }
    }

    public class NameHolder {
        public final String name;

        public NameHolder(String name) {
            this.name = name;
        }
    }
}
