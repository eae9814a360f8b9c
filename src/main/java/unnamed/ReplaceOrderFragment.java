/*
 * Shows a form that replaces a working order with edited quantity, order type, limit, stop and
 * trailing-stop values, or cancels it. The original order comes in as fragment arguments, and
 * onCreateView binds the pickers to it. A quote stream, started in onResume only for unmanaged
 * orders, feeds quote and, when option legs exist, pendingQuote; the first fresh quote fills the
 * pickers. Submitting validates the form, builds orderRequest and runs a preview whose confirm
 * token becomes orderId. It may then show a confirmation dialog before the replace is sent. Dialog
 * results come back through the onEvent overloads, which pick up the flow again by tag.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DisplayType;
import com.ralnobex.chartlib.swig.DisplayTypeFormatter;
import com.ralnobex.chartlib.swig.TradingOrderType;
import com.ralnobex.components.NumberPicker;
import com.ralnobex.components.PrecisionNumberPicker;
import com.ralnobex.components.TSPillTradeGroup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplaceOrderFragment extends BaseTradeFragment implements OrderSubmitter.Callback, OrderActionListener
{
    public static final String TAG = LogHelper.makeTag(ReplaceOrderFragment.class);
    /**
     * The three retry tags are built from TAG so they are unique to this fragment.
     * onEvent(RetryEvent) matches them to pick which request to repeat.
     */
    private static final String CANCEL_ORDER_RETRY_TAG = TAG + ":cancel_order_retry_tag";
    private static final String POSITIONS_RETRY_TAG = TAG + ":positions_retry_tag";
    private static final String QUOTE_STREAM_RETRY_TAG = TAG + ":quote_stream_retry_tag";
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
    /**
     * Tag of the dialog shown in onStart for orders that are not unmanaged; closing that dialog
     * finishes the activity.
     */
    private static final String REPLACE_ORDER_ADVANCED_OPTION_ERROR = "replace_advanced_order_error_tag";
    /**
     * The two delayed-data tags tell onEvent(DialogClosedEvent) whether the warning was raised by
     * the replace button or the cancel button.
     */
    private static final String DELAYED_DATA_TRADING_REPLACE_ORDER = "replace_order";
    private static final String DELAYED_DATA_TRADING_CANCEL_ORDER = "delayed_trading_cancel_order";
    /**
     * These four strings are only passed to LogMessageCallback as the messages for the limit and
     * stop pickers' increment and decrement actions.
     */
    private static final String LIMIT_INCREMENT = "Replace Order Limit Price Number Picker: Increment Value";
    private static final String LIMIT_DECREMENT = "Replace Order Limit Price Number Picker: Decrement Value";
    private static final String STOP_INCREMENT = "Replace Order Stop Price Number Picker: Increment Value";
    private static final String STOP_DECREMENT = "Replace Order Stop Price Number Picker: Decrement Value";
    private OrderSummaryModel headerFragment;
    private Spinner orderTypeSpinner;
    private OrderEntryController orderController;
    private OrderEntryController.OrderEntryViews widgets;

    private Dialog progressDialog;
    private Dialog cancelDialog;
    private Dialog replaceDialog;
    /**
     * Request built by buildOrderRequest from the form; getOrder returns it, and
     * sendReplaceRequest may swap it for a copy carrying the buying-power flag.
     */
    private Order2 orderRequest;
    /**
     * Holds the confirmToken of the first preview response, not the original order's ID, which
     * stays in order.getOrderId(). It is sent with orderRequest in the ConfirmRequest.
     */
    private String orderId;
    /**
     * Risk result and response list from the last successful preview, reused when onSuccess shows
     * the confirmation dialog again for a delayed response.
     */
    private StrategyRisk confirmedOrder;
    private List<OrderConfirmResponse> confirmedOrders;
    /**
     * Last loaded position list; it stays null until PositionsListener delivers one, and is handed
     * to the confirmation dialog and summary.
     */
    private List<Position> positions;
    /**
     * Starts as an empty list so hasOptionLegs and setupHeaderFragment work when the arguments
     * carry no legs.
     */
    private ArrayList<OptionContract> optionLegs = new ArrayList<>();
    /**
     * The original order from the arguments. Its values fill the form, and its ID, account,
     * duration and GTD date are copied into every new request.
     */
    private Order2 order;
    /**
     * Optional price from the arguments. When present it fills both the limit and stop pickers in
     * place of the order's own prices.
     */
    private String overridePrice;
    private QuoteUpdateManager quoteStream = null;
    /**
     * quote is the order's own instrument; pendingQuote is the tradable quote for the option legs.
     * getActiveQuote picks pendingQuote whenever legs exist.
     */
    private Instrument quote;
    private Instrument pendingQuote;
    private QuoteSource originator;
    /**
     * Set only by ConfirmedEvent and reset at the start of every buildOrderRequest, so a new
     * request always starts with the ENFORCE buying-power flag.
     */
    private boolean confirmed = false;
    /**
     * Only positions whose symbol matches an option leg are kept here. getOrderAction reads it to
     * choose between opening and closing actions.
     */
    private final Map<String, Position> positionsBySymbol = new HashMap<>();
    private EditText inputText;
    private TextView originalLimitPriceView;
    private TextView originalStopPriceView;
    private View originalLimitPriceContainer;
    private View originalStopPriceContainer;
    private View progressView;
    private final QuoteUpdateManager.QuoteListener streamListener = new StreamListenerImpl(this);
    private TSPillTradeGroup optionLegGroup;
    private OrderDialogEvents resultFragment;

    public boolean isToolbarEnabled() { return true; }

    @Override
    public String getFragmentTag() { return TAG; }

    @Override
    public Instrument getQuote() { return quote; }

    @Override
    public OrderInterface getOrder() { return orderRequest; }

    /**
     * Optional keys are written only when they carry data. onCreateView reads them behind
     * containsKey, so when absent the empty leg list and a null override price remain.
     */
    public static ReplaceOrderFragment newInstance(OrderInterface order, String overridePrice,
                                                   ArrayList<OptionContract> optionLegs, QuoteSource originator) {
        ReplaceOrderFragment fragment = new ReplaceOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundle_order_key", order);
        args.putSerializable("bundle_extra_trade_originator", originator);

        if (optionLegs != null && !optionLegs.isEmpty()) {
            args.putParcelableArrayList("bundle_option_legs_key", optionLegs);
        }

        if (!StringUtils.isBlank(overridePrice)) {
            args.putString("bundle_override_price_key", overridePrice);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates through a ContextThemeWrapper with Holo Light rather than the passed inflater,
        // so the layout gets that theme whatever the activity's theme is.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        widgets = new OrderEntryController.OrderEntryViews();

        LayoutInflater newLayoutInflater = (LayoutInflater)new ContextThemeWrapper(getActivity(),
                android.R.style.Theme_Holo_Light).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = newLayoutInflater.inflate(R.layout.fragment_replace_order, container, false);

        progressDialog = ProgressDialogs.create(getActivity(), getString(R.string.please_wait),
                getString(R.string.order_being_placed));

        replaceDialog = ProgressDialogs.create(getActivity(), getString(R.string.please_wait), getString(R.string.order_being_placed));

        // The arguments must hold the order; quote starts as a stub built from it until the stream
        // supplies fresh data.
        order = getArguments().getParcelable("bundle_order_key");
        originator = (QuoteSource) getArguments().getSerializable("bundle_extra_trade_originator");
        quote = Instrument.fromQuoteStub(order.toQuoteStub());

        if (getArguments().containsKey("bundle_option_legs_key")) {
            optionLegs = getArguments().getParcelableArrayList("bundle_option_legs_key");
        }

        if (getArguments().containsKey("bundle_override_price_key")) {
            overridePrice = getArguments().getString("bundle_override_price_key");
        }

        // This runs before any view lookup; it creates the header, starts the positions request
        // and commits the header into its container.
        setupHeaderFragment();

        originalLimitPriceView = (TextView) root.findViewById(R.id.original_order_limit_price);
        TextView tvQuantity = (TextView) root.findViewById(R.id.original_order_quantity);
        originalStopPriceView = (TextView) root.findViewById(R.id.original_order_stop_price);
        TextView orderLabel = (TextView) root.findViewById(R.id.original_order_label);
        TextView accountId = (TextView) root.findViewById(R.id.account_id_textview);
        TextView tvTradeAction = (TextView) root.findViewById(R.id.original_order_trade_action);

        Button btnSubmit = (Button) root.findViewById(R.id.replace_order_button);
        Button btnCancel = (Button) root.findViewById(R.id.cancel_order_button);

        // The cancel button is shown only when the form was opened from the Chart or Matrix
        // source.
        if (originator != QuoteSource.Chart && originator != QuoteSource.Matrix) {
            btnCancel.setVisibility(View.GONE);
        }

        progressView = root.findViewById(R.id.progress);

        // The leg group is looked up only when legs exist. Otherwise optionLegGroup stays null,
        // and updateOptionLegQuantity and updatePositionFor skip it.
        if (hasOptionLegs()) {
            optionLegGroup = (TSPillTradeGroup) root.findViewById(R.id.option_leg_layout);
            optionLegGroup.setVisibility(View.VISIBLE);
            optionLegGroup.addLegs(optionLegs);
        }

        widgets.quantityPicker = (NumberPicker) root.findViewById(R.id.quantity_number_picker);
        widgets.quantityPicker.setListener(new QuantityPickerListener(this));
        widgets.limitPricePicker = (PrecisionNumberPicker) root.findViewById(R.id.limit_price_number_picker);
        widgets.limitPriceLayout = root.findViewById(R.id.limit_price_layout);
        widgets.limitPricePicker.setListener(new LogMessageCallback(LIMIT_INCREMENT, LIMIT_DECREMENT));
        widgets.stopPricePicker = (PrecisionNumberPicker) root.findViewById(R.id.stop_price_number_picker);
        widgets.stopPriceLayout = root.findViewById(R.id.stop_price_layout);
        widgets.stopPricePicker.setListener(new LogMessageCallback(STOP_INCREMENT, STOP_DECREMENT));
        orderTypeSpinner = (Spinner) root.findViewById(R.id.order_type_spinner);

        // The picker and the leg pills start at the original quantity; updateOptionLegQuantity
        // multiplies each leg's ratio by it inside the group.
        widgets.quantityPicker.setValue(order.getQuantity());
        updateOptionLegQuantity(order.getQuantity());
        accountId.setText(order.getAccountId());
        tvQuantity.setText(String.valueOf(order.getQuantity()));
        orderLabel.setText(getText(R.string.original_order) + " " + order.getOrderIdLabel());
        tvTradeAction.setText(getString(order.getTradeAction().getLabelRes()));

        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.logEvent("Replace Order Fragment: Replace Order Button Click");

                // With delayed data a warning dialog comes first, and its closing event in
                // onEvent(DialogClosedEvent) runs the same validate-and-build path as below.
                if (quote.delayed) {
                    showDelayedDataWarning(true);
                }
                else {
                    Instrument instrument = getActiveQuote();
                    // Validation uses the active instrument's min tick, so with option legs it
                    // needs pendingQuote to be set; only a passing form builds a request.
                    if (orderController.validate(getSelectedOrderType(), isBuyAction(order.getTradeAction()), instrument.minTick)) {
                        buildOrderRequest();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                if (quote.delayed) {
                    showDelayedDataWarning(false);
                }
                else {
                    postCancelOrderEvent();
                }
            }
        });

        // The spinner offers only the types allowed by the original order's type and starts on
        // that type. Later code reads it through getSelectedOrderType.
        orderTypeSpinner.setAdapter(createOrderTypeAdapter());
        orderTypeSpinner.setSelection(ThemeAttrs.indexOf(orderTypeSpinner, order.getType()));
        orderTypeSpinner.setOnItemSelectedListener(new OrderTypeListener(this));

        // Both price pickers start disabled; setLimitPriceText and setStopPriceText write only
        // into an enabled picker, so the bid/ask buttons do nothing while they stay disabled.
        widgets.limitPricePicker.setEnabled(false);
        widgets.stopPricePicker.setEnabled(false);

        widgets.trailingAmountPicker =
                (PrecisionNumberPicker) root.findViewById(R.id.order_trade_trailing_stop_amount);
        widgets.trailingAmountPicker.setAllowNegativeValues(false);
        widgets.trailingAmountLayout = root.findViewById(R.id.order_trailing_stop_amount_layout);

        widgets.trailingPercentPicker =
                (PrecisionNumberPicker) root.findViewById(R.id.order_trade_trailing_stop_percent);
        widgets.trailingPercentPicker.setAllowNegativeValues(false);
        widgets.trailingPercentLayout = root.findViewById(R.id.order_trailing_stop_percent_layout);

        widgets.limitButtonContainer = root.findViewById(R.id.limit_price_button_container);
        widgets.stopButtonContainer = root.findViewById(R.id.stop_price_button_container);
        widgets.limitBidButton = (Button)root.findViewById(R.id.limit_bid_button);
        widgets.limitAskButton = (Button)root.findViewById(R.id.limit_ask_button);
        widgets.stopBidButton = (Button)root.findViewById(R.id.stop_bid_button);
        widgets.stopAskButton = (Button)root.findViewById(R.id.stop_ask_button);

        // The controller is created only after every picker, layout and button has been placed
        // into widgets. The click handlers above use it, and they can only run after this.
        orderController = new OrderEntryController(getActivity(), widgets);

        originalLimitPriceContainer = root.findViewById(R.id.original_order_limit_price_container);
        originalStopPriceContainer = root.findViewById(R.id.original_order_stop_price_container);

        // This relies on the spinner selection set above. For trailing types the stop label is
        // relabeled because that row holds the trailing stop.
        if (getSelectedOrderType().isTrailing()) {
            TextView stopPrice = (TextView) root.findViewById(R.id.replace_order_stop_price_label);
            stopPrice.setText(getString(R.string.stop_market_trl));
        }

        widgets.limitBidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a BigDecimal tag is used as the price; a missing or other tag makes the tap
                // do nothing. The same rule holds for the other three buttons.
                Object button = widgets.limitBidButton.getTag();
                if (button instanceof BigDecimal) {
                    setLimitPriceText(button.toString());
                }
            }
        });

        widgets.limitAskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object button = widgets.limitAskButton.getTag();
                if (button instanceof BigDecimal) {
                    setLimitPriceText(button.toString());
                }
            }
        });

        widgets.stopBidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object button = widgets.stopBidButton.getTag();
                if (button instanceof BigDecimal) {
                    setStopPriceText(button.toString());
                }
            }
        });

        widgets.stopAskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object button = widgets.stopAskButton.getTag();
                if (button instanceof BigDecimal) {
                    setStopPriceText(button.toString());
                }
            }
        });

        return root;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        getActivity().setTitle(getString(R.string.replace_order));

        // The progress view stays visible until setQuote or setPendingQuote sees fresh data.
        progressView.setVisibility(View.VISIBLE);

        // For an order that is not unmanaged, no stream is started in onResume. The spinner bar is
        // hidden and the error dialog is shown instead; closing it finishes the activity.
        if (!order.isUnmanaged()) {
            progressView.findViewById(R.id.bar).setVisibility(View.GONE);

            ConfirmationDialogs.Builder builder =
                    ConfirmationDialogs.createWithMessage(getString(R.string.advanced_options_replace_error));
            builder.setAcceptText(getString(R.string.ok));
            builder.setTag(REPLACE_ORDER_ADVANCED_OPTION_ERROR);
            builder.build().show(getChildFragmentManager(), "");
        }
    }

    /**
     * isReplace selects the tag that tells the closing handler whether to rebuild the replace
     * request or send the cancel.
     */
    private void showDelayedDataWarning(boolean isReplace) {
        ConfirmationDialogs.Builder builder = ConfirmationDialogs.createWithTitleAndMessage(getString(R.string
                .delayed_data_warning_title),
                getString(R.string.delayed_data_warning_body));
        builder.setAcceptText(getString(R.string.confirm));
        builder.setDeclineText(getString(R.string.cancel));
        builder.setTag(isReplace ? DELAYED_DATA_TRADING_REPLACE_ORDER : DELAYED_DATA_TRADING_CANCEL_ORDER);
        builder.build().show(getChildFragmentManager(), "DELAYED_DATA_DIALOG");
    }

    /**
     * Fired by the cancel confirmation dialog opened in postCancelOrderEvent; the cancel is sent
     * only after that confirmation.
     */
    public void onEvent(CancelOrderDialog.CancelOrderEvent event) {
        sendCancelOrder();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stopping here and starting again in onResume keeps a single stream alive only while the
        // fragment is in front.
        stopQuoteStream();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (order.isUnmanaged()) {
            startQuoteStream();
        }
    }

    /**
     * A new progress dialog is made for each attempt; CancelOrderListener dismisses it on success
     * and on error. A retry with CANCEL_ORDER_RETRY_TAG comes back here.
     */
    private void sendCancelOrder()
    {
        cancelDialog = ProgressDialogs.create(getActivity(),
                getString(R.string.please_wait), getString(R.string.cancelling_order_message));
        CancelOrderTask request = new CancelOrderTask(this);
        request.configure(order, new CancelOrderListener());
        request.onMessage(TSA.session.getAuthToken());
        cancelDialog.show();
    }

    /**
     * Called when the replace submission fails. It closes the dialog opened in sendReplaceRequest
     * and shows the message as a toast.
     */
    @Override
    public void onFailure(StreamErrors.ErrorCode errorCode, String message)
    {
        Analytics.logEvent("Replace Order Fragment: Order Replace Failed");
        progressDialog.dismiss();
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onListSuccess(List<? extends OrderResponse> responses)
    {
        Analytics.logEvent("Replace Order Fragment: Order Placed");
    }

    @Override
    public void onError(StreamErrors.ErrorCode errorCode, String message)
    {
        Analytics.logEvent("Replace Order Fragment: Place Order Failed");
    }

    /**
     * Replace order response callback.
     */
    @Override
    public void onSuccess(OrderResponse orderResponse)
    {
        // Returns early once the fragment is detached, because the dialogs below need a context.
        if (getContext() == null) { return; }

        Analytics.logEvent("Replace Order Fragment: Order Replaced");
        progressDialog.dismiss();

        FragmentManager fm = getChildFragmentManager();

        // A delayed response does not end the flow. It reopens the review dialog with the response
        // as a warning, and accepting it sends the replace again through the onEvent handlers.
        if (orderResponse.isDelayed()) {
            OrderConfirmDialog.Builder builder =
                    new OrderConfirmDialog.Builder(confirmedOrders,
                            TSA.session.getAccountById(order.getAccountId()),
                            OrderConfirmDialog.OrderConfirmTradeType.REVIEW);

            builder.setSymbolSnapshots(QuoteSnapshot.toList(quote));
            builder.setRiskReward(confirmedOrder);

            List<OrderResponse> warnings = new ArrayList<>();
            warnings.add(orderResponse);

            builder.setWarnings(warnings);
            builder.setPositionsForSymbol(quote.symbol, positions);
            builder.setSummaryMessage(
                    OrderConfirmData.summarize(getContext(), orderRequest, quote,
                                                    confirmedOrders, positions));
            builder.setHideSnapshots(quote.assetType == AssetType.Future);
            builder.build(getContext()).show();
        }
        else {
            // Kept in a field so the view-order and done events can dismiss it before finishing
            // the activity.
            resultFragment = OrderDialogEvents.newInstance(orderResponse, false);
            resultFragment.show(fm, "");
        }
    }

    /**
     * Create the adapter for the {@code Spinner} widget showing the order
     * types.
     * <p>
     * Returns adapter containing the order types that can be specified when
     * replacing the order.
     *
     * @return The adapter to be used for the {@code Spinner} widget showing
     *         the order types.
     */
    private EnumSpinnerAdapter<OrderType> createOrderTypeAdapter() {
        // The choice list comes from the original order's type, so a replace can only switch among
        // the types that type allows.
        OrderType[] types = order.getType().getAllowedTypes();

        return new EnumSpinnerAdapter<OrderType>(getActivity(), types,
                R.layout.tradeview_simple_spinner_item,
                R.layout.tradeview_simple_spinner_dropdown_item);
    }

    /**
     * The result goes to PositionsListener; a failure is reported with POSITIONS_RETRY_TAG so a
     * retry calls this again.
     */
    private void fetchPositions()
    {
        String key = TSA.session.getAccountById(order.getAccountId()).getKey();
        PositionsRequest request = PositionsRequests.getTradeCache(this);
        request.requestPositions(key, new PositionsListener());
        request.onMessage(TSA.session.getAuthToken());
    }

    /**
     * Trailing orders show their formatted trailing stop from the advanced options instead of a
     * stop price.
     */
    private String formatOriginalStopPrice(DisplayTypeFormatter formatter) {
        if (order.getType().isTrailing()) {
            return order.getAdvancedOptions().formatTrailingStop(order.getSequenceNumber(),
                                                                 order.getDisplayTime());
        }
        else {
            return formatStopPrice(getContext(), order.getType(), order.getStopPrice(), formatter);
        }
    }

    private String formatOriginalLimitPrice(DisplayTypeFormatter formatter) {
        return formatLimitPrice(getContext(), order.getType(), order.getLimitPrice(), formatter);
    }

    /**
     * A blank price becomes zero. Commas are removed before parsing, so "1,250.5" is set as 1250.5
     * in the formatter's editable form.
     */
    private void setPickerValue(PrecisionNumberPicker picker, String price, DisplayTypeFormatter formatter)
    {
        if (StringUtils.isBlank(price)) {
            picker.setValue(formatter.UserEditableString(Decimal.getZero()));
        }
        else {
            picker.setValue(formatter.UserEditableString(new Decimal(price.replace(",",""))));
        }
    }

    /**
     * The picker's precision and min move are set from the active instrument before writing, so
     * the tapped price keeps that instrument's format.
     */
    private void setLimitPriceText(String price)
    {
        Instrument instrument = getActiveQuote();
        widgets.limitPricePicker.setDisplayType(instrument.precisionCode, instrument.minMove);

        if (widgets.limitPricePicker.isEnabled()) {
            widgets.limitPricePicker.setValue(price);
        }
    }

    private void setStopPriceText(String price)
    {
        Instrument instrument = getActiveQuote();
        widgets.stopPricePicker.setDisplayType(instrument.precisionCode, instrument.minMove);

        if (widgets.stopPricePicker.isEnabled()) {
            widgets.stopPricePicker.setValue(price);
        }
    }

    /**
     * A blank formatted value hides the whole original-price row rather than showing an empty
     * label.
     */
    private void setOriginalLimitText(String value) {
        if (!StringUtils.isBlank(value)) {
            originalLimitPriceView.setText(value);
        } else {
            originalLimitPriceContainer.setVisibility(View.GONE);
        }
    }

    private void setOriginalStopText(String value) {
        if (!StringUtils.isBlank(value)) {
            originalStopPriceView.setText(value);
        }
        else {
            originalStopPriceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both strings are rounded to the formatter's nearest min move before comparing, so prices
     * that round to the same step count as equal.
     */
    private boolean pricesEqual(DisplayTypeFormatter formatter, String price1, String price2) {
        Decimal p1 = formatter.RoundToNearestMinMove(formatter.NumberFromString(price1));
        Decimal p2 = formatter.RoundToNearestMinMove(formatter.NumberFromString(price2));
        return p1.Equals(p2);
    }

    /**
     * Copies the order's identity, account, action, duration and GTD date and takes quantity,
     * prices and type from the form, then starts the preview.
     */
    private void buildOrderRequest()
    {
        confirmed = false;

        int quantity = widgets.quantityPicker.getValue();
        Order2.OrderBuilder builder = new Order2.OrderBuilder(originator.getShortCode());
        builder.setOrderId(order.getOrderId());
        builder.setAssetType(order.getAssetType());
        builder.setSymbol(order.getSymbol());
        // Both prices are always copied from the pickers, whatever the chosen type;
        // buildTrailingStop adds trailing values only for trailing types.
        builder.setStopPrice(widgets.stopPricePicker.getValue());
        builder.setQuantity(quantity);
        builder.setLimitPrice(widgets.limitPricePicker.getValue());
        builder.setOrderType(getSelectedOrderType());
        builder.setAccountKey(TSA.session.getAccountById(order.getAccountId()).getKey());
        builder.setTradeAction(order.getTradeAction());
        builder.setDuration(order.getDuration());
        builder.setGtdDate(order.getGtdDate());
        builder.setAdvancedOptions(buildTrailingStop());

        if (hasOptionLegs()) {
            // A single leg replaces the order's symbol and asset type with the leg's. pendingQuote
            // must already be set, because its asset type is read here.
            if (optionLegs.size() == 1) {
                OptionContract leg = optionLegs.get(0);
                builder.setSymbol(leg.getSymbol());
                builder.setAssetType(pendingQuote.assetType);

                OrderAction action = getOrderAction(leg, positionsBySymbol.get(leg.getSymbol()));
                builder.setTradeAction(action);
            }
            else {
                // Each leg's quantity is its ratio times the picked quantity, made positive: a leg
                // of -2 with a quantity of 3 becomes 6, and its sign only affects the action.
                for (OptionContract leg : optionLegs) {
                    OrderAction action = getOrderAction(leg, positionsBySymbol.get(leg.getSymbol()));
                    builder.addLeg(new Order2.Leg(leg.getSymbol(), action, Math.abs(leg.getQuantity() * quantity)));
                }
            }
        }

        orderRequest = builder.build();
        previewReplaceOrder();
    }


    /**
     * Any action outside the four buy kinds, including every sell kind, counts as not buying for
     * validation.
     */
    private static boolean isBuyAction(OrderAction action) {
        switch (action) {
            case Buy:
            case BuyToClose:
            case BuyToCover:
            case BuyToOpen:
                return true;
            default:
                return false;
        }
    }

    /**
     * With no position, a positive leg quantity opens a buy and zero or negative opens a sell.
     * With a position, the action comes from buyFor or sellFor for stock options and the
     * position's long flag.
     */
    private static OrderAction getOrderAction(OptionContract contract, Position position) {
        if (position == null) {
            return contract.getQuantity() > 0 ? OrderAction.BuyToOpen : OrderAction.SellToOpen;
        } else {
            if (contract.getQuantity() > 0) {
                return OrderAction.Companion.buyFor(AssetType.StockOption, position.isLong());
            } else {
                return OrderAction.Companion.sellFor(AssetType.StockOption, position.isLong());
            }
        }
    }

    /**
     * Returns a copy of the request with the CONFIRMED flag after the user confirmed, otherwise
     * with ENFORCE.
     */
    private Order2 applyConfirmation(Order2 request)
    {
        Order2.OrderBuilder builder = new Order2.OrderBuilder(request);
        if (confirmed) {
            builder.setBuyingPowerWarning(Order2.OrderConfirmation.CONFIRMED.getLabel());
        }
        else {
            builder.setBuyingPowerWarning(Order2.OrderConfirmation.ENFORCE.getLabel());
        }
        return builder.build();
    }

    private void sendReplaceRequest()
    {
        progressDialog.show();
        // The buying-power flag is added only when isDelayedData holds. orderId must already hold
        // the preview's confirm token.
        if (isDelayedData()) {
            orderRequest = applyConfirmation(orderRequest);
        }
        OrderSubmitter replaceOrderRequest = new OrderSubmitter(this);
        replaceOrderRequest.init(new ConfirmRequest(orderRequest, orderId), this);
        replaceOrderRequest.fetchOrder(TSA.session.getAuthToken());
    }

    private OrderType getSelectedOrderType() { return (OrderType) orderTypeSpinner.getSelectedItem(); }

    /**
     * The preview result goes to PreviewListener or PreviewFailedListener; the limit ask price
     * passed here is the ask button's tag and may be null.
     */
    private void previewReplaceOrder() {
        replaceDialog.show();
        OrderConfirmPresenter preview = new OrderConfirmPresenter(this);
        preview.setPendingOrder(this.orderRequest, getLimitAskPrice(),
                                TSA.preferences.shouldShowOrderConfirmation());
        preview.setSuccessListener(new PreviewListener());
        preview.setErrorListener(new PreviewFailedListener());
        preview.submitOrder();
    }

    static OrderEntryController.OrderEntryViews getWidgets(ReplaceOrderFragment fragment) { return fragment.widgets; }
    /**
     * Package-level helpers let the static listener classes reach the widgets and the leg update
     * without holding hidden references.
     */
    static void updateOptionLegs(ReplaceOrderFragment fragment, int quantity) { fragment.updateOptionLegQuantity(quantity); }

    private boolean hasOptionLegs() { return optionLegs != null && !optionLegs.isEmpty(); }
    private boolean isSingleLeg() { return hasOptionLegs() && optionLegs.size() == 1; }
    /**
     * A single leg counts as long when its quantity is zero or more.
     */
    private boolean isSingleLongLeg() { return isSingleLeg() && optionLegs.get(0).getQuantity() >= 0; }
    private Instrument getActiveQuote() { return hasOptionLegs() ? pendingQuote : quote; }

    /**
     * Returns null for non-trailing types. For the two trailing types it wraps the matching
     * picker's value as the amount or the percent.
     */
    private AdvancedOptions buildTrailingStop()
    {
        if (!getSelectedOrderType().isTrailing()) return null;

        AdvancedOptions advancedOptions = null;

        switch (getSelectedOrderType()) {
            case TrailingStopAmount:
                AdvancedOptions.AdvancedOptionsBuilder amountBuilder = new AdvancedOptions.AdvancedOptionsBuilder();
                amountBuilder.setTrailingAmount(new BigDecimal(widgets.trailingAmountPicker.getValue()));
                advancedOptions = amountBuilder.build();
                break;

            case TrailingStopPercent:
                AdvancedOptions.AdvancedOptionsBuilder percentBuilder = new AdvancedOptions.AdvancedOptionsBuilder();
                percentBuilder.setTrailingPercent(new BigDecimal(widgets.trailingPercentPicker.getValue()));
                advancedOptions = percentBuilder.build();
                break;
        }

        return advancedOptions;
    }

    /**
     * False whenever the entitlement flag is off; otherwise it takes the account's margin setting.
     */
    private boolean isDelayedData()
    {
        if (!FeatureFlags.isEntitlementEnabled()) {
            return false;
        }

        return TSA.session.getAccountById(order.getAccountId()).isMarginSettingEnabled();
    }

    /**
     * Any running stream is stopped first so only one feeds the listener. With legs the stream is
     * also given the legs, and it reports their tradable quote through onTradeReady.
     */
    private void startQuoteStream() {
        if (quoteStream != null) {
            quoteStream.stop();
        }

        if (hasOptionLegs()) {
            quoteStream = QuoteUpdateManager.Factory.create(getActivity(),
                                                            quote.toQuoteStub(), optionLegs, streamListener);
        } else {
            quoteStream = QuoteUpdateManager.Factory.create(getActivity(),
                                                            quote.toQuoteStub(), streamListener);
        }

        quoteStream.resume();
    }

    private void stopQuoteStream() {
        if (quoteStream != null) {
            quoteStream.stop();
            quoteStream = null;
        }
    }

    /**
     * True only for a non-empty list whose first response failed; null or empty lists never block.
     */
    public boolean hasBlockingOrder(List<? extends OrderResponse> orderConfirmResponse)
    {
        return orderConfirmResponse != null && orderConfirmResponse.size() > 0
                && !orderConfirmResponse.get(0).isSuccess();
    }

    /**
     * Returns the ask button's tag cast to BigDecimal, which is null until a price has been placed
     * on that button.
     */
    private BigDecimal getLimitAskPrice() { return (BigDecimal)widgets.limitAskButton.getTag(); }

    /**
     * Without legs a fresh quote hides the progress view and refreshes the bid/ask buttons, and
     * the first fresh quote also fills the form. With legs it only hides progress once
     * pendingQuote is also fresh.
     */
    @Override
    public void setQuote(Instrument quote) {
        Instrument previous = this.quote;
        // True only for the first fresh quote
        boolean becameFresh = !(previous != null && previous.isFresh()) && quote.isFresh();
        this.quote = quote;

        if (this.quote.isFresh()) {
            headerFragment.setQuote(quote);
            if (!hasOptionLegs()) {
                progressView.setVisibility(View.GONE);
                refreshPrices();
                if (becameFresh) {
                    refreshDisplay();
                }
            }
            else if (pendingQuote != null && pendingQuote.isFresh()) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first fresh pending quote fills the form. Progress is hidden only when quote is also
     * fresh, and the leg prices are refreshed on every call.
     */
    void setPendingQuote(Instrument quote) {
        Instrument previous = this.pendingQuote;
        // True only for the first fresh quote
        boolean becameFresh = !(previous != null && previous.isFresh()) && quote.isFresh();
        this.pendingQuote = quote;

        if (becameFresh) {
            refreshDisplay();
        }

        if (this.quote != null && this.quote.isFresh()) {
            progressView.setVisibility(View.GONE);
        }

        refreshPrices();
    }

    /**
     * Returns early while the active instrument is null, which happens with legs before the first
     * pendingQuote.
     */
    private void refreshDisplay()
    {
        Instrument instrument = getActiveQuote();
        if (instrument == null) { return; }

        widgets.limitPricePicker.setDisplayType(instrument.precisionCode, instrument.minMove);
        widgets.stopPricePicker.setDisplayType(instrument.precisionCode, instrument.minMove);

        DisplayTypeFormatter formatter = new DisplayTypeFormatter(instrument.precisionCode);

        // The override price, if present, fills both pickers; otherwise each picker gets the
        // order's own limit or stop price, with blank becoming zero.
        if (!StringUtils.isBlank(overridePrice)) {
            setPickerValue(widgets.limitPricePicker, overridePrice, formatter);
            setPickerValue(widgets.stopPricePicker, overridePrice, formatter);
        } else {
            setPickerValue(widgets.limitPricePicker, order.getLimitPrice(), formatter);
            setPickerValue(widgets.stopPricePicker, order.getStopPrice(), formatter);
        }

        setOriginalLimitText(formatOriginalLimitPrice(formatter));
        setOriginalStopText(formatOriginalStopPrice(formatter));

        // Step size, trailing fields and the controller's order type are set only after the
        // pickers hold the right format.
        updateStepAmount(instrument);
        if (FeatureFlags.isTrailingStopEnabled()) {
            updateTrailingStopFields(instrument);
        }

        validateAndSubmit();
    }

    private void updateOptionLegQuantity(int quantity)
    {
        if (optionLegGroup != null) {
            optionLegGroup.setQuantities(optionLegs, quantity);
        }
    }

    /**
     * Forex quantity steps by 100000; every other asset type uses its default order quantity from
     * preferences.
     */
    private void updateStepAmount(Instrument instrument)
    {
        AssetType assetType = instrument.assetType;
        if (assetType == AssetType.Forex) {
            widgets.quantityPicker.setStepAmount(100000);
        }
        else {
            int stepAmount = TSA.preferences.getDefaultOrderValues(assetType).quantity;
            widgets.quantityPicker.setStepAmount(stepAmount);
        }
    }

    /**
     * Runs only for trailing orders. Without an override price the picker for the selected
     * trailing type gets the order's stored amount or percent.
     */
    private void updateTrailingStopFields(Instrument instrument) {

        if (order != null && order.getOrderType().isTrailing()) {
           AdvancedOptions advancedOptions = order.getAdvancedOptions();

            if (!StringUtils.isBlank(overridePrice)) {
                BigDecimal trailingPercent;
                BigDecimal trailingAmount;

                DisplayTypeFormatter formatter = instrument.getFormatter();

                // An override that rounds to the order's own stop price keeps the stored trailing
                // values; any other override derives them from the last price.
                if (pricesEqual(formatter, overridePrice, order.getStopPrice())) {
                    trailingPercent = advancedOptions.getTrailingPercent();
                    trailingAmount = advancedOptions.getTrailingAmount();
                }
                else {
                    // For a buy the amount is override minus last; the percent is amount times 100
                    // over last, rounded half up to 2 places. With last 100 and override 102.5
                    // that gives 2.5 and 2.50.
                    BigDecimal price = new BigDecimal(overridePrice);
                    trailingAmount = instrument.lastPrice.subtract(price);
                    if (OrderAction.Companion.toTradingOrderType(order.getTradeAction()) == TradingOrderType.Buy) {
                        trailingAmount = price.subtract(instrument.lastPrice);
                    }
                    trailingPercent = trailingAmount
                                      .multiply(HUNDRED)
                                      .divide(instrument.lastPrice, 2, RoundingMode.HALF_UP);
                }

                if (trailingAmount != null) {
                    widgets.trailingAmountPicker.setDisplayType(instrument.precisionCode, instrument.minMove);
                    widgets.trailingAmountPicker.setValue(trailingAmount.toString());
                }

                if (trailingPercent != null) {
                    // The percent value is written while the picker's min move is "1", and the min
                    // move is then switched to "100" for later steps.
                    widgets.trailingPercentPicker.setDisplayType(DisplayType.Decimal2.swigValue(), "1");
                    widgets.trailingPercentPicker.setValue(trailingPercent.toString());
                    widgets.trailingPercentPicker.setDisplayType(DisplayType.Decimal2.swigValue(), "100");
                }
            }
            else {
                if (getSelectedOrderType() == OrderType.TrailingStopAmount) {
                    widgets.trailingAmountPicker.setDisplayType(instrument.precisionCode, instrument.minMove);
                    widgets.trailingAmountPicker.setValue(advancedOptions.getTrailingAmount().toString());
                } else {
                    widgets.trailingPercentPicker.setValue(advancedOptions.getTrailingPercent().toString());
                }
            }
        }
    }

    /**
     * Managed orders are skipped here, since onStart sends them away; for others the controller is
     * told the type currently picked in the spinner.
     */
    private void validateAndSubmit()
    {
        if (!order.isUnmanaged()) {
            return;
        }
        OrderType orderType = getSelectedOrderType();
        orderController.setOrderType(orderType);
    }

    private void refreshPrices() {
        // Returns while widgets is still unset, before onCreateView has run.
        if (widgets == null) return;

        // Legs show mid and natural prices from pendingQuote; a plain order shows bid and ask from
        // quote.
        if (hasOptionLegs()) {
            showPendingQuoteSheet();
        } else {
            showQuoteSheet();
        }
    }

    public void showQuoteSheet()
    {
        TradeView.fillBidAsk(getContext(),
                             quote,
                             widgets.limitBidButton,
                             widgets.limitAskButton,
                             widgets.stopBidButton,
                             widgets.stopAskButton,
                             isSingleLeg(),
                             isSingleLongLeg());
    }

    public void showPendingQuoteSheet()
    {
        TradeView.fillMidNatural(getContext(),
                                 pendingQuote,
                                 widgets.limitBidButton,
                                 widgets.limitAskButton,
                                 widgets.stopBidButton,
                                 widgets.stopAskButton,
                                 isSingleLeg(),
                                 isSingleLongLeg());
    }

    public void postCancelOrderEvent()
    {
        CancelOrderDialog dialog = CancelOrderDialog.newInstance(order);
        dialog.show(getChildFragmentManager(), "CANCEL_ORDER");
    }

    /**
     * The header is set to options mode when legs exist, and it gets the starting quote once it
     * has been committed into its container.
     */
    public void setupHeaderFragment()
    {
        headerFragment = new OrderSummaryModel();

        OrderSummaryModel model = (OrderSummaryModel) headerFragment;
        model.setHasOptions(!optionLegs.isEmpty());
        model.setQuoteSource(originator);

        // The positions request starts here so the header can show the position for the quote
        // symbol when PositionsListener answers.
        fetchPositions();

        getFragmentManager().beginTransaction()
                .replace(R.id.symbol_detail_header, headerFragment)
                .commit();
        headerFragment.setQuote(quote);
    }

    public void onEvent(OrderSummaryModel.QuantityChangedEvent event) {
        widgets.quantityPicker.setValue(event.getQuantity());
    }

    /**
     * Each retry tag repeats the request that failed: the quote stream, the positions load or the
     * cancel.
     */
    public void onEvent(RetryDialog.RetryEvent event) {
        if (event.tag.equals(QUOTE_STREAM_RETRY_TAG)) {
            quoteStream.retryPending();
        } else if (event.tag.equals(POSITIONS_RETRY_TAG)) {
            fetchPositions();
        } else if (event.tag.equals(CANCEL_ORDER_RETRY_TAG)) {
            sendCancelOrder();
        }
    }

    public void onEvent(TradeDateDialog.DateChangedEvent event) {
        inputText.setText(event.date);
    }

    /**
     * A position is stored only when its symbol matches a leg; the leg group then gets the whole
     * map.
     */
    private void updatePositionFor(Position position) {
        for (OptionContract leg : optionLegs) {
            if (leg.getSymbol().equals(position.getSymbol())) {
                positionsBySymbol.put(position.getSymbol(), position);
            }
        }

        if (optionLegGroup != null) {
            optionLegGroup.updatePositions(positionsBySymbol);
        }
    }

    public void onEvent(OrderConfirmDialog.AcceptedEvent event)
    {
        Analytics.logEvent("Replace Order Fragment Order Confirmation Dialog: Accepted");
        sendReplaceRequest();
    }

    /**
     * Marks the request as confirmed before sending, so applyConfirmation tags it CONFIRMED when
     * delayed-data handling applies.
     */
    public void onEvent(OrderConfirmDialog.ConfirmedEvent event)
    {
        confirmed = true;
        sendReplaceRequest();
    }

    public void onEvent(OrderDialogEvents.ViewOrderEvent event) {
        Analytics.logEvent("Replace Order Fragment: Done Button Click");
        // The screen closes only when the first returned order did not fail; otherwise the result
        // dialog stays open.
        if (!hasBlockingOrder(event.orders)) {
            resultFragment.dismiss();
            getActivity().finish();
        }
    }

    public void onEvent(OrderDialogEvents.OrderDialogAction event)
    {
        Analytics.logEvent("Replace Order Fragment: View Order Button Click");
        resultFragment.dismiss();
        getActivity().finish();
    }

    public void onEvent(ConfirmationDialogs.DialogClosedEvent event) {
        // event.text holds the tag of the dialog that closed. The two delayed-data branches
        // continue only when event.resId is 0, and then run the same steps as a direct button tap.
        if (REPLACE_ORDER_ADVANCED_OPTION_ERROR.equals(event.text)) {
            getActivity().finish();
        } else if (DELAYED_DATA_TRADING_REPLACE_ORDER.equals(event.text) && event.resId == 0) {
            Instrument instrument = getActiveQuote();
            if (orderController.validate(getSelectedOrderType(), isBuyAction(order.getTradeAction()), instrument.minTick)) {
                buildOrderRequest();
            }
        } else if (DELAYED_DATA_TRADING_CANCEL_ORDER.equals(event.text) && event.resId == 0) {
            sendCancelOrder();
        }
    }

    /**
     * Limit-using types show the formatted price and trailing types show nothing; every other type
     * shows the Market label.
     */
    private static String formatLimitPrice(Context context, OrderType type, String price, DisplayTypeFormatter formatter) {
        if (type.usesLimitPrice()) {
            return formatPrice(price, formatter);
        }
        else if (type.isTrailing()) {
            return "";
        }
        else {
            return context.getString(OrderType.Market.getLabelRes());
        }
    }

    private static String formatStopPrice(Context context, OrderType type, String price, DisplayTypeFormatter formatter) {
        if (type.usesStopPrice()) {
            return formatPrice(price, formatter);
        }
        else {
            return "";
        }
    }

    /**
     * Non-numeric input, such as a blank price, formats as an empty string, which hides the
     * original-price row.
     */
    private static String formatPrice(String value, DisplayTypeFormatter formatter) {
        if (NumberValidator.isNumeric(value)) {
            return formatter.UserEditableString(new Decimal(value.replace(",","")));
        }
        else {
            return "";
        }
    }

    /**
     * Turns the leg positions into Position objects and shares them with the header and the option
     * legs.
     */
    private class PositionsListener implements PositionsRequest.PositionsCallback {

        @Override
        public void onPositions(List<LegPosition> legPositions) {
            List<Position> positions = new ArrayList<>();
            for (LegPosition leg : legPositions) {
                // The quote's own symbol gets the quote's asset type. Other symbols count as stock
                // options when legs exist, and otherwise as unknown.
                AssetType assetType = quote.getSymbol().equals(leg.getSymbol()) ? quote.assetType
                        : hasOptionLegs() ? AssetType.StockOption : AssetType.Unknown;
                positions.add(new Position(leg.getSymbol(), assetType, leg.getQuantity(), leg.isLong() ? "Long" : "Short"));
            }
            onPositionsLoaded(positions);
        }

        @Override
        public void onError(ApiError.ApiErrorCode code, String message) {
            // The API error name is mapped by Enum.valueOf, so this needs StreamErrors.ErrorCode
            // to have a constant of the same name; a missing name throws IllegalArgumentException.
            onPositionsFailed(StreamErrors.ErrorCode.valueOf(code.name()), message);
        }

        public void onPositionsLoaded(List<Position> positions) {
            // A null list is ignored and keeps any earlier positions.
            if (positions == null) return;

            ReplaceOrderFragment.this.positions = positions;

            for(Position position : positions) {
                if (quote.getSymbol().equals(position.getSymbol())) {
                    headerFragment.setPosition(position);
                }

                if (hasOptionLegs()) {
                    updatePositionFor(position);
                }
            }
        }

        public void onPositionsFailed(StreamErrors.ErrorCode code, String message) {
            Analytics.logEvent("Positions Fragment Positions Listener: Positions Failed");
            getErrorHandler().onResult(code, message, POSITIONS_RETRY_TAG);
        }
    }

    private class CancelOrderListener implements CancelOrderTask.Callback {
        @Override
        public void onSuccess(OrderResponse response) {
            cancelDialog.dismiss();
            // The result dialog shows either the success or the failure message, chosen by the
            // response's own success flag, together with its ID and status.
            String message = response.isSuccess() ?
                    getString(R.string.order_cancelled_success) :
                    getString(R.string.order_cancelled_failure);

            CancelledOrderResult cancelled = new CancelledOrderResult(message, response.getId(), response.getStatus());
            resultFragment = OrderDialogEvents.newInstance(cancelled, false);
            resultFragment.show(getChildFragmentManager(), "");
        }

        @Override
        public void onError(StreamErrors.ErrorCode code, String message) {
            cancelDialog.dismiss();
            // The error goes to the handler with CANCEL_ORDER_RETRY_TAG, so a retry sends the
            // cancel again.
            getErrorHandler().onResult(code, message, CANCEL_ORDER_RETRY_TAG);
        }
    }

    private class PreviewListener implements OrderConfirmPresenter.SuccessListener {
        @Override
        public void onSuccess(List<? extends OrderConfirmResponse> response, StrategyRisk risk) {
            confirmedOrder = risk;

            Analytics.logEvent("Replace Order Fragment: Order Confirmed");
            replaceDialog.dismiss();
            // Only the first response's confirm token is kept; sendReplaceRequest sends it as
            // orderId. The response must not be empty.
            orderId = response.get(0).confirmToken;
            confirmedOrders = new ArrayList<>();
            confirmedOrders.addAll(response);

            // When preferences skip confirmation the replace is sent right away; otherwise the
            // review dialog's accepted or confirmed event sends it.
            if (!TSA.preferences.shouldShowOrderConfirmation()) {
                sendReplaceRequest();
            }
            else {
                OrderConfirmDialog.Builder builder =
                        new OrderConfirmDialog.Builder(confirmedOrders,
                                TSA.session.getAccountById(order.getAccountId()),
                                OrderConfirmDialog.OrderConfirmTradeType.REVIEW);

                builder.setSymbolSnapshots(QuoteSnapshot.toList(quote));
                builder.setRiskReward(risk);
                builder.setPositionsForSymbol(quote.symbol, positions);
                builder.setSummaryMessage(
                        OrderConfirmData.summarize(getContext(), orderRequest, quote,
                                                        confirmedOrders, positions));
                builder.setHideSnapshots(quote.assetType == AssetType.Future);
                builder.build(getContext()).show();
            }
        }
    }

    private class PreviewFailedListener implements OrderConfirmPresenter.ErrorListener {
        @Override
        public void onError(StreamErrors.ErrorCode errorCode, String message) {
            Analytics.logEvent("Replace Order Fragment: Confirm Order Failed");
            replaceDialog.dismiss();
            // An empty retry tag matches none of the branches in onEvent(RetryEvent), so a retry
            // from this error does nothing.
            getErrorHandler().onResult(errorCode, message, "");
        }
    }

    private static class OrderTypeListener implements AdapterView.OnItemSelectedListener {
        private final ReplaceOrderFragment fragment;

        OrderTypeListener(ReplaceOrderFragment fragment) { this.fragment = fragment; }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Analytics.logEvent("Replace Order Fragment: Order Type Selected");
            // Each change of type reapplies it to the controller through validateAndSubmit.
            fragment.validateAndSubmit();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    }

    /** Hands the streamed quotes to the form on the main thread: the stream calls from its own. */
    private static class StreamListenerImpl implements QuoteUpdateManager.QuoteListener {
        private final ReplaceOrderFragment fragment;

        StreamListenerImpl(ReplaceOrderFragment fragment) { this.fragment = fragment; }

        /**
         * The action is dropped if the activity is gone when posting, or if the fragment is no
         * longer added when it runs, since the fragment may detach in between.
         */
        private void onMainThread(Runnable action) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (fragment.isAdded()) {
                        action.run();
                    }
                });
            }
        }

        @Override
        public void onQuote(Instrument quote) { onMainThread(() -> fragment.setQuote(quote)); }

        @Override
        public void onTradeReady(Instrument quote) { onMainThread(() -> fragment.setPendingQuote(quote)); }

        @Override
        public void onError(StreamErrors.ErrorCode errorType, String message) {
            // Stream errors go to the handler with QUOTE_STREAM_RETRY_TAG, so a retry calls
            // retryPending on the current stream.
            onMainThread(() -> fragment.getErrorHandler().onResult(errorType, message, QUOTE_STREAM_RETRY_TAG));
        }

        @Override
        public void onClose() { }
    }
}
