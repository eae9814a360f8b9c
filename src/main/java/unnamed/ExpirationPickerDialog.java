/*
 * Picks another expiration for one option leg of the ticket. The picked date gives the same
 * option on that expiration (OrderFormatter.formatExpirationLabel); the old and new legs are
 * posted as LegChangedEvent, changed when the date differs from the leg's own.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralnobex.MobileTrading.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

public class ExpirationPickerDialog extends DialogFragment {
    /**
     * Keys for the arguments Bundle, which the fragment manager restores on recreation, so
     * onCreateDialog reads everything from it.
     */
    private static final String ARG_LEG = "expiration_picker_leg";
    private static final String ARG_SYMBOL = "expiration_picker_symbol";
    private static final String ARG_DATES = "expiration_picker_dates";

    /** The leg the user gave another expiration. */
    public static class LegChangedEvent {
        public final boolean changed;
        public final OptionContract previousLeg;
        public final OptionContract newLeg;

        public LegChangedEvent(boolean changed, OptionContract previousLeg, OptionContract newLeg) {
            this.changed = changed;
            this.previousLeg = previousLeg;
            this.newLeg = newLeg;
        }
    }

    public static ExpirationPickerDialog create(OptionContract leg, String symbol, ArrayList<Date> expirations) {
        ExpirationPickerDialog dialog = new ExpirationPickerDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_LEG, leg);
        args.putString(ARG_SYMBOL, symbol);
        // The list goes in as a Serializable, which is why it comes back through an unchecked
        // cast.
        args.putSerializable(ARG_DATES, expirations);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final OptionContract leg = requireArguments().getParcelable(ARG_LEG);
        // Read without null checks, so the dialog has to be built through create.
        final ArrayList<Date> expirations = (ArrayList<Date>) requireArguments().getSerializable(ARG_DATES);
        // Labels line up index for index with the expirations, so the tapped row's index picks the
        // date too.
        final String[] labels = new String[expirations.size()];
        // Stays -1, leaving no row checked, when the leg's expiration is not among the dates.
        int checked = -1;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = DateFormats.formatMonthDayYear(expirations.get(i));
            // Date.equals compares exact millisecond instants, so the same day with a different
            // time of day does not match.
            if (expirations.get(i).equals(leg.getExpiration())) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(ARG_SYMBOL) + " " + getString(R.string.expiration))
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    Date date = expirations.get(which);
                    // Built from the leg with only the symbol and expiration set anew.
                    OptionContract newLeg = OptionContract.toBuilder(leg)
                            .setSymbol(OrderFormatter.formatExpirationLabel(requireContext(), leg.getSymbol(), date))
                            .setExpiration(date)
                            .build();
                    // Tapping the current expiration again still posts, with changed false, so
                    // subscribers tell a real change by the flag.
                    EventBus.getDefault().post(new LegChangedEvent(!date.equals(leg.getExpiration()), leg, newLeg));
                    dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
