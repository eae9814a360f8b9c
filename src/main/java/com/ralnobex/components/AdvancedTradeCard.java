/*
 * A card view that shows one order and its instrument, inflated from advanced_trade_card. The
 * adapter and position together pick the order. refresh pulls the instrument and order from
 * the adapter and fills the text fields, using setColoredText and formatPrice to turn blank or
 * zero values into a red "--". The CardStyle given at construction only decides which bracket
 * decorations show. Edit and delete clicks go to listener objects that are built with the card
 * itself.
 */
package com.ralnobex.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DisplayTypeFormatter;

import unnamed.AdvancedTradeCardClickListener;
import unnamed.CardListener;
import unnamed.ColorResolver;
import unnamed.EditButtonClickListener;
import unnamed.Instrument;
import unnamed.Order2;
import unnamed.OrderCardAdapter;
import unnamed.OrderType;
import unnamed.StringUtils;

public class AdvancedTradeCard extends LinearLayout {

    /**
     * Fixed at construction. Indented shows the bracket area with no end marker, UpperBracket and
     * LowerBracket add the top or bottom marker, and Normal shows no bracket at all.
     */
    public enum CardStyle {
        Normal,         // normal card with possible delete button
        Indented,
        UpperBracket,
        LowerBracket,
    }

    public final CardStyle viewType;

    /**
     * Index into the adapter used by refresh. It defaults to 0, so a card with no position set
     * shows the adapter's first order.
     */
    public int position = 0;

    public CardListener cardListener;
    /**
     * Must be set through setAdapter before refresh runs, because refresh reads from it
     * directly.
     */
    public OrderCardAdapter adapter;

    public View headerView;
    /**
     * Kept so that getHeaderColor can return what setHeaderColor applied.
     */
    public int headerColor;

    public TextView symbolNameView, symbolDescriptionView, orderTypeView, durationView,
            dateView, tradeTypeView, limitPriceLabelView, limitPriceView, accountView, quantityView,
            stopPriceLabelView, stopPriceView, routingView;
    public ImageButton deleteButton;

    public View bracketLayout, bracketTopView, bracketBottomView;

    public AdvancedTradeCard(Context context, final CardStyle viewType) {
        super(context);
        this.viewType = viewType;
        initViews(context);
    }

    /**
     * Static accessor that gives code holding only the card access to its listener.
     */
    public static CardListener getCardListener(AdvancedTradeCard card) {
        return card.cardListener;
    }

    public final void initViews(Context context) {
        // Inflating with this card as the root attaches the layout to the card, so every
        // findViewById below searches the card's own children.
        View topView = LayoutInflater.from(context).inflate(R.layout.advanced_trade_card, this);

        headerView = topView.findViewById(R.id.advanced_trade_header);
        symbolNameView = (TextView) topView.findViewById(R.id.advanced_trade_symbol_name);
        symbolDescriptionView = (TextView) topView.findViewById(R.id.advanced_trade_symbol_description);
        orderTypeView = (TextView) topView.findViewById(R.id.advanced_trade_card_order_type);
        durationView = (TextView) topView.findViewById(R.id.advanced_trade_card_duration);
        dateView = (TextView) topView.findViewById(R.id.advanced_trade_card_date);
        tradeTypeView = (TextView) topView.findViewById(R.id.advanced_trade_card_action);
        limitPriceLabelView = (TextView) topView.findViewById(R.id.advanced_trade_card_limit_price_label);
        limitPriceView = (TextView) topView.findViewById(R.id.advanced_trade_card_limit_price);
        accountView = (TextView) topView.findViewById(R.id.advanced_trade_card_account);
        quantityView = (TextView) topView.findViewById(R.id.advanced_trade_card_quantity);
        stopPriceLabelView = (TextView) topView.findViewById(R.id.advanced_trade_card_stop_price_label);
        stopPriceView = (TextView) topView.findViewById(R.id.advanced_trade_card_stop_price);
        routingView = (TextView) topView.findViewById(R.id.advanced_trade_card_routing);
        ImageButton editButton = (ImageButton) topView.findViewById(R.id.advanced_trade_card_edit_button);
        deleteButton = (ImageButton) topView.findViewById(R.id.advanced_trade_card_delete_button);

        bracketLayout = topView.findViewById(R.id.bracket_layout);
        bracketTopView = topView.findViewById(R.id.bracket_top);
        bracketBottomView = topView.findViewById(R.id.bracket_bottom);

        // Set the default visibilities.
        bracketLayout.setVisibility(View.GONE);
        // The end markers are INVISIBLE rather than GONE, so they keep their space in the bracket
        // layout when only one of them is shown.
        bracketTopView.setVisibility(View.INVISIBLE);
        bracketBottomView.setVisibility(View.INVISIBLE);
        // Hidden by default; setDeletable shows it.
        deleteButton.setVisibility(View.GONE);

        // Set up the button listeners.
        deleteButton.setOnClickListener(new AdvancedTradeCardClickListener(this));
        // The edit button is only held locally; its listener, like the delete listener, is
        // constructed with this card.
        editButton.setOnClickListener(new EditButtonClickListener(this));

        // Runs after the defaults above, so each view type only has to turn views on.
        setupViewForViewType(viewType);
    }

    /**
     * Normal leaves the defaults in place, so its bracket area stays GONE.
     */
    private void setupViewForViewType(final CardStyle viewType) {
        switch (viewType) {
            case Normal:
                break;
            case Indented:
                bracketLayout.setVisibility(View.VISIBLE);
                break;
            case LowerBracket:
                bracketLayout.setVisibility(View.VISIBLE);
                bracketBottomView.setVisibility(View.VISIBLE);
                break;
            case UpperBracket:
                bracketLayout.setVisibility(View.VISIBLE);
                bracketTopView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rebinds every field from the adapter's instrument and order at position. A null instrument
     * leaves the symbol views and order fields as they were, and a null order leaves all order
     * fields as they were.
     * The card is invalidated in either case.
     */
    public void refresh() {
		Instrument instrument = adapter.getRequest(position);
        Order2 order = adapter.getOrder(position);

        if (instrument != null) {
            symbolNameView.setText(instrument.getKey());
            symbolDescriptionView.setText(instrument.description);
        }

        if (order != null && instrument != null) {
            // Duration.
            if (order.getDuration() != null) {
                // The duration's label resource is resolved through the card's context; an order
                // with no duration clears the text.
                durationView.setText(super.getContext().getString(order.getDuration().getLabelResId()));
            } else {
                durationView.setText("");
            }

            // Date.
            String date = "-";
            // A null or empty date shows "-".
            if (!StringUtils.isEmpty(order.getDate())) {
                date = order.getDate();
            }
            dateView.setText(date);

            // Order type.
            orderTypeView.setText(order.getOrderType().getLabelRes());

            // Trade type.
            tradeTypeView.setText((order.getTradeAction().getLabelRes()));

            // Quantity.
            if (order.getQuantity() > 0) {
                quantityView.setText(String.valueOf(order.getQuantity()));
            } else {
                // A quantity that is not positive shows a red "-" here, but the setColoredText
                // call below replaces this text.
                quantityView.setText("-");
                quantityView.setTextColor(ColorResolver.getColor(super.getContext(), android.R.color.holo_red_dark));
            }

            // Sets the final quantity text: 0 becomes a red "--", 12 shows "12" in black, and -3
            // shows "-3" in black, because only the exact string "0" counts as blank.
            setColoredText(quantityView, String.valueOf(order.getQuantity()));
            setColoredText(accountView, order.getAccountId());

            // One formatter, built from the instrument's precision code, serves both the limit and
            // the stop prices below.
            DisplayTypeFormatter formatter = new DisplayTypeFormatter(instrument.precisionCode);

            // Limit and StopLimit orders show the formatted limit price. Market orders show the
            // abbreviated market string, and every other type shows the not-available string; both
            // of these are in black.
            if (order.getOrderType() == OrderType.Limit || order.getOrderType() == OrderType.StopLimit) {
                setColoredText(limitPriceView, formatPrice(formatter, order.getLimitPrice()));
            } else if (order.getOrderType() == OrderType.Market) {
                limitPriceView.setText(getContext().getString(R.string.order_type_abbreviated_market));
                limitPriceView.setTextColor(ColorResolver.getColor(super.getContext(), android.R.color.black));
            } else   {
                limitPriceView.setText(getContext().getString(R.string.na));
                limitPriceView.setTextColor(ColorResolver.getColor(super.getContext(), android.R.color.black));
            }


            // For trailing orders the labels are swapped. The limit slot shows the trailing-stop
            // label with the yes string, replacing the text set above, and the stop slot shows
            // formatTrailingStop's result for the instrument's precisionCode and minMove.
            if (order.getOrderType().isTrailing()) {

                // Stop.
                limitPriceLabelView.setText(getContext().getString(R.string.use_trailing_stop));

                limitPriceView.setText(getContext().getString(R.string.yes));

                stopPriceLabelView.setText(getContext().getString(R.string.tradeview_trailing_stop));
                setColoredText(stopPriceView, order.getAdvancedOptions().formatTrailingStop(instrument.precisionCode, instrument.minMove));
            } else {
                // Both branches set the labels, so rebinding a card from a trailing order to a
                // plain one restores the limit and stop labels.
                limitPriceLabelView.setText(getContext().getString(R.string.limit_price));
                stopPriceLabelView.setText(getContext().getString(R.string.stop_price));

                // StopLimit and StopMarket orders show the formatted stop price; every other type
                // shows the not-available string in black.
                if (order.getOrderType() == OrderType.StopLimit) {
                    setColoredText(stopPriceView, formatPrice(formatter, order.getStopPrice()));
                } else if (order.getOrderType() == OrderType.StopMarket) {
                    setColoredText(stopPriceView, formatPrice(formatter, order.getStopPrice()));
                } else  {
                    stopPriceView.setText(getContext().getString(R.string.na));
                    stopPriceView.setTextColor(ColorResolver.getColor(super.getContext(), android.R.color.black));
                }
            }

            // Routing is updated for every order, trailing or not.
            if (order.getRouting() == null) {
                routingView.setText("");
            } else {
                routingView.setText(super.getContext().getString(order.getRouting().getLabelRes()));
            }
        }

        invalidate();
    }

    /**
     * A null or empty price passes through unchanged, and setColoredText later shows it as "--".
     * Any other string is parsed into a Decimal and rendered as the formatter's user-editable
     * string.
     */
    public final String formatPrice(final DisplayTypeFormatter formatter, final String price) {
        String formattedPrice = price;

        if (!StringUtils.isEmpty(price)) {
            formattedPrice = formatter.UserEditableString(new Decimal(price));
        }

        return formattedPrice;
    }

    public final void setColoredText(TextView textView, String value) {
        // A null, empty, exact "0" or "NaN" value shows a red "--". Anything else, including
        // "0.00", is shown as given in black.
        if (textView != null && (value == null || value.isEmpty() || value.equals("0")) || value.equals("NaN")) {
            textView.setText("--");
            textView.setTextColor(ColorResolver.getColor(super.getContext(), android.R.color.holo_red_dark));
        } else if (textView != null && value != null) {
            textView.setText(value);
            textView.setTextColor(ColorResolver.getColor(super.getContext(), android.R.color.black));
        }
    }

    /**
     * Gets the position of the card in it's list of cards.
     *
     * @return position of card
     */
    public int getPosition() {
        return position;
    }

    /**
     * Sets the position of the card in it's list of cards.
     *
     * @param position position of card
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Gets the CardStyle which tells the AdvancedTradeCard what it represents in its order list.
     *
     * @return the view type of this card.
     * @see #viewType
     */
    public CardStyle getViewType() {
        return viewType;
    }

    /**
     * Must be called before refresh, which reads the instrument and order from this adapter.
     */
    public void setAdapter(OrderCardAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * Sets whether or not the card should have the deletable functionality.
     * <p/>
     * If the view should have deleting functionality, the delete button is displayed.
     *
     * @param isDeletable If the card is deletable.
     * @see #deleteButton
     */
    public void setDeletable(boolean isDeletable) {
        // Uses GONE rather than INVISIBLE, so a card that can't be deleted gives up the button's
        // space.
        deleteButton.setVisibility(isDeletable ? View.VISIBLE : View.GONE);
    }

    public void setCardListener(CardListener listener) {
        cardListener = listener;
    }

    public TextView getAccountTextView() {
        return accountView;
    }

    public TextView getLimitPriceTextView() {
        return limitPriceView;
    }

    public TextView getStopTextView() {
        return stopPriceView;
    }

    public TextView getSymbolTextView() {
        return symbolNameView;
    }

    public TextView getQuantityTextView() {
        return quantityView;
    }

    public TextView getTradeTypeTextView() {
        return tradeTypeView;
    }

    public TextView getOrderTypeTextView() {
        return orderTypeView;
    }

    public void setHeaderColor(final int color) {
        // The color is stored as well as applied, because getHeaderColor returns the stored value
        // and does not read the view.
        headerColor = color;
        headerView.setBackgroundColor(headerColor);
    }

    public int getHeaderColor() {
        return headerColor;
    }

}
