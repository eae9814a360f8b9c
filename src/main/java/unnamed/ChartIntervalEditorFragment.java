/*
 * Lets the user edit a list of chart intervals: add, reorder, and remove with undo, using a
 * single-item action mode for selection. The intervals list backs the adapter. It is loaded from
 * saved state or preferences in onCreateView, changed by add events, moves and removals, and
 * written back to preferences when the load-complete event arrives. The load-failed event finishes
 * the activity without saving. A removal keeps the removed interval and its index in
 * pendingInterval and pendingRemovePosition for the undo snackbar, and clearPendingEdits drops
 * them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.response.ChartInterval;

import java.util.ArrayList;

public class ChartIntervalEditorFragment extends BaseListFragment {
    public static final String TAG = LogHelper.makeTag(ChartIntervalEditorFragment.class);
    public ArrayList<ChartInterval> intervals;
    public IntervalAdapter adapter;
    public ActionMode actionMode;
    public WatchListsLoader intervalEditorHelper;
    public IntervalActionCallback actionCallback;
    public View view;
    public Snackbar undoSnackbar;
    public int pendingRemovePosition;
    public ChartInterval pendingInterval;

    /**
     * After this, pendingInterval is null and the snackbar is gone, so the last removal can no
     * longer be undone.
     */
    public final void clearPendingEdits() {
        pendingInterval = null;
        if (undoSnackbar != null) {
            undoSnackbar.dismiss();
            undoSnackbar = null;
        }
    }

    @Override
    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Appends the chosen interval at the end of the list. Actions are re-enabled because removing
     * the last item disables them.
     */
    public void onEvent(ChartIntervalDialog.ChartIntervalSelectedEvent event) {
        intervalEditorHelper.setActionsEnabled(true);
        intervals.add(event.interval);
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseListAdapter getListAdapter() {
        return adapter;
    }

    /**
     * Ends any open action mode and always clears the undo state, even when no mode is open.
     */
    public void dismissEditing() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
        clearPendingEdits();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // This key must match the one read back in onCreateView.
        savedInstanceState.putParcelableArrayList("chart_interval_list_key", intervals);
    }

    /**
     * Presses act as a toggle. Pressing 2 opens the mode at 2, pressing 5 moves it to 5, and
     * pressing 5 again closes it and clears the selection and undo state.
     */
    @Override
    public void onItemSelected(int position) {
        if (getActivity() == null) {
            return;
        }

        if (actionMode == null) {
            actionCallback = new IntervalActionCallback(position);
            actionMode = getActivity().startActionMode(actionCallback);
        } else if (actionCallback.getPosition() == position) {
            // If the same item is pressed twice close the action mode and deselect list item
            actionMode.finish();
            // Cleared here as well as in onDestroyActionMode, so the next press starts a fresh
            // mode whatever order the callbacks run in.
            actionMode = null;
            actionCallback = null;
            clearSelection();
            clearPendingEdits();
        } else {
            actionCallback.setPosition(position);
        }
    }

    @Override
    public boolean isReorderEnabled() {
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chart_interval_editor, container, false);
        ((ImageButton) view.findViewById(R.id.add_interval_list_button))
            .setOnClickListener(new AddIntervalClickListener(this));
        // Saved state takes priority over preferences, so edits not yet saved survive recreation
        // of the fragment.
        if (savedInstanceState != null) {
            intervals = savedInstanceState.getParcelableArrayList("chart_interval_list_key");
        } else {
            intervals = TSA.preferences.getChartIntervals();
        }

        // The adapter reads the intervals field directly, so intervals must be assigned before the
        // adapter is used.
        adapter = new IntervalAdapter(getActivity());

        intervalEditorHelper = new WatchListsLoader(getActivity());
        intervalEditorHelper.inflateActions();
        view.findViewById(R.id.button_reset_to_defaults)
            .setOnClickListener(new ResetDefaultsClickListener(this));

        return view;
    }

    public void onEvent(WatchListsLoader.LoadCompleteEvent event) {
        Analytics.logEvent("Chart Interval Editor Fragment: Done Button Pressed");
        // Saves the list in its current on-screen order.
        TSA.preferences.setChartIntervals(intervals);
    }

    public void onEvent(WatchListsLoader.LoadFailedEvent event) {
        Analytics.logEvent("Chart Interval Editor Fragment: Cancel Button Pressed");
        requireActivity().finish();
    }

    /**
     * The position it stores only decides whether a press toggles or retargets the mode. Menu
     * actions act on the list's checked position.
     */
    private class IntervalActionCallback implements ActionMode.Callback {
        public int position;

        public IntervalActionCallback(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.chart_interval_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int position = getCheckedPosition();

            if (item.getItemId() == R.id.interval_management_remove) {
                adapter.remove(position);
            }

            // Finishing the mode triggers onDestroyActionMode, which resets the selection and the
            // fragment's mode fields.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            clearSelection();
            actionMode = null;
            actionCallback = null;
        }
    }

    /**
     * Presents the fragment's intervals list. Every change is made to that shared list and
     * followed by notifyDataSetChanged.
     */
    class IntervalAdapter extends BaseListAdapter {
        public final LayoutInflater inflater;

        public IntervalAdapter(Context context) {
            super();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public String getItemText(int position) {
            return intervals.get(position).toUserString(getActivity());
        }

        @Override
        public void removeItem(int position) {
            // Records the index and the removed interval before the snackbar is built, so the undo
            // listener can put the interval back where it was.
            pendingRemovePosition = position;

            pendingInterval = intervals.remove(position);
            notifyDataSetChanged();

            // Duration 0 is Snackbar.LENGTH_LONG.
            undoSnackbar = Snackbar.make(view, getString(R.string.list_editor_item_removed, pendingInterval.toUserString(getContext())), 0);
            undoSnackbar.setAction(R.string.undo, new UndoRemoveClickListener(ChartIntervalEditorFragment.this));
            undoSnackbar.show();

            if (actionMode != null) {
                actionMode.finish();
            }

            // An empty list disables the actions and shows a warning. Adding an interval
            // re-enables them.
            if (intervals.isEmpty()) {
                intervalEditorHelper.setActionsEnabled(false);
                Toast.makeText(getActivity(), R.string.empty_chart_interval_list_warning, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void moveItem(int fromPosition, int toPosition) {
            Analytics.logEvent("Chart Interval Editor Fragment: Reorder Item");
            Log.d(TAG, "SwipeListAdapter item drop from: " + fromPosition + " to: " + toPosition);
            // Removes the item and then inserts it, so toPosition counts in the shortened list.
            // Moving 1 to 3 in [A,B,C,D,E] gives [A,C,D,B,E]. Equal positions change nothing, but
            // the reorder event is still logged.
            if (toPosition != fromPosition) {
                Log.d(TAG, "to not equal to from");
                ChartInterval mChartInterval = intervals.remove(fromPosition);
                intervals.add(toPosition, mChartInterval);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return intervals.size();
        }

        @Override
        public Object getItem(int position) {
            return intervals.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Inflates the row and its holder only when there is no recycled view. A recycled view
            // brings back its holder through the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_chart_interval_list_item, parent, false);
                holder = new ItemViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.chart_interval_item_name);
                bindHolder(convertView, holder);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.nameView.setText(getItemText(position));

            return convertView;
        }

        private class ItemViewHolder extends BaseViewHolder {
        }
    }
}
