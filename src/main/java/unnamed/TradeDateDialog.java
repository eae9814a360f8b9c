/*
 * Picks the expiration date of a good-till-date order. The chosen date is posted as
 * DateChangedEvent, formatted as the ticket shows dates (DateFormats.formatDate).
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

public class TradeDateDialog extends DialogFragment {
    private static final String ARG_DATE = "trade_date_dialog_date";

    /** The date the user picked, formatted. */
    public static class DateChangedEvent {
        public final String date;

        public DateChangedEvent(String date) {
            this.date = date;
        }
    }

    public static TradeDateDialog newInstance(Date date) {
        TradeDateDialog dialog = new TradeDateDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_DATE, date == null ? System.currentTimeMillis() : date.getTime());
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(requireArguments().getLong(ARG_DATE));
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day, 0, 0, 0);
            EventBus.getDefault().post(new DateChangedEvent(DateFormats.formatDate(picked.getTime())));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Good-till-date orders can't expire in the past.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        return dialog;
    }
}
