/*
 * Shows a dialog listing chart indicators in two sections, Top then Bottom, each row with a
 * checkbox, and posts the checked keys as a SelectionResult when OK is pressed. Rows come from the
 * session's IndicatorSet, either at once or after presenter loads fresh definitions; until then
 * the progress bar stays visible and adapter is null. CheckedListAdapter keeps checked state by
 * position. Its checkbox listener calls toggleSection, so once Top has three checks or Bottom has
 * one, the remaining unchecked boxes in that section are disabled.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AddIndicatorDialog
        extends BaseDialogFragment {
    public static final String TAG = LogHelper.makeTag(AddIndicatorDialog.class);
    private static final String PARAM_SELECTED_KEYS = "selected_key";

    public ListView listView;
    public CheckedListAdapter adapter;
    public LayoutInflater inflater;
    public ProgressBar progressBar;
    public IndicatorDefinitionRequest presenter;

    public static AddIndicatorDialog newInstance(Set<String> selectedKeys) {
        Bundle params = new Bundle();
        // The set is copied into an ArrayList for the bundle; CheckedListAdapter reads it back
        // under the same key to decide which rows start checked.
        params.putStringArrayList(PARAM_SELECTED_KEYS, new ArrayList<>(selectedKeys));
        AddIndicatorDialog result = new AddIndicatorDialog();
        result.setArguments(params);
        return result;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logEvent("Add Indicator Dialog: Page View");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        inflater = LayoutInflater.from(getActivity());
        View view = View.inflate(getContext(), R.layout.dialog_select_indicators, null);
        listView = (ListView) view.findViewById(R.id.list_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        IndicatorSet indicatorSet = TSA.session.getIndicators();
        // When the cached set is current the list is filled at once. Otherwise rows appear only
        // after the presenter's onSuccess, and onError just hides the progress bar, leaving no
        // adapter.
        if (!indicatorSet.needsRefresh()) {
            adapter = new CheckedListAdapter(indicatorSet.getTopIndicators(), indicatorSet
                    .getBottomIndicators());
            setupListView();
            progressBar.setVisibility(View.GONE);
        } else {
            presenter = PositionsRequests.getIndicatorCache(this, getContext());
            presenter.setCallback(new IndicatorDefinitionRequest.Callback() {
                @Override
                public void onLoaded(IndicatorSet loaded) {
                    TSA.session.setIndicators(loaded);
                    IndicatorSet list = TSA.session.getIndicators();
                    adapter = new CheckedListAdapter(list.getTopIndicators(), list.getBottomIndicators());
                    setupListView();
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(String errorMessage) {
                    progressBar.setVisibility(View.GONE);
                }
            });
            // presenter is kept so that dismissPresenter can cancel the request if the dialog
            // closes before the request answers.
            presenter.onMessage(TSA.session.getAuthToken());
        }

        ((TextView)view.findViewById(android.R.id.title)).setText(getString(R.string.add_indicator));
        ImageView dialogIcon = (ImageView) view.findViewById(android.R.id.icon);
        if (TSA.preferences.getTheme() == ThemeMode.Dark) {
            dialogIcon.setImageResource(R.drawable.ic_flask);
        } else {
            dialogIcon.setImageResource(R.drawable.ic_flask_light);
        }
        dialogIcon.setVisibility(View.VISIBLE);

        builder.setView(view);
        builder.setCancelable(true);

        final Dialog dialog = builder.create();

        /* Set the parameters of the dialog screen */
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        view.findViewById(R.id.bar_cancel_button).setOnClickListener(v -> {
            Analytics.logEvent("Add Indicator Dialog: Cancel Button Click");
            dialog.cancel();
        });

        // OK closes the dialog and stops any pending load. A result is posted only when rows were
        // loaded and the list is non-empty, so pressing OK before loading finishes, or after a
        // failure, posts nothing.
        view.findViewById(R.id.bar_ok_button).setOnClickListener(v -> {
            Analytics.logEvent("Add Indicator Dialog: Ok Button Click");
            dialog.dismiss();
            dismissPresenter();

            final BaseAdapter listAdapter = adapter;

            if (listAdapter != null && !listAdapter.isEmpty()) {
                EventBus.getDefault().post(new SelectionResult(adapter.getSelectedKeys()));
            }
        });

        return dialog;
    }

    // Runs on every dismissal, including after OK; dismissPresenter nulls the field, so the second
    // call does nothing.
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissPresenter();
    }

    public final void dismissPresenter() {
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
    }

    public final void setupListView() {
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener((parent, v, position, id) -> {
                // The new state comes from checkedStates, not from the box. Setting the box fires
                // its change listener, which records the state and updates the section. A disabled
                // box, in a full section, ignores the click.
                boolean isChecked = !adapter.isChecked(position);

                ItemViewHolder vh = (ItemViewHolder) v.getTag();
                if (vh.checkBox.isEnabled()) {
                    vh.checkBox.setChecked(isChecked);
                }
            }
        );
    }

    public final void toggleSection(AxisPosition axis) {
        // If the section has just reached its limit, the unchecked rows in it are disabled;
        // otherwise they are enabled again. Example: Top has two checks and gets a third, so the
        // count is 3 and the other Top boxes are disabled. Unchecking one drops the count to 2 and
        // re-enables them.
        if (allowsSelection(axis)) {
            setSectionEnabled(axis, false);
        } else {
            setSectionEnabled(axis, true);
        }
    }

    /** Returns true when the section already holds its maximum number of checked items. */
    public final boolean allowsSelection(AxisPosition currentAxis) {
        int selected = countChecked(currentAxis);
        // Top allows three checks and Bottom allows one; the test is for exact equality with that
        // limit.
        if (currentAxis == AxisPosition.Top) {
            if (selected == 3) {
                return true;
            }
            return false;
        } else {
            if (selected == 1) {
                return true;
            }
            return false;
        }
    }

    public final void setSectionEnabled(AxisPosition axis, boolean isEnabled) {
        // Only rows currently on screen exist as child views, and child i shows adapter position
        // getFirstVisiblePosition() + i. Rows off screen get their enabled state when getView
        // binds them. Checked boxes are never disabled, so a check can always be removed.
        for (int i = 0; i < listView.getChildCount(); i++) {
            ItemViewHolder item = (ItemViewHolder) listView.getChildAt(i).getTag();
            int itemPosition = listView.getFirstVisiblePosition() + i;
            IndicatorItem indicatorItem = (IndicatorItem) adapter.getItem(itemPosition);
            if (indicatorItem.axis == axis) {
                if (!item.checkBox.isChecked()) {
                    item.checkBox.setEnabled(isEnabled);
                }
            }
        }
    }

    public final int countChecked(AxisPosition axis) {
        int selected = 0;
        // Counts over every adapter position, not only visible rows, so the limit check also
        // covers rows scrolled out of view.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isChecked(i)) {
                IndicatorItem itemAtPos = (IndicatorItem) adapter.getItem(i);
                if (itemAtPos.axis == axis) {
                    selected++;
                }
            }
        }
        return selected;
    }

    private enum AxisPosition {
        Top, Bottom
    }

    private class IndicatorItem {
        public final String key;
        public final String label;
        public final AxisPosition axis;

        public IndicatorItem(String key, String label, AxisPosition axin) {
            this.key = key;
            this.label = label;
            this.axis = axin;
        }
    }

    /**
     * Holds the rows and their checked flags. A row's position is its index in items, with Top
     * entries first, and checkedStates is keyed by that position.
     */
    class CheckedListAdapter extends BaseAdapter {
        public final ArrayList<IndicatorItem> items;
        public final SparseBooleanArray checkedStates;

        public CheckedListAdapter(ArrayList<Pair<String, String>> top, ArrayList<Pair<String, String>> bottom) {
            AddIndicatorDialog parentClass = AddIndicatorDialog.this;
            // Keys come from the arguments bundle; if a key appears on more than one row, every
            // row carrying it starts checked.
            final Set<String> selected = new HashSet<>(parentClass.getArguments().getStringArrayList(PARAM_SELECTED_KEYS));

            int size = top.size() + bottom.size();

            items = new ArrayList<>(size);

            for (Pair<String, String> value : top) {
                items.add(new IndicatorItem(value.first, value.second, AxisPosition.Top));
            }
            for (Pair<String, String> value : bottom) {
                items.add(new IndicatorItem(value.first, value.second, AxisPosition.Bottom));
            }

            checkedStates = new SparseBooleanArray(items.size());

            for (int i = 0; i < items.size(); i++) {
                if (selected.contains(items.get(i).key)) {
                    checkedStates.put(i, true);
                }
            }
        }

        public boolean isChecked(int position) {
            return checkedStates.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Set<String> getSelectedKeys() {
            Set<String> result = new HashSet<>();

            // checkedStates can hold false entries after a box is unchecked, so each value is
            // tested rather than just taking the keys.
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.valueAt(i)) {
                    result.add(items.get(checkedStates.keyAt(i)).key);
                }
            }
            return result;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ItemViewHolder vh;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_checked_list, parent, false);
                vh = new ItemViewHolder();
                vh.itemView = convertView.findViewById(R.id.header);
                vh.titleText = (TextView) convertView.findViewById(R.id.header_text);
                vh.instructionsText = (TextView) convertView.findViewById(R.id.header_instructions);
                vh.labelText = (TextView) convertView.findViewById(com.google.firebase.R.id.text);
                vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

                // The listener is created once per inflated row and reads v2.position when it
                // fires, so a recycled row reports whichever position it is bound to now.
                final ItemViewHolder v2 = vh;

                vh.checkBox.setOnCheckedChangeListener(
                        (buttonView, isChecked) -> {
                            Analytics.logEvent("Add Indicator Dialog: Check Changed");
                            checkedStates.put(v2.position, isChecked);

                            IndicatorItem indicator =
                                    (IndicatorItem) adapter.getItem(v2.position);

                            toggleSection(indicator.axis);
                        }
                );
                convertView.setTag(vh);
            } else {
                vh = (ItemViewHolder) convertView.getTag();
            }

            boolean isChecked = checkedStates.get(position);
            IndicatorItem item = items.get(position);

            // position must be updated before setChecked. On a recycled row whose check state
            // differs, setChecked fires the listener, which writes checkedStates and calls
            // toggleSection for this row.
            vh.position = position;
            vh.labelText.setText(item.label);
            vh.checkBox.setChecked(isChecked);
            // A checked box always stays enabled so it can be unchecked; an unchecked box is
            // enabled only while its section is below its limit.
            vh.checkBox.setEnabled(isChecked || !allowsSelection(item.axis));

            if (item.axis == AxisPosition.Top) {
                vh.titleText.setText(getResources().getString(R.string.same_axis));
                vh.instructionsText.setText(getResources().getString(R.string.choose_three));
            } else {
                vh.titleText.setText(getResources().getString(R.string.new_axis));
                vh.instructionsText.setText(getResources().getString(R.string.choose_one));
            }

            updateHeaderVisibility(position, vh, item);

            return convertView;
        }

        public final void updateHeaderVisibility(int position, ItemViewHolder vh, IndicatorItem item) {
            // The section header shows on the first row and wherever the axis differs from the
            // previous row; with four Top rows and two Bottom rows it shows at positions 0 and 4.
            if (position == 0 || item.axis != items.get(position - 1).axis) {
                vh.itemView.setVisibility(View.VISIBLE);
            } else {
                vh.itemView.setVisibility(View.GONE);
            }
        }
    }

    private static class ItemViewHolder {
        public View itemView;
        public TextView titleText;
        public TextView instructionsText;
        public TextView labelText;
        public CheckBox checkBox;
        /**
         * Adapter position this row is currently bound to, read by the checkbox listener.
         */
        public int position;
    }

    /**
     * Passed to EventBus.getDefault().post(...) when OK is pressed; holds the keys of all checked rows.
     */
    public class SelectionResult {
        public final Set<String> selectedKeys;

        public SelectionResult(Set<String> keys) {
            this.selectedKeys = keys;
        }
    }
}
