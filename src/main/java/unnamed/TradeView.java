/*
 * Base for an order-entry screen. It builds a holder of the form's views, listens on the default
 * EventBus, and fills the quantity, price pickers and spinners from a pending order and a live
 * quote. It also switches between a loading panel and the form, and hands validated submissions to
 * subclass hooks. createView asks the subclass to inflate a layout, then initViews binds
 * everything, applies the order if the active quote is fresh, sets up the OrderEntryController and
 * finally calls onViewCreated. Later quote updates through setQuote or setPositionQuote re-run
 * applyOrder and rebind the price buttons. When the account list is non-empty, positionQuote is
 * the active quote; otherwise quote is. The pricesSet, quantityApplied and displayTypeSet flags
 * make each applyOrder step happen once until resetFlags clears them.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.components.NumberPicker;
import com.ralnobex.components.PrecisionNumberPicker;

import java.math.BigDecimal;
import java.util.List;

/**
 * Subclasses supply the layout, extra listeners, order-field refresh, the actual submission and
 * the initial order; this class owns the shared view wiring and the quote and account state.
 */
public abstract class TradeView {
    public static final String TAG = LogHelper.makeTag(TradeView.class);

    /**
     * Divisor used by getMidPriceText to halve the bid plus ask sum.
     */
    public static final BigDecimal TWO = new BigDecimal("2");

    /**
     * Opaque payload kept only to be handed back by getData.
     */
    public final Object data;
    /**
     * A value of 2 makes updateButtonVisibility show the trade-action spinner instead of buy/sell
     * buttons.
     */
    public final int mode;
    public final NetworkErrorHandler sessionInfo;
    public final TradeHost host;
    public final BigDecimal initialPrice;
    public final int initialQuantity;
    public final AccountList accounts;
    public final QuoteSource quoteSource;
    public final Context context;
    /**
     * Set only by setQuote, and only for a non-null quote that is fresh or has status text; a
     * rejected quote leaves the previous value in place.
     */
    public Instrument quote;
    /**
     * Pending order to prefill the form; applyOrder consumes it and sets it to null, so later
     * calls don't overwrite the user's edits. Until then, the limit and stop text getters read
     * prices from it.
     */
    public OrderInterface order;
    /**
     * Takes the place of quote as the active quote whenever accounts is non-empty; may be null
     * until setPositionQuote is called.
     */
    public Instrument positionQuote;
    /**
     * Null until initViews runs; most methods below dereference it without checking, so they must
     * not run before the view exists.
     */
    public TradeViews views;
    /**
     * Created near the end of initViews; submitOrder and onOrderTypeSelected depend on it.
     */
    public OrderEntryController orderController;
    /**
     * True once either price setter has run, which also triggers markPricesLoaded exactly once per
     * reset.
     */
    public boolean pricesSet = false;
    public boolean quantityApplied = false;
    /**
     * Set once the price pickers have received the active quote's precision and tick size.
     */
    public boolean displayTypeSet = false;
    /**
     * While true, buy/sell clicks are ignored and both buttons are disabled.
     */
    public boolean busy = false;

    public TradeView(Context context, Object data, OrderInterface order, Instrument quote, int mode,
                     TradeHost host, NetworkErrorHandler networkErrorHandler, BigDecimal price,
                     int quantity, QuoteSource quoteSource, AccountList accounts) {
        this.context = context;
        this.data = data;
        this.order = order;
        this.mode = mode;
        this.host = host;
        this.sessionInfo = networkErrorHandler;
        this.accounts = accounts;
        this.initialPrice = price;
        this.initialQuantity = quantity;
        // accounts is assigned above so hasAccounts works inside setQuote; views is still null
        // here, so the call only stores an acceptable quote and skips all view work.
        setQuote(quote);
        this.quoteSource = quoteSource;
    }

    public Object getData() {
        return data;
    }

    public abstract void bindListeners();

    public abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    public abstract void updateOrderFields();

    public abstract void submitAction(OrderAction action);

    public abstract void markPricesLoaded();

    public abstract void onViewCreated();

    public abstract OrderInterface getInitialOrder();

    // Called instead of submitting when the quote is delayed.
    public void onDelayedTrade(boolean buy) {}

    /**
     * Reads the global preference each time, so a change in settings applies to the next
     * submission.
     */
    public boolean shouldConfirm() {
        return TSA.preferences.shouldShowOrderConfirmation();
    }

    public void onOrderApplied() {}

    public void onQuantityChanged(int quantity) {
    }

    public TradeViews requireViews() {
        // Guards callers that run before initViews has built the holder.
        if (views == null) {
            throw new RuntimeException("CommonView is not yet initialized!");
        }
        return views;
    }

    /**
     * orderSide is TRUE for buy and FALSE for sell, as passed by onBuyClicked and onSellClicked.
     * Validation uses the active quote's minTick, so that quote must be non-null.
     */
    public void submitOrder(Boolean orderSide, OrderAction action) {
        Instrument instrument = getActiveQuote();
        OrderType orderType = getSelectedOrderType();
        boolean valid = orderController.validate(orderType, orderSide, instrument.minTick);
        // Passing validation marks the view busy, disabling both buttons, before the subclass
        // submits; a failure clears busy so the user can retry.
        if (valid) {
            setBusy(true);
            submitAction(action);
        } else {
            setBusy(false);
        }
    }

    public OrderType getSelectedOrderType() {
        // The spinner's adapter is built from OrderType values in initViews, which makes this cast
        // hold.
        return (OrderType) views.orderTypeSpinner.getSelectedItem();
    }

    public final void hideAllButtons() {
        views.buyButton.setVisibility(View.GONE);
        views.sellButton.setVisibility(View.GONE);
        views.buySellLayout.setVisibility(View.GONE);
        views.actionLayout.setVisibility(View.GONE);
    }

    public boolean hasSingleAccount() {
        // Counts the account list's entries; false when the list is null or empty.
        return hasAccounts() && accounts.entries.size() == 1;
    }

    public boolean hasMultipleAccounts() {
        return hasAccounts() && accounts.entries.size() > 1;
    }

    public boolean isPricesSet() {
        return pricesSet;
    }

    public void setBusy(boolean isBusy) {
        // Requires views; the buttons are disabled and enabled together with the flag.
        busy = isBusy;
        views.buyButton.setEnabled(!isBusy);
        views.sellButton.setEnabled(!isBusy);
    }

    public int getInitialQuantity() {
        return initialQuantity;
    }

    public boolean hasAccounts() {
        // Null-safe: a null list object, a null entries list and an empty list all count as having
        // no accounts.
        return accounts != null && accounts.entries != null &&
                !accounts.entries.isEmpty();
    }

    /**
     * Only a single-account setup can report holdings; with no accounts or several it returns
     * false. A quantity of zero counts as positive because the test is >= 0.
     */
    public final boolean hasPositiveHoldings() {
        boolean singleAccount = hasSingleAccount();
        if (singleAccount) {
            return accounts.entries.get(0).getQuantity() >= 0;
        }
        return false;
    }

    public void setQuote(Instrument quote) {
        // A null quote, or one that is neither fresh nor carrying status text, only shows the
        // loading panel (once views exist) and keeps the old quote.
        if (quote == null || (!quote.isFresh() && !quote.hasStatusText())) {
            if (views != null) {
                views.loadingView.setVisibility(View.VISIBLE);
                views.formView.setVisibility(View.GONE);
            }
            return;
        }
        this.quote = quote;

        // Without accounts this quote is the active one, so the order is applied to it before the
        // status panel is recomputed; with accounts, setPositionQuote drives applyOrder instead.
        if (isViewReady()) {
            if (!hasAccounts()) {
                applyOrder();
            }
            updateStatus();
        }
        // Bid/ask buttons follow quote only in the no-account case; with accounts, the mid/natural
        // buttons are driven by positionQuote.
        if (!hasAccounts()) {
            updateButtons();
        }
    }

    public Instrument getQuote() {
        return quote;
    }

    public void setPositionQuote(Instrument positionQuote) {
        // Stored even when null. With accounts and a built view, this quote is the active one, so
        // the order is applied to it, and then the price buttons are rebound.
        this.positionQuote = positionQuote;
        if (isViewReady() && hasAccounts()) {
            applyOrder();
        }
        updateButtons();
    }

    public boolean isViewReady() {
        return views != null;
    }

    public final void updateButtons() {
        // No-op before initViews; afterwards, accounts choose mid/natural buttons from
        // positionQuote, otherwise bid/ask buttons from quote.
        if (views == null) {
            return;
        }
        if (hasAccounts()) {
            bindPositionButtons();
        } else {
            bindBidAskButtons();
        }
    }

    public void updateButtonVisibility() {
        // Mode 2 shows the trade action spinner instead of the buy/sell buttons.
        if (mode == 2) {
            hideAllButtons();
            views.actionLayout.setVisibility(View.VISIBLE);
        } else {
            views.actionLayout.setVisibility(View.GONE);
            views.buySellLayout.setVisibility(View.VISIBLE);
            // With several accounts only the buy button is shown; with zero or one, both buy and
            // sell are shown.
            if (hasMultipleAccounts()) {
                views.buyButton.setVisibility(View.VISIBLE);
                views.sellButton.setVisibility(View.GONE);
            } else {
                views.buyButton.setVisibility(View.VISIBLE);
                views.sellButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void resetFlags() {
        // Clearing these lets the next applyOrder call set display type, prices and quantity
        // again.
        pricesSet = false;
        quantityApplied = false;
        displayTypeSet = false;
    }

    public void onOrderTypeSelected() {
        Analytics.logEvent("Trade Fragment: Order Type Selected");
        // Pushes the spinner's current choice into the controller, so it must already exist.
        orderController.setOrderType(getSelectedOrderType());
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The subclass inflates; initViews then binds that root, so the layout must contain every
        // id looked up there.
        View rootView = inflateView(inflater, container);
        initViews(rootView);
        return rootView;
    }

    public final View initViews(View rootView) {
        // Registered first so the onEvent handlers receive events; unregister must be called to
        // balance this.
        EventBus.getDefault().register(this);
        views = new TradeViews();
        views.formView = rootView.findViewById(R.id.form_view);
        views.loadingView = rootView.findViewById(R.id.loading_view);
        views.statusProgress = (ProgressBar) rootView.findViewById(R.id.status_progress);
        views.statusMessage = (TextView) rootView.findViewById(R.id.status_message);
        views.quantityPicker = (NumberPicker) rootView.findViewById(R.id.quantity_number_picker);
        // The anonymous listener's onResume forwards the picker's current value to
        // onQuantityChanged; the price pickers get plain logging listeners.
        views.quantityPicker.setListener(new LoggingPickerListener(
                "Trade Fragment Quantity Number Picker: Increment Value",
                "Trade Fragment Quantity Number Picker: Decrement Value") {
            @Override
            public void onResume() {
                onQuantityChanged(views.quantityPicker.getValue());
            }
        });
        views.limitPricePicker = (PrecisionNumberPicker) rootView.findViewById(R.id.limit_price_number_picker);
        views.limitPriceLayout = rootView.findViewById(R.id.limit_price_layout);
        views.limitPricePicker.setListener(new LoggingPickerListener(
                "Trade Fragment Limit Price Number Picker: Increment Value",
                "Trade Fragment Limit Price Number Picker: Decrement Value"));
        views.stopPricePicker = (PrecisionNumberPicker) rootView.findViewById(R.id.stop_price_number_picker);
        views.stopPriceLayout = rootView.findViewById(R.id.stop_price_layout);
        views.stopPricePicker.setListener(new LoggingPickerListener(
                "Trade Fragment Stop Price Number Picker: Increment Value",
                "Trade Fragment Stop Price Number Picker: Decrement Value"));
        // The trailing pickers are looked up only when the flag is on; otherwise their fields stay
        // null, which is why applyOrder checks the same flag before using them.
        if (FeatureFlags.isTrailingStopEnabled()) {
            views.trailingAmountPicker = (PrecisionNumberPicker) rootView.findViewById(
                    R.id.order_trade_trailing_stop_amount);
            views.trailingAmountPicker.setAllowNegativeValues(false);
            views.trailingAmountLayout = rootView.findViewById(R.id.order_trailing_stop_amount_layout);
            views.trailingPercentPicker = (PrecisionNumberPicker) rootView.findViewById(
                    R.id.order_trade_trailing_stop_percent);
            views.trailingPercentPicker.setAllowNegativeValues(false);
            views.trailingPercentLayout = rootView.findViewById(R.id.order_trailing_stop_percent_layout);
        }
        views.orderTypeSpinner = (Spinner) rootView.findViewById(R.id.order_type_spinner);
        views.durationSpinner = (Spinner) rootView.findViewById(R.id.order_duration_spinner);
        views.durationLayout = rootView.findViewById(R.id.tradeview_gtd_duration_layout);
        views.gtdDurationEdit = (EditText) rootView.findViewById(R.id.tradeview_gtd_duration_edit_text);
        views.buyButton = (Button) rootView.findViewById(R.id.buy_button);
        views.sellButton = (Button) rootView.findViewById(R.id.sell_button);
        views.limitButtonContainer = rootView.findViewById(R.id.limit_price_button_container);
        views.stopButtonContainer = rootView.findViewById(R.id.stop_price_button_container);
        views.limitBidButton = (Button) rootView.findViewById(R.id.limit_bid_button);
        views.limitAskButton = (Button) rootView.findViewById(R.id.limit_ask_button);
        views.stopBidButton = (Button) rootView.findViewById(R.id.stop_bid_button);
        views.stopAskButton = (Button) rootView.findViewById(R.id.stop_ask_button);
        views.buttonProgress = (ProgressBar) rootView.findViewById(R.id.button_progress);
        views.actionLayout = rootView.findViewById(R.id.tradeview_order_trade_action_layout);
        views.actionSpinner = (Spinner) rootView.findViewById(R.id.order_trade_action_spinner);
        views.buySellLayout = rootView.findViewById(R.id.buy_sell_button_layout);

        // Order type choices depend on whether more than one account exists.
        OrderType[] orderTypes = hasMultipleAccounts() ? OrderType.multiAccountValues() : OrderType.defaultValues();
        EnumSpinnerAdapter orderTypeAdapter = new EnumSpinnerAdapter<>(context, orderTypes,
                R.layout.tradeview_simple_spinner_item, R.layout.tradeview_simple_spinner_dropdown_item);
        views.orderTypeSpinner.setAdapter(orderTypeAdapter);
        // Runs before the duration adapter is attached at the set-adapter step below, so
        // getItemAtPosition yields null, the duration is not GTD, and the GTD date row starts
        // hidden.
        onDurationSelected(views.durationSpinner.getSelectedItemPosition());
        // The good-till date defaults to today until an order or the date dialog changes it.
        views.gtdDurationEdit.setText(DateFormats.formatToday());
        // The dialog is seeded with the date currently shown; the chosen date comes back through
        // the DateChangedEvent handler.
        views.gtdDurationEdit.setOnClickListener(view -> {
            Analytics.logEvent("Trade Fragment: Edit Date Selected");
            TradeDateDialog dateDialog = TradeDateDialog.newInstance(
                    DateFormats.parseDate(views.gtdDurationEdit.getText().toString()));
            getHost().showDialog(dateDialog, "trade_edit_date_dialog");
        });
        views.orderTypeSpinner.setOnItemSelectedListener(new OrderTypeSelectedListener(this));

        EnumSpinnerAdapter durationAdapter = createDurationAdapter();
        views.durationSpinner.setAdapter(durationAdapter);
        // The default duration comes from preferences keyed by the quote's asset type.
        views.durationSpinner.setSelection(durationAdapter.getPosition(getDefaultDuration()));
        views.durationSpinner.setOnItemSelectedListener(new DurationSelectedListener(this));

        // Actions depend on getSymbolType, which dereferences quote when there are no accounts.
        EnumSpinnerAdapter actionAdapter = new EnumSpinnerAdapter<>(context, getActions(getSymbolType()),
                R.layout.tradeview_simple_spinner_item, R.layout.tradeview_simple_spinner_dropdown_item);
        views.actionSpinner.setAdapter(actionAdapter);

        // Subclass hook runs after every shared view exists and has its adapter.
        bindListeners();

        if (FeatureFlags.isSimpleTradeMode()) {
            requireViews().buyButton.setBackgroundResource(R.drawable.button_selector_red);
            requireViews().sellButton.setBackgroundResource(R.drawable.button_selector_blue);
        }
        // Clicks are dropped while busy. The delay check reads quote, even when accounts make
        // positionQuote the active quote; a delayed quote goes to onDelayedTrade instead of the
        // normal submit path.
        views.buyButton.setOnClickListener(view -> {
            if (busy) {
                return;
            }
            Analytics.logEvent("Trade Fragment: Buy Button Selected");
            if (quote.delayed) {
                onDelayedTrade(true);
            } else {
                onBuyClicked();
            }
        });
        views.sellButton.setOnClickListener(view -> {
            if (busy) {
                return;
            }
            Analytics.logEvent("Trade Fragment: Sell Button Selected");
            if (quote.delayed) {
                onDelayedTrade(false);
            } else {
                onSellClicked();
            }
        });

        // Prefill happens now only if the active quote is already fresh; otherwise a later
        // setQuote or setPositionQuote call applies it.
        Instrument activeQuote = getActiveQuote();
        if (activeQuote != null && activeQuote.isFresh()) {
            applyOrder();
        }
        updateStatus();
        // All action buttons start hidden; updateButtonVisibility is what reveals the right ones.
        hideAllButtons();
        updateOrderFields();
        // The controller is given this same holder, which works because TradeViews extends
        // OrderEntryViews.
        orderController = new OrderEntryController(context, views);
        orderController.setMultipleAccounts(hasMultipleAccounts());
        // Last step, so the subclass sees a fully wired view and controller.
        onViewCreated();
        return rootView;
    }

    public final void bindBidAskButtons() {
        // Uses quote rather than positionQuote; the bid buttons get the bid and the ask buttons
        // get the ask.
        OrderEntryController.OrderEntryViews entryViews = views;
        fillBidAsk(context, quote, entryViews.limitBidButton, entryViews.limitAskButton,
                entryViews.stopBidButton, entryViews.stopAskButton, hasSingleAccount(), hasPositiveHoldings());
    }

    public final String getQuotePriceText() {
        // Empty when there is no quote or no last price.
        return quote != null && quote.lastPrice != null ? quote.lastPrice.toString() : "";
    }

    public String getLimitPriceText() {
        // Precedence: initialPrice, then the pending order's limit price, then the position price
        // when accounts exist, else the quote's last price. For example, with no initialPrice, no
        // order and one account holding 0 or more, this yields positionQuote's ask.
        return initialPrice != null ? getPriceText() :
                order != null && !StringUtils.isEmpty(order.getLimitPrice()) ? order.getLimitPrice()
                        : hasAccounts() ? getPositionPriceText() : getQuotePriceText();
    }

    public final String getPositionPriceText() {
        // Delegates to getOrderPriceText with positionQuote, so it is empty when that quote is
        // null.
        return getOrderPriceText(positionQuote, hasSingleAccount(), hasPositiveHoldings());
    }

    public String getStopPriceText() {
        // Same precedence as the limit text, but reads the order's stop price.
        return initialPrice != null ? getPriceText() :
                order != null && !StringUtils.isEmpty(order.getStopPrice()) ? order.getStopPrice()
                        : hasAccounts() ? getPositionPriceText() : getQuotePriceText();
    }

    public final String getPriceText() {
        // With a single account the sign is dropped, so an initialPrice of -12.5 yields "12.5";
        // otherwise the sign is kept. Callers only reach this when initialPrice is non-null.
        return hasSingleAccount() ? initialPrice.abs().toString() : initialPrice.toString();
    }

    public Duration getDefaultDuration() {
        SettingsStore preferences = TSA.preferences;
        // Falls back to Unknown when there is no quote or no asset type.
        AssetType symbolType = quote != null && quote.assetType != null ? quote.assetType : AssetType.Unknown;
        return preferences.getDefaultOrderValues(symbolType).duration;
    }

    public AssetType getSymbolType() {
        // With accounts the result is always an option type: IndexOption for an index quote,
        // StockOption otherwise, including a null quote. Without accounts it is the quote's own
        // type, or Unknown, and quote must be non-null.
        if (hasAccounts()) {
            if (quote == null) {
                return AssetType.StockOption;
            } else if (quote.assetType == AssetType.Index) {
                return AssetType.IndexOption;
            } else {
                return AssetType.StockOption;
            }
        } else {
            return quote.assetType != null ? quote.assetType : AssetType.Unknown;
        }
    }

    public EnumSpinnerAdapter createDurationAdapter() {
        // Durations offered depend on getSymbolType, so accounts turn them into option durations.
        List<Duration> values = Duration.valuesFor(getSymbolType());
        Duration[] durations = values.toArray(new Duration[values.size()]);
        return new EnumSpinnerAdapter<>(context, durations,
                R.layout.tradeview_simple_spinner_item, R.layout.tradeview_simple_spinner_dropdown_item);
    }

    // region Observers

    public void onEvent(OrderSummaryModel.QuantityChangedEvent event) {
        // Delivered through EventBus because initViews registered this object; it keeps the picker
        // in sync with a quantity changed elsewhere.
        views.quantityPicker.setValue(event.getQuantity());
    }

    public void onEvent(OrderDialogEvents.OrderDialogAction action) {
        Analytics.logEvent("Trade Fragment Order Dialog Listener: View Order Selected");
        // Both dialog handlers log the same event name.
        host.navigateTo(action.target);
    }

    public void onEvent(OrderDialogEvents.ViewOrderEvent event) {
        Analytics.logEvent("Trade Fragment Order Dialog Listener: View Order Selected");
        // orderDialog must already be set on the holder when this event arrives. The request is
        // posted only when every response succeeded, and an empty list counts as all succeeded.
        views.orderDialog.dismiss();
        if (allViewable(event.orders)) {
            EventBus.getDefault().post(new QuoteTradeSheet.ViewOrderRequest());
        }
    }

    public void onDurationSelected(int position) {
        Analytics.logEvent("Trade Fragment: Duration Selected");
        boolean gtdOrder = isGtdDuration(position);
        // The date row is shown only for GTD and GTDplus durations.
        views.durationLayout.setVisibility(gtdOrder ? View.VISIBLE : View.GONE);
    }

    public void onEvent(TradeDateDialog.DateChangedEvent event) {
        views.gtdDurationEdit.setText(event.date);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public final boolean isGtdDuration(int position) {
        // Returns false for a null item, such as a position with no adapter.
        Duration duration = (Duration) views.durationSpinner.getItemAtPosition(position);
        return duration == Duration.GTD || duration == Duration.GTDplus;
    }

    // endregion

    public final void applyOrder() {
        // The pending order is applied once. Its quantity is used only when nonzero, the spinners
        // are matched by value, and the expiry text is used only for a GTD duration with a date
        // (otherwise today). The subclass hook runs, and then the order is cleared.
        if (order != null) {
            if (order.getQuantity() != 0) {
                views.quantityPicker.setValue(order.getQuantity());
                onQuantityChanged(order.getQuantity());
            }
            views.orderTypeSpinner.setSelection(ThemeAttrs.indexOf(views.orderTypeSpinner, order.getType()));
            views.durationSpinner.setSelection(ThemeAttrs.indexOf(views.durationSpinner, order.getDuration()));
            if (order.getExpirationDate() != null && order.getDuration().isGtd()) {
                views.gtdDurationEdit.setText(DateFormats.formatDate(order.getExpirationDate()));
            } else {
                views.gtdDurationEdit.setText(DateFormats.formatToday());
            }
            views.actionSpinner.setSelection(ThemeAttrs.indexOf(views.actionSpinner, order.getTradeAction()));
            onOrderApplied();
            order = null;
        }

        // Display type is set only when the active quote has a non-empty minMove; otherwise the
        // flag stays false and the next call retries. This reads the active quote, so that quote
        // must be non-null.
        if (!displayTypeSet) {
            Instrument activeQuote = getActiveQuote();
            String minTickString = activeQuote.minMove;
            if (!StringUtils.isEmpty(minTickString)) {
                views.limitPricePicker.setDisplayType(activeQuote.precisionCode, minTickString);
                views.stopPricePicker.setDisplayType(activeQuote.precisionCode, minTickString);
                views.limitPricePicker.setTickSize(activeQuote.getRank());
                views.stopPricePicker.setTickSize(activeQuote.getRank());
                if (FeatureFlags.isTrailingStopEnabled()) {
                    views.trailingAmountPicker.setDisplayType(activeQuote.precisionCode, minTickString);
                }
                displayTypeSet = true;
            }
        }

        // Both prices are written only when both texts are non-empty. Either setter flips
        // pricesSet and fires markPricesLoaded once.
        if (!pricesSet) {
            String limitPrice = getLimitPriceText();
            String stopPrice = getStopPriceText();
            if (!StringUtils.isEmpty(limitPrice) &&
                    !StringUtils.isEmpty(stopPrice)) {
                setLimitPriceText(limitPrice);
                setStopPriceText(stopPrice);
            }
        }

        // Runs after the order step, so on the first call a nonzero initialQuantity overrides the
        // order's quantity. For example, order quantity 5 and initialQuantity 10 leave 10 in the
        // picker. Unlike the order path, this does not call onQuantityChanged.
        if (!quantityApplied) {
            if (initialQuantity != 0) {
                views.quantityPicker.setValue(initialQuantity);
            }
        }
        // Set even when initialQuantity is 0, so the initial value can never be applied on a later
        // call.
        quantityApplied = true;
    }

    public final Instrument getActiveQuote() {
        // Position quote when accounts exist, otherwise the market quote; the choice follows
        // hasAccounts at each call.
        return hasAccounts() ? positionQuote : quote;
    }

    public QuoteSource getQuoteSource() {
        return quoteSource;
    }

    public TradeHost getHost() {
        return host;
    }

    public void setStopPriceText(String priceText) {
        // The first price written, stop or limit, marks prices as loaded; the second does not call
        // markPricesLoaded again.
        if (!pricesSet) {
            pricesSet = true;
            markPricesLoaded();
        }
        views.stopPricePicker.setValue(priceText);
    }

    public void setLimitPriceText(String priceText) {
        if (!pricesSet) {
            pricesSet = true;
            markPricesLoaded();
        }
        views.limitPricePicker.setValue(priceText);
    }

    /**
     * Fills out the price buttons with the mid and natural prices of the quote.
     */
    public static void fillMidNatural(Context context, Instrument quote, Button limitBidButton,
                                      Button limitAskButton, Button stopBidButton, Button stopAskButton,
                                      boolean hasSingleAccount, boolean hasPositiveHoldings) {
        // With no quote or context, the buttons keep their previous text and tags.
        if (quote == null || context == null) {
            return;
        }
        QuoteDisplay quoteDisplay = QuoteDisplay.Factory.create(quote);
        // Mid
        String midPriceText = getMidPriceText(quote);
        // The mid price needs both bid and ask; without them nothing is changed.
        if (StringUtils.isEmpty(midPriceText)) {
            return;
        }
        // The tag keeps the rounded, unformatted value, while the label shows it formatted for the
        // quote. The bid-side buttons get Mid and the ask-side buttons get Natural.
        BigDecimal midBidPriceBigDecimal = new BigDecimal(midPriceText);
        midPriceText = quoteDisplay.formatDecimal(midBidPriceBigDecimal);
        // Natural
        String orderPriceText = getOrderPriceText(quote, hasSingleAccount, hasPositiveHoldings);
        if (StringUtils.isEmpty(orderPriceText)) {
            return;
        }
        BigDecimal orderPriceBigDecimal = new BigDecimal(orderPriceText);
        orderPriceText = quoteDisplay.formatDecimal(orderPriceBigDecimal);

        // Buttons
        limitBidButton.setText(String.format("%s %s", context.getString(R.string.mid_), midPriceText));
        limitBidButton.setTag(midBidPriceBigDecimal);
        limitAskButton.setText(String.format("%s %s", context.getString(R.string.natural_), orderPriceText));
        limitAskButton.setTag(orderPriceBigDecimal);
        stopBidButton.setText(String.format("%s %s", context.getString(R.string.mid_), midPriceText));
        stopBidButton.setTag(midBidPriceBigDecimal);
        stopAskButton.setText(String.format("%s %s", context.getString(R.string.natural_), orderPriceText));
        stopAskButton.setTag(orderPriceBigDecimal);
    }

    public static void fillBidAsk(Context context, Instrument quote, Button limitBidButton,
                                  Button limitAskButton, Button stopBidButton, Button stopAskButton,
                                  boolean hasSingleAccount, boolean hasPositiveHoldings) {
        // Unlike fillMidNatural, context is not checked, and a missing bid or ask leaves that tag
        // null.
        if (quote == null) {
            return;
        }
        QuoteDisplay quoteDisplay = QuoteDisplay.Factory.create(quote);
        BigDecimal bidPriceBigDecimal = quote.bidPrice;
        BigDecimal askPriceBigDecimal = quote.askPrice;
        limitBidButton.setText(String.format("%s %s", context.getString(R.string.bid_header),
                quoteDisplay.getBidPrice2()));
        limitBidButton.setTag(bidPriceBigDecimal);
        limitAskButton.setText(String.format("%s %s", context.getString(R.string.ask_header),
                quoteDisplay.getAskPrice2()));
        limitAskButton.setTag(askPriceBigDecimal);
        stopBidButton.setText(String.format("%s %s", context.getString(R.string.bid_header),
                quoteDisplay.getBidPrice2()));
        stopBidButton.setTag(bidPriceBigDecimal);
        stopAskButton.setText(String.format("%s %s", context.getString(R.string.ask_header),
                quoteDisplay.getAskPrice2()));
        stopAskButton.setTag(askPriceBigDecimal);
    }

    public static BigDecimal parsePrice(String ask) {
        // Empty input gives null; non-numeric text makes the BigDecimal constructor throw
        // NumberFormatException.
        return StringUtils.isEmpty(ask) ? null : new BigDecimal(ask);
    }

    public static String getMidPriceText(Instrument quote) {
        if (quote == null || quote.bidPrice == null || quote.askPrice == null) {
            return "";
        }
        // Halving a finite decimal always terminates, so the exact divide cannot throw. For
        // example, bid 1.20 and ask 1.31 give 2.51 / 2 = 1.255, which the formatter then rounds to
        // the nearest min move.
        BigDecimal midPrice = quote.bidPrice.add(quote.askPrice).divide(TWO);
        return quote.getFormatter().RoundToNearestMinMove(
                new Decimal(midPrice.toString())).ToString();
    }

    public static String getOrderPriceText(Instrument quote, boolean hasSingleAccount,
                                           boolean hasPositiveHoldings) {
        if (quote == null) {
            return "";
        }
        // A single account needs both sides: holdings of 0 or more pick the ask, holdings below 0
        // pick the bid, and if either side is missing the result is empty.
        if (hasSingleAccount) {
            if (quote.bidPrice != null && quote.askPrice != null) {
                return (hasPositiveHoldings ? quote.askPrice : quote.bidPrice).toPlainString();
            }
            return "";
        } else {
            // With zero or several accounts the bid is used, and a missing bid returns null rather
            // than an empty string.
            return quote.bidPrice == null ? null : quote.bidPrice.toPlainString();
        }
    }

    public final void updateStatus() {
        // Counts the session's accounts, which are separate from the accounts field.
        int size = TSA.session.getAccounts().size();
        // The form is shown only when all of these hold: the quote is fresh, there is no
        // entitlement text, the type is tradable, delayed trading is allowed or the quote is not
        // delayed, and the session has at least one account.
        if (quote.isFresh() && StringUtils.isEmpty(quote.entitlement) &&
                getSymbolType().isTradable() &&
                (FeatureFlags.allowsDelayedTrading() || !quote.delayed) &&
                size > 0) {
            views.loadingView.setVisibility(View.GONE);
            views.formView.setVisibility(View.VISIBLE);
            host.invalidate();
        } else {
            views.loadingView.setVisibility(View.VISIBLE);
            views.formView.setVisibility(View.GONE);
            // A quote that is fresh or has status text gets a message instead of the spinner; the
            // first failing check, in the order above, chooses the text.
            if (quote.isFresh() || quote.hasStatusText()) {
                views.statusProgress.setVisibility(View.GONE);
                views.statusMessage.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(quote.entitlement)) {
                    views.statusMessage.setText(quote.entitlement);
                } else if (!getSymbolType().isTradable()) {
                    views.statusMessage.setText(context.getString(R.string.symbol_not_tradable));
                } else if (!FeatureFlags.allowsDelayedTrading() && quote.delayed) {
                    views.statusMessage.setText(context.getString(R.string.cannot_trade_delayed_symbol));
                } else if (size == 0) {
                    views.statusMessage.setText(context.getString(R.string.no_accounts_error));
                }
            } else {
                // Otherwise the quote is still loading, so only the progress spinner shows.
                views.statusProgress.setVisibility(View.VISIBLE);
                views.statusMessage.setVisibility(View.GONE);
            }
        }
    }

    public final void bindPositionButtons() {
        // Uses positionQuote; if it is null, fillMidNatural leaves the buttons untouched.
        OrderEntryController.OrderEntryViews entryViews = views;
        fillMidNatural(context, positionQuote, entryViews.limitBidButton, entryViews.limitAskButton,
                entryViews.stopBidButton, entryViews.stopAskButton, hasSingleAccount(), hasPositiveHoldings());
    }

    public void onBuyClicked() {
        // The action comes from the button's tag, which must hold an OrderAction or null.
        submitOrder(Boolean.TRUE, (OrderAction) views.buyButton.getTag());
    }

    public void onSellClicked() {
        submitOrder(Boolean.FALSE, (OrderAction) views.sellButton.getTag());
    }

    public final boolean allViewable(List<? extends OrderResponse> orders) {
        // Returns false at the first failed response.
        for (OrderResponse tradeOrder : orders) {
            if (!tradeOrder.isSuccess()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Carries no data; the type alone identifies the event.
     */
    public static class ViewOrderRequest {
    }

    public static class OrderEvent {
    }

    public final OrderAction[] getActions(AssetType quoteType) {
        // A null type is treated as Unknown. Future and Forex always get only buy and sell; every
        // other type also gets cover and short unless simple trade mode is on.
        switch(quoteType == null ? AssetType.Unknown : quoteType) {
            case Future:
            case Forex:
               return new OrderAction[] { OrderAction.Buy, OrderAction.Sell };
        }

        return FeatureFlags.isSimpleTradeMode() ?
                new OrderAction[] { OrderAction.Buy, OrderAction.Sell } :
                new OrderAction[] { // all values
                        OrderAction.Buy, OrderAction.Sell,
                        OrderAction.BuyToCover, OrderAction.SellShort
                };
    }


    enum PositionState {Pending, None, Long, Short}

    /**
     * This class calls invalidate after showing the form, navigateTo for dialog actions, and
     * showDialog for the date picker.
     */
    public interface TradeHost {
        void showMessage(String message);

        void invalidate();

        void navigateTo(androidx.fragment.app.Fragment target);

        void showDialog(androidx.fragment.app.DialogFragment dialog, String tag);

        boolean isTradingEnabled();
    }

    /**
     * Inner holder filled by initViews. Because it extends OrderEntryViews, the controller and the
     * static button fillers work on the same instance.
     */
    public class TradeViews extends OrderEntryController.OrderEntryViews {

        public Spinner orderTypeSpinner;

        public Spinner durationSpinner;

        public EditText gtdDurationEdit;

        public Button buyButton;
        public Button sellButton;

        public Spinner actionSpinner;

        public View durationLayout;
        public View formView;
        public View loadingView;
        public View buySellLayout;
        public View actionLayout;
        public TextView statusMessage;
        public ProgressBar statusProgress;
        /**
         * Dismissed by the ViewOrderEvent handler, so it must be assigned before that event is
         * posted.
         */
        public OrderDialogEvents orderDialog;
        public Dialog confirmDialog;
        public Dialog dateDialog;
        public Dialog errorDialog;
        public ProgressBar buttonProgress;
    }

}
