/*
 * Confirms a date pick by converting the owner dialog's selected date to UTC epoch milliseconds,
 * passing it to the dialog's date listener and then dismissing the dialog.
 */
package unnamed;

import android.view.View;

import java.util.TimeZone;

public class ChartDateClickListener implements View.OnClickListener {
    public final DateEditDialog owner;

    public ChartDateClickListener(DateEditDialog dateEditDialog) {
        owner = dateEditDialog;
    }

    @Override
    public void onClick(View view) {
        DateEditDialog.getDateListener(owner).onDateSelected(DateEditDialog.getSelectedDate(owner).toDate(TimeZone.getTimeZone("UTC")).getTime());
        owner.dismiss();
    }
}
