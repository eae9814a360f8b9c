/*
 * Applies the hour and minute picked in a time dialog to the owner's stored date-time, keeping its
 * date, then refreshes the edit text using the owner's date format and tells the owner the value
 * changed.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final EditTextClickListener holder;

    public TimeSetListener(EditTextClickListener clickListener) {
        holder = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker ignoredView, int hour, int minute) {
        DateEditDialog.setDateTime(holder.owner, DateEditDialog.getDateTime(holder.owner).withHourOfDay(hour).withMinuteOfHour(minute));

        // The date-time is read back after it is stored above, so the shown text already includes
        // the new hour and minute.
        holder.editText.setText(DateEditDialog.getDateFormat(holder.owner).format(DateEditDialog.getDateTime(holder.owner).toDate()));
        DateEditDialog.onDateTimeChanged(holder.owner);
    }
}
