/*
 * Handles a click that selects the monthly interval in a chart interval dialog. It unchecks the
 * other radio buttons, disables the free interval field and clears its error, and enables the
 * confirm button only when a one-month interval is not already taken.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.network.response.ChartIntervalUnit;

public class IntervalRadioClickListener implements View.OnClickListener {

    public final RadioButton dailyRadio;
    public final RadioButton weeklyRadio;
    public final RadioButton hourlyRadio;
    public final RadioButton monthlyRadio;
    public final ChartIntervalDialog owner;

    public IntervalRadioClickListener(ChartIntervalDialog owner, RadioButton dailyRadio, RadioButton weeklyRadio, RadioButton hourlyRadio, RadioButton monthlyRadio) {

        this.owner = owner;
        this.dailyRadio = dailyRadio;
        this.weeklyRadio = weeklyRadio;
        this.hourlyRadio = hourlyRadio;
        this.monthlyRadio = monthlyRadio;
    }

    @Override
    public void onClick(View v) {
        // Each other radio is unchecked explicitly here, so only the monthly one stays checked
        // after the click.
        dailyRadio.setChecked(false);
        ChartIntervalDialog.getIntervalField(owner).setEnabled(false);
        ChartIntervalDialog.getIntervalField(owner).setError(null);
        weeklyRadio.setChecked(false);
        hourlyRadio.setChecked(false);
        hourlyRadio.setError(null);
        monthlyRadio.setChecked(true);
        // Monthly always uses a count of 1; when that pair already exists, the monthly radio shows
        // an error and confirming is blocked, otherwise any earlier block is lifted.
        if (ChartIntervalDialog.isIntervalTaken(owner, ChartIntervalUnit.Monthly, 1)) {
            monthlyRadio.setError(owner.requireContext().getString(R.string.not_unique_interval));
            ChartIntervalDialog.getConfirmButton(owner).setEnabled(false);
        } else {
            ChartIntervalDialog.getConfirmButton(owner).setEnabled(true);
        }
    }
}
