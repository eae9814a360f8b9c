/*
 * Edits a chart date (seconds since the epoch, UTC) with a date picker and a time picker; OK
 * passes the picked moment, in seconds, to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class DateEditDialog extends BaseDialogFragment {

    /**
     * Handed to the callback with every pick so the receiver can format the date; the dialog
     * itself never formats with it.
     */
    public static final String DATE_PATTERN = "MM/dd/yyyy HH:mm";

    public interface DateEditDialogCallback {
        void onDatePicked(String formatterPattern, long date);
    }

    /** Hears the selected date, in milliseconds (ChartDateClickListener). */
    public interface OnDateSelectedListener {
        void onDateSelected(long date);
    }

    /** Hears a changed date, in milliseconds (DateSettingCallback). */
    public interface OnDateChangedListener {
        void onDateChanged(long date);
    }

    /**
     * The edited moment in seconds since the epoch, UTC; newInstance sets it and the saved state
     * carries it across recreation.
     */
    public long date;
    /**
     * Not kept in the saved state, so after recreation OK reports nothing until setListener is
     * called again.
     */
    public DateEditDialogCallback listener;
    public OnDateSelectedListener dateListener;
    public LocalDateTime selectedDate;

    public static OnDateSelectedListener getDateListener(DateEditDialog dialog) {
        return dialog.dateListener;
    }

    public static LocalDateTime getSelectedDate(DateEditDialog dialog) {
        return dialog.selectedDate;
    }

    public static DateEditDialog newInstance(long date) {
        DateEditDialog dialog = new DateEditDialog();
        dialog.date = date;
        return dialog;
    }

    public void setListener(DateEditDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key onCreateDialog reads, so a recreated dialog reopens on the same
        // moment rather than on zero.
        outState.putLong("date", date);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            date = savedInstanceState.getLong("date", date);
        }
        Analytics.logEvent("Edit Line Date Dialog: Page View");
        // Seconds become milliseconds and are read in UTC, so the pickers show UTC fields; for
        // example 86400 becomes 1970-01-02 00:00.
        LocalDateTime current = new LocalDateTime(date * 1000, DateTimeZone.UTC);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(getActivity());
        // DatePicker months run 0 to 11 while Joda's run 1 to 12, so March (3) is passed as 2.
        datePicker.updateDate(current.getYear(), current.getMonthOfYear() - 1, current.getDayOfMonth());
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        timePicker.setHour(current.getHourOfDay());
        timePicker.setMinute(current.getMinuteOfHour());
        layout.addView(datePicker);
        layout.addView(timePicker);

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The month gets its 1 back; seconds and milliseconds are zero, so any seconds
                    // in the starting date are dropped.
                    LocalDateTime picked = new LocalDateTime(datePicker.getYear(), datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute());
                    if (listener != null) {
                        // The picked fields are taken as UTC and turned back into seconds:
                        // 1970-01-02 00:00 gives 86400000 ms, then 86400.
                        listener.onDatePicked(DATE_PATTERN, picked.toDateTime(DateTimeZone.UTC).getMillis() / 1000);
                    }
                })
                .create();
    }
}
