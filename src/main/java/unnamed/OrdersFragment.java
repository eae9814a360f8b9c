/*
 * Shows an account's orders in tabs (open, filled, canceled and, behind a feature flag, history)
 * and keeps them current. loadOrders starts an OrdersRequest whose callback fills statusFilter,
 * and with history enabled a second request fills historyFilter; each result feeds updateSymbols,
 * which restarts a QuoteStreamManager over the union of both symbol sets, and applyTabData pushes
 * orders plus the shared tabRequestMap of quotes to the current page. A CancelOrderEvent starts a
 * CancelOrderTask whose success removes the order and reloads. Retry tags and saved state (tab
 * adapter, daysBack, dateFilter) tie it to dialogs and the filter screen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralnobex.MobileTrading.FullScreenDialogActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.TSViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class OrdersFragment extends AccountRefreshableFragment implements PendingTabHost, FocusedOrderHolder, ViewPager.OnPageChangeListener{

    public static final String TAG = LogHelper.makeTag(OrdersFragment.class);
    /**
     * These tags name which failed call a RetryDialog.RetryEvent should repeat; onEvent compares
     * them with event.tag.
     */
    public static final String ordersRetryTag = TAG + ":orders_retry_tag";
    public static final String quotesRetryTag = TAG + ":quotes_retry_tag";
    public static final String cancelOrderRetryTag = TAG + ":cancel_order_retry_tag";
    public static final String delayedDataRetryTag = TAG + "delayed_data_retry_tag";

    //region TabState
    public static class TabState {

        public final Instrument tabData;
        public final OrderInterface tabFilter;

        public TabState(Instrument tabData, OrderInterface tabFilter) {
            this.tabData = tabData;
            this.tabFilter = tabFilter;
        }
    }
    //endregion

    //region EmptyParams
    public static class EmptyParams {
        public EmptyParams() {
        }
    }
    //endregion

    //region AccountOrders
    public static class AccountOrders {
        public final QuoteSource orderSource;
        public final Order2 account;

        public AccountOrders(QuoteSource orderSource, Order2 account) {
            this.orderSource = orderSource;
            this.account = account;
        }
    }
    //endregion

    public TSViewPager viewPager;
    public TabPagerAdapter tabAdapter;
    /**
     * Request for the current orders; its success callback nulls it, and loadOrders treats a
     * non-null one for the same account key as already loading.
     */
    public OrdersRequest ordersTask;
    /**
     * Request for orders since the history date; its results go to historyFilter and
     * secondarySymbols.
     */
    public OrdersRequest historyTask;
    /**
     * Quote stream over getAllSymbols(); replaced whenever a new symbol appears and stopped in
     * onStop.
     */
    public QuoteStreamManager loadTask;
    /**
     * Symbols of current orders (primary) and history orders (secondary) are kept apart so each
     * load replaces only its own set.
     */
    public Set<String> primarySymbols;
    public Set<String> secondarySymbols;
    /**
     * Latest quote per symbol, filled through putTabRequest and handed to pages; pruneTabRequests
     * drops symbols no longer in either set.
     */
    public HashMap<String, QuoteDisplay> tabRequestMap = new HashMap<>();
    public CancelOrderTask cancelTask;
    /**
     * Tab asked for before the orders arrive; the next successful orders load applies and clears
     * it.
     */
    public String pendingTab;
    /**
     * Order whose tab should be shown; cleared once a loaded order matches it.
     */
    public String focusedOrderId;
    public OrderDialogEvents orderViewer;
    public OrderStatusGroup statusFilter = new OrderStatusGroup();
    public OrderStatusGroup historyFilter = new OrderStatusGroup();
    public AlertDialog progressDialog;
    public Order2 selectedAccount;
    /**
     * Days subtracted from today for the history request's since date; with dateFilter it also
     * goes to the history page and the filter screen, and both are saved in onSaveInstanceState.
     */
    public int daysBack = 0;
    public String dateFilter = "";

    public OrdersFragment() {

        primarySymbols = new HashSet<>();
        secondarySymbols = new HashSet<>();
    }

    public final Set<String> getAllSymbols() {

        // A new union is built on each call, so callers can change it without touching either
        // field.
        Set<String> symbols = new HashSet<>(primarySymbols);
        symbols.addAll(secondarySymbols);
        return symbols;
    }

    public final String getCurrentTabKey() {

        return tabAdapter.getTagAt(viewPager.getCurrentItem());
    }

    public final OrderGroupFragment getCurrentTab() {

        // Every page createFragment builds is an OrderGroupFragment, which the cast relies on.
        return (OrderGroupFragment)tabAdapter.getItem(viewPager.getCurrentItem());
    }

    public final void applyTabData(String tag, OrderGroupFragment page) {

        // Tags outside the four known ones leave the page untouched; the history tab is filtered
        // by dateFilter rather than by a status group.
        switch(tag){
            case "canceled":
                page.setOrders(
                        statusFilter.getOrders(OrderStatusGroup.Status.Cancelled),
                        tabRequestMap);
                break;
            case "filled":
                page.setOrders(
                        statusFilter.getOrders(OrderStatusGroup.Status.Filled),
                        tabRequestMap);
                break;
            case "open":
                page.setOrders(
                        statusFilter.getOrders(OrderStatusGroup.Status.Open),
                        tabRequestMap);
                break;
            case "history":
                page.setOrders(historyFilter.getHistory(dateFilter), tabRequestMap);
        }
    }

    //region ExecuteTasks
    public final void executeOrdersTask(){
        Log.d(TAG, "executeOrdersTask");
        // Reuses the existing ordersTask with the session's current auth token, which is how an
        // orders retry reissues a request that failed.
        ordersTask.onMessage(TSA.session.getAuthToken());

        showLoading();
    }

    public final void dismissProgressDialog(){

        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void showProgressDialog(){

        // Creating a dialog only when none is showing keeps repeated cancel or retry calls from
        // stacking dialogs; dismissProgressDialog nulls the field so the next call builds a fresh
        // one.
        if(progressDialog == null){
            progressDialog = ProgressDialogs.create(getActivity(), getString(R.string.please_wait), getString(R.string.cancelling_order_message));
            progressDialog.show();
        }
    }

    public final void executeCancelOrderTask(){
        cancelTask.onMessage(TSA.session.getAuthToken());

        showProgressDialog();
    }

    public final void executeQuoteTask(){

        // Runs a ClosePositionsTask on the selected order's symbol, so selectedAccount must be set
        // first, as the CancelRequest handler does.
        new ClosePositionsTask(getContext(),
                new OrdersFragmentCallbacks(this))
                .start(selectedAccount.getSymbol());

        showProgressDialog();
    }

    //endregion

    public final void cancelOrdersTask(){

        if(ordersTask != null){
            ordersTask.cancel();
            // Nulling after cancel lets loadOrders start a new request instead of taking its
            // same-account shortcut.
            ordersTask = null;
        }
    }

    public final void cancelLoadTask(){

        if(loadTask != null) {
            loadTask.stopAll();
            loadTask = null;
        }
    }

    @Override
    public boolean shouldShowAllAccounts() {
        return false;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public static String getOrdersRetryTag(){
        return ordersRetryTag;
    }

    public static String getQuotesRetryTag(){
        return quotesRetryTag;
    }

    public static String getCancelOrderRetryTag(){
        return cancelOrderRetryTag;
    }

    public static String getDelayedDataRetryTag(){
        return delayedDataRetryTag;
    }

    @Override
    public boolean onAccountSelected(){

        Analytics.logEvent("Orders Fragment: Account Selected");
        // The refresh indicator is forced on only when loadOrders actually started a request.
        if(loadOrders()) {
            startTabRefresh();
        }
        return true;
    }

    /** The orders load once the account list has come (the base blocks loading until then). */
    @Override
    public void onEvent(TSA.AccountList accountList) {
        super.onEvent(accountList);
        if(loadOrders()) {
            startTabRefresh();
        }
    }

    public final boolean loadOrders(){

        // Loading waits until the base class unblocks it and the fragment is attached; otherwise
        // the refresh indicator is stopped and false returned.
        if(!isLoadBlocked() && isAttached()){
            showLoading();
            String key = getSelectedAccount().getKey();

            if(ordersTask != null) {
                // A request already running for this account key makes the call return false
                // without restarting it, so repeated triggers (onShown, account list, show all) do
                // not pile up; a different account cancels the old request.
                if (key.equals(ordersTask.getAccountId())) {
                    return false;
                }

                ordersTask.cancel();
            }

            // The history request runs alongside, starting from the date daysBack days ago.
            if(FeatureFlags.isOrderHistoryEnabled()) {
                fetchHistoryOrders(getDateFilterString());
            }

            ordersTask = new OrdersRequest(this);
            // HistoryLoadListener handles these current orders: it fills statusFilter and
            // primarySymbols and clears ordersTask.
            ordersTask.configure(key, new HistoryLoadListener());
            executeOrdersTask();

            return true;
        }

        stopTabRefresh();
        return false;
    }

    public final void updateSymbols(ArrayList<Order2> orders, Boolean secondary){

        boolean update = false;
        Set<String> symbols = new HashSet<>();
        // Both leg symbols and the order's own symbol are collected; update turns true when any is
        // missing from the union of both sets as they stood before this call.
        for(Order2 order : orders){

            for(Order2.Leg leg : order.getLegs()){
                if(!getAllSymbols().contains(leg.getSymbol())){
                    update = true;
                }
                symbols.add(leg.getSymbol());
            }

            if(!getAllSymbols().contains(order.getSymbol())){
                update = true;
            }
            symbols.add(order.getSymbol());
        }

        // Only the set for this source is replaced, so current and history symbols never overwrite
        // each other.
        if(secondary) {
            secondarySymbols = symbols;
        }
        else{
            primarySymbols = symbols;
        }


        // Only a new symbol restarts the stream; symbols that drop out are removed at the next
        // restart. Example: sets {A} and {}, orders on A and B make update true and the new stream
        // covers A and B.
        if(update){
            //stop loadTask
            cancelLoadTask();
            //load new loadTask
            loadTabSymbols();
        }
    }

    public final void loadTabSymbols() {

        // Pruning before subscribing keeps tabRequestMap limited to the symbols the new stream
        // carries.
        pruneTabRequests();
        loadTask = new QuoteStreamManager();
        // AuthListener wrapping this fragment is the stream's listener; startStream runs after the
        // subscriptions are registered.
        loadTask.subscribeAll(requireContext(),
                getAllSymbols(),
                new AuthListener(this));

        loadTask.startStream();
    }

    public void pruneTabRequests(){

        HashMap<String, QuoteDisplay> temp = new HashMap<>();

        for(String symbol : getAllSymbols()){
            if(tabRequestMap.containsKey(symbol)){
                temp.put(symbol, tabRequestMap.get(symbol));
            }
        }
        // clear and putAll keep the same map object that applyTabData and applyTabFilter hand to
        // pages, rather than swapping in temp.
        tabRequestMap.clear();
        tabRequestMap.putAll(temp);
    }

    public void putTabRequest(String symbol, QuoteDisplay quote){

        tabRequestMap.put(symbol, quote);
    }

    public final void stopTabRefresh(){

        OrderGroupFragment page = getCurrentTab();
        // A page whose grid view is not built yet is skipped.
        if(page.gridView != null){
            page.setRefreshing(false);
        }
    }

    /** The current tab shows its refresh indicator while the orders load. */
    public final void showLoading(){

        // tabAdapter is null until onCreateView, so the indicator is skipped when loading starts
        // before the view exists.
        if(tabAdapter != null){
            startTabRefresh();
        }
    }

    public final void hideLoading(){

        if(tabAdapter != null){
            stopTabRefresh();
        }
    }

    public final void startTabRefresh(){

        OrderGroupFragment page = getCurrentTab();
        if(page.gridView != null){
            page.setRefreshing(true);
        }
    }

    public boolean isTabbed(){
        return true;
    }

    @Override
    public boolean keepsState(){
        return true;
    }

    @Override
    public void onShown() {
        super.onShown();
        // Each showing reloads the orders unless a request for the same account is already
        // running.
        loadOrders();
    }

    public final void fetchHistoryOrders(String date){

        // A previous history request is cancelled before the new one takes its place.
        String key = getSelectedAccount().getKey();
        if(historyTask != null){
            historyTask.cancel();
        }
        historyTask = new OrdersRequest(this);
        historyTask.configure(key, new OrdersLoadListener());
        historyTask.setSince(date);
        historyTask.onMessage(TSA.session.getAuthToken());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_orders, container, false);

        TabLayout tabLayout = (TabLayout)rootView.findViewById(R.id.tabs);
        viewPager = (TSViewPager)rootView.findViewById(R.id.viewpager);
        // Swiping between pages is turned off.
        viewPager.setAllowedSwipe(TSViewPager.SwipeDirection.None);

        Bundle tabState = null;
        if(savedInstanceState != null){

            // Restores the adapter's saved tabs and the history filter that onSaveInstanceState
            // wrote under the same keys.
            tabState = savedInstanceState.getBundle("tab_adapter_state_key");
            daysBack = savedInstanceState.getInt(FilterKeys.HISTORY.daysKey());
            dateFilter = savedInstanceState.getString(FilterKeys.HISTORY.dateKey());
        }

        tabAdapter = new TabPagerAdapter(getChildFragmentManager(), tabState);
        // Tabs are added only when the adapter restored none from state; the history tab depends
        // on the order-history flag.
        if(tabAdapter.getCount() == 0){
            //restored fragments may already exist from state
            tabAdapter.addTab("open", getString(R.string.open_order));
            tabAdapter.addTab("filled", getString(R.string.order_status_filled));
            tabAdapter.addTab("canceled", getString(R.string.order_status_canceled));
            if(FeatureFlags.isOrderHistoryEnabled()) {
                tabAdapter.addTab("history", getString(R.string.grided_column_history));
            }
        }

        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);

        tabAdapter.notifyDataSetChanged();

        if (TSA.globalPreferences.isPreviewMode()) {
            rootView.findViewById(R.id.preview_mode_demo_data_message).setVisibility(View.VISIBLE);
            View previewModeMessage = rootView.findViewById(R.id.preview_mode_message_layout);
            previewModeMessage.setVisibility(View.VISIBLE);
            View.OnClickListener openSignUp = view -> ThemeAttrs.openSignUp(getContext());
            previewModeMessage.setOnClickListener(openSignUp);
            rootView.findViewById(R.id.signup_button).setOnClickListener(openSignUp);
        }

        // ViewPager raises no page-selected event for its initial page, so this call applies data
        // to whichever page is current.
        onPageSelected(0);

        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();
        Analytics.logEvent("Orders Fragment: Page View");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.orders);
    }

    @Override
    public void refreshOrders() {
        loadOrders();
    }

    @Override
    public void setPendingTab(String tabName){

        pendingTab = tabName;
    }

    @Override
    public void setFocusedOrderId(String orderId) {
        // a link names a status tab (Filled, History) where a notification names an order
        if (statusFilter.statusForName(orderId) != null) {
            setPendingTab(orderId);
        } else {
            focusedOrderId = orderId;
        }
    }

    /** Shows the tab of the order with the given id, now if it is loaded, else once the orders come. */
    public void focusOrder(String orderId) {
        focusedOrderId = orderId;
        selectFocusedOrderTab(statusFilter.getOrders(OrderStatusGroup.Status.History));
    }

    public final void selectFocusedOrderTab(ArrayList<Order2> orders) {
        // Scans the orders for focusedOrderId; a match selects its status group's tab through
        // selectTabByName, which lowercases the name, and clears the id. With no match the id
        // stays set for the next load.
        for (Order2 order : orders) {
            if (focusedOrderId != null && focusedOrderId.equals(order.getOrderId())) {
                OrderStatusGroup.Group group = OrderStatusGroup.groupOf(order.getStatus());
                // An order whose status maps to no group still clears the id but leaves the tab as
                // it is.
                if (group != null) {
                    selectTabByName(group.name());
                }
                focusedOrderId = null;
                return;
            }
        }
    }

    public final void selectTabForPage(){

        // pendingTab is first read as a status name; a value statusForName does not recognize
        // falls back to matching a tab name.
        OrderStatusGroup.Status status = statusFilter.statusForName(pendingTab);

        if(status != null) {
            switch (status) {
                case Open: {
                    viewPager.setCurrentItem(tabAdapter.indexOfTag("open"));
                    break;
                }
                case Filled: {
                    viewPager.setCurrentItem(tabAdapter.indexOfTag("filled"));
                    break;
                }
                case Cancelled: {
                    viewPager.setCurrentItem(tabAdapter.indexOfTag("canceled"));
                    break;
                }
                case History: {
                    viewPager.setCurrentItem(tabAdapter.indexOfTag("history"));
                    break;
                }
            }
        } else {

            selectTabByName(pendingTab);
        }
    }

    public void selectTabByName(String tabName) {

        // Empty names and calls made before the view exists are ignored.
        if(StringUtils.isEmpty(tabName)) {
            return;
        }

        if(tabAdapter == null || viewPager == null) {
            return;
        }

        // Matching ignores case; the spelling "cancelled" selects the tab tagged "canceled", and
        // unknown names leave the page unchanged.
        switch (tabName.toLowerCase()) {
            case "open":
                viewPager.setCurrentItem(tabAdapter.indexOfTag("open"));
                break;
            case "filled":
                viewPager.setCurrentItem(tabAdapter.indexOfTag("filled"));
                break;
            case "cancelled":
                viewPager.setCurrentItem(tabAdapter.indexOfTag("canceled"));
                break;
            case "history":
                viewPager.setCurrentItem(tabAdapter.indexOfTag("history"));
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

        // Commits pending child fragment transactions so the adapter's page for this position
        // exists before getCurrentTab reads it.
        getChildFragmentManager().executePendingTransactions();

        applyTabData(getCurrentTabKey(), getCurrentTab());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView(){

        super.onDestroyView();

        // The listener added in onCreateView is removed so the destroyed view no longer calls back
        // into this fragment.
        viewPager.removeOnPageChangeListener(this);
    }

    public final void refreshHistoryFilter(){

        // Only updates the history page's day and date filter; no new request starts here.
        Object fragment = tabAdapter.getFragmentByTag("history");
        ((OrderGroupFragment)fragment).setDayAndSymbolFilter(daysBack, dateFilter);
    }

    public final void applyTabFilter(String name){

        getCurrentTab().setQuoteMap(tabRequestMap);
        getCurrentTab().updateSymbolRow(name);
    }

    public final String getDateFilterString(){

        // Formats today minus daysBack days as month/day/year, the day padded to two digits and
        // the month unpadded; month 3 and day 7 give "3/07/" followed by the year.
        AbstractDateTime time = new DateTime().minusDays(daysBack);
        return (time.getMonthOfYear() + "/" +
                (time.getDayOfMonth() < 10 ? "0" + time.getDayOfMonth() : time.getDayOfMonth()) + "/" +
                time.getYear());
    }

    public final void openOrderHistoryFilter(){
        // Request code 674 is matched in onActivityResult; daysBack and dateFilter go out under
        // the same keys the result returns.
        startActivityForResult(new Intent(
                requireActivity(), FullScreenDialogActivity.class)
                    .putExtra(FilterKeys.HISTORY.daysKey(), daysBack)
                    .putExtra(FilterKeys.HISTORY.dateKey(), dateFilter)
                    .putExtra("full_screen_dialog_activity_dialog_name", FullScreenDialogActivity.DialogName.OrderHistoryFilter.name()),
                674);
    }

    //region ConfirmationDialog
    public void showCancelOrderConfirmation(){

        CancelOrderDialog.newInstance(selectedAccount)
                .show(requireActivity().getSupportFragmentManager(), "CANCEL_ORDER");
    }

    public final void showDelayedDataWarning(){

        ConfirmationDialogs.Builder builder =
                ConfirmationDialogs.createWithTitleAndMessage(
                        getString(R.string.delayed_data_warning_title),
                        getString(R.string.delayed_data_warning_body));
        builder.setAcceptText(getString(R.string.confirm));
        builder.setDeclineText(requireContext().getString(R.string.cancel));
        // The tag lets the DialogClosedEvent handler pick out this dialog's close.
        builder.setTag("delayed_data_warning_tag");

        builder.build().show(requireActivity().getSupportFragmentManager(), "delayed_data_warning_tag");
    }
    //endregion

    @Override
    public void onStart(){

        super.onStart();
        // Symbols survive onStop, so a restart resubscribes the stream that onStop cancelled; with
        // no primary symbols yet, the next orders load starts it.
        if(!primarySymbols.isEmpty()) {
            loadTabSymbols();
        }
    }

    @Override
    public void onStop(){

        super.onStop();
        // All three requests stop while the fragment is not visible; loadOrders and onStart bring
        // them back.
        cancelOrdersTask();
        if(historyTask != null){
            historyTask.cancel();
            historyTask = null;
        }
        cancelLoadTask();
    }

    @Override
    public void onActivityResult(int request, int result, Intent data){

        super.onActivityResult(request, result, data);

        if(request == 674){

            // A cancelled filter screen or missing data keeps the previous filter; daysBack falls
            // back to 0 when its extra is absent.
            if(result == Activity.RESULT_OK && data != null){

                daysBack = data.getIntExtra(FilterKeys.HISTORY.daysKey(), 0);
                dateFilter = data.getStringExtra(FilterKeys.HISTORY.dateKey());
                refreshHistoryFilter();
            }
        }
    }


    public void onEvent(RetryDialog.RetryEvent event){

        // Each retry tag reruns the call that failed under it; delayedDataRetryTag reruns
        // executeQuoteTask.
        if(event.tag.equals(ordersRetryTag)){
            executeOrdersTask();
        }
        else if(event.tag.equals(cancelOrderRetryTag)){
            executeCancelOrderTask();
        }
        else if(event.tag.equals(delayedDataRetryTag)){
            executeQuoteTask();
        }
    }

    public void onEvent(OrderGroupFragment.CancelRequest event){

        // The order is stored before executeQuoteTask reads its symbol.
        selectedAccount = event.order;
        executeQuoteTask();
    }

    public void onEvent(OrderGroupFragment.FilterRequest event){
        openOrderHistoryFilter();
    }

    public void onEvent(OrderDialogEvents.OrderDialogAction event){

        Analytics.logEvent("Orders Fragment Orders Listener: View Order Button Selected");
    }

    public void onEvent(OrderDialogEvents.ViewOrderEvent event){

        Analytics.logEvent("Orders Fragment Orders Listener: Done Selected");
        // orderViewer is the result dialog that OrderCancelListener showed.
        orderViewer.dismiss();
    }

    public void onEvent(ConfirmationDialogs.DialogClosedEvent event){

        // Only the delayed data warning's close is handled.
        if(!"delayed_data_warning_tag".equals(event.text)) return;

        // resId 0 leads to the cancel confirmation, which is built from selectedAccount before the
        // field is cleared below, so this order of steps matters.
        if(event.resId == 0) {
            showCancelOrderConfirmation();
        }

        selectedAccount = null;
    }

    public void onEvent(CancelOrderDialog.CancelOrderEvent event){

        cancelTask = new CancelOrderTask(this);
        // A fresh task is made for each event, with OrderCancelListener handling its result.
        cancelTask.configure((Order2) event.order, new OrderCancelListener());

        executeCancelOrderTask();
    }

    public void onEvent(OrderGroupFragment.ShowAllRequest event){

        loadOrders();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Saved under the keys that onCreateView reads back.
        outState.putBundle("tab_adapter_state_key", tabAdapter.saveState());
        outState.putInt(FilterKeys.HISTORY.daysKey(), daysBack);
        outState.putString(FilterKeys.HISTORY.dateKey(), dateFilter);
    }

    private class TabPagerAdapter extends TagTitleFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager, Bundle state) {
            super(fragmentManager, state);
        }

        @Override
        public Fragment createFragment(String tag) {

            // Each page starts with its filter's current orders; applyTabData replaces them later.
            switch (tag) {
                case "filled":
                    return OrderGroupFragment.newInstance(statusFilter.getOrders(OrderStatusGroup.Status.Filled));
                case "canceled":
                    return OrderGroupFragment.newInstance(statusFilter.getOrders(OrderStatusGroup.Status.Cancelled));
                case "history":
                    // The history page also gets true plus the current daysBack and dateFilter.
                    return OrderGroupFragment.newInstance(historyFilter.getOrders(OrderStatusGroup.Status.History),
                            true, daysBack, dateFilter);
                default:
                    // "open" and any unknown tag show the open orders
                    return OrderGroupFragment.newInstance(statusFilter.getOrders(OrderStatusGroup.Status.Open));
            }
        }
    }

    private class OrdersLoadListener implements OrdersRequest.OrdersCallback{

        @Override
        public void onSuccess(ArrayList<Order2> orders) {

            // Results arriving after the fragment detaches are dropped.
            if(isAttached()) {
                // The finished history request is released, its orders replace historyFilter's and
                // feed secondarySymbols, and the current page is refreshed.
                historyTask = null;
                historyFilter.setOrders(orders);

                updateSymbols(orders, true);

                applyTabData(getCurrentTabKey(), getCurrentTab());
            }
        }

        @Override
        public void onError(StreamErrors.ErrorCode errorCode, String errorMessage) {

            if(isAttached()) {

                Analytics.logEvent("Orders Fragment Orders Listener: Orders Failure");
                // Errors carry the orders retry tag, so a retry reruns executeOrdersTask.
                getErrorHandler().onResult(errorCode, errorMessage, getOrdersRetryTag());
            }
        }
    }

    private class HistoryLoadListener implements OrdersRequest.OrdersCallback {

        @Override
        public void onSuccess(ArrayList<Order2> orders) {

            if(isAttached()) {

                // Clearing ordersTask lets the next loadOrders start a new request instead of
                // taking the same-account shortcut.
                ordersTask = null;
                statusFilter.setOrders(orders);
                // A pending tab is applied once and cleared before the focused order is looked up,
                // so a focused order's tab wins when both are set.
                if (!StringUtils.isEmpty(pendingTab)) {
                    selectTabForPage();
                    pendingTab = null;
                }
                selectFocusedOrderTab(orders);

                updateSymbols(orders, false);

                applyTabData(getCurrentTabKey(), getCurrentTab());

                // Only this current-orders result hides the loading indicator; the history result
                // leaves it as it is.
                hideLoading();
            }
        }

        @Override
        public void onError(StreamErrors.ErrorCode errorCode, String errorMessage) {

            if (isAttached()) {

                Analytics.logEvent("Orders Fragment Orders Listener: Orders Failure");
                getErrorHandler().onResult(errorCode, errorMessage, getOrdersRetryTag());
            }
        }
    }

    private class OrderCancelListener implements CancelOrderTask.Callback {

        @Override
        public void onSuccess(OrderResponse order) {

            Analytics.logEvent("Orders Fragment Orders Listener: Order Cancelled");
            // The progress dialog is dismissed before the attached check, so it goes away even
            // when the fragment has detached.
            dismissProgressDialog();

            if(!isAttached()) {
                return;
            }

            String orderResult = (order.isSuccess() ?
                    OrdersFragment.this.getString(R.string.order_cancelled_success) :
                    OrdersFragment.this.getString(R.string.order_cancelled_failure));

            CancelledOrderResult result = new CancelledOrderResult(
                    orderResult,
                    order.getId(),
                    order.getStatus());

            // Kept in orderViewer so the ViewOrderEvent handler can dismiss it.
            orderViewer = OrderDialogEvents.newInstance(result, false);
            orderViewer.show(requireActivity().getSupportFragmentManager(), "");

            // The order is dropped locally first so the page updates before the reload returns.
            statusFilter.removeOrder(order.getId());
            applyTabData(getCurrentTabKey(), getCurrentTab());

            // Cancelling ordersTask first stops loadOrders from treating a running same-account
            // request as current, so a fresh load starts whenever loading is allowed.
            cancelOrdersTask();
            if(loadOrders()) {
                startTabRefresh();
            }
        }

        @Override
        public void onError(StreamErrors.ErrorCode errorCode, String errorMessage) {

            Analytics.logEvent("Orders Fragment Orders Listener: Order Cancel Failed");
            dismissProgressDialog();

            // A retry under cancelOrderRetryTag reruns the same cancelTask.
            getErrorHandler().onResult(errorCode, errorMessage, getCancelOrderRetryTag());
        }
    }

}
