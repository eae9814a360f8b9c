/*
 * The interval editor's "reset to defaults" button: the list becomes the default chart intervals,
 * kept when the user presses Done.
 */
package unnamed;

import android.view.View;

public class ResetDefaultsClickListener implements View.OnClickListener {
    public final ChartIntervalEditorFragment fragment;

    public ResetDefaultsClickListener(ChartIntervalEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("Chart Interval Editor Fragment: Reset To Defaults Pressed");
        fragment.dismissEditing();
        fragment.intervals.clear();
        fragment.intervals.addAll(AppPreferences.Companion.createDefaultChartIntervals());
        fragment.adapter.notifyDataSetChanged();
        fragment.intervalEditorHelper.setActionsEnabled(true);
    }
}
