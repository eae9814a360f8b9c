/*
 * The option chain's spread settings: the spread type and, for the spreads that use them, the strike
 * interval and the expiration interval. OK posts a SettingsChangedEvent with the choices.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

import de.greenrobot.event.EventBus;

public class SpreadSettingsDialog extends BaseDialogFragment {
    public static final String TAG = LogHelper.makeTag(SpreadSettingsDialog.class);

    private static final String ARG_SPREAD_TYPE = "spread_type";
    private static final String ARG_STRIKE_INTERVAL = "strike_interval";
    private static final String ARG_EXPIRATION_INTERVAL = "expiration_interval";
    /**
     * Upper bound of both interval pickers, whose range is 1 to 10; intervalPicker clamps any
     * passed value into it.
     */
    private static final int MAX_INTERVAL = 10;

    /**
     * Posted on the default EventBus only from the OK button; Cancel closes the dialog without
     * posting anything.
     */
    public static class SettingsChangedEvent {
        public final SpreadType spreadType;
        public final int strikeInterval;
        public final int expirationInterval;

        public SettingsChangedEvent(SpreadType spreadType, int strikeInterval, int expirationInterval) {
            this.spreadType = spreadType;
            this.strikeInterval = strikeInterval;
            this.expirationInterval = expirationInterval;
        }
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        /**
         * The type travels as its ordinal, which onCreateDialog uses directly as the spinner
         * position because the adapter lists SpreadType.values() in declaration order.
         */
        public Builder(SpreadType spreadType) {
            args.putInt(ARG_SPREAD_TYPE, spreadType.ordinal());
        }

        public Builder setStrikeInterval(int strikeInterval) {
            args.putInt(ARG_STRIKE_INTERVAL, strikeInterval);
            return this;
        }

        public Builder setExpirationInterval(int expirationInterval) {
            args.putInt(ARG_EXPIRATION_INTERVAL, expirationInterval);
            return this;
        }

        public SpreadSettingsDialog build() {
            SpreadSettingsDialog dialog = new SpreadSettingsDialog();
            // Hands the dialog a copy, so setter calls on this builder after build() don't alter
            // an already built dialog's arguments.
            dialog.setArguments(new Bundle(args));
            return dialog;
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All starting values come from the arguments the Builder set; missing keys fall back to
        // the defaults below.
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        final Spinner typeSpinner = new Spinner(requireContext());
        typeSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, SpreadType.values()));
        // Without a stored type the spinner starts at position 0, Single.
        typeSpinner.setSelection(args.getInt(ARG_SPREAD_TYPE, 0));
        layout.addView(typeSpinner);

        final TextView strikeLabel = new TextView(requireContext());
        strikeLabel.setText(R.string.options_strike_interval);
        layout.addView(strikeLabel);
        // An interval the builder never set starts at 1.
        final NumberPicker strikePicker = intervalPicker(args.getInt(ARG_STRIKE_INTERVAL, 1));
        layout.addView(strikePicker);

        final TextView expirationLabel = new TextView(requireContext());
        expirationLabel.setText(R.string.options_exp_interval);
        layout.addView(expirationLabel);
        final NumberPicker expirationPicker = intervalPicker(args.getInt(ARG_EXPIRATION_INTERVAL, 1));
        layout.addView(expirationPicker);

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes SpreadType.values() because the spinner's adapter holds
                // that same array in the same order.
                SpreadType type = SpreadType.values()[position];
                // Shows only the interval inputs the chosen spread uses: Calendar shows the
                // expiration interval, Vertical the strike interval, Diagonal both, Single
                // neither.
                int strikeVisibility = type.hasStrikeInterval() ? View.VISIBLE : View.GONE;
                strikeLabel.setVisibility(strikeVisibility);
                strikePicker.setVisibility(strikeVisibility);
                int expirationVisibility = type.hasExpirationInterval() ? View.VISIBLE : View.GONE;
                expirationLabel.setVisibility(expirationVisibility);
                expirationPicker.setVisibility(expirationVisibility);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // OK reads both pickers whatever their visibility, so the event also carries the interval
        // of a hidden picker, unchanged from its starting value unless the user edited it while
        // another type was chosen.
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> EventBus.getDefault().post(new SettingsChangedEvent(
                        SpreadType.values()[typeSpinner.getSelectedItemPosition()],
                        strikePicker.getValue(),
                        expirationPicker.getValue())))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker intervalPicker(int value) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(1);
        picker.setMaxValue(MAX_INTERVAL);
        // Clamps the start value into 1..10, e.g. 0 becomes 1 and 15 becomes 10.
        picker.setValue(Math.max(1, Math.min(MAX_INTERVAL, value)));
        return picker;
    }
}
