/*
 * Shows a sortable grid of live quotes for one watch list at a time, with a spinner in the host's
 * action bar for switching between lists. A QuoteListViewModel owns the lists, the selected list
 * and its symbol store; its callbacks tell the fragment when the list changes, when to restart
 * streaming, when to rebind the spinner and which spinner row to select. QuoteStreamManager pushes
 * quotes, which are written into the view model's store on the UI thread, and the grid adapter
 * reads that store. For the positions list, symbols come from a PositionsLoader run against the
 * session's accounts instead. The host and dialogs talk to the fragment through EventBus events in
 * both directions. onResume attaches the spinner and restarts the stream; onPause stops the
 * stream, stores column widths and removes the spinner.
 */
package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.grid.GridedBaseAdapter;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.QuoteGridAdapter;
import com.ralnobex.network.response.QuoteStub;
import com.ralnobex.viewmodels.QuoteListViewModel;

import java.util.LinkedList;
import java.util.List;

/**
 * The view fields are set in onCreateView; quoteStream and actionMode are non-null only while a
 * stream or a row context menu is active.
 */
public class QuoteListFragment extends BaseTradeFragment {
    public static final String TAG = LogHelper.makeTag(QuoteListFragment.class);
    /**
     * Sent with stream errors to the error presenter; a RetryEvent carrying this tag back makes
     * onEvent restart the stream.
     */
    public static final String QUOTES_RETRY_TAG = TAG + ":quotes_retry_tag";
    
    /**
     * Holds the newest positions request; loadPositions cancels it before starting another, and
     * cancelPositions runs on every list change.
     */
    public PositionsLoader positionsLoader;
    /**
     * Replaced by updateAdapter on each list change and null until the first list arrives, which
     * saveColumns checks before reading its columns.
     */
    public GridedBaseAdapter adapter;
    /**
     * Set by startQuoteStream and cleared by stopQuoteStream, so a null value means no symbols are
     * being streamed.
     */
    public QuoteStreamManager quoteStream;
    /**
     * While set, row taps move the selection for the context menu instead of opening the symbol.
     */
    public ActionMode actionMode;
    public GridedListView listView;

    public ProgressBar progressBar;
    public View loadingLayout;
    public View errorLayout;
    public TextView errorText;
    public QuoteListViewModel viewModel;
    /**
     * Created in onStart but only attached to the spinner when registerObservers runs.
     */
    public GroupSelectedListener groupSelectedListener;
    /**
     * Spinner adapter that reads the view model's lists on every call, so it needs
     * notifyDataSetChanged after those lists change.
     */
    public GroupAdapter groupAdapter;

    public static String getRetryTag() {
        return QUOTES_RETRY_TAG;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Ignored until onCreateView has created the view model.
     */
    public void setSelectedTab(String selectedTabId) {
        if (viewModel != null) {
            viewModel.selectListById(selectedTabId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater lIflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up first, then the view model is created and its callbacks set, and
        // only then are its LiveData observed under the view lifecycle, so the observers stop when
        // the view is destroyed.
        View view = lIflater.inflate(R.layout.fragment_grided_quote_list, container, false);

        listView = view.findViewById(R.id.quote_listview);
        progressBar = view.findViewById(R.id.progress);
        loadingLayout = view.findViewById(R.id.loading_layout);

        errorLayout = view.findViewById(R.id.error_layout);
        errorText = view.findViewById(R.id.error_text_view);

        listView.setOnRowClickedListener(new GridRowClickForwarder(this));

        view.findViewById(R.id.grid_column_manager_button).setOnClickListener(view1 -> onColumnSettingsClick());

        // The banner and the sign-up button share one listener, so both open the sign-up screen.
        if (TSA.globalPreferences.isPreviewMode()) {
            View previewModeLayout = view.findViewById(R.id.preview_mode_message_layout);
            previewModeLayout.setVisibility(View.VISIBLE);
            View.OnClickListener clickListener = view1 -> ThemeAttrs.openSignUp(requireContext());
            previewModeLayout.setOnClickListener(clickListener);
            view.findViewById(R.id.signup_button).setOnClickListener(clickListener);
        }

        groupAdapter = new GroupAdapter(requireContext());
        // Scoped to this fragment, so the same instance comes back when the view is recreated and
        // the selected list is kept.
        viewModel = new ViewModelProvider(this).get(QuoteListViewModel.class);
        viewModel.bindLifecycle(this);
        // The four callbacks are, in order: list changed, reload data, rebind the spinner and
        // select a spinner row; each is skipped once the fragment is no longer added, because all
        // of them touch views or the activity.
        viewModel.setCallbacks(quote -> {
            if (isAdded()) {
                onQuoteListChanged(quote);
            }
            return null;
        }, () -> {
            if (isAdded()) {
                reloadData();
            }
            return null;
        }, () -> {
            if (isAdded()) {
                registerObservers();
            }
            return null;
        }, integer -> {
            if (isAdded()) {
                setToolbarSelection(integer, this);
            }
            return null;
        });

        // A tab id passed in the arguments under selected_tab_extra is handed to the view model
        // before any LiveData is observed.
        if (getArguments() != null) {
            viewModel.selectListByIdWithPending(getArguments().getString("selected_tab_extra"));
        }

        // When the view model already holds a list, as after the view is recreated, the spinner
        // adapter is refreshed now rather than on the next watch-list emission.
        if (viewModel.getCurrentList() != null) {
            groupAdapter.notifyDataSetChanged();
        }

        viewModel.getWatchLists().observe(getViewLifecycleOwner(), watchLists -> {
            // Null or empty emissions are ignored, so the current selection and the spinner stay
            // as they are.
            if (watchLists == null || watchLists.isEmpty()) {
                return;
            }
            viewModel.onWatchListsChanged(watchLists);
            groupAdapter.notifyDataSetChanged();
        });

        viewModel.getLoadingState().observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading == null) {
                return;
            }
            // showLoading receives whether the positions list is shown: true keeps the loading
            // message visible, false hides it.
            if (isLoading) {
                showLoading(viewModel.isMyPositionsList());
            } else {
                hideLoading();
            }
        });

        viewModel.getWatchListErrors().observe(getViewLifecycleOwner(), errorEvent -> {
            // The event is cleared before it is handled so it is not shown twice; a null value,
            // such as one left by clearing, is ignored.
            viewModel.clearErrorEvent();
            if (errorEvent == null) {
                return;
            }

            // A failed save opens a modal dialog, a stream failure goes to the presenter with the
            // retry tag so the user can retry, and a display error shows inline text; any other id
            // is ignored.
            switch (errorEvent.getErrorId()) {
                case WATCH_LIST_FAILED_POST:
                    showNetworkError();
                    break;
                case WATCH_LIST_STREAM_FAIL:
                    getPresenter().onResult(errorEvent.getErrorCode(), errorEvent.getMessage(), getRetryTag());
                    break;
                case WATCH_LIST_STREAM_DISPLAY_ERROR:
                    showErrorText(R.string.watch_list_network_error);
                    break;
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.logEvent("Quote List Fragment: Page View");
        groupSelectedListener = new GroupSelectedListener();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is hidden because the list spinner takes its place in the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        attachToolbar(this);

        // Only when a list is already selected, because the stream stopped in onPause has to be
        // restarted and the list refreshed; on a first resume with no list, nothing is reloaded
        // here.
        if (viewModel != null && viewModel.getCurrentList() != null) {
            reloadData();
            viewModel.reloadSelectedList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stream stops first so no quotes arrive while leaving; the spinner listener is
        // dropped and the spinner removed, and only registerObservers sets the listener again.
        stopQuoteStream();
        saveColumns(viewModel.getCurrentList());
        viewModel.syncWatchListIfEnabled();
        releaseToolbar(this);
        detachToolbar(this);
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.quote_list_menu, menu);
        // Extra entries for internal testing
        if (FeatureFlags.isDebugBuild() && FeatureFlags.isTestMenuEnabled()) {
            menu.add(Menu.NONE, 1, menu.size(), "(autofill list)").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(Menu.NONE, 2, menu.size(), "(clear & logout)").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // May be null before any list loads; add and edit then do nothing, but the item still
        // counts as handled.
        Quote list = viewModel.getCurrentList();
        switch (menuItem.getItemId()) {
            case R.id.menu_add_symbol:
                if (list == null) {
                    break;
                }
                if (list.isReadOnly()) {
                    Toast.makeText(requireActivity(), getString(R.string.read_only_quote_list_add_error), Toast.LENGTH_LONG).show();
                } else if (viewModel.getQuoteStubStore().getOrderList().size() >= 50) {
                    Toast.makeText(requireActivity(), getString(R.string.too_many_items_quote_list), Toast.LENGTH_LONG).show();
                } else {
                    Analytics.logEvent("Quote List Fragment: Add Button Pressed");
                    showAddSymbolDialog();
                }
                break;
            case R.id.menu_edit_symbols:
                if (list == null) {
                    break;
                }
                if (list.isReadOnly()) {
                    Toast.makeText(requireActivity(), getString(R.string.read_only_quote_list_edit_error), Toast.LENGTH_LONG).show();
                } else {
                    Analytics.logEvent("Quote List Fragment: Edit Symbols Button Pressed");
                    onEditSymbolsClick();
                }
                break;
            case R.id.show_manage_quote_list:
                Analytics.logEvent("Quote List Fragment: Symbol List Manager Button Pressed");
                onManageListsClick();
                break;
            // The stream is stopped before the preset symbols are added and saved.
            case 1:
                stopQuoteStream();
                addDefaultQuotes();
                break;
            // Clears the view model's data and the stored display settings, then posts LogoutEvent
            // for the host to handle.
            case 2:
                viewModel.resetAndClearData();
                new OrderDisplaySettings(requireContext()).clear();
                EventBus.getDefault().post(new LogoutEvent());
                break;
            default:
                // Unknown ids go to the superclass, whose result is returned instead of true.
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    /**
     * Runs when the view model switches lists: cancels any pending positions load, saves the
     * grid's column widths, hides old errors, builds a fresh adapter and reapplies the saved sort.
     */
    public final void onQuoteListChanged(Quote quoteList) {
        cancelPositions();
        saveColumns(quoteList);
        hideErrorLayout();

        // The positions list is filled from account positions, so they are fetched here.
        if (viewModel.isMyPositionsList()) {
            Analytics.logEvent("Quote List Fragment: My Positions Clicked");
            refreshPositions();
        }

        // The adapter has to exist before applySavedSort can sort it.
        updateAdapter();
        applySavedSort();
        // Rebuilds the options menu for the new list.
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Appends a fixed set of stubs, each with the text "loading", after the current list's symbols
     * and saves them as a watch list under the list's id, name and revision; nothing happens when
     * no list is selected.
     */
    public final void addDefaultQuotes() {
        List<QuoteStub> quoteStubs = new LinkedList<>();
        quoteStubs.add(new QuoteStub(AssetType.Equity, "aapl", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "goog", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "rcty", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "tsla", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "titn", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "snap", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "brk.a", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "msft", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "amzn", "loading"));

        quoteStubs.add(new QuoteStub(AssetType.Future, "@c", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "cz17.p", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "cz17.c", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "nqm17.d", "loading"));

        quoteStubs.add(new QuoteStub(AssetType.Future, "@eh", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "@mud", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "@ny", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "@btc", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "@gc", "loading"));

        quoteStubs.add(new QuoteStub(AssetType.Future, "@aup", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "@sfr", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "@den", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Future, "@he", "loading"));

        quoteStubs.add(new QuoteStub(AssetType.Forex, "usdjpy", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Forex, "audusd", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Forex, "krwinr", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Forex, "rubgbp", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Forex, "usdcad", "loading"));

        quoteStubs.add(new QuoteStub(AssetType.Equity, "aac", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "aan", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "a", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "b", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "d", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "e", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "f", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "g", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "h", "loading"));

        quoteStubs.add(new QuoteStub(AssetType.Equity, "i", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "k", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "l", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "m", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "n", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "p", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "q", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "s", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "v", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "w", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "x", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "y", "loading"));
        quoteStubs.add(new QuoteStub(AssetType.Equity, "z", "loading"));

        Quote quoteList = getCurrentQuoteList();
        if (quoteList != null) {
            WatchList watchList = new WatchList(quoteList.getId(), quoteList.getName(), viewModel.getQuoteStubStore().getOrderList(), quoteList.getRevision());
            watchList.getSymbols().addAll(quoteStubs);
            viewModel.saveWatchList(watchList);
        }
    }

    /**
     * Columns are stored per list id; with no list selected, an empty column set is returned,
     * which updateAdapter casts to the quote grid's column type.
     */
    public final GridedColumns getCurrentColumns() {
        Quote quoteList = getCurrentQuoteList();
        if (quoteList != null) {
            return TSA.preferences.getQuoteListColumns(quoteList.getId());
        }
        return new GridedColumns<>();
    }

    public final Quote getCurrentQuoteList() {
        return viewModel.getCurrentList();
    }

    public final StreamQuoteListModel getWatchList() {
        return viewModel.getQuoteStubStore();
    }

    /**
     * Cancelling the previous loader first means only the newest request delivers results to
     * PositionsListener; the session's auth token goes to execute.
     */
    public final void loadPositions() {
        String accounts = joinSessionKeys();
        if (positionsLoader != null) {
            positionsLoader.cancel();
        }
        positionsLoader = new PositionsLoader(this);
        positionsLoader.prepare(accounts, new PositionsListener());
        positionsLoader.execute(TSA.session.getAuthToken());
    }

    /**
     * Without accounts, or when detached, the app is asked to load accounts instead; the resulting
     * AccountList event then calls loadPositions if the positions list is still selected.
     */
    public final void refreshPositions() {
        if (isSessionEmpty() || !isAdded()) {
            TSA.instance.loadAccounts();
        } else {
            loadPositions();
        }
    }

    public final void cancelPositions() {
        if (positionsLoader != null) {
            positionsLoader.cancel();
        }
    }

    /**
     * A null account list and an empty one are treated the same.
     */
    public final boolean isSessionEmpty() {
        List accounts = TSA.session.getAccounts();
        return accounts == null || accounts.isEmpty();
    }

    /**
     * Keys are collected in the session's account order and joined by StringUtils.join with a
     * comma.
     */
    public final String joinSessionKeys() {
        List<? extends Account> accounts = TSA.session.getAccounts();
        List<String> keys = new LinkedList<>();
        for (Account account : accounts) {
            keys.add(account.getKey());
        }
        return StringUtils.join(",", keys);
    }

    /**
     * A new adapter is built each time from the list's saved columns and the view model's symbol
     * store, then bound to the grid.
     */
    public final void updateAdapter() {
        adapter = new QuoteGridAdapter(requireActivity(), (QuoteGridAdapter.Columns) getCurrentColumns(), listView, getWatchList());
        listView.setAdapter(adapter);
    }

    /**
     * The last sort descriptor is read without a list id, so the same sort is applied to every
     * list; without one, the adapter's own order stays.
     */
    public final void applySavedSort() {
        GridedListView.SortDescriptor descriptor = TSA.preferences.getLastSortDescriptor();
        if (descriptor != null) {
            adapter.sortBy(descriptor);
        }
    }

    /**
     * Current widths are copied from the grid into the columns before saving, so user-resized
     * columns persist; skipped when any of the adapter, list or grid is missing.
     */
    public final void saveColumns(Quote quoteList) {
        if (adapter != null && quoteList != null && listView != null) {
            GridedColumns columns = adapter.getColumns();
            columns.updateWidths(listView.getColumnSizes());
            TSA.preferences.setQuoteListColumns(quoteList.getId(), columns);
        }
    }

    public final void onColumnSettingsClick() {
        Analytics.logEvent("Quote List Fragment: Column Settings Button Pressed");
        // The current list, possibly null, travels with the event for the host to open column
        // settings.
        EventBus.getDefault().post(new QuoteListFragment.ColumnSettingsEvent(getCurrentQuoteList()));
    }

    public final void onManageListsClick() {
        EventBus.getDefault().post(new QuoteListFragment.ManageListsEvent());
    }

    public final void onEditSymbolsClick() {
        EventBus.getDefault().post(new QuoteListFragment.EditSymbolsEvent(getCurrentQuoteList()));
    }

    /**
     * Shows a modal dialog with the watch-list network error message and only an OK button.
     */
    public void showNetworkError() {
        if (getParentFragmentManager() == null) {
            return;
        }
        ConfirmationDialogs.Builder builder = new ConfirmationDialogs.Builder(getString(R.string.network_error), getString(R.string.watch_list_network_error));
        builder.setTag(TAG);
        builder.setIconResId(R.drawable.ic_notification_icon);
        builder.setAcceptText(getString(R.string.ok));
        builder.build().show(getParentFragmentManager(), getTag());
    }

    /**
     * With an empty store no stream is created and quoteStream stays null; otherwise every symbol
     * in the store's order list is subscribed before the stream starts.
     */
    public final void startQuoteStream() {
        if (!viewModel.getQuoteStubStore().isEmpty()) {
            quoteStream = new QuoteStreamManager();
            quoteStream.subscribeAll(requireContext(), viewModel.getQuoteStubStore().getOrderList(), new QuoteStreamListener());
            quoteStream.startStream();
        }
    }

    /**
     * Clearing the field makes repeated calls do nothing and lets startQuoteStream create a fresh
     * manager.
     */
    public final void stopQuoteStream() {
        if (quoteStream != null) {
            quoteStream.stopAll();
            quoteStream = null;
        }
    }

    /**
     * Stopping first ensures two streams never run at once.
     */
    public final void reloadData() {
        stopQuoteStream();
        startQuoteStream();
    }

    /** The list picker in the host's action bar, made on first use. */
    public Spinner toolbarSpinner;

    /**
     * Created lazily with the action bar's themed context so it matches the bar's styling, and
     * reused from then on.
     */
    public static Spinner getToolbarSpinner(QuoteListFragment fragment) {
        if (fragment.toolbarSpinner == null) {
            fragment.toolbarSpinner = new Spinner(fragment.getSupportActionBar().getThemedContext());
        }
        return fragment.toolbarSpinner;
    }

    /** Shows the list picker in the host's action bar, in place of its title. */
    public static void attachToolbar(QuoteListFragment fragment) {
        ActionBar actionBar = fragment.getSupportActionBar();
        Spinner spinner = getToolbarSpinner(fragment);
        // The parent check makes repeated calls harmless, since both onResume and
        // DrawerClosedEvent attach the spinner.
        if (spinner.getParent() == null) {
            actionBar.setCustomView(spinner);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    /** Takes the list picker out of the host's action bar. */
    public static void detachToolbar(QuoteListFragment fragment) {
        Spinner spinner = fragment.toolbarSpinner;
        // The spinner stays in the field after removal, so a later attach reuses it with its
        // adapter and selection.
        if (spinner != null && spinner.getParent() instanceof ViewGroup) {
            ((ViewGroup) spinner.getParent()).removeView(spinner);
        }
    }

    /** Stops listening to the list picker. */
    public static void releaseToolbar(QuoteListFragment fragment) {
        if (fragment.toolbarSpinner != null) {
            fragment.toolbarSpinner.setOnItemSelectedListener(null);
        }
    }

    public static void setToolbarAdapter(SpinnerAdapter adapter, QuoteListFragment fragment) {
        getToolbarSpinner(fragment).setAdapter(adapter);
    }

    public static void setToolbarSelectionListener(AdapterView.OnItemSelectedListener listener, QuoteListFragment fragment) {
        getToolbarSpinner(fragment).setOnItemSelectedListener(listener);
    }

    /**
     * Out-of-range positions are ignored; for example, -1, or any position while the adapter has
     * no lists, leaves the spinner untouched.
     */
    public static void setToolbarSelection(int position, QuoteListFragment fragment) {
        Spinner spinner = getToolbarSpinner(fragment);
        if (position >= 0 && position < spinner.getCount()) {
            spinner.setSelection(position);
        }
    }

    /**
     * The adapter is set before the selection so the range check in setToolbarSelection sees the
     * current number of lists.
     */
    public final void registerObservers() {
        setToolbarAdapter(groupAdapter, this);
        setToolbarSelectionListener(groupSelectedListener, this);
        setToolbarSelection(viewModel.getPosition(), this);
    }

    /**
     * Does nothing with no list or a row index outside the adapter; read-only lists show a toast
     * instead of removing.
     */
    public final void removeItem(int i) {
        Quote list = getCurrentQuoteList();
        if (list == null || i < 0 || i >= adapter.getCount()) {
            return;
        }
        if (!list.isReadOnly()) {
            // The displayed row is mapped through getSortedPosition before removal, because the
            // grid may be sorted differently from the store.
            int sortedPosition = adapter.getSortedPosition(i);
            viewModel.removeQuoteAt(sortedPosition);
            return;
        }
        Toast.makeText(requireActivity(), getString(R.string.read_only_quote_list_remove_error), Toast.LENGTH_LONG).show();
    }

    /**
     * A row marked with an error shows the entitlement message; any other row posts
     * SymbolDetailEvent for the host.
     */
    public final void openItem(int i) {
        QuoteDisplay quoteDisplay = (QuoteDisplay) adapter.getItem(i);
        if (quoteDisplay.getHasError()) {
            showResultMessage(quoteDisplay.getQuote());
        } else {
            EventBus.getDefault().post(new SymbolDetailEvent(quoteDisplay.getQuote()));
        }
    }

    /**
     * A not-entitled quote opens the entitlement dialog; otherwise the quote's entitlement text is
     * shown as a toast.
     */
    public final void showResultMessage(Instrument quote) {
        if (quote.isNotEntitled()) {
            EntitlementDialog.newInstance().show(requireActivity().getSupportFragmentManager(), "");
        } else {
            Toast.makeText(requireContext(), quote.entitlement, Toast.LENGTH_LONG).show();
        }
    }

    public final void selectRow(int i) {
        listView.setSelected(i);
    }

    /**
     * Puts the spinner back after the drawer closes; DrawerOpenedEvent removes it.
     */
    public void onEvent(MainActivity.DrawerClosedEvent attachEvent) {
        attachToolbar(this);
    }

    /**
     * The error stays visible until hideErrorLayout, which runs on a list change and on each
     * positions update.
     */
    public final void showErrorText(int i) {
        errorText.setText(i);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void onEvent(SymbolAddDialog.AddSymbolEvent addSymbolEvent) {
        addSymbol(addSymbolEvent.quoteStub);
    }

    public void onEvent(RetryDialog.RetryEvent retryEvent) {
        // Retries for other tags are ignored.
        if (retryEvent.tag.equals(QUOTES_RETRY_TAG)) {
            reloadData();
        }
    }

    /**
     * An already added dialog is found by its tag and not shown again, so repeated taps never
     * stack dialogs.
     */
    public final void showAddSymbolDialog() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        SymbolAddDialog addSymbolDialog = (SymbolAddDialog) fragmentManager.findFragmentByTag("ADD_SYMBOL_DIALOG");
        if (addSymbolDialog == null) {
            addSymbolDialog = SymbolAddDialog.newInstance();
        }
        if (!addSymbolDialog.isAdded()) {
            addSymbolDialog.show(fragmentManager, "ADD_SYMBOL_DIALOG");
        }
    }

    /**
     * Completes the path started by refreshPositions once accounts have loaded.
     */
    public void onEvent(TSA.AccountList accountList) {
        if (!isAdded()) {
            return;
        }
        if (viewModel.isMyPositionsList()) {
            loadPositions();
        }
    }

    public void onEvent(TSA.ErrorResult errorResult) {
        if (!isAdded()) {
            return;
        }
        // The positions loading flag is cleared whatever list is shown, but the message appears
        // only for the positions list.
        viewModel.clearMyPositionsLoading();
        if (viewModel.isMyPositionsList()) {
            showErrorText(R.string.positions_not_available);
        }
    }

    /**
     * When z is false the loading message is hidden; hideLoading makes it visible again so each
     * call starts from a visible message.
     */
    public final void showLoading(boolean z) {
        if (loadingLayout != null && progressBar != null) {
            if (!z) {
                TextView text = loadingLayout.findViewById(R.id.loading_message);
                if (text != null) {
                    text.setVisibility(View.GONE);
                }
            }
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoading() {
        if (loadingLayout == null || progressBar == null) {
            return;
        }
        // Tells the view model that loading ended, then hides the overlay and the spinner.
        viewModel.onLoadingHidden();
        loadingLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        TextView text = loadingLayout.findViewById(R.id.loading_message);
        if (text != null) {
            text.setVisibility(View.VISIBLE);
        }
    }

    public final void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * In action mode a tap moves the selection and the saved position used by the context menu;
     * otherwise it opens the symbol.
     */
    public final void onItemClick(View view, int i) {
        Analytics.logEvent("Quote List Fragment Adapter View Click Listener: Item Click");
        if (actionMode != null) {
            viewModel.setSavedPosition(i);
            selectRow(i);
            return;
        }
        openItem(i);
    }

    /**
     * The first long press starts action mode and selects the row; later long presses only update
     * the saved position.
     */
    public final void onItemLongClick(View view, int i) {
        Analytics.logEvent("Quote List Fragment Adapter View Click Listener: Item Long Click");
        if (actionMode != null) {
            viewModel.setSavedPosition(i);
            return;
        }

        actionMode = requireActivity().startActionMode(new ActionModeCallback());
        view.setSelected(true);
        selectRow(i);
        viewModel.setSavedPosition(i);
    }

    public final void addSymbol(QuoteStub quoteStub) {
        // Duplicates are found by symbol; for a duplicate, the existing row is selected using the
        // store's indexOf and a toast names the symbol.
        if (!viewModel.getQuoteStubStore().containsSymbol(quoteStub.getSymbol())) {
            viewModel.addQuoteToCurrent(quoteStub);
        } else {
            listView.setSelected(viewModel.getQuoteStubStore().indexOf(quoteStub));
            Toast.makeText(requireActivity(), getString(R.string.symbol_exists_in_list, new Object[]{quoteStub.getSymbolDisplay()}), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends any action mode and removes the spinner while the drawer is open.
     */
    public void onEvent(MainActivity.DrawerOpenedEvent event) {
        if (actionMode != null) {
            actionMode.finish();
        }
        detachToolbar(this);
    }
    
    /**
     * Cached in the view's tag so recycled dropdown rows skip their lookups.
     */
    private static class DropDownHolder {
        public TextView nameView;
        public TextView groupNameView;
        public View dividerView;

        public DropDownHolder() {
        }
    }

    private class GroupAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        GroupAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return viewModel.getQuoteLists().size();
        }

        @Override
        public boolean isEmpty() {
            return viewModel.getQuoteLists().isEmpty();
        }

        @Override
        public Quote getItem(int i) {
            // An index past the end returns null.
            if (viewModel.getQuoteLists().size() <= i) {
                return null;
            }
            return (Quote) viewModel.getQuoteLists().get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are positions, which is why they are not reported as stable.
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.simple_spinner_item_toolbar, viewGroup, false);
            }

            Quote item = getItem(i);
            ((TextView) view).setText(item.getName());

            return view;
        }

        /**
         * Recycled rows reuse the holder from the tag; headers appear only at position 0 (first
         * group header) and 1 (my-lists header), and are hidden explicitly elsewhere because a
         * recycled row may still show them.
         */
        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            DropDownHolder holder;

            if (view == null) {
                view = inflater.inflate(R.layout.item_quotelist_dropdown, viewGroup, false);

                holder = new DropDownHolder();
                holder.groupNameView = view.findViewById(R.id.quotelist_group_name);
                holder.dividerView = view.findViewById(R.id.quotelist_group_name_divider);
                holder.nameView = view.findViewById(R.id.quotelist_name);
                view.setTag(holder);
            } else {
                holder = (DropDownHolder) view.getTag();
            }

            final Quote item = getItem(i);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.getName());

            if (i == 0) {
                holder.groupNameView.setVisibility(View.VISIBLE);
                holder.groupNameView.setText(R.string.quote_list_group_name_ralnobex);
                holder.dividerView.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                holder.groupNameView.setVisibility(View.VISIBLE);
                holder.groupNameView.setText(R.string.quote_list_group_name_my_lists);
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.groupNameView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Drives the row context menu: view and remove act on the saved row, then the mode ends.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.quote_list_context, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu is never updated after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean handled = false;

            if (item.getItemId() == R.id.activity_quote_list_menu_item_view) {
                Analytics.logEvent("Quote List Fragment: Item Click");
                // -1 means no row is saved, so view does nothing.
                if (viewModel.getSavedPosition() != -1) {
                    openItem(viewModel.getSavedPosition());
                }
                handled = true;
            } else if (item.getItemId() == R.id.activity_quote_list_menu_item_remove) {
                Analytics.logEvent("Quote List Fragment: Delete Item");
                removeItem(viewModel.getSavedPosition());
                handled = true;
            }

            // After any item the saved row is reset and the mode ends, so each action runs at most
            // once.
            viewModel.setSavedPosition(-1);
            mode.finish();
            return handled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the selection and the field, so later taps open symbols again.
            listView.clearSelected();
            viewModel.setSavedPosition(-1);
            actionMode = null;
        }
    }

    /**
     * Posted to the host to open the list manager.
     */
    public static class ManageListsEvent {
    }

    public static class EditSymbolsEvent {
        /**
         * May be null when no list is selected.
         */
        public final Quote selectedList;

        public EditSymbolsEvent(Quote list) {
            this.selectedList = list;
        }
    }

    public static class ColumnSettingsEvent {
        /**
         * May be null when no list is selected.
         */
        public final Quote quoteList;

        public ColumnSettingsEvent(Quote list) {
            this.quoteList = list;
        }
    }

    /**
     * Receives results from the newest PositionsLoader started by loadPositions.
     */
    private class PositionsListener implements PositionsLoader.Listener {

        @Override
        public void onPositionsUpdated(List<Position> positions) {
            Analytics.logEvent("Quote List Fragment Positions Listener: Positions Updated");
            viewModel.updateFromPositions(positions);
            hideErrorLayout();
            // An empty result on the positions list shows the no-positions message after
            // hideErrorLayout has cleared any older error.
            if (viewModel.isMyPositionsList() && positions.isEmpty()) {
                showErrorText(R.string.positions_no_positions);
            }
        }

        @Override
        public void onPositionsFailed(StreamErrors.ErrorCode errorResult, String errorMessage) {
            Analytics.logEvent("Quote List Fragment Positions Listener: Positions Failed");
            viewModel.clearMyPositionsLoading();
            showErrorText(R.string.positions_not_available);
        }
    }

    /**
     * Switches lists when the user picks a spinner row.
     */
    private class GroupSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // With no current id, the persisted list is restored whatever row was picked.
            if (StringUtils.isEmpty(viewModel.getCurrentListId())) {
                viewModel.selectListById(viewModel.getPersistedListId());
            } else {
                List<Quote> quoteLists = viewModel.getQuoteLists();
                // Only a different list is selected, so re-selecting the current row, as
                // registerObservers does, doesn't reload it.
                if (quoteLists != null && quoteLists.size() > i && !StringUtils.areEqual(quoteLists.get(i).getId(), viewModel.getCurrentListId())) {
                    viewModel.selectIndex(i);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    private class QuoteStreamListener implements QuoteStreamManager.QuoteListener {

        /**
         * The display model is built on the calling thread, and the store is updated on the UI
         * thread only while the fragment is still added.
         */
        @Override
        public void onQuote(Instrument quote) {
            Activity activity = requireActivity();

            QuoteDisplay quoteDisplay = QuoteDisplay.Factory.create(quote);

            activity.runOnUiThread(() -> {
                if (isAdded()) {
                    viewModel.getQuoteStubStore().updateQuote(quoteDisplay.getQuote().symbol, quoteDisplay);
                }
            });
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onError(StreamErrors.ErrorCode errorCode, String message) {
            // The presenter may be missing, in which case the error is dropped.
            NetworkErrorHandler errorPresenter = getPresenter();
            if (errorPresenter != null) {
                errorPresenter.onResult(errorCode, message, getRetryTag());
            }
        }

        @Override
        public void onStatus(ApiErrorType errorType) {
            NetworkErrorHandler errorPresenter = getPresenter();
            // Retryable statuses go to the presenter as Recoverable with the retry tag; others
            // show their message inline.
            if (errorType.isRetryable()) {
                if (errorPresenter != null) {
                    errorPresenter.onResult(StreamErrors.ErrorCode.Recoverable, getString(errorType.getMessageRes()), getRetryTag());
                }
            } else {
                showErrorText(errorType.getMessageRes());
            }
        }
    }
}
