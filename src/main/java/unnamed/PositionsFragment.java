/*
 * Shows the selected account's positions in a grid fed by a live positions stream, and drives
 * closing, reversing, rolling and trading them. A PositionsStreamManager subscription pushes
 * updates into the WatchListModel behind the grid adapter, and its callbacks are dropped once a
 * different account is selected. Closing or reversing runs as a chain over shared fields. Open
 * orders on the affected symbols are found and optionally cancelled, each position gets a market
 * order that is confirmed, and the confirmed orders are then placed and summarised. Event-bus
 * events from dialogs and retry prompts move that chain along, and the mode field decides how many
 * results each step waits for.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.TradeActivity;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.GridedUsPositionsAdapter;
import com.ralnobex.network.response.QuoteStub;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Keeps the working lists of one close or reverse flow as fields, so one such flow should run at a
 * time. resetLists and the close-all status handler empty them before new orders are collected.
 */
public class PositionsFragment extends AccountRefreshableFragment {

    // region state

    public static final String TAG = LogHelper.makeTag(PositionsFragment.class);

    /**
     * Retry tags go to the error handler with each failure. The RetryEvent handler matches the tag
     * that comes back and re-runs the failed step, such as refreshPositions for the positions tag
     * or placeOrders for the place-order tag.
     */
    public static final String positionsRetryTag = TAG + ":positions_retry_tag";
    public static final String ordersRetryTag = TAG + ":orders_retry_tag";
    public static final String placeOrderRetryTag = TAG + ":place_order_retry_tag";
    public static final String cancelOrderRetryTag = TAG + ":cancel_order_retry_tag";
    public static final String confirmOrderRetryTag = TAG + ":confirm_order_retry_tag";

    /**
     * Fragment-manager tag for the close-all dialog. The next constant is a retry tag that re-runs
     * closeSelectedPositions.
     */
    private static final String CLOSE_ALL_POSITIONS_TAG = "close_all_positions_tag";
    private static final String CLOSE_ALL_DELAYED_DATA_ERROR = "close_all_delayed_data_network_error_tag";

    /**
     * Model behind the grid adapter. It is cleared on every resume, filled by stream updates, and
     * supplies the leaf positions and symbol set that the close-all flow works on.
     */
    public final WatchListModel positionsManager = new WatchListModel();

    public GridedListView positionsList;
    public GridedUsPositionsAdapter positionsAdapter;
    public Dialog progressDialog;
    public View infoOverlay;
    public View progressView;
    public TextView errorTextView;
    public TextView todayPlView;
    public TextView openPlView;
    public View footerView;
    public TextView totalCostView;
    public TextView marketValueView;
    public ArrayList<PositionItem> positions; // Active positions.
    public PositionItem selectedPosition; // position selected for action
    /**
     * Results of the confirm step. Each confirmed response and each BadInput rejection lands here,
     * and their combined size tells OrderConfirmListener when every position has been handled.
     */
    public ArrayList<SuccessfulOrder> confirmedOrders;
    public ArrayList<SymbolErrorResponse> rejectedOrders;
    /**
     * Cleared when the action menu is dismissed and when the view is built.
     */
    public ActionMenu pendingRequest;

    /**
     * One listener instance serves every cancel request, so its success counter is reset before
     * each new batch of cancels.
     */
    public final CancelOrdersListener cancelListener = new CancelOrdersListener();

    /**
     * Orders that passed confirmation, each paired with its confirm token. placeOrders submits one
     * order per entry, and PlaceOrderListener compares this count with placedOrders.
     */
    public ArrayList<ConfirmRequest> orderSelections = null;
    public List<OrderResponse> placedOrders; // orders placed

    /**
     * Quotes handed to the summary dialogs. This class only reads it, and showOrderSummary skips
     * it when it is null.
     */
    public HashMap<String, QuoteSnapshot> stubsByKey;
    /**
     * Dialog shown while orders are being placed. It is separate from progressDialog, which covers
     * the confirm and cancel steps.
     */
    public Dialog orderDialog;

    /**
     * Steers the flow. REVERSE_ORDER makes the confirm step wait for two results, keeps
     * finishCancel from opening the trade screen, and makes placement expect one extra response;
     * CANCEL_WITHOUT_PROMPT cancels open orders without asking.
     */
    public CancelMode mode = CancelMode.CANCEL_INTERACTIVELY;

    /**
     * Set from the close-all dialog status. A value of 0 cancels open orders first without
     * prompting, 1 goes straight to confirmation, and 2 is the resting value that
     * startCancelOrders restores.
     */
    public int retryCount = 2;
    /**
     * Passed as the short_ flag to confirmLevel when orders are placed. The order-detail marker
     * event sets it true; starting a close or reverse of a non-option sets it false.
     */
    public boolean confirmReverse = false;

    /**
     * Live stream for one account. loadPositions compares its account to skip resubscribing, and
     * onPause stops and nulls it so the next load starts a fresh one.
     */
    public PositionsStreamManager positionsSubscription;
    /**
     * Replaced with a new PositionsCancelRequest for each flow. resetLists runs it, and the order
     * and cancel-order retries run the same instance again.
     */
    public PositionsCancelRequest cancelRequest;

    /**
     * Collects the symbols of visible positions in list order for the cancel request. Hidden rows
     * are skipped, so three positions with one hidden give two symbols, and an empty list gives an
     * empty result.
     */
    public static List<String> getPositionSymbols(List<PositionItem> positions) {
        List<String> symbols = new ArrayList<>(positions.size());
        for (int i = 0; i < positions.size(); i++) {
            PositionItem position = positions.get(i);
            if (position.isHidden()) {
                continue;
            }
            symbols.add(position.getSymbol());
        }
        return symbols;
    }
    // end region

    // region lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_positions, container, false);

        positionsList = (GridedListView) view.findViewById(android.R.id.list);
        // The working lists are created here, so each new view starts with empty order state.
        positions = new ArrayList<>();
        confirmedOrders = new ArrayList<>();
        rejectedOrders = new ArrayList<>();
        orderSelections = new ArrayList<>();
        placedOrders = new ArrayList<>();
        footerView = inflater.inflate(R.layout.footer_positions_totals, null);
        todayPlView = (TextView) footerView.findViewById(R.id.today_pl);
        openPlView = (TextView) footerView.findViewById(R.id.open_pl);
        totalCostView = (TextView) footerView.findViewById(R.id.total_cost);
        marketValueView = (TextView) footerView.findViewById(R.id.market_value);
        // The totals footer stays hidden until showFooter finds non-zero totals.
        positionsList.setFooter(footerView);
        View configButton = view.findViewById(R.id.grid_column_manager_button);
        // Posts a ColumnManagerRequest, which reaches whichever subscriber opens the column
        // manager.
        configButton.setOnClickListener(v -> EventBus.getDefault().post(new ColumnManagerRequest()));
        infoOverlay = view.findViewById(R.id.info_overlay);
        progressView = view.findViewById(R.id.progress);
        errorTextView = (TextView) view.findViewById(R.id.error_text_view);

        // In preview mode the demo-data banner and sign-up message are shown, and the message
        // layout and sign-up button share one listener.
        if (TSA.globalPreferences.isPreviewMode()) {
            view.findViewById(R.id.preview_mode_demo_data_message)
                    .setVisibility(View.VISIBLE);

            View previewModeMessageLayout = view.findViewById(R.id.preview_mode_message_layout);
            previewModeMessageLayout.setVisibility(View.VISIBLE);

            View.OnClickListener signupLink = v -> ThemeAttrs.openSignUp(getContext());
            previewModeMessageLayout.setOnClickListener(signupLink);
            view.findViewById(R.id.signup_button).setOnClickListener(signupLink);

        }

        pendingRequest = null;

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The row click listener is attached here, once the view already exists.
        positionsList.setOnRowClickedListener(new PositionsRowClickListener(this));
    }

    @Override
    public boolean isAllowed() {
        // This fragment is not restricted or blocked in any way.
        return true;
    }

    @Override
    public boolean shouldShowAllAccounts() {
        // Positions are listed, closed and reversed for one account at a time.
        return false;
    }

    @Override
    public boolean keepsState() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onResume() {
        // Shows the loading overlay and empties the model until stream updates refill it. The
        // adapter is then rebuilt with the saved column layout.
        showLoadingState();
        positionsManager.clear();

        positionsAdapter = new GridedUsPositionsAdapter(getActivity(),
                getColumns(), new PositionsFooterListener(this), positionsManager);

        positionsList.setAdapter(positionsAdapter);
        // super.onResume runs after the adapter is set, so anything it triggers already sees the
        // new adapter.
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Column widths are saved while the grid still exists. The subscription is then stopped
        // and nulled so that, after a resume, loadPositions does not skip resubscribing for the
        // same account.
        saveColumns();
        if (positionsSubscription != null) {
            positionsSubscription.stop();
            positionsSubscription = null;
        }
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
        Analytics.logEvent("Positions Fragment: Page View");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.positions);
    }

    @Override
    public void onShown() {
    }

    @Override
    public boolean onAccountSelected() {
        // Returning false when detached tells the caller the selection was not handled, and no
        // positions load.
        if (!isAttached()) {
            return false;
        }

        Analytics.logEvent("Positions Fragment: Account Selected");

        // loadPositions returns early when the stream already covers this account.
        loadPositions();

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.positions_config_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        if (TSA.globalPreferences.isPreviewMode()) {
            // In preview mode the action bar drops any custom view and subtitle and shows the
            // plain positions title.
            getSupportActionBar().setCustomView((View) null);
            getSupportActionBar().setSubtitle(null);
            getSupportActionBar().setTitle(R.string.positions);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // With an empty model there is nothing to close, so the close-all item is removed.
        if (positionsManager.getItemCount() == 0) {
            menu.removeItem(R.id.menu_close_all_positions);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // is menu item the "Close All Positions" menu item
        if (item.getItemId() == R.id.menu_close_all_positions) {
            Analytics.logEvent("Positions Fragment: Close All Selected");
            closeAllPositions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEvent(TSA.AccountList ev) {
        super.onEvent(ev);

        // In preview mode, positions load each time the account list arrives.
        if (TSA.globalPreferences.isPreviewMode()) {
            loadPositions();
        }
    }

    // endregion

    // region action listeners

    public void onEvent(ActionMenu.ActionMenuDismissEvent event) {
        pendingRequest = null;
    }

    /**
     * This is the context menu on the positions fragment -Trade, Symbol Detail,
     * Reverse, Close
     */
    public void onEvent(final ActionMenu.ActionMenuSelectEvent event) {
        // Every branch reads selectedPosition, so it must be set before a menu selection event
        // arrives. The stub built here drives symbol detail, tradability and the trade parameters.
        QuoteStub stub = new QuoteStub(selectedPosition.getAssetType(), selectedPosition.getSymbol(),
                selectedPosition.getDescription());

        switch ((PositionAction) event.item) {
            case SymbolDetail:
                Analytics.logEvent("Positions Fragment Positions Dialog Listener: Symbol Detail Item");
                EventBus.getDefault().post(new SymbolDetailEvent(Instrument.fromQuoteStub(stub)));
                break;
            case Trade:
                if (TSA.globalPreferences.isPreviewMode()) {
                    PreviewModeDialog.newInstance()
                            .show(getActivity().getSupportFragmentManager(), "");
                    break;
                }
                // Options open the trade screen with the position as an opening leg. Other assets
                // go through toTradeParams, which returns null when precision is missing, and then
                // no screen opens.
                if (stub.isTradable()) {
                    Analytics.logEvent("Positions Fragment Positions Dialog Listener: Trade Item");
                    if (selectedPosition.getAssetType().isOption()) {
                        openTradeDialog(new ArrayList<>(Arrays.asList(selectedPosition)));
                        break;
                    }
                    Instrument instrument = toTradeParams(stub);
                    if (instrument != null) {
                        TradeActivity.Builder tradeBuilder = TradeActivity.newBuilder(0);
                        tradeBuilder.setOrigin(QuoteSource.Positions);
                        tradeBuilder.setAccountKey(selectedPosition.getAccountId());
                        tradeBuilder.setInstrument(instrument);
                        // The quantity is made positive, so a short position of -100 opens the
                        // trade screen with 100.
                        tradeBuilder.setQuantity(Math.abs(selectedPosition.getQuantity().intValue()));
                        tradeBuilder.start(getContext());
                    }
                } else {
                    Toast.makeText(getActivity(),
                            getString(R.string.specific_symbol_not_tradable, stub.getSymbolDisplay()),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case ReversePosition:
                if (FeatureFlags.isReverseEnabled()) {
                    PreviewModeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
                    break;
                }

                startReverse();
                break;
            case ClosePosition:
            case CloseOption:
                // The mode is reset first because an earlier reverse leaves REVERSE_ORDER behind.
                // That would change how many confirmations the flow waits for and whether the
                // trade screen can open.
                mode = CancelMode.CANCEL_INTERACTIVELY;
                if (TSA.globalPreferences.isPreviewMode()) {
                    PreviewModeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
                    break;
                }

                Analytics.logEvent("Positions Fragment Positions Dialog Listener: Close Item");

                // Options go straight to placeReverseOrder. Other assets first run
                // ClosePositionsTask, with confirmReverse cleared.
                if (selectedPosition.getAssetType().isOption()) {
                    placeReverseOrder();
                } else {
                    confirmReverse = false;
                    closeSelectedPosition();
                }
                break;
            case RollOption:
                if (TSA.globalPreferences.isPreviewMode()) {
                    PreviewModeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
                    break;
                }

                Analytics.logEvent("Positions Fragment Positions Dialog Listener: Roll Option Item");

                ArrayList<PositionItem> positionItems = new ArrayList<>();
                positionItems.add(selectedPosition);
                // Rolling works on a one-element list, so the contract quantity is that position's
                // absolute quantity.
                loadExpirations(positionItems);
                break;
            default:
                break;
        }
    }

    public void onEvent(ConfirmationDialogs.DialogClosedEvent dialog) {
        // Only tagged dialogs matter here, and in each case resId 0 continues the flow.
        if (StringUtils.isEmpty(dialog.text)) {
            return;
        }

        switch (dialog.text) {
            case "close_all_delayed_data_dialog_tag":
                // Accepting the close-all delayed-data warning starts the cancel step; declining
                // only drops the progress dialog.
                if (dialog.resId == 0) {
                    startCancelOrders();
                } else {
                    dismissProgress();
                }
                break;
            case "delayed_data_dialog_tag":
                if (dialog.resId == 0) {
                    // Accepting the single-position warning runs placeReverseOrder, which looks up
                    // open orders on the selected symbol before anything is confirmed.
                    placeReverseOrder();
                } else {
                    dismissProgress();
                }
                break;
            case "cancel_open_orders_dialog_tag":
                if (dialog.resId == 0) {
                    // resId 0 cancels every open order and waits for their callbacks. resId 1
                    // leaves the orders open and moves straight on to finishCancel.
                    showProgress();
                    cancelListener.cancelEachOrder();
                } else if (dialog.resId == 1) {
                    cancelListener.advanceCancel();
                }
                break;
        }
    }

    // The retry dialog repeats the step that failed
    public void onEvent(RetryDialog.RetryEvent event) {
        if (event.tag.equals(positionsRetryTag)) {
            refreshPositions();
        } else if (event.tag.equals(ordersRetryTag)) {
            resetLists();
        } else if (event.tag.equals(placeOrderRetryTag)) {
            placeOrders();
        } else if (event.tag.equals(cancelOrderRetryTag)) {
            // The counter is zeroed first, so cancels counted before the failure are not counted
            // twice when the same request runs again.
            cancelListener.resetCount();
            resetLists();
        } else if (event.tag.equals(confirmOrderRetryTag)) {
            confirmPositions();
        } else if (event.tag.equals("delayed_data_network_error_tag")) {
            closeSelectedPosition();
        } else if (event.tag.equals(CLOSE_ALL_DELAYED_DATA_ERROR)) {
            closeSelectedPositions();
        }
    }

    // add or update a position when an update is received
    private class PositionsListener implements PositionsStreamManager.Listener {
        /**
         * Key of the account this stream was started for. Each callback compares it with the
         * selected account, so late updates for a previous account are dropped.
         */
        public final String accountKey;

        public PositionsListener(String accountKey) {
            this.accountKey = accountKey;
        }

        @Override
        public void onResult(final PositionItem positionItem) {
            // With no activity there is no UI thread to post to, so the update is dropped.
            if (getActivity() == null) {
                return;
            }

            // Work is posted to the UI thread. Attachment is checked again inside because the
            // fragment may detach before the task runs.
            getActivity().runOnUiThread(() -> {
                if (!isAttached()) {
                    return;
                }

                if (getSelectedAccount().getKey().equals(accountKey)) {
                    positionsManager.applyGroupUpdate(positionItem);
                }
            });
        }

        @Override
        public void onFailure(StreamErrors.ErrorCode code, String message) {
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(() -> {
                if (!isAttached()) {
                    return;
                }

                if (getSelectedAccount().getKey().equals(accountKey)) {
                    // Fatal stream errors go to the error handler with the positions retry tag,
                    // and a retry calls refreshPositions. Other errors empty the grid and show the
                    // not-available message.
                    if (code == StreamErrors.ErrorCode.Fatal) {
                        NetworkErrorHandler errorHandler = getErrorHandler();
                        if (errorHandler != null) {
                            Log.d(TAG, "onPositionsFailed");
                            Analytics.logEvent("Positions Fragment Positions Listener: Positions Failed");
                            errorHandler.onResult(code, message, positionsRetryTag);
                        }
                    } else {
                        positionsAdapter.clear();
                        showError(R.string.positions_not_available);
                    }
                }
            });
        }

        @Override
        public void onRequestError(ApiErrorType ev) {
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(() -> {
                if (!isAttached()) {
                    return;
                }

                if (getSelectedAccount().getKey().equals(accountKey)) {
                    // A request error stops the stream and shows the not-available message in the
                    // overlay.
                    positionsSubscription.stop();
                    showError(R.string.positions_not_available);
                }
            });
        }
    }

    // notification that an order was placed
    private class PlaceOrderListener implements OrderSubmitter.Callback {

        /**
         * A new listener is made for each submitted order, but all of them add into the shared
         * placedOrders list.
         */
        public PlaceOrderListener() {}

        @Override
        public void onListSuccess(final List<? extends OrderResponse> orderResponse) {
            if (!isAttached()) {
                return;
            }

            Analytics.logEvent("Positions Fragment Order Listener: Order Placed");

            placedOrders.addAll(orderResponse);
            // In REVERSE_ORDER the count is reduced by one before the comparison. For example, one
            // selection with two responses in placedOrders gives 1, which matches orderSelections
            // size 1, so the result dialog opens.
            int size = mode == CancelMode.REVERSE_ORDER ? placedOrders.size() - 1 : placedOrders.size();
            if (size == orderSelections.size()) {
                orderDialog.dismiss();
                // A single rejected order gets the confirm summary together with its responses, so
                // the rejection is shown. Every other outcome shows the placed-orders dialog.
                if (orderSelections.size() == 1 && orderResponse.get(0).isRejected()) {
                    CloseAllOrderConfirmDialog.Builder summaryBuilder = new CloseAllOrderConfirmDialog.Builder();
                    summaryBuilder.setSuccessfulOrders(confirmedOrders);
                    summaryBuilder.setFailedOrders(rejectedOrders);
                    summaryBuilder.setOrderResponses(orderResponse);
                    summaryBuilder.setQuotes(stubsByKey);
                    summaryBuilder.setReversePosition(mode == CancelMode.REVERSE_ORDER);
                    summaryBuilder.build().showDialog(getContext());
                } else {
                    OrderDialogEvents.newInstance(placedOrders, true).show(getActivity().getSupportFragmentManager(), "");
                }
            }
        }

        @Override
        public void onError(StreamErrors.ErrorCode errorCode, String errorText) {
            if (!isAttached()) {
                return;
            }

            Analytics.logEvent("Positions Fragment Order Listener: Place Order Failed");

            orderDialog.dismiss();

            // A retry with this tag calls placeOrders again, which clears placedOrders before
            // submitting again.
            getErrorHandler().onResult(errorCode, errorText, placeOrderRetryTag);
        }

        /**
         * Both of these callbacks only log an analytics event.
         */
        @Override
        public void onFailure(StreamErrors.ErrorCode errorCode, String errorText) {
            Analytics.logEvent("Positions Fragment Order Listener: Order Replace Failed");

        }

        @Override
        public void onSuccess(OrderResponse orderResponse) {
            Analytics.logEvent("Positions Fragment Order Listener: Order Replaced");

        }
    }

    // notification that an order was confirmed
    private class OrderConfirmListener implements OrderConfirmTask.Callback {
        /**
         * The order being confirmed. It is kept so a success can pair it with its confirm token
         * and a rejection can name its symbol.
         */
        public final Order2 order;

        public OrderConfirmListener(Order2 order) {
            this.order = order;
        }

        @Override
        public void onSuccess(List<OrderConfirmResponse> orders) {
            Analytics.logEvent("Positions Fragment Order Listener: Order Confirmed");

            // Only the first response's token is stored with the order, while every response
            // becomes a SuccessfulOrder. A confirm with two responses therefore adds one selection
            // and two confirmed entries, and an empty list cannot be handled here.
            orderSelections.add(new ConfirmRequest(order, orders.get(0).confirmToken));
            for (OrderConfirmResponse orderConfirmResponse : orders) {
                SuccessfulOrder customSuccess = new SuccessfulOrder(order.getAssetType(), order.getSequenceNumber(), orderConfirmResponse);
                confirmedOrders.add(customSuccess);
            }
            if (allOrdersProcessed()) {
                // When the preference asks for confirmation, the summary dialog is shown and
                // placement waits for its marker events. Otherwise the orders are placed at once.
                if (TSA.preferences.shouldShowOrderConfirmation()) {
                    showOrderSummary();
                } else {
                    placeOrders();
                }
            }
        }

        @Override
        public void onError(StreamErrors.ErrorCode code, String message) {
            Analytics.logEvent("Positions Fragment Order Listener: Order Confirm Failed");

             // BadInput counts as a rejection for that symbol and the flow goes on. Any other
             // error halts the flow and offers a retry that re-runs confirmPositions.
             if (code == StreamErrors.ErrorCode.BadInput) {
                 SymbolErrorResponse symbolErrorResponse = new SymbolErrorResponse(order.getSymbol(),
                         message);
                 rejectedOrders.add(symbolErrorResponse);

                 if (allOrdersProcessed()) {
                     showOrderSummary();
                 }
             } else {
                 dismissProgress();
                 getErrorHandler().onResult(code, message, confirmOrderRetryTag);
             }
        }

        /**
         * Shows the confirmed and rejected lists in one dialog, and tells the dialog whether this
         * is a reversal.
         */
        public final void showOrderSummary() {
            dismissProgress();
            final CloseAllOrderConfirmDialog.Builder builder = new CloseAllOrderConfirmDialog.Builder();
            builder.setSuccessfulOrders(confirmedOrders);
            builder.setFailedOrders(rejectedOrders);
            if (stubsByKey != null) {
                builder.setQuotes(stubsByKey);
            }
            builder.setReversePosition(mode == CancelMode.REVERSE_ORDER);
            builder.build().showDialog(getContext());
        }

        public final boolean allOrdersProcessed() {
            // Reverse mode expects exactly two results, and other modes expect one per position.
            // For three positions, two confirmations plus one rejection make 3 and the flow
            // proceeds.
            int ordercount = mode == CancelMode.REVERSE_ORDER ? 2 : positions.size();
            return confirmedOrders.size() + rejectedOrders.size() == ordercount;
        }
    }

    // the canceling of orders as part of closing/reversing positions
    private class CancelOrdersListener implements CancelOrderTask.Callback,
            PositionsCancelRequest.Listener {


        /**
         * Open orders found by the last cancel request. expectedCount is their number and
         * canceledCount counts successful cancels.
         */
        public List<Order2> ordersToCancel;
        public int canceledCount = 0;
        public int expectedCount;

        public CancelOrdersListener() {}

        @Override
        public void onOrdersLoaded(ArrayList<Order2> orders) {
            // Only orders in the Open status group are kept for cancelling. If none remain,
            // finishCancel runs straight away.
            ordersToCancel = filterOpenOrders(orders);
            if (ordersToCancel.size() > 0) {
                expectedCount = ordersToCancel.size();

                // Without prompting, every order is cancelled now. Otherwise a yes/no dialog gives
                // the count and a position label, and its answer arrives as a DialogClosedEvent
                // with this tag.
                if (mode == CancelMode.CANCEL_WITHOUT_PROMPT) {
                    cancelEachOrder();
                } else {
                    dismissProgress();
                    // The label comes from the first position, which in the single-position flows
                    // is the selected one.
                    PositionItem position = positions.get(0);
                    String orderLabel = getOrderLabel(position);
                    ConfirmationDialogs.Builder builder;

                    builder = new ConfirmationDialogs.Builder(getString(R.string.cancel_open_orders),
                            getString(R.string.cancel_open_orders_message,
                            ordersToCancel.size(), orderLabel));

                    builder.setAcceptText(getString(R.string.yes));
                    builder.setDeclineText(getString(R.string.no));
                    builder.setTag("cancel_open_orders_dialog_tag");
                    builder.build().show(getFragmentManager(), "");
                }
            } else {
                finishCancel();
            }
        }

        @Override
        public void onSuccess(OrderResponse orderResponse) {
            Analytics.logEvent("Positions Fragment Order Listener: Order Cancelled");

            canceledCount++;
            // finishCancel runs once the success count reaches the number of open orders. A failed
            // cancel goes to the error handler instead, so in that pass the count does not reach
            // it.
            if (expectedCount == canceledCount) {
                finishCancel();
            }
        }

        @Override
        public void onError(StreamErrors.ErrorCode code, String message) {
            Analytics.logEvent("Positions Fragment Order Listener: Order Cancel Failed");

            dismissProgress();
            getErrorHandler().onResult(code, message, cancelOrderRetryTag);
        }

        @Override
        public void onFailure(StreamErrors.ErrorCode errorCode, String error) {
            Analytics.logEvent("Positions Fragment Order Listener: Orders Failure");

            dismissProgress();
            // Failures loading orders use the orders retry tag, which runs the cancel request
            // again through resetLists.
            getErrorHandler().onResult(errorCode, error, ordersRetryTag);
        }

        /**
         * True only for at most four positions that are all options, which can be closed together
         * from the trade screen. For example, two option legs pass, while five legs or any stock
         * leg fail.
         */
        public final boolean canCancelAll(List<PositionItem> positions) {
            if (positions.size() > 4) {
                return false;
            }

            for (PositionItem position : positions) {
                if (!position.getAssetType().isOption()) {
                    return false;
                }
            }

            return true;
        }

        public final void resetCount() {
            canceledCount = 0;
        }

        public final void finishCancel() {
            // Small all-option groups open the trade screen with closing legs unless the flow is a
            // reverse. Everything else builds market orders and confirms them one by one.
            if (canCancelAll(positions) && mode != CancelMode.REVERSE_ORDER) {
                closePositions(positions);

            } else {
                confirmPositions();
            }
        }


        /**
         * Called when the user declines cancelling, so the open orders stay and the flow
         * continues.
         */
        public void advanceCancel() {
            finishCancel();
        }

        /**
         * Prefers the alternate symbol when present and falls back to the plain symbol.
         */
        public final String getOrderLabel(PositionItem position) {
            if (!StringUtils.isEmpty(position.getAltSymbol())) {
                return position.getAltSymbol();
            } else {
                return position.getSymbol();
            }
        }

        public void cancelEachOrder() {
            // Each order gets its own CancelOrderTask, all reporting to the shared listener, and
            // each runs with the current auth token.
            for (Order2 order : cancelListener.ordersToCancel) {
                CancelOrderTask request = new CancelOrderTask(PositionsFragment.this);
                request.configure(order, cancelListener);
                request.onMessage(TSA.session.getAuthToken());
            }
        }

    }

    // posted when the column manager button is clicked
    public static class ColumnManagerRequest {
    }

    /**
     * The done button reloads, but loadPositions skips resubscribing when the stream already
     * covers the selected account.
     */
    public void onEvent(OrderDialogEvents.ViewOrderEvent event) {
        Analytics.logEvent("Positions Fragment Order Listener: Done Button Selected");
        loadPositions();
    }

    public void onEvent(OrderDialogEvents.OrderDialogAction action) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("bundle_navigation_intent", MainActivity.NavigationTarget.Orders);
        // SINGLE_TOP lets a MainActivity already at the top of the stack take the intent instead
        // of a new copy being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // notification that the close all positions dialog was dismissed
    public void onEvent(CloseAllPositionsDialog.AccountStatusEvent ev) {
        // Status 2 ends without action. Otherwise the status is kept in retryCount, the order
        // lists are emptied, and closing starts for every symbol in the model.
        if (ev.status == 2) {
            return;
        }
        if (TSA.globalPreferences.isPreviewMode()) {
            PreviewModeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
            return;
        }
        orderSelections.clear();
        placedOrders.clear();
        confirmedOrders.clear();
        rejectedOrders.clear();
        retryCount = ev.status;
        closeSelectedPositions();
    }
    // end region

    // region event handlers

    /**
     * Close Positions Dialog
     */
    public void onEvent(final CloseAllOrderConfirmDialog.SectionHeaderMarker clicked) {
        // Accepting from the summary places the confirmed orders with confirmReverse as it stands.
        placeOrders();
    }

    /**
     * Close Positions Dialog
     */
    public void onEvent(final CloseAllOrderConfirmDialog.SummaryMarker clicked) {
        // Only closes the placement dialog when one exists; no order state is cleared.
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
    }

    /**
     * Close Positions Dialog
     */
    public void onEvent(final CloseAllOrderConfirmDialog.OrderDetailMarker clicked) {
        // Sets confirmReverse before placing, which makes confirmLevel return CONFIRMED instead of
        // ENFORCE for a single order when automation is enabled.
        confirmReverse = true;
        placeOrders();
    }

    /**
     * Close Positions Dialog
     */
    public void onEvent(final CloseAllOrderConfirmDialog.OrderMarker clicked) {
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
    }

    // end region

    // region command handlers

    public final void closeSelectedPosition() {
        // Starts the close check for the selected symbol. The progress dialog stays up until a
        // later step dismisses it.
        ClosePositionsTask closeTask = new ClosePositionsTask(getContext(),
                                                              new CloseSingleListener(this));
        closeTask.start(selectedPosition.getSymbol());
        showProgress();
    }

    public final void closeSelectedPositions() {
        // Uses the model's symbol set, so each symbol is checked once even when several rows share
        // it.
        HashSet<String> symbolSet = positionsManager.getSymbolSet(); // Set of strings of symbols.
        ClosePositionsTask closeTask = new ClosePositionsTask(getContext(),
                new DelayedDataCallbacks(this));
        closeTask.start(symbolSet);
        showProgress();
    }

    /**
     * Close all positions
     */
    public final void startCancelOrders() {
        // Replaces the working list with the model's leaf positions before either branch runs.
        // retryCount then returns to 2, so a later flow needs a new dialog status.
        positions = positionsManager.getLeafItems();
        if (retryCount == 0) {
            mode = CancelMode.CANCEL_WITHOUT_PROMPT;
            cancelPositions();
        } else if (retryCount == 1) {
            confirmPositions();
        }
        retryCount = 2;
    }

    /**
     * Creates one confirm task per position, each with its own listener carrying its order.
     * Progress stays up until the results come back.
     */
    public final void confirmPositions() {
        for (PositionItem position : positions) {
            Order2 order = buildOrder(position);
            OrderConfirmTask orderConfirm = new OrderConfirmTask(this);

            orderConfirm.confirm(order, new OrderConfirmListener(order));
            orderConfirm.setAuthToken(TSA.session.getAuthToken());
        }
        showProgress();
    }

    public final void cancelPositions() {
        cancelListener.resetCount();
        cancelRequest = new PositionsCancelRequest(this);
        // The cancel request is set up here but only runs in resetLists, which also empties the
        // order lists.
        cancelRequest.start(getSelectedAccount().getKey(), getPositionSymbols(positions), cancelListener);
        resetLists();
    }

    public final void placeOrders() {
        placedOrders.clear();
        dismissProgress();
        // The progress dialog is replaced by a placement dialog, which PlaceOrderListener or its
        // error path dismisses.
        orderDialog = ProgressDialogs.create(getActivity(),
                getString(R.string.please_wait), getString(R.string.order_being_placed));
        orderDialog.show();
        // One submitter is re-initialised for each selection before that order is placed.
        OrderSubmitter replaceOrderRequest = new OrderSubmitter(this);
        for (ConfirmRequest confirmRequest : orderSelections) {
            ConfirmRequest.Builder builder = new ConfirmRequest.Builder(confirmRequest);
            // The confirmation level depends on the account's trading settings, the number of
            // selections and confirmReverse. A null level leaves the order's confirmation unset.
            Order2.OrderConfirmation conf = confirmLevel(isOptionTradable(confirmRequest.getAccountId()),
                    orderSelections.size(), confirmReverse);
            if (conf != null) {
                builder.setConfirmation(conf.getLabel());
            }
            PlaceOrderListener listener = new PlaceOrderListener();

            replaceOrderRequest.init(builder.build(), listener);
            replaceOrderRequest.placeOrder(TSA.session.getAuthToken());
        }
    }

    // clear the order lists and run the cancel request
    public final void resetLists() {
            // Empties every order list, then runs cancelRequest with the current token.
            // cancelRequest must already be set, as placeReverseOrder and cancelPositions ensure.
            confirmedOrders.clear();
            placedOrders.clear();
            rejectedOrders.clear();
            orderSelections.clear();
        cancelRequest.onMessage(TSA.session.getAuthToken());
        showProgress();
    }

    /**
     * Opens the trade screen with the positions as opening legs, quantities divided by their gcd,
     * for the first position's account.
     */
    public final void openTradeDialog(ArrayList<PositionItem> positions) {
        QuoteStub stub = toQuoteStub(positions);
        int quantity = getContractQuantity(positions);
        ArrayList<OptionContract> positionItems = toOrderLegs(positions, quantity,  false);
        openTrade(stub, quantity, positions.get(0).getAccountId(), positionItems);
    }

    /**
     * The progress dialog is handed to ErrorDialogCallback. The finder gets the context through a
     * WeakReference, so it does not keep the screen alive.
     */
    public final void loadExpirations(List<PositionItem> positionItems) {
        AlertDialog progress = ProgressDialogs.create(getActivity(),
                getString(R.string.please_wait), getString(R.string.retrieving_expirations));
        progress.show();
        RollOptionFinder.Companion.start(new WeakReference<>(getContext()),
                                              getContractQuantity(positionItems), positionItems,
                                              new ErrorDialogCallback(this, progress));
    }

    /**
     * REVERSE_ORDER is set before either branch runs, and it stays until a close action resets the
     * mode.
     */
    public final void startReverse() {
        mode = CancelMode.REVERSE_ORDER;
        if (selectedPosition.getAssetType().isOption()) {
            placeReverseOrder();
        } else {
            confirmReverse = false;
            closeSelectedPosition();
        }
    }

    /**
     * Works like openTradeDialog but with the legs negated, so the trade closes the positions.
     * Progress is dismissed first because this ends the cancel step.
     */
    public final void closePositions(ArrayList<PositionItem> positions) {
        dismissProgress();

        QuoteStub stub = toQuoteStub(positions);
        int quantity = getContractQuantity(positions);
        ArrayList<OptionContract> positionItems = toOrderLegs(positions, quantity, true);

        openTrade(stub, quantity, positions.get(0).getAccountId(), positionItems);
    }

    /**
     * Reads the current widths from the grid into the adapter's columns and saves them; getColumns
     * reads them back on resume.
     */
    public final void saveColumns() {
        GridedUsPositionsAdapter.Columns columns = positionsAdapter.getColumns();

        // Save the updated column widths
        columns.updateWidths(positionsList.getColumnSizes());
        TSA.preferences.setPositionsColumns(columns);
    }

    public final void closeAllPositions() {
        CloseAllPositionsDialog.newInstance().show(getActivity().getSupportFragmentManager(), CLOSE_ALL_POSITIONS_TAG);
    }

    /**
     * Close-all warnings get a multi-position prefix. The tag set on the builder comes back in
     * DialogClosedEvent and picks the branch that runs on accept.
     */
    public final void showDelayedDataWarning(String tag) {
        final String message;
        if (tag.equals("close_all_delayed_data_dialog_tag")) {
            message = getString(R.string.multiple_delayed_data_warning_prefix,
                                         getString(R.string.delayed_data_warning_body));
        } else {
            message = getString(R.string.delayed_data_warning_body);
        }
        ConfirmationDialogs.Builder builder = ConfirmationDialogs.createWithTitleAndMessage(
                getString(R.string.delayed_data_warning_title), message);
        builder.setAcceptText(getString(R.string.confirm));
        builder.setDeclineText(getContext().getString(R.string.cancel));
        builder.setTag(tag);
        ConfirmationDialogs dialog = builder.build();
        dialog.show(getFragmentManager(), tag);
    }

    public final void showProgress() {
        // Only one progress dialog exists at a time, so repeated calls do nothing while it is
        // shown. dismissProgress nulls the field so the next call creates a new one.
        if (progressDialog == null) {
            progressDialog = ProgressDialogs.create(  getActivity(),
                                                         getString(R.string.please_wait),
                                                         getString(R.string.order_being_confirmed));
            progressDialog.show();
        }
    }
    // end region

    // region ui changes

    public final void dismissProgress() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    public final void refreshPositions() {
        // Asks the current stream for fresh data and shows the spinner, so positionsSubscription
        // must not be null here.
        positionsSubscription.refresh();
        showLoadingState();
    }

    public final void loadPositions() {
        // When loading is blocked or the fragment is detached, the grid is emptied and left in the
        // loading state.
        if (!isLoadBlocked() && isAttached()) {
            String accountKey = getSelectedAccount().getKey();

            // Stop any existing subscription
            if (positionsSubscription != null) {
                // If we're reloading the same account, don't re-subscribe.
                if (StringUtils.areEqual(positionsSubscription.getAccount(), accountKey)) {
                    return;
                }

                // Switching accounts stops the old stream and empties the grid before the new
                // stream starts.
                positionsSubscription.stop();

                showLoadingState();
                positionsAdapter.clear();
            }

            positionsList.onCollectionChanged();

            // Subscribe to positions
            positionsSubscription = new PositionsStreamManager();
            // The listener gets the account key so its callbacks can drop updates for an account
            // that is no longer selected.
            positionsSubscription.start(getContext(), accountKey, new PositionsListener(accountKey));

            // Load positions data
            refreshPositions();
        } else {
            showLoadingState();
            positionsAdapter.clear();
        }
    }

    /**
     * Error state: the overlay with its message, no spinner and no footer.
     */
    public final void showError(int message) {
        infoOverlay.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
        footerView.setVisibility(View.GONE);
    }

    public final void showFooter() {
        infoOverlay.setVisibility(View.GONE);
        // The footer appears only when the model has non-zero totals, and this method never hides
        // it.
        if (positionsManager.hasNonZeroTotals()) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoadingState() {
        infoOverlay.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        errorTextView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Stops the stream and the progress dialog before reporting. Retryable errors go through the
     * error handler; others show an error dialog on the UI thread, or a toast when no fragment
     * manager is available.
     */
    public final void showOrderError(ApiErrorType errorCode, String errorText) {
        if (getActivity() == null) {
            return;
        }
        positionsSubscription.stop();
        dismissProgress();

        if (errorCode.isRetryable()) {
            getErrorHandler().onResult(StreamErrors.ErrorCode.Recoverable, getString(errorCode.getMessageRes()), errorText);
        } else {
            getActivity().runOnUiThread(() -> {
                if (getFragmentManager() != null) {
                    ErrorDialogs.create(getString(R.string.error), getString(errorCode.getMessageRes()))
                            .show(getFragmentManager(), "");
                } else {
                    Toast.makeText(getContext(), errorCode.getMessageRes(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public final void showRollError(String errorText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.unable_to_roll_option_error))
        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
        .setCancelable(true);
        // The message line is added only for non-empty error text; otherwise the title alone is
        // shown.
        if (!StringUtils.isEmpty(errorText)) {
            builder.setMessage(errorText);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // the grid column structure
    public final GridedUsPositionsAdapter.Columns getColumns() {
        return TSA.preferences.getPositionsColumnsSetting();
    }

    // trade dialog entry
    public final void openTrade(QuoteStub stub, int quantity, String accountKey, ArrayList<OptionContract> positionItems) {
        // Opens the trade screen with an empty date list.
        openTradeWithDates(stub, quantity, accountKey, positionItems, new ArrayList<Date>());
    }

    public final void openTradeWithDates(QuoteStub stub, int quantity, String accountKey, ArrayList<OptionContract> positionItems, ArrayList<Date> dates) {
        Analytics.logEvent("Symbol Detail Fragment Header: Trade Button Click");

        TradeActivity.Builder builder = TradeActivity.newBuilder(0);
        builder.setOrigin(QuoteSource.Positions);
        builder.setAccountKey(accountKey);
        builder.setQuantity(quantity);
        // One leg makes a single spread; two or more make a custom spread.
        SpreadType spreadType = positionItems.size() == 1 ? SpreadType.Single : SpreadType.Custom;
        builder.setLegs(new AccountList(spreadType, dates, positionItems));
        builder.setInstrument(Instrument.fromQuoteStub(stub));
        builder.start(getContext());
    }
    // end region

    // region trading logic

    public final void placeReverseOrder() {
        // The order built here is used only for its account key and symbol in the cancel request.
        Order2.OrderBuilder builder = newOrderBuilder(selectedPosition);
        boolean requiresConfirmation = isSymbolTradable(selectedPosition.getAccountId());
        if (requiresConfirmation) {
            builder.setBuyingPowerWarning(Order2.OrderConfirmation.ENFORCE.getLabel());
        }
        Order2 order = builder.build();

        // Shrinks the working list to the selected position, so the label, the confirm count and
        // closePositions work on it alone.
        positions.clear();
        positions.add(selectedPosition);

        cancelRequest = new PositionsCancelRequest(this);
        cancelListener.resetCount();
        cancelRequest.start(order.getAccountKey(), order.getSymbol(), cancelListener);
        resetLists();
    }

    public final Instrument toTradeParams(QuoteStub stub) {
            // Missing precision returns null, and the caller then does not open the trade screen.
            if (selectedPosition.getPrecision() == null) {
                return null;
            }

            Instrument.InstrumentBuilder instrumentBuilder = new Instrument.InstrumentBuilder(stub);
            instrumentBuilder.setContractName(selectedPosition.getContractName());
            instrumentBuilder.setCurrency(selectedPosition.getCurrency());
            instrumentBuilder.setPrecision(selectedPosition.getPrecision().intValue());

            return instrumentBuilder.build().copy();
    }

    // converters

    public final QuoteStub toQuoteStub(ArrayList<PositionItem> stock) {
        // Only the first position decides the stub, so a multi-leg group is quoted by its first
        // leg.
        return toQuoteStub(stock.get(0));
    }

    public final QuoteStub toQuoteStub(PositionItem row) {
        QuoteStub stub;
        // A non-empty option symbol gives a stock-option stub; otherwise the alternate symbol is
        // used as an index option.
        if (!StringUtils.isEmpty(row.getOptionSymbol())) {
            stub = new QuoteStub(AssetType.StockOption, row.getOptionSymbol(), "");
        } else {
            stub = new QuoteStub(AssetType.IndexOption, row.getAltSymbol(), "");
        }
        return stub;
    }

    public final ArrayList<OptionContract> toOrderLegs(ArrayList<PositionItem> positions, int gcd, boolean close) {
        // Legs are scaled by the common divisor and negated when closing. With quantities 4 and -6
        // and a gcd of 2, closing gives -2 and 3, and opening gives 2 and -3.
        final int multi = close ? -1 : 1;
        final ArrayList<OptionContract> legs = new ArrayList<>(positions.size());

        for (PositionItem row : positions) {
            OptionContract.OptionContractBuilder legBuilder = OptionContract.builder();
            legBuilder.setOptionType(SymbolHelper.parseOptionType(row.getSymbol()));
            // Integer division is exact when gcd divides each quantity, as the result of
            // getContractQuantity does.
            legBuilder.setQuantity((row.getQuantity().intValue() / gcd) * multi);
            legBuilder.setAlternateSymbol(row.getAltSymbol());
            legBuilder.setSymbol(row.getSymbol());
            legBuilder.setStrikePrice(SymbolHelper.parseStrike(getContext(), row.getSymbol()));
            legBuilder.setExpiration(SymbolHelper.parseExpiration(getContext(), row.getSymbol()));
            legs.add(legBuilder.build());
        }
        return legs;
    }

    public final List<Order2> filterOpenOrders(List<Order2> orders) {
        final List<Order2> filtered = new LinkedList<>();
        for (Order2 order : orders) {
            if (OrderStatusGroup.groupOf(order.getStatus()) == OrderStatusGroup.Group.Open) {
                filtered.add(order);
            }
        }
        return filtered;
    }

    public final int getContractQuantity(List<PositionItem> positions) {
        // An empty list gives 0, and one position gives its absolute quantity, so -5 gives 5.
        // Several positions give the non-negative gcd of all quantities, so 4, -6 and 10 give 2.
        if (positions.isEmpty()) {
            return 0;
        } else if (positions.size() == 1) {
            return Math.abs(positions.get(0).getQuantity().intValue());
        }

        BigInteger gcd = BigInteger.valueOf(positions.get(0).getQuantity().intValue());
        for (int i = 1; i < positions.size(); i++) {
            gcd = gcd.gcd(BigInteger.valueOf(positions.get(i).getQuantity().intValue()));
        }
        return gcd.intValue();
    }

    /**
     * Side of the opening leg in a reverse order. Long stock options sell to open, long equities
     * sell short, and other long positions sell; short stock options buy to open and other short
     * positions buy.
     */
    public final OrderAction getOrderSide() {
        AssetType assetType = selectedPosition.getAssetType();
        OrderAction side;
        if (assetType == AssetType.StockOption) {
            if (selectedPosition.isLong()) {
                side = OrderAction.SellToOpen;
            } else {
                side = OrderAction.BuyToOpen;
            }
        } else if (assetType == AssetType.Equity) {
            if (selectedPosition.isLong()) {
                side = OrderAction.SellShort;
            } else {
                side = OrderAction.Buy;
            }
        } else if (assetType == AssetType.Forex || assetType == AssetType.Future) {
            if (selectedPosition.isLong()) {
                side = OrderAction.Sell;
            } else {
                side = OrderAction.Buy;
            }
        } else {
            if (selectedPosition.isLong()) {
                side = OrderAction.Sell;
            } else {
                side = OrderAction.Buy;
            }
        }
        return side;
    }

    public final Order2 buildOrderWithSide(PositionItem selectedPosition, OrderAction side) {
        Order2 reverseOrder = newOrderBuilderWithSide(selectedPosition, side).build();
        return reverseOrder;
    }

    /**
     * Builds a day market order for the absolute quantity, selling a long position and buying a
     * short one through the asset-specific OrderAction helpers. The account key is looked up from
     * the position's account id.
     */
    public final Order2.OrderBuilder newOrderBuilder(PositionItem position) {
        Order2.OrderBuilder builder = new Order2.OrderBuilder("X");
        builder.setSymbol(position.getSymbol());
        builder.setAssetType(position.getAssetType());
        builder.setAccountKey(TSA.session.getAccountById(position.getAccountId()).getKey());
        builder.setDuration(Duration.DAY);
        builder.setOrderType(OrderType.Market);
        builder.setQuantity(Math.abs(position.getQuantity().intValue()));
        builder.setTradeAction(position.isLong()
                ? OrderAction.Companion.sellFor(position.getAssetType(), position.isLong())
                : OrderAction.Companion.buyFor(position.getAssetType(), position.isLong()));
        return builder;
    }

    public final Order2 buildOrder(PositionItem position) {
        Order2.OrderBuilder builder = newOrderBuilder(position);
        // In reverse mode the closing order carries a second order, using the getOrderSide side,
        // as an order-sends-order group with intelligent routing. For a long equity of 100, that
        // is a closing order for 100 followed by a short sale of 100.
        if (mode == CancelMode.REVERSE_ORDER) {
            Order2 reverse = buildOrderWithSide(position, getOrderSide());
            List<Order2> legs = new ArrayList<>();
            legs.add(reverse);

            builder.setOrderGroups(legs, OrderType2.OrderSendsOrder);
            builder.setRoute(Route.Intelligent);
            boolean requiresConfirmation = isSymbolTradable(TSA.session.getAccountById(
                    position.getAccountId()).getId());
            if (requiresConfirmation) {
                builder.setBuyingPowerWarning(Order2.OrderConfirmation.ENFORCE.getLabel());
            }
        }
        return builder.build();
    }

    /**
     * Automation off gives null, and several orders get PRECONFIRMED. A single order gets
     * CONFIRMED when short_ is true and ENFORCE otherwise, so true, 1 and false give ENFORCE.
     */
    public static Order2.OrderConfirmation confirmLevel(boolean isAutomationEnabled, int quantity, boolean short_) {
        if (!isAutomationEnabled) {
            return null;
        } else if (quantity > 1) {
            return Order2.OrderConfirmation.PRECONFIRMED;
        } else if (short_) {
            return Order2.OrderConfirmation.CONFIRMED;
        } else {
            return Order2.OrderConfirmation.ENFORCE;
        }
    }

    /**
     * Same as newOrderBuilder, but with the side given by the caller and intelligent routing.
     */
    public final Order2.OrderBuilder newOrderBuilderWithSide(PositionItem position, OrderAction side) {
        Order2.OrderBuilder builder = new Order2.OrderBuilder("X");
        builder.setSymbol(position.getSymbol());
        builder.setAssetType(position.getAssetType());
        builder.setAccountKey(TSA.session.getAccountById(position.getAccountId()).getKey());
        builder.setDuration(Duration.DAY);
        builder.setOrderType(OrderType.Market);
        builder.setRoute(Route.Intelligent);
        builder.setQuantity(Math.abs(position.getQuantity().intValue()));
        builder.setTradeAction(side);
        return builder;
    }
    public final boolean isOptionTradable(String assetType) {
        // The closing orders name their account by key only, so an id may match no account.
        Account account = TSA.session.getAccountById(assetType);
        return FeatureFlags.isTradingEnabled() && account != null && account.getSettings().isEnabled();
    }

    /**
     * Requires trading to be enabled and the account's settings to be enabled; the account is
     * looked up by the given id.
     */
    public final boolean isSymbolTradable(String symbol) {
        return FeatureFlags.isTradingEnabled() && TSA.session.getAccountById(symbol).getSettings().isEnabled();
    }

    /**
     * Actions for the row menu. Each label is a string resource and every icon is -1.
     */
    public enum PositionAction implements ActionItem {
        SymbolDetail(-1, R.string.position_action_symbol_detail),
        Trade(-1, R.string.position_action_trade),
        ReversePosition(-1, R.string.position_action_reverse_position),
        ClosePosition(-1, R.string.position_action_close_at_market),
        CloseOption(-1, R.string.position_action_close),
        RollOption(-1, R.string.position_action_roll);
        public final int iconResId;
        public final int labelResId;

        public static final Parcelable.Creator<PositionAction> CREATOR = new PositionActionCreator();

        PositionAction(int iconResId, int labelResId) {
            this.iconResId = iconResId;
            this.labelResId = labelResId;
        }

        /**
         * With the options flag on, only three actions are offered: the matching close, Trade and
         * SymbolDetail. Otherwise option positions also get RollOption and other positions also
         * get ReversePosition.
         */
        public static PositionAction[] actionsFor(boolean hasStockOption) {
            if (FeatureFlags.isOptionsEnabled()) {
                return new PositionAction[]{
                        hasStockOption ? CloseOption : ClosePosition,
                        Trade,
                        SymbolDetail};
            }
            if (hasStockOption) {
                return new PositionAction[]{
                        CloseOption,
                        RollOption,
                        Trade,
                        SymbolDetail};
            } else {
                return new PositionAction[]{
                        ClosePosition,
                        ReversePosition,
                        Trade,
                        SymbolDetail};
            }
        }

        @Override
        public int getIconResId() {
            return iconResId;
        }

        @Override
        public int getLabelResId() {
            return labelResId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written to the parcel, so the order of the constants is part of
            // the parcelled form.
            dest.writeInt(ordinal());
        }

    }

    /**
     * Cancel and confirm behaviour for the current flow, as read through the mode field.
     */
    private enum CancelMode {
        CANCEL_WITHOUT_PROMPT, CANCEL_INTERACTIVELY, REVERSE_ORDER
    }
    // end region

}
