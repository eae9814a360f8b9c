/*
 * Hosts a symbol's detail screen: it reads an Instrument from its arguments, builds a tab strip
 * whose selected tag decides which child fragment fills the content frame, and puts a symbol
 * spinner in the action bar, filled from the selected watch list. A fragment-scoped view model
 * holds the quote, selected tab title, selected list, account id, loading flag and alert flag. In
 * onStart it first requests the symbol's trading time range when the session has none cached, and
 * the quote stream starts only once that arrives. onStop cancels the quote, positions and
 * time-range streams. Quote, position and symbol updates go out as EventBus events, and retry
 * events restart the stream whose tag they carry.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.ralnobex.MobileTrading.AlertManagerActivity;
import com.ralnobex.MobileTrading.CryptoDialogHelper;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.response.QuoteStub;
import com.ralnobex.repositories.WatchListRepository;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Container fragment for other symbol detail fragments
 */
public class SymbolDetailFragment extends BaseTradeFragment {


    /**
     * Also used as the prefix of the retry and time-range tags, so those strings are specific to
     * this fragment.
     */
    public static final String TAG = LogHelper.makeTag(SymbolDetailFragment.class);

    /**
     * Tab tags: each is stored on its TabLayout.Tab, saved as the last selected tab, and passed as
     * the child fragment's tag in showTab.
     */
    public static final String CHART_TAG = "chart_tag";
    public static final String SUMMARY_TAG = "summary_tag";
    public static final String OPTIONS_TAG = "options_tag";
    public static final String NEWS_TAG = "news_tag";
    public static final String MATRIX_TAG = "matrix_tag";
    /**
     * Retry tags are handed to the error handler with a failure, and onEvent(RetryEvent) compares
     * them with equals to choose what to restart.
     */
    public static final String QUOTES_RETRY_TAG = TAG + ":quotes_retry_tag";
    /**
     * Passed to each TimeRangeRequest that startTimeRangeStream creates.
     */
    public static final String TIME_RANGE_TAG = TAG + ":symbol_trading_time_range_tag";
    public static final String TIME_RANGE_RETRY_TAG = TAG + ":symbol_trading_time_range_retry_tag";
    public static final String POSITIONS_RETRY_TAG = TAG + ":positions_retry_tag";
    public static final String ALERTS_RETRY_TAG = TAG + ":alerts_retry_tag";

    /**
     * Null means no quote stream is running. startQuoteStream only builds one while this is null,
     * and cancelQuoteStream always resets it.
     */
    public QuoteStreamManager quoteStream = null;
    /**
     * Created per account by startSymbolStream and nulled by cancelPositionsStream.
     */
    public PositionsStream positionsStream = null;
    /**
     * Listener given to positionsStream; it turns each position update into a QuoteEvent.
     */
    public final QuoteStreamCallback quoteListener = new QuoteStreamCallback();

    /**
     * Holds the pending time-range request so onStop can cancel it. Its result goes to
     * timeRangeListener.
     */
    public TimeRangeRequest timeRangeStream = null;
    public final SessionCallback timeRangeListener = new SessionCallback();
    /**
     * Assigned in onCreateView, so every lifecycle callback after that relies on it being
     * non-null.
     */
    public WatchListSelectorViewModel viewModel;

    /**
     * Created lazily by setUpActionBar. Null means spinner navigation is not set up yet, which
     * onResume and refreshSymbolData check.
     */
    public SymbolSpinnerAdapter symbolAdapter;
    public FrameLayout tabFrame;
    public TabLayout tabLayout;
    public TextView errorTextView;
    /**
     * Assigned in onCreateOptionsMenu. Until then updateAlertBadge returns without doing anything.
     */
    public MenuItem addRemoveMenuItem;

    /**
     * Attached to the add/remove item's badge image on every updateAlertBadge call.
     */
    public final View.OnClickListener badgeClickListener = new WatchListBadgeClickListener(this);
    public MenuItem alertMenuItem;
    /**
     * A new spinner is built in enableListNavigation. removeFromActionBar also restores it as the
     * custom view.
     */
    public Spinner symbolSpinner;

    /**
     * The quote is stored under "quote_key". onCreateView finishes the activity when this value is
     * absent.
     */
    public static SymbolDetailFragment newInstance(Instrument quote) {
        SymbolDetailFragment f = new SymbolDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("quote_key", quote);
        f.setArguments(args);
        return f;
    }

    /**
     * The tab string should be one of the *_TAG constants. selectTab does nothing visible for a
     * value that matches no tab tag.
     */
    public static SymbolDetailFragment newInstanceWithTab(Instrument quote, String tab) {
        SymbolDetailFragment f = newInstance(quote);
        if (f.getArguments() != null) {
            f.getArguments().putString("bundle_go_to_tab", tab);
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not run, and the search, alert and
        // add/remove items would never be set up.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_symbol_detail, container, false);
        errorTextView = rootView.findViewById(R.id.error_text_view);

        tabFrame = rootView.findViewById(R.id.tab_frame);
        tabLayout = rootView.findViewById(R.id.tabs);
        // Scoped to this fragment, so the view model and its state outlive view recreation of the
        // same fragment instance.
        viewModel = new ViewModelProvider(this).get(WatchListSelectorViewModel.class);
        viewModel.attach(this);

        Instrument quote = getArguments().getParcelable("quote_key");

        if (quote != null) {
            viewModel.setQuote(quote);
            // An explicit tab from newInstanceWithTab wins. Otherwise getDefaultTab returns the
            // last saved tab, or the chart tab.
            viewModel.setSelectedTitle(getArguments().getString("bundle_go_to_tab") != null ?
                    getArguments().getString("bundle_go_to_tab") : getDefaultTab());
            tabLayout.addOnTabSelectedListener(new TabSelectedListener2(this));
            setUpTabs();

            // On API level 26 the first tab selection is posted 100 ms later. The isAdded check
            // inside skips it if the fragment was removed in the meantime.
            if (Build.VERSION.SDK_INT == 26) {
                (new Handler()).postDelayed(() -> {
                    if (!isAdded()) return;
                    selectTab(viewModel.getSelectedTitle());
                }, 100);
            } else {
                selectTab(viewModel.getSelectedTitle());
            }

            // In preview mode the message layout is shown, and tapping either the layout or its
            // sign-up button opens sign-up.
            if (TSA.globalPreferences.isPreviewMode()) {
                View previewButtonLayout = rootView.findViewById(R.id.preview_mode_message_layout);
                previewButtonLayout.setVisibility(View.VISIBLE);
                View.OnClickListener previewClick = v -> ThemeAttrs.openSignUp(getContext());
                previewButtonLayout.setOnClickListener(previewClick);

                rootView.findViewById(R.id.signup_button).setOnClickListener(previewClick);
            }

            LiveData<List<WatchList>> watchListLiveData = viewModel.getWatchLists();
            LiveData<WatchListRepository.WatchListError> errorLiveData = viewModel.getWatchListErrors();

            // A null or empty emission is ignored. The first non-empty one picks a selected list
            // only when none is set yet, and every non-empty one refreshes the spinner and the
            // badge.
            watchListLiveData.observe(getViewLifecycleOwner(), watchLists -> {
                if (watchLists != null) {
                    if (!watchLists.isEmpty()) {
                        if (viewModel.getSelectedList() == null) {
                            viewModel.setSelectedList(viewModel.findSelectedList());
                        }
                        refreshSymbolData();
                    }
                }
            });

            // A stream failure goes to the error handler under TAG, and a display error triggers a
            // reload through the view model. Any other error id is ignored.
            errorLiveData.observe(getViewLifecycleOwner(), e -> {
                if (e == null) return;
                switch (e.getErrorId()) {
                    case WATCH_LIST_STREAM_FAIL:
                        getErrorHandler().onResult(e.getErrorCode(), e.getMessage(), TAG);
                        break;
                    case WATCH_LIST_STREAM_DISPLAY_ERROR:
                        viewModel.refresh();
                        break;
                    default:
                }
            });

            // Shown only when shouldShowCryptoDialog holds and an activity is attached.
            if (shouldShowCryptoDialog() && getActivity() != null) {
                CryptoDialogHelper.showForLocation(getActivity(), CryptoDialogHelper.LocationTag.SymbolDetail);
            }
        } else {
            // With no quote, nothing on this screen can work, so the event is logged, the host
            // activity is finished and no view is returned.
            Analytics.logEvent("Symbol Detail: Missing Symbol");
            getActivity().finish();
            return null;
        }

        return rootView;
    }

    /**
     * showTab saves each shown tag, so this returns the user to their last tab. An empty or null
     * saved value falls back to the chart tab.
     */
    public static String getDefaultTab() {
        String selectedTab = TSA.preferences.getLastSelectedDetailTab();
        if (!StringUtils.isEmpty(selectedTab)) {
            return selectedTab;
        }
        return CHART_TAG;
    }

    /**
     * All three must hold: the feature flag is on, the symbol is stored by CryptoDialogHelper, and
     * this location has not been hidden in preferences.
     */
    public final boolean shouldShowCryptoDialog() {
        return FeatureFlags.isCryptoTradingEnabled(getContext()) &&
                CryptoDialogHelper.isSymbolStored(getQuote().getSymbol()) &&
                !TSA.preferences.isCryptoLocationHidden(CryptoDialogHelper.LocationTag.SymbolDetail.getLabel());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Re-applies a loading state that was set earlier, hiding the action bar and tabs again.
        if (viewModel.isLoading()) {
            setLoadingState(true);
        }

        // If no trading time range is cached for this symbol, or there is no quote, the time-range
        // request runs first and SessionCallback starts the quote stream afterwards. If a range is
        // cached, the quote stream starts at once.
        if ((viewModel.getQuote() != null ? TSA.session.getTimeRange(viewModel.getQuote().getSymbol()) : null) == null) {
            startTimeRangeStream();
        } else {
            startQuoteStream();
        }

    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void onStop() {
        super.onStop();
        // All three streams stop while the fragment is not visible, and onStart builds them again.
        cancelQuoteStream();
        cancelPositionsStream();
        cancelTimeRangeStream();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent("Symbol Detail Fragment: Page View");
        if (viewModel.getQuote() != null) {
            // Spinner navigation may already exist if a watch-list emission ran refreshSymbolData
            // first. In that case it is not rebuilt.
            if (symbolAdapter == null) {
                setUpActionBar();
            }
        }
        // Runs on every resume so the tabs sit in the right parent for the current orientation.
        applyOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can arrive after the fragment has been detached. In that case
        // there is no action bar or tab frame to rearrange.
        if (!isAdded()) return;
        applyOrientation(newConfig.orientation);
    }

    /**
     * Adds or removes tab layout from a parent view based on configuration orientation.
     * @param orientation device screen configuration orientation.
     */
    public final void applyOrientation(int orientation) {
        // A view can have only one parent. Portrait therefore takes the tabs out of the action bar
        // before adding them to tabFrame. Landscape removes them from tabFrame before showing them
        // in the action bar. Any other orientation value leaves them where they are.
        if (tabLayout == null || tabFrame == null) return;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            removeFromActionBar(tabLayout);
            if (tabLayout.getParent() == null) {
                tabFrame.addView(tabLayout);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only detached when tabFrame is the parent, so the tabs are not taken from another
            // container.
            if (tabLayout.getParent() == tabFrame) {
                tabFrame.removeView(tabLayout);
            }
            if (tabLayout.getParent() == null) {
                showInActionBar(tabLayout);
            }
        }
    }

    /**
     * Each add*Tab method appends one tab whose tag is the matching *_TAG. Tab order is the call
     * order in setUpTabs.
     */
    public final void addSummaryTab() {
        Log.d(TAG, "summary child count = " + tabLayout.getChildCount());
        tabLayout.addTab(createTab(R.string.summary, SUMMARY_TAG));
    }

    public final void addNewsTab() {
        Log.d(TAG, "news child count = " + tabLayout.getChildCount());
        tabLayout.addTab(createTab(R.string.news, NEWS_TAG));
    }

    public final void addChartTab() {
        Log.d(TAG, "chart child count = " + tabLayout.getChildCount());
        tabLayout.addTab(createTab(R.string.chart, CHART_TAG));
    }

    public final void addOptionsTab() {
        Log.d(TAG, "options child count = " + tabLayout.getChildCount());
        tabLayout.addTab(createTab(R.string.options, OPTIONS_TAG));
    }

    public final void addMatrixTab() {
        Log.d(TAG, "matrix child count = " + tabLayout.getChildCount());
        tabLayout.addTab(createTab(R.string.matrix, MATRIX_TAG));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // setupAddRemoveItem runs first because it calls updateAlertBadge, and setupAlertItem runs
        // before the branch below because that branch uses alertMenuItem.
        inflater.inflate(R.menu.symbol_detail_menu, menu);

        setupAddRemoveItem(menu);
        setupSearch(menu);
        setupAlertItem(menu);

        // Preview mode shows the default alert icon without fetching. Logged-in users with alerts
        // enabled fetch alerts, which sets the icon later. Everyone else gets no alert item.
        if (TSA.globalPreferences.isPreviewMode()) {
            setAlertIcon(ThemeAttrs.getResourceId(requireActivity(), R.attr.actionbar_alert_icon));
        } else if (FeatureFlags.isAlertsEnabled() && TSA.session.isLoggedIn()) {
            loadAlerts();
        } else {
            alertMenuItem.setVisible(false);
        }
    }

    public boolean hasCustomNavigation() {
        return true;
    }

    /**
     * The adapter must exist and be filled before indexOfSymbol can find the current symbol. The
     * spinner must be created before its adapter and listener are set, and the selection is
     * applied last.
     */
    public final void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        symbolAdapter = new SymbolSpinnerAdapter(actionBar.getThemedContext());
        refreshSpinnerItems();
        enableListNavigation(this);

        // indexOfSymbol returns -1 when the symbol is absent, and selectNavigationItem then leaves
        // the spinner selection alone.
        int selected = symbolAdapter.indexOfSymbol(viewModel.getQuote().getSymbol());
        setNavigationAdapter(symbolAdapter, this);
        setNavigationListener(new QuoteSelectionListener(this), this);
        selectNavigationItem(selected, this);
    }

    // The symbol spinner shown in place of the action bar title, and the listener classes' access.
    public final void enableListNavigation(SymbolDetailFragment fragment) {
        // Replaces any earlier spinner. The new one becomes the action bar's custom view and is
        // shown in place of the title.
        ActionBar actionBar = fragment.getSupportActionBar();
        fragment.symbolSpinner = new Spinner(actionBar.getThemedContext());
        actionBar.setCustomView(fragment.symbolSpinner);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    public final void setNavigationAdapter(SymbolSpinnerAdapter adapter, SymbolDetailFragment fragment) {
        fragment.symbolSpinner.setAdapter(adapter);
    }

    public final void setNavigationListener(QuoteSelectionListener listener, SymbolDetailFragment fragment) {
        fragment.symbolSpinner.setOnItemSelectedListener(listener);
    }

    /**
     * Skips a missing spinner and negative positions such as the -1 from indexOfSymbol.
     */
    public final void selectNavigationItem(int position, SymbolDetailFragment fragment) {
        if (fragment.symbolSpinner != null && position >= 0) {
            fragment.symbolSpinner.setSelection(position);
        }
    }

    /** Landscape: the tabs take the spinner's place in the action bar. */
    public final void showInActionBar(TabLayout tabs) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(tabs);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /** Portrait: the tabs leave the action bar, which shows the spinner again. */
    public final void removeFromActionBar(TabLayout tabs) {
        ActionBar actionBar = getSupportActionBar();
        // Does nothing unless the tabs are the current custom view. A portrait call while the tabs
        // already sit in tabFrame is therefore harmless.
        if (actionBar == null || actionBar.getCustomView() != tabs) return;
        ((ViewGroup) tabs.getParent()).removeView(tabs);
        actionBar.setCustomView(symbolSpinner);
    }

    /**
     * Static accessors that expose fragment state to code holding only a fragment reference.
     */
    public static SymbolSpinnerAdapter getSymbolAdapterOf(SymbolDetailFragment fragment) {
        return fragment.symbolAdapter;
    }

    public static WatchListSelectorViewModel getViewModelOf(SymbolDetailFragment fragment) {
        return fragment.viewModel;
    }

    public static void showTabFor(SymbolDetailFragment fragment, String tab) {
        fragment.showTab(tab);
    }

    /**
     * If the selected list holds the current symbol, the list is shown as it is. Otherwise the
     * current quote becomes a header row at position 0. Example: list [AAPL, MSFT] with current
     * IBM gives IBM, AAPL, MSFT and selects 0. With current MSFT it gives AAPL, MSFT and selects
     * 1. With no list, the current symbol is the only row.
     */
    public final void refreshSpinnerItems() {
        Quote selectedList = viewModel.getSelectedList();
        if (selectedList != null) {
            boolean containsCurrent = false;
            for (QuoteStub quoteStub : selectedList.getSymbols()) {
                if (quoteStub.getSymbol().equals(viewModel.getQuote().toQuoteStub().getSymbol())) {
                    containsCurrent = true;
                }
            }

            if (containsCurrent) {
                symbolAdapter.updateItems(selectedList.getSymbols(), selectedList.getName());
            } else {
                symbolAdapter.setItems(selectedList.getSymbols(), selectedList.getName(), viewModel.getQuote().toQuoteStub());
            }
        } else {
            List<QuoteStub> quoteStubs = new ArrayList<>(1);
            quoteStubs.add(viewModel.getQuote().toQuoteStub());
            symbolAdapter.updateItems(quoteStubs, null);
        }
        // Reselects the current symbol after the rows change, since its position may have shifted.
        int selected = symbolAdapter.indexOfSymbol(viewModel.getQuote().getSymbol());
        selectNavigationItem(selected, this);
    }

    public final void startQuoteStream() {
        // The null check stops a second stream from starting. restartQuoteStream cancels first so
        // a new one is built.
        if (quoteStream == null) {
            quoteStream = new QuoteStreamManager();
            quoteStream.subscribeQuote(requireContext(), viewModel.getQuote().toQuoteStub(), new SymbolSearchCallback());
            quoteStream.startStream();
        }
    }

    public final void startTimeRangeStream() {
        // A new request is built on each call, replacing the field. Its result reaches
        // SessionCallback, which caches the range and starts the quote stream.
        timeRangeStream = new TimeRangeRequest(TIME_RANGE_TAG);
        timeRangeStream.load(viewModel.getQuote().getSymbol(), timeRangeListener);
        timeRangeStream.onMessage(TSA.session.getAuthToken());
    }

    /**
     * Subscribes the given account's positions for this symbol. Callers pass
     * viewModel.getSelectedId() as the account name.
     */
    public final void startSymbolStream(String accountName) {
        positionsStream = new PositionsStream(getContext());
        positionsStream.subscribe(accountName, viewModel.getQuote().getSymbol(), quoteListener);
        positionsStream.start();
    }

    public final void cancelQuoteStream() {
        if (quoteStream != null) {
            quoteStream.stopAll();
        }
        // Reset even when no stream existed, so a later startQuoteStream always builds a fresh
        // one.
        quoteStream = null;
    }

    public final void cancelPositionsStream() {
        if (positionsStream != null) {
            positionsStream.stop();
            positionsStream = null;
        }
    }

    public final void cancelTimeRangeStream() {
        if (timeRangeStream != null) {
            timeRangeStream.cancel();
            timeRangeStream = null;
        }
    }

    /**
     * Resubscribes with the stored account id after a positions error is retried.
     */
    public final void onPositionsRetry() {
        if (positionsStream != null) {
            cancelPositionsStream();
        }
        startSymbolStream(viewModel.getSelectedId());
    }

    public final void restartQuoteStream() {
        cancelQuoteStream();
        startQuoteStream();
    }

    public final void setUpTabs() {
        // Tabs follow the order from visibleTabs: Summary, News, Chart, Matrix, then Options
        // unless that tab is hidden by a flag.
        for (TabType tabType : TabType.visibleTabs()) {
            if (tabType == TabType.Summary) {
                addSummaryTab();
            } else if (tabType == TabType.Chart) {
                addChartTab();
            } else if (tabType == TabType.Options) {
                addOptionsTab();
            } else if (tabType == TabType.Matrix) {
                addMatrixTab();
            } else if (tabType == TabType.News) {
                addNewsTab();
            }
        }

        // visibleTabs returns four or five tabs, so this picks scrollable mode. Fixed mode applies
        // only to three tabs or fewer.
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    public final void setupSearch(Menu menu) {
        SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);
        // Without a SearchManager the search item keeps its default setup.
        if (searchManager == null) return;
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));

        // The search text field is a framework view, so its id is looked up by name to restyle its
        // suggestion drop-down.
        AutoCompleteTextView textView = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        textView.setDropDownBackgroundResource(R.drawable.ts_spinner_background_selector);
    }

    /**
     * updateAlertBadge here draws the watch-list count badge on the add/remove item. The alert
     * bell is set up separately.
     */
    public final void setupAddRemoveItem(Menu menu) {
        addRemoveMenuItem = menu.findItem(R.id.menu_symbol_detail_add_remove);
        updateAlertBadge();
    }

    public final void loadAlerts() {
        // The result arrives in AlertCallback, which picks the alert icon.
        AlertFetcher alertFetcher = new AlertFetcher(this);
        alertFetcher.setListener(new AlertCallback());
        alertFetcher.onMessage(TSA.session.getAuthToken());
    }

    public final void setupAlertItem(Menu menu) {
        alertMenuItem = menu.findItem(R.id.menu_create_alert);
        // A custom action view is used so a tap on its badge image goes to onAlertClicked.
        View view = View.inflate(getContext(), R.layout.menu_alerts_actionview, null);
        alertMenuItem.setActionView(view);
        view.findViewById(R.id.badge_image).setOnClickListener(v -> onAlertClicked());
    }

    public final void onAlertClicked() {
        // Global preview mode shows a preview dialog. When the view model's flag is set, meaning
        // an enabled alert exists for this symbol, the alert manager opens. Otherwise a new-alert
        // dialog opens for this quote.
        if (TSA.globalPreferences.isPreviewMode()) {
            PreviewModeDialog.newInstance().show(requireFragmentManager(), "");
        } else if (viewModel.isPreviewMode()) {
            AlertManagerActivity.Companion.start(requireContext());
        } else {
            AlertEditDialog.newInstance(viewModel.getQuote()).show(requireFragmentManager(), "");
        }
    }

    /**
     * The tag is what selectTab matches against and what showTab receives.
     */
    public final TabLayout.Tab createTab(int title, String tag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tab.setTag(tag);
        return tab;
    }

    public final void showTab(String tab) {
        TabType type;
        BaseFragment fragment;

        // Logs and saves the tag before anything is shown, so getDefaultTab reopens this tab next
        // time.
        trackTabSelected(tab);
        TSA.preferences.setLastSelectedDetailTab(tab);

        switch(tab) {
            case SUMMARY_TAG:
                type = TabType.Summary;
                break;
            case NEWS_TAG:
                type = TabType.News;
                break;
            case CHART_TAG:
                type = TabType.Chart;
                break;
            case OPTIONS_TAG:
                type = TabType.Options;
                break;
            case MATRIX_TAG:
                type = TabType.Matrix;
                break;
            default:
                type = null;
                break;
        }

        // Maps the tag to a tab type, then the tab type to a new child fragment built from the
        // current quote. The Matrix tab also gets the view model's editing flag.
        if (type == null) {
            fragment = null;
        } else {
            switch (type) {
                case Summary:
                    fragment = SymbolSummaryFragment.newInstance(viewModel.getQuote());
                    break;
                case Chart:
                    fragment = SymbolDetailChartFragment.newInstance(viewModel.getQuote());
                    break;
                case Options:
                    fragment = OptionChainFragment.newInstance(viewModel.getQuote());
                    break;
                case News:
                    fragment = CardClickHost.Companion.newInstance(viewModel.getQuote());
                    break;
                case Matrix:
                    fragment = MatrixFragment.Companion.newInstance(viewModel.getQuote(), viewModel.isEditing());
                    break;
                default:
                    fragment = null;
                    break;
            }
        }

        // Replace swaps out whatever child is in content_frame, and the tab string becomes the new
        // child's tag.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(4099);
        transaction.replace(R.id.content_frame, fragment, tab);
        transaction.commit();
    }

    public void refreshContentFrame() {
        OptionChainFragment optionChainFragment = (OptionChainFragment) getChildFragmentManager().findFragmentById(R.id.content_frame);

        if (optionChainFragment != null) {
            optionChainFragment.refreshChain();
        }
    }

    /**
     * Stores the quote, shows its status text when it has one, and opens the not-entitled dialog
     * for that case. A SymbolEvent is posted whether or not there is status text.
     */
    public final void bindQuote(Instrument quote) {
        viewModel.setQuote(quote);
        if (viewModel.getQuote().hasStatusText()) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(QuoteDisplay.Factory.describeQuote(viewModel.getQuote()));
            if (viewModel.getQuote().isNotEntitled()) {
                NotEntitledDialog.newInstance().show(requireFragmentManager(), "");
            }
        } else {
            errorTextView.setVisibility(View.GONE);
        }
        // Child fragments receive the fresh instrument through this event.
        EventBus.getDefault().post(new SymbolEvent(quote));
    }

    /**
     * On the first watch-list data, spinner navigation is built. After that only its rows are
     * refreshed.
     */
    public final void refreshSymbolData() {
        if (symbolAdapter == null) {
            setUpActionBar();
        } else {
            refreshSpinnerItems();
        }
        updateAlertBadge();
        // Runs after both branches, so the adapter set up in setUpActionBar is also non-null here.
        symbolAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the watch lists containing this symbol. A count of 2 shows "2" with the
     * rating_important image. A count of 0 hides the number, shows rating_not_important and
     * collapses the action view.
     */
    public final void updateAlertBadge() {
        List<WatchList> watchListList = viewModel.getWatchLists().getValue();

        // This is called both from menu creation and from watch-list emissions. Whichever comes
        // first returns here until the other has happened.
        if (addRemoveMenuItem == null || watchListList == null) return;

        View actionView = addRemoveMenuItem.getActionView();

        actionView.findViewById(R.id.badge_image).setOnClickListener(badgeClickListener);

        int count = QuoteListUtils.countAccountsWithSymbol(watchListList, viewModel.getQuote().getSymbol());

        ImageView badgeImageView = actionView.findViewById(R.id.badge_image);
        if (count > 0) {
            actionView.findViewById(R.id.actionbar_notification_textview).setVisibility(View.VISIBLE);
            badgeImageView.setImageResource(R.drawable.rating_important);
            TextView text = addRemoveMenuItem.getActionView().findViewById(R.id.actionbar_notification_textview);
            text.setText(String.valueOf(count));
        } else {
            actionView.findViewById(R.id.actionbar_notification_textview).setVisibility(View.GONE);
            badgeImageView.setImageResource(R.drawable.rating_not_important);
            addRemoveMenuItem.collapseActionView();
        }
    }

    /**
     * Hides the progress view, so the bell replaces the loading spinner once the alert state is
     * known.
     */
    public final void setAlertIcon(int resId) {
        View view = alertMenuItem.getActionView();
        view.findViewById(R.id.progress).setVisibility(View.GONE);
        ImageView imageView = view.findViewById(R.id.badge_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resId);
    }

    /**
     * True when any enabled alert has exactly this symbol. Disabled alerts for the same symbol do
     * not count.
     */
    public final boolean hasTradableSymbol(List<UserAlert> allAlerts) {
        for (UserAlert alert : allAlerts) {
            if (alert.getSymbol().equals(viewModel.getQuote().getSymbol()) && alert.isEnabled()) {
                return true;
            }
        }

        return false;
    }

    public void setLoadingState(boolean isLoading) {
        // The flag is stored immediately. The view change goes to the UI thread and is skipped if
        // the fragment has been detached by then.
        viewModel.setLoading(isLoading);

        ActionBar actionBar = getSupportActionBar();

        requireActivity().runOnUiThread(() -> {
            if (!isAdded()) return;
            if (isLoading) {
                actionBar.hide();
                tabLayout.setVisibility(View.GONE);
            } else {
                actionBar.show();
                tabLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reloads alerts after one is edited, so the bell reflects the new state.
     */
    public void onEvent(AlertEditDialog.AlertEditEvent event) {
        if (!isAdded()) return;
        loadAlerts();
    }

    public void onEvent(RetryDialog.RetryEvent event) {
        if (!isAdded()) return;
        // The tag comes from the failed operation's retry tag. A tag not listed here, including
        // one from another screen, is ignored.
        if (event.tag.equals(QUOTES_RETRY_TAG)) {
            restartQuoteStream();
        } else if (event.tag.equals(POSITIONS_RETRY_TAG)) {
            onPositionsRetry();
        } else if (event.tag.equals(ALERTS_RETRY_TAG)) {
            loadAlerts();
        }
    }

    public void onEvent(SymbolChangeEvent event) {
        if (!isAdded()) return;
        // The event's account key becomes the account whose positions are streamed.
        viewModel.setSelectedId(event.account.getKey());
        cancelPositionsStream();
        startSymbolStream(viewModel.getSelectedId());
        // Posting a null position clears any position from the previous account until the new
        // stream reports.
        EventBus.getDefault().post(new QuoteEvent(null));
    }

    public void onEvent(RefreshEvent event) {
        // Only sets a flag. No view is touched, so no isAdded check is needed.
        viewModel.setNeedsRefresh(true);
    }

    public Instrument getQuote() {
        return viewModel.getQuote();
    }

    public final void trackTabSelected(String tab) {
        // An unknown tag leaves type null and logs nothing.
        TabType type = null;
        switch(tab) {
            case SUMMARY_TAG:
                type = TabType.Summary;
                break;
            case NEWS_TAG:
                type = TabType.News;
                break;
            case CHART_TAG:
                type = TabType.Chart;
                break;
            case OPTIONS_TAG:
                type = TabType.Options;
                break;
            case MATRIX_TAG:
                type = TabType.Matrix;
                break;
        }
        if (type == null) return;
        switch(type) {
            case Summary:
                Analytics.logEvent("Symbol Detail Fragment: Summary Tab Selected");
                break;
            case News:
                Analytics.logEvent("Symbol Detail Fragment: News Tab Selected");
                break;
            case Chart:
                Analytics.logEvent("Symbol Detail Fragment: Chart Tab Selected");
                break;
            case Options:
                Analytics.logEvent("Symbol Detail Fragment: Options Tab Selected");
                break;
            case Matrix:
                Analytics.logEvent("Symbol Detail Fragment: Matrix Tab Selected");
                break;
        }
    }

    public final void selectTab(String tabName) {
        viewModel.setSelectedTitle(tabName);
        TabLayout.Tab selectedTab = null;
        // Finds the first tab whose tag equals the stored title. For an unknown title the title is
        // still stored, but nothing is shown.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab currentTab = tabLayout.getTabAt(i);
            Object currentTabTag = currentTab != null ? currentTab.getTag() : null;
            if (viewModel.getSelectedTitle().equals(currentTabTag)) {
                selectedTab = currentTab;
                break;
            }
        }

        // A tab that is already selected is not selected again, yet showTab still runs so the
        // content frame is always refreshed.
        if (selectedTab != null) {
            if (!selectedTab.isSelected()) {
                selectedTab.select();
            }
            showTab((String) selectedTab.getTag());
        }
    }

    /**
     * Lets the summary child switch this screen to the chart tab.
     */
    public void onSummaryChartClick() {
        Analytics.logEvent("Symbol Detail Fragment Summary: Chart Click");
        selectTab(CHART_TAG);
    }

    private enum TabType {
        Summary, News, Chart, Options, Matrix;

        /**
         * The Options tab is last, and it is left out entirely when the feature flag hides it.
         */
        public static TabType[] visibleTabs() {
            if (FeatureFlags.hideOptionsTab()) {
                return new TabType[] {TabType.Summary, TabType.News, TabType.Chart, TabType.Matrix};
            } else {
                return new TabType[] {TabType.Summary, TabType.News, TabType.Chart, TabType.Matrix, TabType.Options};
            }
        }
    }

    /**
     * Receives quote-stream callbacks that may arrive off the UI thread.
     */
    private class SymbolSearchCallback implements QuoteStreamManager.QuoteListener {

        @Override
        public void onQuote(final Instrument instrument) {
            // The view is updated on the UI thread and skipped once the fragment is detached.
            requireActivity().runOnUiThread(() -> {
                if (!isAdded()) return;
                bindQuote(instrument);
            });
        }

        @Override
        public void onStatus(ApiErrorType errorMessage) {
            // Not-entitled status shows a message in the error text view. Other retryable statuses
            // are reported as recoverable under QUOTES_RETRY_TAG. Non-retryable statuses are
            // ignored.
            if (errorMessage == ApiErrorType.NotEntitled) {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(getString(R.string.not_entitled_dialog_content, getString(R.string.not_entitled_dialog_call)));
            } else {
                if (errorMessage.isRetryable()) {
                    getErrorHandler().onResult(StreamErrors.ErrorCode.Recoverable,
                            getString(errorMessage.getMessageRes()), QUOTES_RETRY_TAG);
                }
            }
        }

        @Override
        public void onError(StreamErrors.ErrorCode errorDetails, String errorMessage) {
            NetworkErrorHandler errorHandler = getErrorHandler();
            // Errors that arrive after detach, or when there is no error handler, are dropped.
            if (!isAdded() || errorHandler == null) return;
            errorHandler.onResult(errorDetails, errorMessage, QUOTES_RETRY_TAG);
        }

        @Override
        public void onClose() {

        }
    }

    private class SessionCallback implements TimeRangeRequest.Listener {
        @Override
        public void onSessionUpdated(TradingTimeRange newSession) {
            // Caching the range lets the next onStart skip the request and start the quote stream
            // directly.
            TSA.session.saveTimeRange(newSession);
            startQuoteStream();
        }
    }

    private class QuoteStreamCallback implements PositionsStream.Listener {
        @Override
        public void onQuotesUpdated(List<Position> positionList) {
            // An empty list, or a list with no position in this symbol, posts a null position.
            if (!positionList.isEmpty()) {
                Position quote = findMatchingQuote(positionList);
                EventBus.getDefault().post(new QuoteEvent(quote));
            } else {
                EventBus.getDefault().post(new QuoteEvent(null));
            }
        }

        /**
         * Returns the first position whose symbol equals the current quote's symbol.
         */
        public final Position findMatchingQuote(List<Position> positionList) {
            for (Position quote : positionList ) {
                if (viewModel.getQuote().getSymbol().equals(quote.getSymbol())) {
                    return quote;
                }
            }
            return null;
        }

        @Override
        public void onError(StreamErrors.ErrorCode errorDetails, String errorMessage) {
            NetworkErrorHandler errorHandler = getErrorHandler();
            if (!isAdded() || errorHandler == null) return;
            errorHandler.onResult(errorDetails, errorMessage, POSITIONS_RETRY_TAG);
        }
    }

    private class AlertCallback implements AlertFetcher.FetchListener {
        @Override
        public void onSuccess(List<UserAlert> allAlerts) {
            // The view model flag records whether an enabled alert exists for this symbol. It
            // picks the active bell, and onAlertClicked reads it too.
            if (!isAdded()) return;
            viewModel.setPreviewMode(hasTradableSymbol(allAlerts));
            if (viewModel.isPreviewMode()) {
                setAlertIcon(R.drawable.ic_alert_active);
            } else {
                setAlertIcon(ThemeAttrs.getResourceId(requireActivity(), R.attr.actionbar_alert_icon));
            }
        }

        @Override
        public void onError(StreamErrors.ErrorCode errorCode, String errorMessage) {
            if (!isAdded()) return;
            // On failure the flag is cleared and the default bell is shown, so a tap opens a
            // new-alert dialog.
            viewModel.setPreviewMode(false);
            setAlertIcon(ThemeAttrs.getResourceId(requireActivity(), R.attr.actionbar_alert_icon));
        }
    }

    public static class QuoteEvent {
        /**
         * Null when the account holds no position in this symbol.
         */
        public final Position position;

        public QuoteEvent(Position position) {
            this.position = position;
        }
    }

    /**
     * Cached in each drop-down row's tag so the views are looked up only once per row.
     */
    private static class DropDownHolder {
        public TextView header;
        public TextView symbol;
        public TextView description;
    }

    /**
     * Posted when the user picks an account; the fragment restarts its positions stream for that
     * account.
     */
    public static class SymbolChangeEvent {
        public final Account account;

        public SymbolChangeEvent(Account account) {
            this.account = account;
        }
    }

    /**
     * Carries each instrument bound from the quote stream.
     */
    public static class SymbolEvent {
        public final Instrument instrument;

        public SymbolEvent(Instrument instrument) {
            this.instrument = instrument;
        }
    }

    /**
     * Marks the view model as needing a refresh.
     */
    public static class RefreshEvent { }

    /**
     * Row order is: an optional current-quote row at position 0 (present only when currentQuote is
     * non-null), then relatedItems, then otherItems. Example: current IBM, no related items,
     * others [AAPL, MSFT] gives count 3, row 0 IBM, row 1 AAPL, row 2 MSFT.
     */
    static class SymbolSpinnerAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final ArrayList<QuoteStub> otherItems = new ArrayList<>();
        public final ArrayList<QuoteStub> relatedItems = new ArrayList<>();
        public final Context context;
        public String trailingHeaderText;
        public QuoteStub currentQuote;

        public SymbolSpinnerAdapter(Context ctx) {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
        }

        /**
         * Passing null as the current quote removes the header row, so the list starts at position
         * 0.
         */
        public void updateItems(List<QuoteStub> spinnerContent, String headerText) {
            setItems(spinnerContent, headerText, null);
        }

        /**
         * Position 0 is the current-quote row only when a current quote is set.
         */
        public final boolean isCurrentItem(int pos) {
            return pos == 0 && getHeaderCount() == 1;
        }

        /**
         * The first related item carries the related-symbols header.
         */
        public final boolean isRelatedHeader(int pos) {
            return !relatedItems.isEmpty() && pos == getHeaderCount();
        }

        /**
         * The first of otherItems carries the trailing header. With a current quote and two
         * related items that is position 3.
         */
        public final boolean isTrailingHeader(int pos) {
            return pos == relatedItems.size() + getHeaderCount();
        }

        @Override
        public View getDropDownView(int pos, View view, ViewGroup parent) {
            DropDownHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_symbol_exchange_dropdown, parent, false);
                holder = new DropDownHolder();
                holder.header = view.findViewById(R.id.symbol_select_header);
                holder.symbol = view.findViewById(R.id.symbol);
                holder.description = view.findViewById(R.id.description);
                view.setTag(holder);
            } else {
                holder = (DropDownHolder) view.getTag();
            }
            // The item is fetched before the header logic because every row, header rows included,
            // also shows a symbol.
            QuoteStub item = (QuoteStub) getItem(pos);

            // Only one header shows per row, in this order of precedence. The trailing header
            // appears only when its text is non-empty.
            if (isCurrentItem(pos)) {
                holder.header.setText(R.string.current_symbol);
                holder.header.setVisibility(View.VISIBLE);
            } else if (isRelatedHeader(pos)) {
                holder.header.setText(context.getString(R.string.symbol_detail_symbol_selector_related_symbols));
                holder.header.setVisibility(View.VISIBLE);
            } else if (isTrailingHeader(pos) && !StringUtils.isEmpty(trailingHeaderText)) {
                holder.header.setText(trailingHeaderText);
                holder.header.setVisibility(View.VISIBLE);
            } else {
                holder.header.setVisibility(View.GONE);
            }

            // Option rows show a formatted option symbol with a suffix, and a formatted
            // description built from the same symbol.
            if (item.getAssetType() == AssetType.StockOption) {
                String symbol = OrderFormatter.formatOptionSymbol(item.getSymbol());
                symbol += " - " + context.getString(R.string.symbol_detail_title_option_suffix);
                holder.symbol.setText(symbol);
                holder.description.setText(OrderFormatter.formatSymbol(context, item.getSymbol(), false));
            } else {
                holder.symbol.setText(item.getSymbolDisplay());
                holder.description.setText(item.getDescription());
            }

            return view;
        }

        @Override
        public Object getItem(int position) {
            // Maps a position to the current quote, or subtracts the header count to index into
            // relatedItems, or subtracts both that count and the related size to index into
            // otherItems.
            if (position == 0 && getHeaderCount() == 1) {
                return currentQuote;
            }

            if (isRelatedItem(position - getHeaderCount())) {
                return relatedItems.get(position - getHeaderCount());
            }
            return otherItems.get(position - relatedItems.size() - getHeaderCount());
        }

        @Override
        public int getCount() {
            // One header slot when a current quote is set, plus both lists.
            return getHeaderCount() + relatedItems.size() + otherItems.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, which shift when the rows change, so hasStableIds reports false.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                view = (TextView) inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            } else {
                view = (TextView) convertView;
            }
            QuoteStub item = (QuoteStub) getItem(position);
            view.setText(item.getSymbolDisplay());

            return view;
        }

        @Override
        public boolean isEmpty() {
            // Empty only when both lists are empty and there is no current-quote row.
            return relatedItems.isEmpty() && otherItems.isEmpty() && getHeaderCount() == 0;
        }

        public void setItems(List<QuoteStub> spinnerContent, String headerText, QuoteStub currentQuote) {
            // Replaces otherItems, the header text and the current quote together. relatedItems is
            // left as it is.
            trailingHeaderText = headerText;
            this.currentQuote = currentQuote;
            otherItems.clear();
            otherItems.addAll(spinnerContent);
            notifyDataSetChanged();
        }

        public int getHeaderCount() {
            return currentQuote == null ? 0 : 1;
        }

        /**
         * Searches in the same order as getItem, so the result is a valid spinner position.
         * Example: current IBM, others [AAPL, MSFT] gives 2 for MSFT and -1 for a symbol that is
         * not present.
         */
        public int indexOfSymbol(String symbol) {
            if (getHeaderCount() == 1) {
                if (currentQuote.getSymbol().equals(symbol)) {
                    return 0;
                }
            }

            for (int i = 0; i < relatedItems.size(); i++) {
                if (relatedItems.get(i).getSymbol().equals(symbol)) {
                    return i + getHeaderCount();
                }
            }

            for (int i = 0; i < otherItems.size(); i++) {
                if (otherItems.get(i).getSymbol().equals(symbol)) {
                    return i + relatedItems.size() + getHeaderCount();
                }
            }
            return -1;
        }

        public final boolean isRelatedItem(int pos) {
            return pos < relatedItems.size();
        }

        @Override
        public int getViewTypeCount() {
            // Header rows reuse the same layout and only toggle visibility, so one view type is
            // enough.
            return 1;
        }
    }
}
