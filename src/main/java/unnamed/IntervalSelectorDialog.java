/*
 * Builds a list dialog of the chart intervals saved in preferences, each row shown by its
 * user-facing text. A tap posts the picked interval on the default EventBus, the neutral button
 * opens the full-screen interval editor activity, and Cancel just closes. The interval list is
 * read once, when the dialog is built, so row labels and posted intervals share the same indexes.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralnobex.MobileTrading.FullScreenDialogActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.response.ChartInterval;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Lists the user's chart intervals; picking one posts an IntervalSelectedEvent for the chart, Edit opens
 * the interval list editor.
 */
public class IntervalSelectorDialog extends BaseDialogFragment {
    public static final String TAG = LogHelper.makeTag(IntervalSelectorDialog.class);

    public static IntervalSelectorDialog create() {
        return new IntervalSelectorDialog();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept final so the click listener below can map the tapped row index back to the same
        // ChartInterval its label came from.
        final ArrayList<ChartInterval> intervals = TSA.preferences.getChartIntervals();
        String[] names = new String[intervals.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = intervals.get(i).toUserString(getActivity());
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.chart_interval)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is held here; any subscriber to IntervalSelectedEvent on the
                        // default bus receives it, and AlertDialog closes itself after an item
                        // tap.
                        EventBus.getDefault().post(new IntervalSelectedEvent(intervals.get(which)));
                    }
                })
                .setNeutralButton(R.string.chart_interval_edit, (dialog, which) -> startActivity(
                        new Intent(getActivity(), FullScreenDialogActivity.class).putExtra(FullScreenDialogActivity.EXTRA_DIALOG_NAME,
                                FullScreenDialogActivity.DialogName.ChartIntervalEditor.name())))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Carries the chosen interval from this dialog to whatever subscribes on the bus.
     */
    public static class IntervalSelectedEvent {
        public final ChartInterval interval;

        public IntervalSelectedEvent(ChartInterval interval) {
            this.interval = interval;
        }
    }
}
