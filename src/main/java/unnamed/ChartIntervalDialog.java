/*
 * The dialog of the chart interval editor that adds one interval: a count of minutes, or daily,
 * weekly or monthly. An interval the list already holds, an empty or non-numeric count, or a
 * count below one can't be confirmed. OK posts a ChartIntervalSelectedEvent on the default
 * EventBus (ChartIntervalOkListener).
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.network.response.ChartInterval;
import com.ralnobex.network.response.ChartIntervalUnit;

import java.util.ArrayList;

/**
 * Reads the existing intervals from its arguments and keeps OK enabled only while the chosen unit
 * and count form an interval the list lacks. Only the minute unit has an editable count.
 */
public class ChartIntervalDialog extends BaseDialogFragment {

    public static class ChartIntervalSelectedEvent {
        public final ChartInterval interval;

        public ChartIntervalSelectedEvent(ChartInterval interval) {
            this.interval = interval;
        }
    }

    public EditText intervalInput;
    /**
     * Null until the dialog is first shown, because the positive button exists only from then on;
     * every use before that must check it.
     */
    public Button okButton;
    public RadioButton minuteRadio;
    /**
     * Read back from the arguments in onCreateDialog. The new interval must differ from each of
     * these.
     */
    public ArrayList<ChartInterval> intervals;

    /**
     * Everything travels in the arguments so a recreated dialog rebuilds itself. The intervals
     * list must not be null, since isIntervalTaken calls contains on it.
     */
    public static ChartIntervalDialog newInstance(String title, int iconId, ArrayList<ChartInterval> intervals) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("icon", iconId);
        args.putParcelableArrayList("intervals", intervals);
        ChartIntervalDialog dialog = new ChartIntervalDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static EditText getIntervalInput(ChartIntervalDialog dialog) {
        return dialog.intervalInput;
    }

    public static EditText getIntervalField(ChartIntervalDialog dialog) {
        return dialog.intervalInput;
    }

    public static EditText getEditText(ChartIntervalDialog dialog) {
        return dialog.intervalInput;
    }

    public static Button getOkButton(ChartIntervalDialog dialog) {
        return dialog.okButton;
    }

    public static Button getConfirmButton(ChartIntervalDialog dialog) {
        return dialog.okButton;
    }

    /**
     * Uses List.contains, so a match depends on ChartInterval's equals. For example, 5 Minute
     * counts as taken only if the list holds an equal 5 Minute entry.
     */
    public static boolean isIntervalTaken(ChartIntervalDialog dialog, ChartIntervalUnit unit, int quantity) {
        return dialog.intervals.contains(new ChartInterval(quantity, unit));
    }

    /** Checks the minute count as it is typed; OK is enabled only for a new count of at least one. */
    public static void validateInput(ChartIntervalDialog dialog, Editable text) {
        // Does nothing while OK does not exist yet or another unit is checked, since the count is
        // not in use then.
        if (dialog.okButton == null || !dialog.minuteRadio.isChecked()) {
            return;
        }
        String value = text.toString().trim();
        if (value.isEmpty()) {
            dialog.okButton.setEnabled(false);
            return;
        }
        // A non-number falls to 0 and so lands in the invalid branch. "abc", "-3" and
        // "99999999999" (beyond int, a NumberFormatException) all show invalid_number.
        int minutes;
        try {
            minutes = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            minutes = 0;
        }
        if (minutes < 1) {
            dialog.intervalInput.setError(dialog.getString(R.string.invalid_number));
            dialog.okButton.setEnabled(false);
        } else if (isIntervalTaken(dialog, ChartIntervalUnit.Minute, minutes)) {
            dialog.intervalInput.setError(dialog.getString(R.string.not_unique_interval));
            dialog.okButton.setEnabled(false);
        } else {
            dialog.okButton.setEnabled(true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restored before the views are built, because validateInput and select both compare
        // against it.
        intervals = requireArguments().getParcelableArrayList("intervals");
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_chart_interval, null);
        intervalInput = view.findViewById(R.id.chart_interval_minutes);
        minuteRadio = view.findViewById(R.id.chart_interval_minute_radio);
        RadioButton dailyRadio = view.findViewById(R.id.chart_interval_daily_radio);
        RadioButton weeklyRadio = view.findViewById(R.id.chart_interval_weekly_radio);
        RadioButton monthlyRadio = view.findViewById(R.id.chart_interval_monthly_radio);
        intervalInput.addTextChangedListener(new EditTextErrorWatcher(this));

        // Each click unchecks the other three radios through select. A null unit marks the minute
        // case, and the monthly radio uses its own listener.
        minuteRadio.setOnClickListener(v -> select(minuteRadio, dailyRadio, weeklyRadio, monthlyRadio, null));
        dailyRadio.setOnClickListener(v -> select(dailyRadio, minuteRadio, weeklyRadio, monthlyRadio, ChartIntervalUnit.Daily));
        weeklyRadio.setOnClickListener(v -> select(weeklyRadio, minuteRadio, dailyRadio, monthlyRadio, ChartIntervalUnit.Weekly));
        monthlyRadio.setOnClickListener(new IntervalRadioClickListener(this, dailyRadio, weeklyRadio, minuteRadio, monthlyRadio));

        // OK gets a null listener here and its real one in the show listener below.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setIcon(requireArguments().getInt("icon"))
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Runs once the dialog is shown, which is when getButton first returns the button. A
        // View.OnClickListener set directly on the button replaces the dialog's own handler, so OK
        // no longer dismisses by itself and ChartIntervalOkListener decides.
        dialog.setOnShowListener((DialogInterface d) -> {
            okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setOnClickListener(new ChartIntervalOkListener(this, minuteRadio, dialog, dailyRadio, weeklyRadio, monthlyRadio));
            // Starts on the minute unit and validates the current text, so an empty count leaves
            // OK disabled at first.
            minuteRadio.setChecked(true);
            validateInput(this, intervalInput.getText());
        });
        return dialog;
    }

    /** Checks one radio; the minute count is editable only with the minute radio (unit null). */
    private void select(RadioButton checked, RadioButton other1, RadioButton other2, RadioButton other3, ChartIntervalUnit unit) {
        // Clears the errors an earlier choice left on the other radios.
        for (RadioButton other : new RadioButton[] {other1, other2, other3}) {
            other.setChecked(false);
            other.setError(null);
        }
        checked.setChecked(true);
        intervalInput.setEnabled(unit == null);
        if (unit == null) {
            validateInput(this, intervalInput.getText());
        } else {
            intervalInput.setError(null);
            // A non-minute unit is compared as a quantity of one. Picking Weekly when a 1 Weekly
            // interval is listed flags the radio and disables OK.
            boolean taken = isIntervalTaken(this, unit, 1);
            checked.setError(taken ? getString(R.string.not_unique_interval) : null);
            okButton.setEnabled(!taken);
        }
    }
}
