/*
 * Lets the user edit one watch list's symbols, then save or cancel. The list id and name come from
 * the hosting activity's intent extras. The editable symbols live in the view model's quote list;
 * the view model observer, the adapter and every edit method read and change that same list in
 * place. Tapping a row opens an action mode offering removal, and a removal can be undone from a
 * snackbar. Rows can also be dragged to reorder them, and new symbols are added through a dialog.
 * A load-complete event saves the list and a load-failed event discards the edits; both end by
 * closing the activity.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.TSTextView;
import com.ralnobex.network.response.QuoteStub;

import java.util.List;

public class SymbolEditorFragment extends BaseListFragment {

    public static final String TAG = LogHelper.makeTag(SymbolEditorFragment.class);
    public SymbolListAdapter adapter;
    public ActionMode actionMode;
    public View rootView;
    public Snackbar snackbar;
    /**
     * Holds the last removed symbol so the snackbar's undo can put it back; set to null whenever
     * the undo chance ends.
     */
    public QuoteStub removedStub;
    public RelativeLayout loadingLayout;
    public WatchListsLoader editor;
    public RemoveActionCallback actionCallback;
    public WatchListViewModel viewModel;
    /**
     * Set only when a drag actually changes a symbol's position; on save it clears the stored sort
     * descriptor.
     */
    public boolean orderChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.logEvent("Symbol List Manager Activity: Page View");
        viewModel = new ViewModelProvider(this).get(WatchListViewModel.class);
        viewModel.setWatchListId(getActivity().getIntent().getExtras().getString("bundle_extras_quote_list_id"));
        // The list name is kept as the view model's last symbol; it fills the title and becomes
        // the saved list's name.
        viewModel.setLastSymbol(getActivity().getIntent().getExtras().getString("bundle_extras_quote_list_name"));

        rootView = inflater.inflate(R.layout.fragment_symbol_editor, container, false);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        TSTextView listName = rootView.findViewById(R.id.list_name);
        listName.setText(viewModel.getLastSymbol());
        ImageButton addSymbolButton = rootView.findViewById(R.id.add_symbol_button);
        addSymbolButton.setOnClickListener(new AddSymbolClickListener(this));

        // Empty or null results are ignored. selectPage picks this list's stubs, which replace the
        // shared quote list's contents rather than the list itself, because the adapter reads that
        // list directly.
        viewModel.getWatchLists().observe(this, quotes -> {
            if (quotes != null && !quotes.isEmpty()) {
                List<QuoteStub> quoteStubs = viewModel.selectPage(viewModel.getWatchListId(), quotes);

                if (quoteStubs != null) {
                    viewModel.getQuotes().clear();
                    viewModel.getQuotes().addAll(quoteStubs);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.getLoadingState().observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // Only a failed post opens the network error dialog; every other error id is ignored.
        viewModel.getWatchListErrors().observe(this, error -> {
            switch (error.getErrorId()) {
                case WATCH_LIST_FAILED_POST:
                    showNetworkError();
                    break;
                default:
                    break;
            }
        });

        adapter = new SymbolListAdapter(getActivity());
        viewModel.getRepository().loadWatchLists();
        editor = new WatchListsLoader(requireActivity(), false);
        editor.inflateActions();
        return rootView;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isReorderEnabled() {
        return true;
    }

    @Override
    public BaseListAdapter getListAdapter() {
        return adapter;
    }

    public void onEvent(SymbolAddDialog.AddSymbolEvent event) {
        addStub(event.quoteStub);
    }

    /**
     * Save path. Actions are disabled and the spinner is shown while the list is sent. The
     * activity closes only in the completion callback. The sort descriptor is reset straight after
     * the request starts, without waiting for that callback.
     */
    public void onEvent(WatchListsLoader.LoadCompleteEvent event) {
        Analytics.logEvent("Symbol List Manager Activity: Done Button Pressed");
        editor.setActionsEnabled(false);
        showLoading();

        // The watch list is built from the current id, name, edited symbols and page start; with
        // the feature flag off, the page end is also stored as its sort position.
        WatchList watchList = new WatchList(viewModel.getWatchListId(), viewModel.getLastSymbol(), viewModel.getQuotes(), viewModel.getPageStart());
        if (!FeatureFlags.isEnabled()) {
            watchList.setSortPosition(viewModel.getPageEnd());
        }

        viewModel.loadWatchList(watchList, () -> {
            hideLoading();
            requireActivity().finish();
            return null;
        });

        if (orderChanged) {
            TSA.preferences.setLastSortDescriptor(null, -1);
        }
    }

    /**
     * Any closed confirmation dialog, including the network error dialog this fragment shows, ends
     * the activity.
     */
    public void onEvent(ConfirmationDialogs.DialogClosedEvent event) {
        requireActivity().finish();
    }

    /**
     * Cancel path: unsaved edits are dropped before the activity closes.
     */
    public void onEvent(WatchListsLoader.LoadFailedEvent event) {
        Analytics.logEvent("Symbol List Manager Activity: Cancel Button Pressed");
        discardChanges();
        requireActivity().finish();
    }

    /** Drops the edits not saved: the symbols shown, the order change and the removed symbol. */
    public final void discardChanges() {
        orderChanged = false;
        removedStub = null;
        viewModel.getQuotes().clear();
    }

    /**
     * Linear scan comparing symbols without regard to case, so "msft" counts as already present
     * when "MSFT" is listed.
     */
    public final boolean containsSymbol(QuoteStub stub) {
        for (QuoteStub quoteStub : viewModel.getQuotes()) {
            if (quoteStub.getSymbol().equalsIgnoreCase(stub.getSymbol())) {
                return true;
            }
        }
        return false;
    }

    public void resetActions() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
        dismissUndoSnackbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A tap toggles the selection. Tapping row 2 with no action mode opens one for row 2. Tapping
     * row 5 then moves that mode to row 5. Tapping row 5 again closes the mode and clears the
     * selection. Every tap ends any pending undo.
     */
    @Override
    public void onItemSelected(int index) {
        if (actionMode == null) {
            actionCallback = new RemoveActionCallback(index);
            actionMode = getActivity().startActionMode(actionCallback);
        } else {
            if (actionCallback.getPosition() == index) {
                actionMode.finish();
                actionMode = null;
                actionCallback = null;
                clearSelection();
            } else {
                actionCallback.updatePosition(index);
            }
        }
        dismissUndoSnackbar();
    }

    @Override
    public void removeItem(int index) {
        adapter.remove(index);
    }

    /**
     * Appends at the end only when the symbol is not already listed, so duplicates from the add
     * dialog are silently dropped.
     */
    public final void addStub(QuoteStub stub) {
        if (!containsSymbol(stub)) {
            viewModel.getQuotes().add(stub);
            adapter.notifyDataSetInvalidated();
        }
    }

    public final void dismissUndoSnackbar() {
        // Cleared before the snackbar is closed, so a late undo click finds nothing to restore.
        removedStub = null;
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reinserts the removed symbol at the index saved by removeItem. An index equal to the size is
     * allowed: removing row 3 of four leaves three rows, and index 3 puts it back at the end. An
     * index out of range drops the symbol; either way the undo slot is emptied.
     */
    public final void restoreRemovedStub() {
        if (removedStub != null) {
            if (viewModel.getSelectedIndex() >= 0 && viewModel.getSelectedIndex() <= viewModel.getQuotes().size()) {
                viewModel.getQuotes().add(viewModel.getSelectedIndex(), removedStub);
                adapter.notifyDataSetInvalidated();
            }
        }
        removedStub = null;
    }

    public final void showAddSymbolDialog() {
        clearSelection();
        // Loading is set to true while the remove action mode is open, so this branch closes that
        // mode before the dialog appears.
        if (viewModel.isLoading()) {
            actionMode.finish();
        }
        dismissUndoSnackbar();
        FragmentManager fm = getParentFragmentManager();
        // An existing dialog is reused from its tag, and it is shown only when not already added,
        // so repeated taps never stack copies.
        SymbolAddDialog addSymbolDialog = (SymbolAddDialog) fm.findFragmentByTag("ADD_SYMBOL_DIALOG");
        if (addSymbolDialog == null) {
            addSymbolDialog = SymbolAddDialog.newInstance();
        }

        if (!addSymbolDialog.isAdded()) {
            addSymbolDialog.show(fm, "ADD_SYMBOL_DIALOG");
        }
    }

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showNetworkError() {
        // With no context, for example once the fragment is detached, the error is not shown.
        Context context = getContext();
        if (context != null) {
            ConfirmationDialogs.Builder builder = new ConfirmationDialogs.Builder(getString(R.string.network_error), getString(R.string.watch_list_network_error));
            builder.setTag(TAG);
            builder.setIconResId(R.drawable.ic_notification_icon);
            builder.setAcceptText(getString(R.string.ok));
            builder.build().show(getParentFragmentManager(), TAG);
        }
    }

    /**
     * Adapter with no list of its own: count, items and row text all come from the view model's
     * quote list.
     */
    class SymbolListAdapter extends BaseListAdapter {
        public final LayoutInflater inflater;

        public SymbolListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public String getItemText(int index) {
            QuoteStub item = viewModel.getQuotes().get(index);
            return item.getSymbolDisplay();
        }

        @Override
        public void removeItem(int index) {
            // Removing a row ends any action mode first, so the selection cannot point at a
            // shifted row.
            if (actionMode != null) {
                actionMode.finish();
            }

            // The index is saved before removal so restoreRemovedStub can put the symbol back at
            // the same place.
            viewModel.setSelectedIndex(index);
            removedStub = viewModel.getQuotes().remove(index);
            notifyDataSetInvalidated();

            Snackbar snackbar = Snackbar.make(rootView,
                    getString(R.string.list_editor_item_removed, removedStub.getSymbol()),
                    Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.undo, new UndoClickListener(SymbolEditorFragment.this));
            // Stored on the fragment so dismissUndoSnackbar can close this snackbar later.
            SymbolEditorFragment.this.snackbar = snackbar;
            snackbar.show();
        }

        @Override
        public int getCount() {
            return viewModel.getQuotes().size();
        }

        @Override
        public Object getItem(int position) {
            return viewModel.getQuotes().get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            Log.d(TAG, "SymbolListAdapter getView index: "+ position);
            ViewHolder holder;
            // Row views are recycled: holders are created and tagged only for new views, and
            // recycled views reuse their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_quote_list_item, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.symbol_list_item_name);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.symbol_list_item_description);
                bindHolder(convertView, holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(getItemText(position));
            holder.descriptionView.setText(viewModel.getQuotes().get(position).getDescription());
            return convertView;
        }

        /**
         * Any drop, even one back onto the same row, cancels a pending undo. A real move removes
         * and then reinserts: moving from 0 to 2 in [A,B,C,D] gives [B,C,A,D].
         */
        @Override
        public void moveItem(int from, int to) {
            Analytics.logEvent("Quote Reorder Fragment: Reorder Item");
            dismissUndoSnackbar();
            Log.d(TAG, "SymbolListAdapter item drop from: "+ from +" to: "+ to);
            if (to != from) {
                Log.d(TAG, "to not equal to from");
                QuoteStub tmp = viewModel.getQuotes().remove(from);
                viewModel.getQuotes().add(to, tmp);
                notifyDataSetChanged();
                orderChanged = true;
            }
        }

        private class ViewHolder extends BaseViewHolder {
            public TextView descriptionView;
        }
    }

    /**
     * Holds the row chosen for removal; while its action mode is open, the view model's loading
     * flag stays true.
     */
    private class RemoveActionCallback implements ActionMode.Callback {

        public int position;

        public RemoveActionCallback(int position) {
            this.position = position;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.quote_list_remove, menu);
            viewModel.setLoading(true);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu did not change.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int mPosition = position;
            if (item.getItemId() == R.id.activity_quote_list_menu_item_remove) {
                adapter.remove(mPosition);
            }

            // The mode is closed after any menu click, not only after remove.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            clearSelection();
            viewModel.setLoading(false);
            // Clearing both references makes the next row tap start a new action mode.
            actionMode = null;
            actionCallback = null;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Moving the selection to another row also ends any pending undo.
         */
        public void updatePosition(int pos) {
            this.position = pos;
            dismissUndoSnackbar();
        }
    }
}
