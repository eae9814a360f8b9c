/*
 * Handles the OK button of the chart interval dialog. It reads which radio button is checked,
 * builds a ChartInterval from it and posts it on the default EventBus as a
 * ChartIntervalSelectedEvent before dismissing. Minute intervals take their count from the
 * dialog's text input, which is checked first; daily, weekly and monthly always use a count of
 * one. If no button is checked, the click does nothing and the dialog stays open.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.network.response.ChartInterval;
import com.ralnobex.network.response.ChartIntervalUnit;

import de.greenrobot.event.EventBus;

public class ChartIntervalOkListener implements View.OnClickListener {
    public final RadioButton minuteButton;
    public final Dialog dialog;
    public final RadioButton dailyButton;
    public final RadioButton weeklyButton;
    public final RadioButton monthlyButton;
    public final ChartIntervalDialog owner;

    public ChartIntervalOkListener(ChartIntervalDialog chartIntervalDialog, RadioButton minuteButton1, Dialog dialog1, RadioButton dailyButton1, RadioButton weeklyButton1, RadioButton monthlyButton1) {
        owner = chartIntervalDialog;
        minuteButton = minuteButton1;
        dialog = dialog1;
        dailyButton = dailyButton1;
        weeklyButton = weeklyButton1;
        monthlyButton = monthlyButton1;
    }

    @Override
    public void onClick(View view) {
        if (minuteButton.isChecked()) {
            String s = ChartIntervalDialog.getIntervalInput(owner).getText().toString();
            // Empty text shows a toast and keeps the dialog open. Whitespace-only text passes this
            // check and fails the parse below after trimming.
            if (s.isEmpty()) {
                Toast.makeText(owner.getContext(), owner.getString(R.string.field_cannot_be_empty), Toast.LENGTH_LONG).show();
                return;
            }
            int nMinutes;
            try {
                // The text is trimmed before parsing, so " 15 " yields 15; non-numeric text or
                // text outside the int range throws.
                nMinutes = Integer.parseInt(ChartIntervalDialog.getIntervalInput(owner).getText().toString().trim());
            } catch (NumberFormatException e) {
                ChartIntervalDialog.getIntervalInput(owner).setError(owner.getResources().getString(R.string.invalid_number), null);
                // On a parse failure the error shows on the field and OK is disabled, so nothing
                // is posted; nothing in this listener enables it again.
                ChartIntervalDialog.getOkButton(owner).setEnabled(false);
                return;
            }
            // Any parsed int, including 0 or a negative value, is posted as it is.
            EventBus.getDefault().post(new ChartIntervalDialog.ChartIntervalSelectedEvent(new ChartInterval(nMinutes, ChartIntervalUnit.Minute)));
            dialog.dismiss();
            return;
        } else if (dailyButton.isChecked()) {
            EventBus.getDefault().post(new ChartIntervalDialog.ChartIntervalSelectedEvent(new ChartInterval(1, ChartIntervalUnit.Daily)));
            dialog.dismiss();
            return;
        } else if (weeklyButton.isChecked()) {
            EventBus.getDefault().post(new ChartIntervalDialog.ChartIntervalSelectedEvent(new ChartInterval(1, ChartIntervalUnit.Weekly)));
            dialog.dismiss();
            return;
        } else if (monthlyButton.isChecked()) {
            EventBus.getDefault().post(new ChartIntervalDialog.ChartIntervalSelectedEvent(new ChartInterval(1, ChartIntervalUnit.Monthly)));
            dialog.dismiss();
            return;
        } else {
            return;
        }
    }
}
