/*
 * Runs a trade ticket screen on top of TradeView: it fills account and route spinners, reads the
 * pickers into an Order2, and labels the buy and sell buttons from the user's current position.
 * Positions arrive through PositionsListener into positionList, positionsBySymbol and
 * positionState, and markPricesLoaded only sets up the buttons once that state has left Pending.
 * Placing an order takes two steps. placeOrder runs a confirm request whose success stores
 * confirmRequest and placedOrders, and submitOrder then sends confirmRequest and reports through
 * OrderPlacedListener. The onEvent methods follow the greenrobot EventBus 2 subscriber naming and
 * carry dialog results, leg changes and retries back into these steps.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.TSPillTradeGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TradeFragment extends TradeView {
    /**
     * Each failure is passed to sessionInfo.onResult with one of these tags. A RetryEvent carrying
     * the same tag is sent back by onEvent(RetryEvent) to the step that failed, so each tag must
     * stay unique and prefixed with TAG.
     */
    public static final String PLACE_ORDER_RETRY_TAG = TAG + ":place_order_retry_tag";
    public static final String CONFIRM_ORDER_RETRY_TAG = TAG + ":confirm_order_retry_tag";
    public static final String POSITIONS_RETRY_TAG = TAG + ":positions_retry_tag";
    public static final String EXPIRATIONS_RETRY_TAG = TAG + ":expirations_retry_tag";

    /**
     * A single callback object is shared by every positions request that bindListeners starts.
     */
    public final PositionsListener positionsListener = new PositionsListener();

    /**
     * Created in inflateView. loadAccounts only rebuilds the spinner when this is already
     * non-null, which means the views already exist.
     */
    public ArrayAdapter accountAdapter;
    public LinearLayout routingLayout;
    public Spinner accountSpinner;
    public Spinner routingSpinner;

    /**
     * Arguments given at construction. onViewCreated copies their order type and price into the
     * spinners and pickers.
     */
    public MatrixTradeArguments presetOrder;
    /**
     * Preferred account name for selectAccount. It is matched against Account.getName before the
     * stored user account is tried.
     */
    public String accountName;

    /**
     * Stays Pending until a positions answer arrives, and markPricesLoaded returns early while it
     * is Pending. resetPositions puts it back to Pending before each new request.
     */
    public TradeView.PositionState positionState = TradeView.PositionState.Pending;
    /**
     * Keys are the option leg symbols, added with a null value in inflateView and on leg changes.
     * onPositionsUpdated only overwrites keys that already exist, so positions for other symbols
     * never add entries. A null value means no position, which sideForPosition reports as None.
     */
    public final Map<String, Position> positionsBySymbol = new HashMap<>();
    /**
     * Every position from the latest answer. It is cleared and refilled on each update and shown
     * in the confirm dialogs.
     */
    public final List<Position> positionList = new LinkedList<>();

    /**
     * Built from orderRequest and the confirm token when the confirm step succeeds. submitOrder
     * sends it, possibly after applyConfirmation has relabelled it.
     */
    public ConfirmRequest confirmRequest;
    /**
     * Kept by showConfirmDialog so OrderPlacedListener can show the same risk figures again when
     * placed orders come back delayed.
     */
    public StrategyRisk riskReward;
    public List<Order2.Leg> legOrders;
    public Order2 orderRequest;
    /**
     * submitAction sets this to false and ConfirmedEvent sets it to true. applyConfirmation turns
     * it into the CONFIRMED or ENFORCE label.
     */
    public boolean confirmed = false;
    public String accountKey = null;
    /**
     * Session accounts filtered for the current symbol type. These are the account spinner items,
     * and indexes into this list are spinner positions.
     */
    public List<? extends Account> accounts2;
    /**
     * Copy of the confirm responses from the last confirm step, reused by the dialog shown after
     * placing.
     */
    public ArrayList<OrderConfirmResponse> placedOrders;
    /**
     * Fallback expiration list, used by the leg listener when the inherited accounts value has no
     * expirations.
     */
    public ArrayList<Date> expirationDates;
    /**
     * Leg that was tapped while no expirations were available, saved before loadExpirations
     * starts.
     */
    public OptionContract selectedLeg;
    /**
     * Assigned only when accounts is non-null. Callers either test accounts first or test this for
     * null.
     */
    public TSPillTradeGroup legGroup;

    /**
     * Created at the end of inflateView. setQuote tests it for null, so quote changes made before
     * inflation do not refetch positions.
     */
    public OrderSummaryModel orderSummary;

    /**
     * Everything except arguments goes to TradeView, with the order of several parameters changed.
     * arguments is kept for onViewCreated.
     */
    public TradeFragment(Context context, Object root, Order2 order, Instrument quote, int quantity,
                         TradeView.TradeHost host, NetworkErrorHandler handler, BigDecimal price, int tradeMode,
                         QuoteSource source, AccountList accounts, MatrixTradeArguments arguments) {
        super(context, root, order, quote, tradeMode, host, handler, price, quantity, source, accounts);
        this.presetOrder = arguments;
    }

    @Override
    public OrderInterface getInitialOrder() {
        // Builds the order from whichever action the action spinner currently shows. The result is
        // null when no account is selected.
        final OrderAction action = (OrderAction)requireViews().actionSpinner.getSelectedItem();
        return buildOrderRequest(action);
    }

    @Override
    public void onViewCreated() {
        // Pushes the picker's starting value into the leg quantities. onQuantityChanged does
        // nothing unless accounts is non-null.
        if (hasAccounts()) {
            onQuantityChanged(requireViews().quantityPicker.getValue());
        }
        // With several accounts the buy button becomes a generic send button. markPricesLoaded
        // then leaves its label and tag alone.
        if (hasMultipleAccounts()) {
            requireViews().buyButton.setText(R.string.send_order);
            requireViews().buyButton.setBackgroundResource(ThemeAttrs.getResourceId(context, R.attr.trade_button_selector));
        }
        if (presetOrder != null) {
            // Selects by enum ordinal, so the order type spinner entries must follow OrderType
            // declaration order.
            requireViews().orderTypeSpinner.setSelection(presetOrder.getOrderType().ordinal());
            if (presetOrder.getOrderType() == OrderType.Limit) {
                requireViews().limitPricePicker.setValue(getLimitPriceText());
            } else if (presetOrder.getOrderType() == OrderType.StopMarket) {
                requireViews().stopPricePicker.setValue(getStopPriceText());
            }
        }
        // Each quick-price button holds its price as a BigDecimal tag, and a tap copies that value
        // into the limit picker as text. When the tag is unset or is not a BigDecimal, the tap
        // does nothing.
        requireViews().limitBidButton.setOnClickListener(v -> {
            final Object current = requireViews().limitBidButton.getTag();
            if (current instanceof BigDecimal) {
                setLimitPriceText(current.toString());
            }
        });
        requireViews().limitAskButton.setOnClickListener(v -> {
            final Object current = requireViews().limitAskButton.getTag();
            if (current instanceof BigDecimal) {
                setLimitPriceText(current.toString());
            }
        });
        // Stop-price counterparts of the limit buttons above, with the same tag rule.
        requireViews().stopBidButton.setOnClickListener(v -> {
            final Object current = requireViews().stopBidButton.getTag();
            if (current instanceof BigDecimal) {
                setStopPriceText(current.toString());
            }
        });
        requireViews().stopAskButton.setOnClickListener(v -> {
            final Object current = requireViews().stopAskButton.getTag();
            if (current instanceof BigDecimal) {
                setStopPriceText(current.toString());
            }
        });
    }

    @Override
    public void onOrderTypeSelected() {
        super.onOrderTypeSelected();
    }

    @Override
    public void onOrderApplied() {
        super.onOrderApplied();
        // Finds the spinner position whose account key equals the order's key and falls back to
        // the first account when none matches. For example, keys [A, B, C] with order key B select
        // index 1.
        int accountIndex = 0;
        for (int i = 0; i < accounts2.size(); i++) {
            if (accounts2.get(i).getKey().equals(order.getAccountKey())) {
                accountIndex = i;
                break;
            }
        }
        accountSpinner.setSelection(accountIndex);
        routingSpinner.setSelection(ThemeAttrs.indexOf(routingSpinner, order.getRoute()));
        final Order2 matrixTradeOrder = (Order2) order;
        // Trailing values are restored only for a trailing order type that also has trailing-stop
        // options. When the options have an amount, the amount picker is filled; otherwise the
        // percent picker is.
        if (matrixTradeOrder != null &&
            matrixTradeOrder.getOrderType().isTrailing() &&
            matrixTradeOrder.getAdvancedOptions() != null &&
            matrixTradeOrder.getAdvancedOptions().hasTrailingStop()) {
            final AdvancedOptions advancedOptions = matrixTradeOrder.getAdvancedOptions();
            if (advancedOptions.hasAmount()) {
                requireViews().trailingAmountPicker.setValue(advancedOptions.getTrailingAmount().toString());
            } else {
                requireViews().trailingPercentPicker.setValue(advancedOptions.getTrailingPercent().toString());
            }
        }
    }

    @Override
    public void markPricesLoaded() {
        // Both positions and prices must be ready. This method is also called at the end of
        // onPositionsUpdated, so whichever arrives last finishes the button setup.
        if (positionState == TradeView.PositionState.Pending || !isPricesSet()) {
            return;
        }
        requireViews().buttonProgress.setVisibility(View.GONE);
        // The progress indicator is already hidden, but when trading is disabled the buttons keep
        // whatever state they had.
        if (!getHost().isTradingEnabled()) {
            return;
        }
        OrderAction buyAction;
        OrderAction sellAction;

        // Chooses the actions in three cases. Without hasAccounts, the quote's own positionState
        // is used. With a single account, the position of the first leg in accounts.legs is used
        // together with positionQuote's asset type. Otherwise plain Buy and Sell are used. For
        // example, a Long side gives buyFor(type, true) and sellFor(type, true).
        if (!hasAccounts()) {
            if (positionState == TradeView.PositionState.None) {
                buyAction = OrderAction.Companion.buyFor(getSymbolType());
                sellAction = OrderAction.Companion.sellFor(getSymbolType());
            } else {
                buyAction = OrderAction.Companion.buyFor(getSymbolType(), positionState == TradeView.PositionState.Long);
                sellAction = OrderAction.Companion.sellFor(getSymbolType(), positionState == TradeView.PositionState.Long);
            }
        } else if (hasSingleAccount()) {
            final OptionContract leg = accounts.legs.get(0);
            final AssetType assetType = positionQuote.assetType;
            final Position position = positionsBySymbol.get(leg.getSymbol());
            final TradeView.PositionState side = sideForPosition(position);
            if (side == TradeView.PositionState.None) {
                buyAction = OrderAction.Companion.buyFor(assetType);
                sellAction = OrderAction.Companion.sellFor(assetType);
            } else {
                buyAction = OrderAction.Companion.buyFor(assetType, side == TradeView.PositionState.Long);
                sellAction = OrderAction.Companion.sellFor(assetType, side == TradeView.PositionState.Long);
            }
        } else {
            // We ignore positions for multiple legs for now
            buyAction = OrderAction.Buy;
            sellAction = OrderAction.Sell;
        }
        // Each button gets the action it stands for as its tag, and the action's label as its
        // text.
        if (!hasMultipleAccounts()) {
            requireViews().buyButton.setTag(buyAction);
            requireViews().buyButton.setText(context.getString(buyAction.getLabelRes()));
            requireViews().sellButton.setTag(sellAction);
            requireViews().sellButton.setText(context.getString(sellAction.getLabelRes()));
        }
        updateButtonVisibility();
        // This runs after updateButtonVisibility so it can override it: a short sale is hidden for
        // a non-margin account. It needs a selected item in accountSpinner.
        if (sellAction == OrderAction.SellShort) {
            final Account account = (Account) accountSpinner.getSelectedItem();
            if (!account.isMargin()) {
                requireViews().sellButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateOrderFields() {
        setupRouting();
        setupQuantity();
    }

    /**
     * Copies the existing confirmRequest with only the confirmation label changed, so
     * confirmRequest must already be set by a successful confirm step.
     */
    public final void applyConfirmation() {
        final ConfirmRequest.Builder builder = new ConfirmRequest.Builder(confirmRequest);
        if (confirmed) {
            builder.setConfirmation(Order2.OrderConfirmation.CONFIRMED.getLabel());
        } else {
            builder.setConfirmation(Order2.OrderConfirmation.ENFORCE.getLabel());
        }
        confirmRequest = builder.build();
    }

    public final void resetPositions() {
        positionState = TradeView.PositionState.Pending;
        // Values are nulled but keys are kept, because onPositionsUpdated only fills keys that
        // exist. Putting a value on an existing HashMap key is not a structural change, so it is
        // allowed while iterating keySet.
        for (final String symbol : positionsBySymbol.keySet()) {
            positionsBySymbol.put(symbol, null);
        }
        if (this.legGroup != null) {
            this.legGroup.clearPositions();
        }
    }

    /**
     * First step of placing. The confirm task gets its listeners before it is started, and a
     * non-cancelable progress dialog then blocks input until a listener dismisses it.
     */
    public final void placeOrder() {
        final OrderConfirmPresenter task = new OrderConfirmPresenter(context);
        task.setPendingOrder(orderRequest, getLimitPrice(), shouldConfirm());
        task.setSuccessListener((orders, reward) -> {
            Analytics.logEvent("Trade Fragment Place Order Task Listener: Order Confirmed");
            requireViews().confirmDialog.dismiss();
            // Only the first response's token is kept, even when several orders were confirmed.
            final String confirmationId = orders.get(0).confirmToken;
            ConfirmRequest.recordConfirmation(getQuoteSource(), confirmationId);
            confirmRequest = new ConfirmRequest(orderRequest, confirmationId);
            placedOrders = new ArrayList<>(orders.size());
            placedOrders.addAll(orders);
            // shouldConfirm decides the path: either the user reviews the order in a dialog, whose
            // AcceptedEvent or ConfirmedEvent leads to submitOrder, or the order is sent at once.
            if (shouldConfirm()) {
                showConfirmDialog(placedOrders, reward, buildLegs());
            } else {
                submitOrder();
            }
            setBusy(false);
        });
        task.setErrorListener((code, text) -> {
            Analytics.logEvent("Trade Fragment Place Order Task Listener: Order Confirmation Failed");
            requireViews().confirmDialog.dismiss();
            // The confirm tag makes a retry rerun placeOrder, starting with the confirm step.
            sessionInfo.onResult(code, text, CONFIRM_ORDER_RETRY_TAG);
            setBusy(false);
        });
        task.submitOrder();
        requireViews().confirmDialog = ProgressDialogs.create(context,
                context.getString(R.string.please_wait),
                context.getString(R.string.order_being_confirmed));
        requireViews().confirmDialog.setCancelable(false);
        requireViews().confirmDialog.show();
    }

    public String getSelectedAccountKey() {
        // Needs a selected account. With none, getSelectedItem returns null and this throws a
        // NullPointerException.
        return ((Account)accountSpinner.getSelectedItem()).getKey();
    }

    public final int getQuantity() {
        // A non-zero initial quantity wins; zero falls back to the preference default for the
        // symbol type. For example, initial 0 with default 100 gives 100.
        if (getInitialQuantity() != 0) {
            return getInitialQuantity();
        }
        return TSA.preferences.getDefaultOrderValues(getSymbolType()).quantity;
    }

    public final int getQuantityStep() {
        // The step is always the preference default, even when the starting value differs. For
        // example, initial 250 with default 100 starts at 250 and steps by 100.
        return TSA.preferences.getDefaultOrderValues(getSymbolType()).quantity;
    }

    public final void loadAccounts() {
        // When inflateView makes the first call, no adapter exists yet, so only accounts2 is
        // filled. Later calls from setQuote rebuild the spinner and reselect the account.
        accounts2 = ThemeAttrs.filterAccounts(TSA.session.getAccounts(), getSymbolType());
        if (accountAdapter != null) {
            accountAdapter = new ArrayAdapter<>(context, R.layout.tradeview_simple_spinner_item, accounts2);
            accountAdapter.setDropDownViewResource(R.layout.tradeview_simple_spinner_dropdown_item);
            accountSpinner.setAdapter(accountAdapter);
            selectAccount();
        }
    }

    public final void loadExpirations() {
        // The progress dialog is stored in the errorDialog slot and cannot be cancelled, so the
        // user waits until something dismisses that slot.
        requireViews().errorDialog = ProgressDialogs.create(context,
                context.getString(R.string.please_wait),
                context.getString(R.string.retrieving_expirations));
        requireViews().errorDialog.setCancelable(false);
        requireViews().errorDialog.show();
        loadOptionExpirations();
    }

    public final List<Order2.Leg> buildLegs() {
        // Returns null without legs, and buildOrderRequest only calls this when accounts is
        // non-null.
        if (accounts == null) {
            return null;
        }
        final List<Order2.Leg> legs = new ArrayList<>();
        for (final OptionContract leg : legGroup.getLegs()) {
            final Position position = positionsBySymbol.get(leg.getSymbol());
            // Each leg gets the picker quantity times the absolute leg ratio, with the side taken
            // from the ratio's sign and any known position. For example, picker 3 and leg quantity
            // -2 with no position give quantity 6 and SellToOpen.
            legs.add(new Order2.Leg(
                    leg.getSymbol(),
                    sideForLeg(leg, position),
                    requireViews().quantityPicker.getValue() * Math.abs(leg.getQuantity())));
        }
        return legs;
    }

    public final BigDecimal getLimitPrice() {
        // Returns whatever BigDecimal is stored as the ask button's tag, and may be null if no tag
        // was set.
        return (BigDecimal) requireViews().limitAskButton.getTag();
    }

    public final AdvancedOptions buildTrailingStop() {
        final OrderType orderType = getSelectedOrderType();
        // Non-trailing types give no advanced options, and buildOrderRequest then uses the stop
        // picker's value.
        if (!orderType.isTrailing()) {
            return null;
        }
        switch (orderType) {
            case TrailingStopAmount: {
                final AdvancedOptions.AdvancedOptionsBuilder builder = new AdvancedOptions.AdvancedOptionsBuilder();
                // The BigDecimal string constructor throws NumberFormatException when the picker
                // text is not a number.
                builder.setTrailingAmount(new BigDecimal(requireViews().trailingAmountPicker.getValue()));
                return builder.build();
            }
            case TrailingStopPercent: {
                final AdvancedOptions.AdvancedOptionsBuilder builder = new AdvancedOptions.AdvancedOptionsBuilder();
                builder.setTrailingPercent(new BigDecimal(requireViews().trailingPercentPicker.getValue()));
                return builder.build();
            }
            default:
                return null;
        }
    }

    public boolean isDelayedDataShown() {
        // Only affects whether submitOrder runs applyConfirmation. Both the feature flag and the
        // selected account's margin setting must be on.
        if (!FeatureFlags.isDelayedDataEnabled()) {
            return false;
        }
        return ((Account) accountSpinner.getSelectedItem()).isMarginSettingEnabled();
    }

    /**
     * Second step of placing. It sends confirmRequest with a new OrderPlacedListener, whose
     * callbacks dismiss the dateDialog progress shown here.
     */
    public final void submitOrder() {
        final OrderSubmitter request = PositionsRequests.getChartCache(context);
        if (isDelayedDataShown()) {
            // Runs before init so the request that is sent carries the updated confirmation label.
            applyConfirmation();
        }
        request.init(confirmRequest, new OrderPlacedListener());
        request.placeOrder(TSA.session.getAuthToken());
        requireViews().dateDialog = ProgressDialogs.create(context,
                context.getString(R.string.please_wait),
                context.getString(R.string.order_being_placed));
        requireViews().dateDialog.setCancelable(false);
        requireViews().dateDialog.show();
    }

    public final void selectAccount() {
        // Tries the saved name first. When the name is empty or not found, it uses the preference
        // account located through equals. Both indexes are checked against the adapter count, and
        // if neither fits, the selection is left as it was.
        final int accountIndex = indexOfAccount(accounts2, accountName);
        if (accountIndex >= 0 && accountIndex < accountAdapter.getCount()) {
            accountSpinner.setSelection(accountIndex);
        } else {
            final Account account = TSA.preferences.getUserAccount(getSymbolType());
            final int index = accounts2.indexOf(account);
            if (index >= 0 && index < accountAdapter.getCount()) {
                accountSpinner.setSelection(index);
            }
        }
    }

    public final void setupQuantity() {
        if (getSymbolType() == AssetType.Forex) {
            // Forex always uses 100000 as both value and step, ignoring the preferences.
            requireViews().quantityPicker.setValue(100000);
            requireViews().quantityPicker.setStepAmount(100000);
        } else {
            requireViews().quantityPicker.setValue(getQuantity());
            requireViews().quantityPicker.setStepAmount(getQuantityStep());
        }
    }

    public final void setupRouting() {
        // When the feature flag is off, the whole routing row is hidden. Forex and Future keep the
        // row visible but disable the spinner.
        if (!FeatureFlags.isRoutingEnabled()) {
            routingLayout.setVisibility(View.GONE);
            return;
        }
        final AssetType symbolType = getSymbolType();
        switch (symbolType) {
            case Forex:
            case Future:
                routingSpinner.setEnabled(false);
                break;
            default:
                break;
        }
    }

    public final void loadOptionExpirations() {
        final ExpirationsRequest request = new ExpirationsRequest(this);
        // The expirations request is keyed by the quote symbol and handled by an
        // OrderDialogCallback bound to this screen. It is sent with the session auth token.
        request.load(quote.getSymbol(), new OrderDialogCallback(this));
        request.onMessage(TSA.session.getAuthToken());
    }

    public void onEvent(ConfirmationDialogs.DialogClosedEvent event) {
        if (event.resId == ConfirmationDialogs.Accepted) {
            // The tag set in onDelayedTrade returns here as event.text. Only an accepted dialog
            // repeats the click; a declined one does nothing.
            if ("delayed_buy".equals(event.text)) {
                onBuyClicked();
            } else if ("delayed_sell".equals(event.text)) {
                onSellClicked();
            }
        }
    }

    @Override
    public void bindListeners() {
        // Resets first so markPricesLoaded waits for the new answer. Without a selected account
        // the state simply stays Pending.
        resetPositions();
        if (accountSpinner == null || accountSpinner.getSelectedItem() == null) {
            return;
        }
        accountKey = getSelectedAccountKey();
        final PositionsRequest request = PositionsRequests.getTradeCache(context);
        // Positions are requested for the selected account's key, and the result comes back
        // through positionsListener.
        request.requestPositions(accountKey, positionsListener);
        request.onMessage(TSA.session.getAuthToken());
        // Shows the progress indicator and hides the buttons until markPricesLoaded runs. The sell
        // button is only hidden on the path where hasAccounts is false and mode is not 2.
        if (hasAccounts()) {
            requireViews().buttonProgress.setVisibility(View.VISIBLE);
            requireViews().buyButton.setVisibility(View.GONE);
        } else if (mode != 2) {
            requireViews().buttonProgress.setVisibility(View.VISIBLE);
            requireViews().buyButton.setVisibility(View.GONE);
            requireViews().sellButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQuantityChanged(int quantity) {
        if (accounts != null) {
            // Scales each leg by the picker value, so a picker of 2 doubles every leg ratio.
            legGroup.setQuantities(accounts.legs, quantity);
        }
    }

    public void setAccountName(final String name) {
        this.accountName = name;
    }

    public final Order2 buildOrderRequest(OrderAction action) {
        final AdvancedOptions advancedOptions = buildTrailingStop();
        String stopPriceText = requireViews().stopPricePicker.getValue();
        if (advancedOptions != null) {
            // When a trailing stop is built, the stop price sent is the fixed text "1" instead of
            // the picker value.
            stopPriceText = "1";
        }
        Order2.OrderBuilder builder = new Order2.OrderBuilder(getQuoteSource().getShortCode());
        // The builder already exists, but without a selected account the method returns null, and
        // submitAction passes that null on as orderRequest.
        if (accountSpinner == null || accountSpinner.getSelectedItem() == null) {
            return null;
        }
        builder.setAccountKey(((Account) accountSpinner.getSelectedItem()).getKey());
        builder.setAssetType(getSymbolType());
        builder.setDuration((Duration) requireViews().durationSpinner.getSelectedItem());
        builder.setLimitPrice(requireViews().limitPricePicker.getValue());
        builder.setStopPrice(stopPriceText);
        builder.setOrderType(getSelectedOrderType());
        builder.setSymbol(quote.getSymbol());
        builder.setTradeAction(action);
        builder.setRoute((Route) routingSpinner.getSelectedItem());
        // The GTD date is only read while the duration layout is visible.
        if (requireViews().durationLayout.getVisibility() == View.VISIBLE) {
            //noinspection ConstantConditions
            builder.setGtdDate(requireViews().gtdDurationEdit.getText().toString());
        }
        builder.setAdvancedOptions(advancedOptions);
        if (accounts != null) {
            // A single leg turns the order into a plain order for that leg's symbol, with
            // positionQuote's asset type. Several legs keep the quote symbol and attach the legs
            // from buildLegs.
            if (legGroup.getLegs().size() == 1) {
                builder.setSymbol(legGroup.getLegs().get(0).getSymbol());
                builder.setAssetType(positionQuote.assetType);
            } else {
                builder.addLegs(buildLegs());
            }
        }
        builder.setQuantity(requireViews().quantityPicker.getValue());
        return builder.build();
    }

    @Override
    public void setQuote(final Instrument quote) {
        // Both flags are computed before this.quote is overwritten. A first quote, when the old
        // one is null, counts as both a type change and a symbol change.
        boolean quoteTypeChanged = (this.quote == null) || (quote.assetType != this.quote.assetType);
        boolean quoteSymbolChanged = (this.quote == null) || !quote.getSymbol().equals(this.quote.getSymbol());
        this.quote = quote;
        if (quoteTypeChanged) {
            // A new asset type needs a different filtered account list.
            loadAccounts();
        }
        // A new symbol clears the summary's position and refetches positions, but only once
        // orderSummary exists, that is, after inflateView.
        if (quoteSymbolChanged) {
            resetFlags();
            if (orderSummary != null) {
                orderSummary.setPosition(null);
                bindListeners();
            }
        }
        if (orderSummary != null) {
            orderSummary.setQuote(quote);
        }
        super.setQuote(quote);
    }

    public final TradeView.PositionState sideForPosition(final Position position) {
        // A null position means no holding, which maps to None.
        if (position == null) {
            return TradeView.PositionState.None;
        }
        if (position.isLong()) {
            return TradeView.PositionState.Long;
        }
        return TradeView.PositionState.Short;
    }

    public static OrderAction sideForLeg(final OptionContract leg, final Position position) {
        if (position == null) {
            // Without a position, a positive ratio opens long and any other ratio, zero included,
            // opens short. With a position, the sign picks buy or sell and the position's
            // direction picks the variant. For example, +1 with a short position gives
            // buyFor(StockOption, false).
            return (leg.getQuantity() > 0) ? OrderAction.BuyToOpen : OrderAction.SellToOpen;
        }
        if (leg.getQuantity() > 0) {
            return OrderAction.Companion.buyFor(AssetType.StockOption, position.isLong());
        }
        return OrderAction.Companion.sellFor(AssetType.StockOption, position.isLong());
    }

    public final void showExpirationPicker(final OptionContract leg, final ArrayList<Date> expirationDates) {
        final ExpirationPickerDialog dialog = ExpirationPickerDialog.create(leg, quote.getSymbol(), expirationDates);
        // The picker cannot be cancelled, and its choice returns as a LegChangedEvent.
        dialog.setCancelable(false);
        getHost().showDialog(dialog, "");
    }

    @Override
    public void onDelayedTrade(boolean buy) {
        final ConfirmationDialogs.Builder builder = ConfirmationDialogs.createWithTitleAndMessage(
                context.getString(R.string.delayed_data_warning_title),
                context.getString(R.string.delayed_data_warning_body)
        );
        builder.setAcceptText(context.getString(R.string.confirm));
        builder.setDeclineText(context.getString(R.string.cancel));
        // The tag is what onEvent(DialogClosedEvent) later reads to repeat the buy or sell click.
        builder.setTag(buy ? "delayed_buy" : "delayed_sell");
        final ConfirmationDialogs dialog = builder.build();
        getHost().showDialog(dialog, "trade_delayed_data_dialog");
    }

    public void onEvent(ExpirationPickerDialog.LegChangedEvent event) {
        if (event.changed) {
            // Swaps the old leg for the new one in the position map, the leg list and the leg
            // group. The new symbol is added as a key before bindListeners, so its position can be
            // stored when the answer arrives.
            positionsBySymbol.remove(event.previousLeg.getSymbol());
            positionsBySymbol.put(event.newLeg.getSymbol(), null);
            accounts.legs.remove(event.previousLeg);
            accounts.legs.add(event.newLeg);
            legGroup.replaceLeg(event.previousLeg, event.newLeg);
            bindListeners();
            // Tells other subscribers that the order has changed.
            EventBus.getDefault().post(new TradeView.OrderEvent());
        }
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_trade, container, false);
        // Runs before any adapter exists, so it only fills accounts2 for the adapter built below.
        loadAccounts();
        accountSpinner = view.findViewById(R.id.order_trade_account);
        routingSpinner = view.findViewById(R.id.order_routing_spinner);
        routingLayout = view.findViewById(R.id.order_routing_spinner_layout);
        if (accounts != null) {
            legGroup = view.findViewById(R.id.option_leg_layout);
            legGroup.setListener(option -> {
                // A leg of UNKNOWN option type only shows a message and opens no picker.
                if (option.getOptionType() == OptionType.UNKNOWN) {
                    Toast.makeText(context, R.string.options_edit_underlying_title, Toast.LENGTH_LONG).show();
                } else {
                    // Prefers expirations from the inherited accounts value and falls back to
                    // loaded ones. For example, if accounts.expirations is empty and
                    // expirationDates holds dates, those dates are shown. If neither has dates,
                    // the leg is remembered and expirations are loaded.
                    final ArrayList<Date> expirations = accounts.expirations != null && !accounts.expirations.isEmpty() ? accounts.expirations : expirationDates;
                    if (expirations == null || expirations.isEmpty()) {
                        selectedLeg = option;
                        loadExpirations();
                    } else {
                        showExpirationPicker(option, expirations);
                    }
                }
            });
            legGroup.setVisibility(View.VISIBLE);
            if (accounts.legs != null) {
                for (final OptionContract leg : accounts.legs) {
                    // Adds each leg symbol as a key with no position, so later positions answers
                    // are stored for it.
                    positionsBySymbol.put(leg.getSymbol(), null);
                }
            }
            legGroup.addLegs(accounts.legs);
        }
        routingSpinner.setOnItemSelectedListener(new RoutingSpinnerListener(this));
        accountAdapter = new ArrayAdapter<>(context, R.layout.tradeview_simple_spinner_item, accounts2);
        accountAdapter.setDropDownViewResource(R.layout.tradeview_simple_spinner_dropdown_item);
        accountSpinner.setAdapter(accountAdapter);
        accountSpinner.setOnItemSelectedListener(new AccountSpinnerListener(this));
        // With a single account there is nothing to choose, so the spinner is disabled and shown
        // without a background.
        if (accounts2.size() == 1) {
            accountSpinner.setEnabled(false);
            accountSpinner.setBackgroundResource(android.R.color.transparent);
        }
        // Runs after the adapter is set, because selectAccount checks indexes against the adapter
        // count.
        selectAccount();
        orderSummary = new OrderSummaryModel();
        if (accounts != null) {
            orderSummary.setHasOptions(accounts.legs.isEmpty() == false);
            orderSummary.setOptionsOnly(accounts.hasOptions());
        }
        orderSummary.setQuoteSource(getQuoteSource());
        orderSummary.setQuote(quote);
        // The summary is handed to the host only after its quote and source are set.
        getHost().navigateTo(orderSummary);
        routingSpinner.setAdapter(createSpinnerAdapter(getSymbolType()));
        return view;
    }

    public void onEvent(OrderConfirmDialog.AcceptedEvent event) {
        Analytics.logEvent("Trade Fragment Order Dialog Listener: Order Confirm Dialog Accepted");
        // Sends with confirmed left as submitAction set it.
        submitOrder();
    }

    public void onEvent(OrderConfirmDialog.ConfirmedEvent event) {
        // Confirmed must be set before submitOrder so applyConfirmation picks the CONFIRMED label,
        // which only happens when delayed data is shown.
        confirmed = true;
        submitOrder();
    }

    public void onEvent(final RetryDialog.RetryEvent event) {
        if (event.tag.equals(PLACE_ORDER_RETRY_TAG)) {
            submitOrder();
        } else if (event.tag.equals(CONFIRM_ORDER_RETRY_TAG)) {
            placeOrder();
        } else if (event.tag.equals(POSITIONS_RETRY_TAG)) {
            bindListeners();
        } else if (event.tag.equals(EXPIRATIONS_RETRY_TAG)) {
            loadExpirations();
        }
    }

    public final EnumSpinnerAdapter<Route> createSpinnerAdapter(AssetType symbolType) {
        final List<Route> routeList = Route.Companion.getRoutings(symbolType);
        // Copies the asset type's routes into an array for the enum adapter.
        final Route[] routes = routeList.toArray(new Route[routeList.size()]);
        return new EnumSpinnerAdapter<>(context, routes,
                R.layout.tradeview_simple_spinner_item,
                R.layout.tradeview_simple_spinner_dropdown_item);
    }

    public static int indexOfAccount(final List accounts, final String accountName) {
        // Returns -1 when the name is empty or null, when the list is null, or when no name
        // matches. Null entries are skipped but still counted, so the result stays a list
        // position.
        if (!StringUtils.isEmpty(accountName) && accounts != null) {
            int i = 0;
            for (final Account account : (List<Account>) accounts) {
                if (account != null && accountName.equals(account.getName())) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    @Override
    public void submitAction(final OrderAction tradeAction) {
        // Entry point for a buy or sell. It resets confirmed for the new order and starts the
        // confirm step.
        orderRequest = buildOrderRequest(tradeAction);
        confirmed = false;
        placeOrder();
    }

    public final void showConfirmDialog(final List<OrderConfirmResponse> orderConfirmResponses,
                                        final StrategyRisk reward,
                                        final List<Order2.Leg> legs) {
        // Stored so the delayed-order dialog in OrderPlacedListener can show the same risk figures
        // again.
        riskReward = reward;
        legOrders = legs;
        final OrderConfirmDialog.Builder builder = new OrderConfirmDialog.Builder(
                orderConfirmResponses,
                TSA.session.getAccountByKey(getSelectedAccountKey()),
                OrderConfirmDialog.tradeTypeOf(hasAccounts(), orderRequest.getTradeAction()));
        builder.setSymbolSnapshots(QuoteSnapshot.toList(quote));
        builder.setRiskReward(reward);
        builder.setPositionsForSymbol(quote.symbol, positionList);
        builder.setSummaryMessage(OrderConfirmData.summarize(context, orderRequest, quote, placedOrders, positionList));
        builder.setHideSnapshots(quote.assetType == AssetType.Future);
        builder.build(context).show();
    }

    private class PositionsListener implements PositionsRequest.PositionsCallback {
        @Override
        public void onPositions(final List<LegPosition> legPositions) {
            final List<Position> positions = new LinkedList<>();
            for (final LegPosition leg : legPositions) {
                // Asset type comes from the quote when the symbol matches it, is StockOption for a
                // tracked leg symbol, and is Unknown otherwise. Direction becomes the text "Long"
                // or "Short".
                final AssetType assetType = quote.getSymbol().equals(leg.getSymbol()) ? quote.assetType
                        : positionsBySymbol.containsKey(leg.getSymbol()) ? AssetType.StockOption : AssetType.Unknown;
                positions.add(new Position(leg.getSymbol(), assetType, leg.getQuantity(), leg.isLong() ? "Long" : "Short"));
            }
            onPositionsUpdated(positions);
        }

        @Override
        public void onError(final ApiError.ApiErrorCode code, final String text) {
            // Maps the error code by enum name. valueOf throws IllegalArgumentException if
            // StreamErrors.ErrorCode has no constant with that name.
            onPositionsFailed(StreamErrors.ErrorCode.valueOf(code.name()), text);
        }

        public void onPositionsUpdated(final List<Position> positions) {
            Analytics.logEvent("Trade Fragment Positions Listener: Positions Updated");
            Position currentPosition = null;
            // Replaces the previous list on every answer, and an empty answer leaves it empty.
            positionList.clear();
            if (positions != null && positions.size() > 0) {
                positionList.addAll(positions);
                for (final Position position : positions) {
                    // If several positions match the quote symbol, the last one wins.
                    if (quote.getSymbol().equals(position.getSymbol())) {
                        currentPosition = position;
                    }
                    if (positionsBySymbol.containsKey(position.getSymbol())) {
                        positionsBySymbol.put(position.getSymbol(), position);
                    }
                }
            }
            // No match on the quote symbol means no position, which ends the Pending state so
            // markPricesLoaded can proceed.
            if (currentPosition == null) {
                positionState = TradeView.PositionState.None;
            } else if (currentPosition.isLong()) {
                positionState = TradeView.PositionState.Long;
            } else {
                positionState = TradeView.PositionState.Short;
            }
            orderSummary.setPosition(currentPosition);
            if (legGroup != null) {
                legGroup.updatePositions(positionsBySymbol);
            }
            markPricesLoaded();
        }

        public void onPositionsFailed(final StreamErrors.ErrorCode code, final String text) {
            Analytics.logEvent("Trade Fragment Positions Listener: Positions Failed");
            // The positions tag makes a retry rerun bindListeners.
            sessionInfo.onResult(code, text, POSITIONS_RETRY_TAG);
        }
    }

    private class OrderPlacedListener implements OrderSubmitter.Callback {
        @Override
        public void onSuccess(final OrderResponse response) {
            // Not used
        }

        @Override
        public void onFailure(final StreamErrors.ErrorCode code, final String text) {
            // Not used
        }

        @Override
        public void onListSuccess(final List<? extends OrderResponse> response) {
            Analytics.logEvent("Trade Fragment Place Order Task Listener: Order Placed");
            requireViews().dateDialog.dismiss();
            // If any placed order comes back delayed, the confirm dialog is shown again with the
            // warnings from the response; otherwise the order placed dialog is shown. For example,
            // three responses with one delayed show the confirm dialog.
            final int delayedCount = countDelayedLegs(response);
            if (delayedCount > 0) {
                final OrderConfirmDialog.Builder builder = new OrderConfirmDialog.Builder(
                        placedOrders,
                        TSA.session.getAccountByKey(getSelectedAccountKey()),
                        OrderConfirmDialog.tradeTypeOf(hasAccounts(), orderRequest.getTradeAction()));
                builder.setSymbolSnapshots(QuoteSnapshot.toList(quote));
                builder.setRiskReward(riskReward);
                builder.setWarnings(response);
                builder.setPositionsForSymbol(quote.symbol, positionList);
                builder.setSummaryMessage(OrderConfirmData.summarize(context, orderRequest, quote, placedOrders, positionList));
                builder.setHideSnapshots(quote.assetType == AssetType.Future);
                builder.build(context).show();
            } else {
                requireViews().orderDialog = OrderDialogEvents.newInstance(response, true);
                getHost().showDialog(requireViews().orderDialog, "order_placed_dialog");
            }
        }

        @Override
        public void onError(final StreamErrors.ErrorCode code, final String text) {
            Analytics.logEvent("Trade Fragment Place Order Task Listener: Order Placed Failed");
            requireViews().dateDialog.dismiss();
            // Recoverable becomes GenericFailure before it reaches sessionInfo, and other codes
            // pass through unchanged. The place tag makes a retry call submitOrder with the same
            // confirmRequest.
            sessionInfo.onResult(code == StreamErrors.ErrorCode.Recoverable ? StreamErrors.ErrorCode.GenericFailure : code, text, PLACE_ORDER_RETRY_TAG);
        }

        public final int countDelayedLegs(final List<? extends OrderResponse> response) {
            int delayedCount = 0;
            // Counts the responses flagged as delayed, and an empty list gives 0.
            for (final OrderResponse orderResponse : response) {
                if (orderResponse.isDelayed()) {
                    delayedCount++;
                }
            }
            return delayedCount;
        }
    }
}
