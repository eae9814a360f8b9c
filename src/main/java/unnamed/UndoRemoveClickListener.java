/*
 * The "undo" action of the snackbar shown after an interval is removed: puts the removed interval
 * back where it was.
 */
package unnamed;

import android.view.View;

public class UndoRemoveClickListener implements View.OnClickListener {
    public final ChartIntervalEditorFragment fragment;

    public UndoRemoveClickListener(ChartIntervalEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.pendingInterval == null) {
            return;
        }
        fragment.intervals.add(Math.min(fragment.pendingRemovePosition, fragment.intervals.size()), fragment.pendingInterval);
        fragment.pendingInterval = null;
        fragment.undoSnackbar = null;
        fragment.adapter.notifyDataSetChanged();
        fragment.intervalEditorHelper.setActionsEnabled(true);
    }
}
