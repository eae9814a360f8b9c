/*
 * Shows a hot list as a quote grid: the fragment picks a definition from a tree of recipes,
 * applies a filter and fetches the matching results. On resume it builds the grid adapter, loads
 * definitions from the session cache or, if none, asks the server through an entitlement request;
 * with definitions it runs reloadDefinitions, which resolves definition and filter, updates the
 * filter text and spinner, then restarts the results request. Both requests live in fields that
 * are cancelled and nulled before a fresh one is made. Static accessors let the separate listener
 * and callback classes reach the fragment's state and steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.ralnobex.MobileTrading.HotListSelectorDialogActivity;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.activity.HotListFilterDialogActivity;
import com.ralnobex.components.TSTextView;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.QuoteGridAdapter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class RefreshFragment extends BaseTradeFragment
{
    public static final String TAG = LogHelper.makeTag(RefreshFragment.class);

    /**
     * onEvent(RetryEvent) compares a retry tag against these two to choose which request to send
     * again.
     */
    public static final String RESULTS_RETRY_TAG = TAG + ":hotlist_results_retry_tag";
    public static final String DEFINITIONS_RETRY_TAG = TAG + ":hotlist_definitions_retry_tag";

    public GridedListView gridView;
    public TSTextView errorTextView;

    public QuoteGridAdapter quoteAdapter;

    /**
     * Kept across recreation: saved in onSaveInstanceState and read back from the bundle in
     * onCreateView.
     */
    public boolean notEntitledDialogShown = false;

    /**
     * Null until loadDefinitions or setDefinitionList fills it; hasDefinitions treats null and
     * empty alike.
     */
    public PathTree definitionList;
    /**
     * May hold a copy returned by the selector activity; resolveDefinition swaps it for the
     * matching entry in definitionList.
     */
    public Recipe definition;
    public HotlistFilter filter;

    public LinearLayout filterLayout;
    public TSTextView filterValueView;

    /**
     * Each request field is non-null only while a request object exists; the cancel methods null
     * it so the next load or check builds a new one.
     */
    public HotlistResultsRequest filterRequest = null;
    public HotlistDefinitionsRequester entitlementRequest = null;
    public String notEntitledDialogTag = "NOT_ENTITLED_DIALOG_TAG";

    public ColumnStore columnStore = new ColumnStore();

    /**
     * Backing list of spinnerAdapter; it holds a single name, the hot lists title at first and
     * later the current definition's name.
     */
    public ArrayList<String> definitionNames = null;
    public ArrayAdapter<String> spinnerAdapter = null;
    public Spinner actionBarSpinner = null;

    // accessors used by the fragment's listeners and request callbacks

    public static boolean definitionsLoaded(RefreshFragment fragment)
    {
        return fragment.hasDefinitions();
    }

    public static void requestEntitlementFor(RefreshFragment fragment)
    {
        fragment.cancelAndRequestEntitlement();
    }

    public static PathTree getDefinitionList(RefreshFragment fragment)
    {
        return fragment.definitionList;
    }

    public static void reloadDefinitionsFor(RefreshFragment fragment)
    {
        fragment.reloadDefinitions();
    }

    public static void startFilterActivityFor(RefreshFragment fragment)
    {
        fragment.startFilterActivity();
    }

    public static void refreshFilterRequestsFor(RefreshFragment fragment)
    {
        fragment.refreshFilterRequests();
    }

    public static GridedListView getGridView(RefreshFragment fragment)
    {
        return fragment.gridView;
    }

    public static Recipe getDefinition(RefreshFragment fragment)
    {
        return fragment.definition;
    }

    public static void startDefinitionSelectorFor(RefreshFragment fragment)
    {
        fragment.startDefinitionSelector();
    }

    public static TSTextView getErrorTextView(RefreshFragment fragment)
    {
        return fragment.errorTextView;
    }

    public static ColumnStore getColumnStore(RefreshFragment fragment)
    {
        return fragment.columnStore;
    }

    public static boolean isNotEntitledDialogShown(RefreshFragment fragment)
    {
        return fragment.notEntitledDialogShown;
    }

    public static String getNotEntitledDialogTag(RefreshFragment fragment)
    {
        return fragment.notEntitledDialogTag;
    }

    public static String getResultsRetryTag()
    {
        return RESULTS_RETRY_TAG;
    }

    public static String getDefinitionsRetryTag()
    {
        return DEFINITIONS_RETRY_TAG;
    }

    /**
     * Both setters return the value just stored, so a caller can assign and use it in one
     * expression.
     */
    public static PathTree setDefinitionList(RefreshFragment fragment, PathTree definitionList)
    {
        fragment.definitionList = definitionList;
        return definitionList;
    }

    public static boolean setNotEntitledDialogShown(RefreshFragment fragment, boolean shown)
    {
        fragment.notEntitledDialogShown = shown;
        return shown;
    }

    public final void cancelEntitlementRequest()
    {
        // Cancelling and nulling makes a second call harmless and forces requestEntitlementCheck
        // to create a new requester.
        if(entitlementRequest != null) entitlementRequest.cancel();
        entitlementRequest = null;
    }

    public final void cancelFilterRequest()
    {
        if(filterRequest != null) filterRequest.cancel();
        filterRequest = null;
    }

    /**
     * Falls back in order: the entry found by the current definition's tags, then the last path
     * saved in preferences, then the fixed path "#PG1L", then the root entry. For example, a
     * definition whose tags are no longer in the tree and an empty saved path end at "#PG1L" or
     * the root. definitionList must be non-null; reloadDefinitions only reaches here when
     * hasDefinitions is true.
     */
    public final void resolveDefinition()
    {
        if(definition != null)
        {
            // use the definition provided
            this.definition = this.definitionList.findEntryByPath(definition.tags);
            // A failed tag lookup leaves definition null, which lets the preference fallbacks
            // below apply.
            if(this.definition != null) return;
        }

        // get the last selected definition from the preferences
        String defaultPath = TSA.preferences.getHotListPreferences().getLastHotListPath();
        if(!StringUtils.isEmpty(defaultPath)) this.definition = this.definitionList.findEntry(defaultPath);
        if(this.definition == null) this.definition = this.definitionList.findEntry("#PG1L");
        if(this.definition == null) this.definition = this.definitionList.getRootEntry();
    }

    /**
     * A filter set earlier, such as one returned by the filter activity, is kept; otherwise the
     * saved filter is used, or a new one from HotlistFilter.create. Must run after
     * resolveDefinition, because the exchange is chosen again from definition.hotLists.
     */
    public final void resolveFilter()
    {
        if(filter == null)
        {
            filter = TSA.preferences.getHotListPreferences().getFilter();
            if(filter == null) filter = HotlistFilter.create();
        }
        filter.exchange = Recipe.HotList.select(definition.hotLists, filter.exchange);
    }

    /**
     * Needs entitlementRequest to be non-null; only requestEntitlementCheck creates it.
     */
    public final void requestEntitlement()
    {
        entitlementRequest.onMessage(TSA.session.getAuthToken());
    }

    /**
     * Needs filterRequest to be non-null; requestFilterLoad creates it.
     */
    public final void requestFilter()
    {
        filterRequest.onMessage(TSA.session.getAuthToken());
    }

    /**
     * setParams runs only when a request is created, so cancelling first makes requestFilterLoad
     * build one with the current filter instead of resending old parameters.
     */
    public final void refreshFilterRequests()
    {
        cancelFilterRequest();
        requestFilterLoad();
    }

    public final GridedColumns getColumns()
    {
        return TSA.preferences.getHotListColumns();
    }

    @Override
    public String getLogTag()
    {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this the host does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        super.onCreateView(inflater, container, bundle);
        View view = inflater.inflate(R.layout.fragment_hotlist, container, false);
        if(bundle != null)
        {
            notEntitledDialogShown = bundle.getBoolean("not_entitled_dialog_shown", false);
        }
        else
        {
            notEntitledDialogShown = false;
        }

        filterLayout = (LinearLayout) view.findViewById(R.id.hotlist_filter_layout);
        filterValueView = (TSTextView) view.findViewById(R.id.hotlist_filter_value);
        gridView = (GridedListView) view.findViewById(R.id.hotlist_grid);
        // Pulling the grid to refresh is handled by GridRefreshListener, which reaches the
        // fragment through the static accessors.
        gridView.setOnRefreshListener(new GridRefreshListener(this));
        errorTextView = (TSTextView) view.findViewById(R.id.error_text_view);

        definitionNames = new ArrayList<>();
        gridView.setOnRowClickedListener(new GridRowClickListener(this));

        View columnMgrButton = view.findViewById(R.id.grid_column_manager_button);
        columnMgrButton.setOnClickListener(v -> openColumnManager());

        // The title string is shown until updateDefinitionNames replaces it with the current
        // definition's name.
        definitionNames.add(getString(R.string.hotlists));
        spinnerAdapter = new ArrayAdapter<String>(requireContext(), R.layout.hotlist_spinner_item, definitionNames);

        // On a first creation filter is still null, so showFilterText returns early; only the
        // click listener takes effect here.
        setupFilterView();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from startFilterActivity and code 2 from startDefinitionSelector. The
        // results are only stored; onResume, which runs after the result is delivered, applies
        // them through reloadDefinitions.
        if(requestCode == 1)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                filter = data.getParcelableExtra("args_hotlist_filter");
            }
        }
        else if(requestCode == 2)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                definition = data.getParcelableExtra("definition_arg");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("not_entitled_dialog_shown", notEntitledDialogShown);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.hot_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The filter screen reads definition.hotLists, so the menu item falls through to the
        // superclass until a definition exists.
        if(item.getItemId() == R.id.menu_hotlist_filter && definition != null)
        {
            startFilterActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Drops any request still in flight and detaches listeners and event registrations;
        // onResume registers and binds them again.
        cancelPending();
        detachListeners(this);

        unregisterEvents(this);
    }

    public final void cancelPending()
    {
        cancelFilterRequest();
        cancelEntitlementRequest();
        stopRefreshing();
    }

    public ColumnStore getColumnStore()
    {
        return columnStore;
    }

    /**
     * Asks the main screen to open the hot-list column editor, titled with the custom column's
     * header.
     */
    public static class HotListColumnEvent
    {
        public HotListColumnEvent(String columnTitle)
        {
            this.columnTitle = columnTitle;
        }

        public String columnTitle;
    }

    public void stopRefreshing()
    {
        // Guards against running before onCreateView has assigned the grid.
        if(gridView != null)
        {
            gridView.setIsRefreshing(false);
        }
    }

    public void onEvent(RetryRequestEvents.RetryEvent retryEvent)
    {
        // Each branch shows the spinner, then resends the existing request; a tag matching neither
        // constant is ignored.
        if(retryEvent.tag.equals(RESULTS_RETRY_TAG))
        {
            showLoading();
            requestFilter();
        }
        else if(retryEvent.tag.equals(DEFINITIONS_RETRY_TAG))
        {
            showLoading();
            requestEntitlement();
        }

    }

    public void onEvent(MainActivity.SignInStateEvent event)
    {
        // Keeps this fragment registered for events only while the user is signed out.
        if(!TSA.globalPreferences.isPreviewMode())
        {
            unregisterEvents(this);
        }
        else
        {
            registerEvents(this);
        }
    }

    public void onEvent(MainActivity.UnregisterEvent event)
    {
        unregisterEvents(this);
    }

    public final void registerEvents(Object subscriber)
    {
        if(!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public final void unregisterEvents(Object subscriber)
    {
        if(EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Shows the definition names in a spinner in place of the action bar title.
     */
    public final void setupSpinner(ArrayAdapter<String> adapter, RefreshFragment fragment)
    {
        ActionBar actionBar = fragment.getSupportActionBar();
        if(actionBar == null) return;
        actionBarSpinner = new Spinner(actionBar.getThemedContext());
        actionBarSpinner.setAdapter(adapter);
        actionBar.setCustomView(actionBarSpinner);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    public final void bindListener(View.OnTouchListener listener, RefreshFragment fragment)
    {
        if(fragment.actionBarSpinner != null) fragment.actionBarSpinner.setOnTouchListener(listener);
    }

    /**
     * Gives the action bar its title back in place of the spinner.
     */
    public final void detachListeners(RefreshFragment fragment)
    {
        ActionBar actionBar = fragment.getSupportActionBar();
        if(fragment.actionBarSpinner != null) fragment.actionBarSpinner.setOnTouchListener(null);
        fragment.actionBarSpinner = null;
        if(actionBar == null) return;
        actionBar.setCustomView(null);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    public final void setupFilterView()
    {
        showFilterText(filter);
        filterLayout.setOnClickListener(new FilterViewOnClickListener(this));
    }

    public final void openColumnManager()
    {
        EventBus.getDefault().post(new HotListColumnEvent(columnStore.getCustomHeader()));
    }

    public final void startFilterActivity()
    {
        // Request code 1 is matched in onActivityResult; definition must be non-null here.
        HotListFilterDialogActivity.start(this, 1, definition.hotLists, filter);
    }

    /**
     * signals the grid view to show the 'loading' icon. Does not actually make the
     * filtered request.
     */
    public void showLoading()
    {
        if(gridView != null)
        {
            // errorTextView is assigned in the same onCreateView as gridView, so checking the grid
            // covers both.
            errorTextView.setVisibility(View.GONE);
            gridView.setIsRefreshing(true);
        }
    }

    public final void startDefinitionSelector()
    {
        // Request code 2 is matched in onActivityResult.
        HotListSelectorDialogActivity.start(this, 2, definitionList, definition);
    }

    public final void requestEntitlementCheck()
    {
        // Does nothing while a requester exists, so repeated calls send one request;
        // cancelAndRequestEntitlement clears it to force a new one.
        if(entitlementRequest == null)
        {
            entitlementRequest = new HotlistDefinitionsRequester(getContext());
            entitlementRequest.setCallback(new EntitlementCallback(this));
            requestEntitlement();
        }
    }

    public final void requestFilterLoad()
    {
        // The filter is bound when the request is created; later calls resend the same request
        // with those parameters.
        if(filterRequest == null)
        {
            filterRequest = new HotlistResultsRequest(getContext());
            filterRequest.setParams(filter, new FilterCallback(this));
        }
        requestFilter();
    }

    public final void applyFilter()
    {
        showFilterText(filter);
    }

    public final boolean hasDefinitions() {return definitionList != null && !definitionList.isEmpty();}

    public final void setupGridAdapter()
    {
        // A new adapter is built on every resume from the saved columns, and the session's sort
        // descriptor is applied before the grid is given the adapter.
        quoteAdapter = new QuoteGridAdapter(getContext(), (QuoteGridAdapter.Columns) getColumns(), gridView, getColumnStore());

        GridedListView.SortDescriptor sortDescriptor = TSA.session.getHotListSort();

        if(sortDescriptor != null) quoteAdapter.sortBy(sortDescriptor);

        gridView.setAdapter(quoteAdapter);
    }

    /**
     * initializeSettings must come first, because applyFilter and updateDefinitionNames read the
     * filter and definition it resolves; the results request is restarted last so it uses the new
     * filter.
     */
    public final void reloadDefinitions()
    {
        initializeSettings();
        applyFilter();
        updateDefinitionNames();
        refreshFilterRequests();
    }

    @Override
    public void onResume()
    {

        super.onResume();

        Analytics.logEvent("HotList Fragment: Page View");

        setupGridAdapter();

        // RefreshTask runs through the grid's message queue, so it starts after this method
        // returns.
        gridView.post(new RefreshTask(this));

        errorTextView.setVisibility(View.GONE);

        // dismiss the not-entitled dialog if it is still showing
        Fragment f = getFragmentManager().findFragmentByTag(notEntitledDialogTag);
        // A not-entitled dialog left from earlier is dismissed on every resume.
        if(f != null) ((AlertDialogs) f).dismiss();


        // The session cache is tried first; if it is still empty the server is asked through the
        // entitlement request, otherwise settings and results are reloaded right away.
        if(!hasDefinitions()) loadDefinitions();

        if(!hasDefinitions())
        {
            cancelAndRequestEntitlement();

        }
        else
        {
            reloadDefinitions();
        }
        registerEvents(this);
        setupSpinner(spinnerAdapter, this);
        bindListener(new SpinnerListener(this), this);
        requireActivity().invalidateOptionsMenu();
    }

    public final void loadDefinitions()
    {
        List<Recipe> definitions = TSA.session.getHotList();

        // With no cached recipes definitionList is left as it was, so a tree built earlier stays
        // in use.
        if(definitions == null || definitions.isEmpty()) return;

        definitionList = new PathTree();

        definitionList.setEntries(definitions);
    }

    public final void cancelAndRequestEntitlement()
    {
        cancelEntitlementRequest();
        requestEntitlementCheck();
    }

    public final void updateDefinitionNames()
    {
        definitionNames.clear();
        // definition must be non-null; the spinner only ever lists this one name.
        definitionNames.add(definition.name);
        spinnerAdapter.notifyDataSetChanged();
    }

    public void onGridRowClicked(View view, int position)
    {
        Analytics.logEvent("HotList Fragment Adapter View Click Listener: Item Click");
        Log.i(TAG, "position " + position + " clicked");

        // The clicked row's quote is turned into an instrument from its stub and posted as a
        // SymbolDetailEvent.
        QuoteDisplay levelTwoLine = (QuoteDisplay) quoteAdapter.getItem(position);
        EventBus.getDefault().post(new SymbolDetailEvent(Instrument.fromQuoteStub(levelTwoLine.getStub())));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        saveGridColumns();
    }

    public final void saveGridColumns()
    {
        // Needs quoteAdapter, which onResume creates; widths come from the grid view, then columns
        // and sort order are written to preferences and session for the next setupGridAdapter.
        GridedColumns c = quoteAdapter.getColumns();
        // copy the column widths from the grid view into the columns
        c.updateWidths(gridView.getColumnSizes());
        // store the columns in the preferences
        TSA.preferences.setHotListColumns(c);
        // save the global sort descriptor
        TSA.session.setHotListSort(quoteAdapter.getSortDescriptor());
    }

    public final void showFilterText(HotlistFilter filter)
    {
        // Does nothing before the view exists or while no filter is resolved.
        if(filterValueView == null || filter == null) return;

        if(!filter.isUnfiltered())
        {
            // The prefix is wrapped in bold HTML with the theme's title color, then the filter's
            // own description follows it.
            String title = "<b><font color='"
                    + ThemeAttrs.resolveColor(getContext(), R.attr.filter_text_title_color) + "'>"
                    + getString(R.string.news_filter_text_prefix) + "</font></b> ";

            String value = filter.describe(getContext());

            String filterText = title + value;

            filterValueView.setText(Html.fromHtml(filterText));
        }
        else
        {
            filterValueView.setText(getResources().getString(R.string.news_filter_no_filter));
        }
        // The displayed filter is stored on the view as its tag.
        filterValueView.setTag(filter);
    }

    public final void initializeSettings()
    {
        // assemble the initial values for the screen

        resolveDefinition();
        // resolveDefinition runs first because resolveFilter reads definition.hotLists.
        resolveFilter();

        // store the current exchange and filter in the user preferences
        TSA.preferences.getHotListPreferences().setLastExchangeId(filter.exchange.id);
        // The exchange id and filter are saved so the next resolveFilter and the filter screen
        // start from them.
        TSA.preferences.getHotListPreferences().setLastFilter(filter);
    }
}
