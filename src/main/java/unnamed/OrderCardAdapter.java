/*
 * Holds a group of linked trade orders of one OrderType2 kind as two lists, OrderItem entries and
 * AdvancedTradeCard views, that share an index. The constructor builds the items from one
 * Instrument. setContext must run before any card exists, because it is what creates and refreshes
 * the cards. Edits come in through updateItemAt, which stores the new instrument and order at one
 * index. It then copies the linked fields (account, side, quantity, symbol, offset prices) to the
 * other indices, using the rules of the group kind. Only orderType and items are written to a
 * Parcel.
 */
package unnamed;

import static unnamed.StringUtils.isBlank;
import static unnamed.StringUtils.areEqual;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DisplayTypeFormatter;
import com.ralnobex.components.AdvancedTradeCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.Order2.OrderBuilder;

public class OrderCardAdapter implements Parcelable {
    /**
     * Index i here matches index i in cards once the cards are built. The field is not final
     * because the Parcel constructor may set it to null.
     */
    public ArrayList<OrderItem> items = new ArrayList<>();
    /**
     * Empty until buildCards runs. Each card learns its index through setPosition.
     */
    public final ArrayList<AdvancedTradeCard> cards = new ArrayList<>();
    public final OrderType2 orderType;
    /**
     * Passed to every new OrderBuilder. It is not parcelled, so it is null on an adapter read from
     * a Parcel.
     */
    public String account;
    /**
     * buildCards and addOcoCard need it for colors and card creation. It is set only through
     * setContext and is not parcelled.
     */
    public Context context;

    /**
     * Returns false at the first order missing a required field. Limit and StopLimit need a limit
     * price, StopMarket and StopLimit need a stop price. Every order needs a positive quantity,
     * account key, asset type, duration, symbol, side and display time. An empty items list
     * passes.
     */
    public boolean isValid() {
        for (OrderItem item : items) {
            Order2 o = item.getOrder();
            if (o == null
                    || isBlank(o.getAccountKey())
                    || o.getAssetType() == null
                    || o.getDuration() == null
                    || (isBlank(o.getLimitPrice())
                    && (o.getOrderType() == OrderType.StopLimit || o.getOrderType() == OrderType.Limit))
                    || (isBlank(o.getStopPriceText())
                    && (o.getOrderType() == OrderType.StopMarket
                    || o.getOrderType() == OrderType.StopLimit))

                    || o.getOrderType() == null
                    || o.getQuantity() <= 0
                    || isBlank(o.getSymbol())
                    || o.getSide() == null
                    || o.getDisplayTime() == null) {
                return false;
            }
        }
        return true;
    }

    public OrderCardAdapter(OrderType2 orderType, String account, Instrument request) {
        this.orderType = orderType;
        this.account = account;
        // Items exist right away; cards wait for setContext.
        items = createOrderItems(request);
    }

    public OrderCardAdapter(Parcel parcel, OrderCardAdapterCreator creator) {
        // Delegates to the Parcel constructor below.
        this(parcel);
    }

    // Builds a group of orders from a request
    public final ArrayList<OrderItem> createOrderItems(Instrument request) {
        ArrayList<OrderItem> orderItems = new ArrayList<>();

        // OrderSendsOrder gives a buy limit, then a stop-market sell. Bracket gives a sell limit
        // above the last price and a stop-market sell below it. OSOWithBracket gives a buy limit,
        // a sell limit and a stop-market sell. OrderCancelsOrder gives two buy limits. Every item
        // keeps the same request. A kind with no case yields an empty list.
        switch (orderType) {
            case OrderSendsOrder:
                orderItems.add(new OrderItem(buildBuyLimit(request), request));
                orderItems.add(new OrderItem(buildStopLossSell(request), request));
                break;
            case Bracket:
                orderItems.add(new OrderItem(buildSellLimitAboveStop(request), request));
                orderItems.add(new OrderItem(buildStopSellMarket(request), request));
                break;
            case OSOWithBracket:
                orderItems.add(new OrderItem(buildBuyLimit(request), request));
                orderItems.add(new OrderItem(buildSellLimit(request), request));
                orderItems.add(new OrderItem(buildStopSell(request), request));
                break;
            case OrderCancelsOrder:
                orderItems.add(new OrderItem(buildLimitBuy(request), request));
                orderItems.add(new OrderItem(buildLimitBuy(request), request));
                break;
        }
        return orderItems;
    }

    public ArrayList<Instrument> getRequests() {
        // A new list each call, so changing it leaves items untouched.
        ArrayList<Instrument> requests = new ArrayList<>();
        for (OrderItem item : items) requests.add(item.getInstrument());
        return requests;
    }

    public Instrument getRequest(int position) {
        return items.get(position).getInstrument();
    }

    public AdvancedTradeCard addOcoCard() {
        // Only OrderCancelsOrder groups grow; other kinds get null. The new buy limit reuses the
        // first item's instrument. Its card takes the last index, so the item must be added before
        // createCard runs. context must already be set.
        if (orderType != OrderType2.OrderCancelsOrder) return null;
        Instrument request = items.get(0).getInstrument();
        items.add(new OrderItem(buildLimitBuy(request), request));

        int headerColor = ColorResolver.getColor(context, R.color.oco_header_color);
        AdvancedTradeCard card =
                createCard(getItemCount() - 1, AdvancedTradeCard.CardStyle.Normal, headerColor);
        // Cards added here can be deleted, unlike the ones made by buildCards.
        card.setDeletable(true);

        cards.add(card);
        card.refresh();
        return card;
    }

    public void removeCard(int position) {
        // Only OrderCancelsOrder allows removal, and indices 0 and 1 are never removed, so the
        // group keeps at least two orders. Example: with four cards, removing index 2 moves the
        // old index 3 card down, and the loop below sets its position to 2.
        if (orderType != OrderType2.OrderCancelsOrder) return;
        if (position < 2) return;
        items.remove(position);
        cards.remove(position);

        // Reset the position data on the cards
        for (int i = position; i < getItemCount(); i++) {
            AdvancedTradeCard card = cards.get(i);
            card.setPosition(i);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public AdvancedTradeCard getCard(int position) {
        return cards.get(position);
    }

    public Order2 getOrder(int position) {
        return items.get(position).getOrder();
    }

    public boolean isAnyFlagged() {
        for (OrderItem item : items) {
            // True when any item's instrument has its delayed flag set.
            if (item.getInstrument().delayed) return true;
        }
        return false;
    }

    /**
     * Appends cards without clearing the list, one per item in item order, so a card's index
     * matches its item's index. OrderSendsOrder indents its second card. The bracket kinds use
     * UpperBracket and LowerBracket styles for the two bracket legs.
     */
    public final void buildCards() {
        // Fetched for every kind but used only by OSOWithBracket.
        int bracketColor = ColorResolver.getColor(context, R.color.bracket_header_color);

        switch (orderType) {
            case OrderSendsOrder: {
                int ocoColor = ColorResolver.getColor(context, R.color.oso_header_color);
                cards.add(createCard(0, AdvancedTradeCard.CardStyle.Normal, ocoColor));
                cards.add(createCard(1, AdvancedTradeCard.CardStyle.Indented, ocoColor));
                break;
            }
            case OrderCancelsOrder: {
                int ocoColor = ColorResolver.getColor(context, R.color.oco_header_color);
                for (int i = 0; i < items.size(); i++) {
                    cards.add(createCard(i, AdvancedTradeCard.CardStyle.Normal, ocoColor));
                }
                break;
            }
            case Bracket: {
                int bracket = ColorResolver.getColor(context, R.color.bracket_header_color);
                cards.add(createCard(0, AdvancedTradeCard.CardStyle.UpperBracket, bracket));
                cards.add(createCard(1, AdvancedTradeCard.CardStyle.LowerBracket, bracket));
                break;
            }
            case OSOWithBracket: {
                int osoColor = ColorResolver.getColor(context, R.color.oso_header_color);
                cards.add(createCard(0, AdvancedTradeCard.CardStyle.Normal, osoColor));
                cards.add(createCard(1, AdvancedTradeCard.CardStyle.UpperBracket, bracketColor));
                cards.add(createCard(2, AdvancedTradeCard.CardStyle.LowerBracket, bracketColor));
                break;
            }
        }

        // Refreshes every card in the list, including any that were already there.
        refreshCards();
    }

    public final void refreshCards() {
        for (AdvancedTradeCard card : cards) card.refresh();
    }

    public final AdvancedTradeCard createCard(
            int position, AdvancedTradeCard.CardStyle style, int headerColor) {
        // The card keeps a reference back to this adapter and the index in items that it shows.
        AdvancedTradeCard tradeCard = new AdvancedTradeCard(context, style);
        tradeCard.setAdapter(this);
        tradeCard.setPosition(position);
        tradeCard.setHeaderColor(headerColor);
        return tradeCard;
    }

    public void setCardListener(CardListener listener) {
        // Reaches only the cards that exist now; cards created later do not get the listener.
        for (AdvancedTradeCard card : cards) card.setCardListener(listener);
    }

    public void setContext(Context context) {
        this.context = context;
        // Setting the context is what builds the cards, so each call adds a full set.
        buildCards();
    }

    public final Order2 buildBuyLimit(Instrument request) {
        OrderBuilder builder = createOrderBuilder(request);
        builder.setTradeAction(OrderAction.Buy);
        builder.setOrderType(OrderType.Limit);
        // Leaves the limit price unset.
        return builder.build();
    }

    public final Order2 buildSellLimitAboveStop(Instrument request) {
        // The limit price is the last price moved up by 10 * ticks through the instrument's
        // formatter. That count is 10 for most asset types and 100 for Forex. With no last price,
        // the limit stays unset.
        int ticks = getTickMultiplier(request.assetType);
        DisplayTypeFormatter f = request.getFormatter();
        OrderBuilder builder = createOrderBuilder(request);
        builder.setTradeAction(OrderAction.Sell);
        builder.setOrderType(OrderType.Limit);
        if (request.lastPrice != null)
            builder.setLimitPrice(f.UserEditableString(f.IncrementValue(
                    new Decimal(request.lastPrice.toPlainString()), 10 * ticks)));
        return builder.build();
    }

    public final Order2 buildStopSellMarket(Instrument request) {
        // Mirrors buildSellLimitAboveStop: the stop price is the last price moved down by 10 *
        // ticks, and it stays unset when there is no last price.
        int ticks = getTickMultiplier(request.assetType);
        DisplayTypeFormatter f = request.getFormatter();
        OrderBuilder builder = createOrderBuilder(request);
        builder.setTradeAction(OrderAction.Sell);
        builder.setOrderType(OrderType.StopMarket);
        if (request.lastPrice != null)
            builder.setStopPrice(f.UserEditableString(f.DecrementValue(
                    new Decimal(request.lastPrice.toPlainString()), 10 * ticks)));
        return builder.build();
    }

    public final Order2 buildLimitBuy(Instrument request) {
        OrderBuilder builder = createOrderBuilder(request);
        builder.setTradeAction(OrderAction.Buy);
        builder.setOrderType(OrderType.Limit);
        return builder.build();
    }

    public final Order2 buildSellLimit(Instrument request) {
        OrderBuilder builder = createOrderBuilder(request);
        builder.setTradeAction(OrderAction.Sell);
        builder.setOrderType(OrderType.Limit);
        return builder.build();
    }

    public final Order2 buildStopSell(Instrument request) {
        OrderBuilder builder = createOrderBuilder(request);
        builder.setTradeAction(OrderAction.Sell);
        builder.setOrderType(OrderType.StopMarket);
        // Same order as buildStopLossSell, with no stop price set.
        return builder.build();
    }

    public final Order2 buildStopLossSell(Instrument request) {
        OrderBuilder builder = createOrderBuilder(request);
        builder.setTradeAction(OrderAction.Sell);
        builder.setOrderType(OrderType.StopMarket);
        return builder.build();
    }

    public final OrderBuilder createOrderBuilder(Instrument instrument) {
        // Fills the fields shared by every order in the group. These are the asset type's default
        // duration and a GTD date only for GTD durations. The account is the first one that passes
        // the asset-type filter, with key and id null if none pass. The symbol and intelligent
        // routing complete the list. The session account list is read on every call.
        Duration duration = getPreferredSettings(instrument.assetType);

        List<? extends Account> accounts = TSA.session.getAccounts();
        Account account = pickPreferredAccount(accounts, instrument.assetType);

        OrderBuilder builder = new OrderBuilder(this.account);
        builder.setDuration(duration);
        builder.setGtdDate(duration.isGtd() ? getTodayDateString() : null);
        builder.setAccountKey(account != null ? account.getKey() : null);
        builder.setAccountId(account != null ? account.getId() : null);
        builder.setAssetType(instrument.assetType);
        builder.setSymbol(instrument.getSymbol());
        builder.setRoute(Route.Intelligent);
        return builder;
    }

    public final String getTodayDateString() {
        SimpleDateFormat dateFormat;
        // Uses yy年MM月dd日 when the default locale's language is Japanese and MM/dd/yyyy otherwise.
        // The date moves one day ahead when FeatureFlags.shouldAdvanceDate() is true.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ja"))
            dateFormat = new SimpleDateFormat("yy年MM月dd日", Locale.JAPANESE);
        else dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        if (FeatureFlags.shouldAdvanceDate()) today.add(Calendar.DATE, 1);
        return dateFormat.format(today.getTime());
    }

    public final Account pickPreferredAccount(List<? extends Account> accounts, AssetType type) {
        List<? extends Account> filteredAccounts = ThemeAttrs.filterAccounts(accounts, type);
        // Returns the first account left by the filter, or null when none is left.
        if (filteredAccounts.isEmpty()) {
            return null;
        }
        return filteredAccounts.get(0);
    }

    public Duration getPreferredSettings(AssetType assetType) {
        return TSA.preferences.getDefaultOrderValues(assetType).duration;
    }

    public void updateItemAt(int position, Instrument instrument, Order2 order) {
        // Order matters. First the instrument is replaced and copied to linked items. Then the
        // order and its linked fields are updated. Only then are all cards refreshed, so they show
        // the final state.
        replaceRequest(position, instrument);
        updateOrder(position, order);
        refreshCards();
    }

    public final void replaceRequest(int position, Instrument request) {
        // Copies the new instrument to linked items by kind. OrderCancelsOrder items stay
        // independent. In OrderSendsOrder only index 0 pushes to index 1. Both Bracket items
        // always share it. In OSOWithBracket, index 0 pushes to 1 and 2, while 1 and 2 copy to
        // each other but not back to 0.
        items.get(position).setInstrument(request);
        switch (orderType) {
            case OrderCancelsOrder:
                break;
            case OrderSendsOrder: {
                if (isFirst(position)) items.get(1).setInstrument(request);
                break;
            }
            case Bracket: {
                if (position == 0) items.get(1).setInstrument(request);
                else items.get(0).setInstrument(request);
                break;
            }
            case OSOWithBracket: {
                if (position == 0) {
                    items.get(1).setInstrument(request);
                    items.get(2).setInstrument(request);
                } else if (position == 1) {
                    items.get(2).setInstrument(request);
                } else if (position == 2) {
                    items.get(1).setInstrument(request);
                }
                break;
            }
        }
    }

    public final void updateOrder(int position, Order2 updated) {
        // Keeps the previous order so each propagation step below can see which fields changed.
        // Linked items are replaced with OrderBuilder copies rather than changed in place.
        Order2 old = items.get(position).getOrder();
        items.get(position).setOrder(updated);

        switch (orderType) {
            case OrderCancelsOrder:
                // OrderCancelsOrder orders share only the account and the buying power warning.
                propagateRouting(position, updated, old);
                propagateSymbol(position, updated, old);
                break;
            case OrderSendsOrder: {
                // Only edits to the first order flow into the second; an edit to the second only
                // shares routing.
                if (isFirst(position)) {
                    Order2 second = items.get(1).getOrder();
                    // Starts from the second order, so its own type and prices are kept unless
                    // changed below.
                    OrderBuilder builder = new OrderBuilder(second);

                    // Set the quantity
                    if (old.getQuantity() != updated.getQuantity()) {
                        builder.setQuantity(updated.getQuantity());
                    }

                    // Set the side - if they changed the buy side, set the opposite for stops.
                    if (old.getSide() != updated.getSide()) {
                        // Asset types other than the four checked below leave the second order's
                        // side as it was.
                        AssetType assetType = items.get(0).getInstrument().assetType;

                        // Equity or stock option: use the opposite action.
                        if (assetType == AssetType.Equity || assetType == AssetType.StockOption) {
                            // getOppositeSide pairs Buy with Sell and SellShort with BuyToCover.
                            builder.setTradeAction(getOppositeSide(updated.getSide()));
                        }
                        // Futures or Forex: swap Buy and Sell.
                        else if (assetType == AssetType.Future || assetType == AssetType.Forex) {
                            if (updated.getSide() == OrderAction.Buy) {
                                builder.setTradeAction(OrderAction.Sell);
                            } else if (updated.getSide() == OrderAction.Sell) {
                                builder.setTradeAction(OrderAction.Buy);
                            }
                        }
                    }

                    // Set the price.
                    String oldText = getPriceFor(updated.getOrderType(), old);
                    String newText = getPriceFor(updated.getOrderType(), updated);

                    if (!isBlank(newText) && (isDifferent(newText, oldText)
                            || updated.getSide() != old.getSide())) {

                        Instrument original = items.get(0).getInstrument();
                        Instrument second_request = items.get(position).getInstrument();
                        // ticks is 10 for Forex and 1 otherwise. So the offset count 10 * ticks is
                        // 10 or 100, and the StopLimit gap 2 * ticks is 2 or 20.
                        int ticks = getTickMultiplier(original.assetType);
                        // Uses the precision and minimum move of the edited item's instrument,
                        // which in this branch is item 0.
                        DisplayTypeFormatter formatter =
                                new DisplayTypeFormatter(second_request.precisionCode);
                        formatter.SetMinMove(new Decimal(second_request.minMove));

                        // Offset the second order's price from the first order's price.
                        Decimal base = new Decimal(newText);

                        // For a Buy first order, a second Limit goes above the base price and a
                        // second stop goes below it. For a short sale both directions flip. Any
                        // other side, such as Sell on an Equity, leaves the price unchanged.
                        if (second.getOrderType() == OrderType.Limit) {
                            if (updated.getSide() == OrderAction.Buy) {
                                builder.setLimitPrice(formatter.UserEditableString(
                                        formatter.IncrementValue(base, 10 * ticks)));
                            } else if (isShortSale(original.assetType, updated.getSide())) {
                                builder.setLimitPrice(formatter.UserEditableString(
                                        formatter.DecrementValue(base, 10 * ticks)));
                            }
                        } else if (second.getOrderType() == OrderType.StopMarket) {
                            if (updated.getSide() == OrderAction.Buy) {
                                builder.setStopPrice(formatter.UserEditableString(
                                        formatter.DecrementValue(base, 10 * ticks)));
                            } else if (isShortSale(original.assetType, updated.getSide())) {
                                builder.setStopPrice(formatter.UserEditableString(
                                        formatter.IncrementValue(base, 10 * ticks)));
                            }
                        } else if (second.getOrderType() == OrderType.StopLimit) {
                            if (updated.getSide() == OrderAction.Buy) {
                                // setStopLimitPrices reads the trade action already on the
                                // builder, so the side update above must come first.
                                setStopLimitPrices(builder, second_request, ticks,
                                        formatter.UserEditableString(
                                                formatter.DecrementValue(base, 10 * ticks)));
                            } else if (isShortSale(original.assetType, updated.getSide())) {
                                setStopLimitPrices(builder, second_request, ticks,
                                        formatter.UserEditableString(
                                                formatter.IncrementValue(base, 10 * ticks)));
                            }
                        }
                    }

                    // Written back even when nothing changed, replacing the second order with a
                    // rebuilt copy.
                    items.get(1).setOrder(builder.build());
                }
                // Routing is shared whichever order was edited.
                propagateRouting(position, updated, old);
                break;
            }
            case Bracket: {
                propagateRouting(position, updated, old);
                // The side is copied to the other leg as is, not flipped.
                propagateSide(position, updated, old);
                propagateQuantity(position, updated, old);
                propagateSymbol(position, updated, old);
                break;
            }

            case OSOWithBracket:
                // Index 0 feeds both bracket legs. The two legs keep each other's quantity equal
                // without changing index 0. Quantities are rewritten even when unchanged.
                if (position == 0) {
                    setQuantityAt(1, updated.getQuantity());
                    setQuantityAt(2, updated.getQuantity());
                } else if (position == 1) {
                    setQuantityAt(2, updated.getQuantity());
                } else if (position == 2) {
                    setQuantityAt(1, updated.getQuantity());
                }

                // Set the routing
                propagateRouting(position, updated, old);

                // Set the side
                if (old.getSide() != updated.getSide()) {
                    // Only the entry order flips sides for the legs. An edit to one leg copies its
                    // side unchanged to the other leg.
                    if (position == 0) {
                        AssetType assetType = items.get(0).getInstrument().assetType;

                        // Equity or stock option: use the opposite action.
                        if (assetType == AssetType.Equity || assetType == AssetType.StockOption) {
                            // setSide stores the opposite of the given action.
                            setSide(1, updated.getSide());
                            setSide(2, updated.getSide());
                        }
                        // Futures or Forex: swap Buy and Sell.
                        else if (assetType == AssetType.Future || assetType == AssetType.Forex) {
                            if (updated.getSide() == OrderAction.Buy) {
                                setSideAt(1, OrderAction.Sell);
                                setSideAt(2, OrderAction.Sell);
                            } else if (updated.getSide() == OrderAction.Sell) {
                                setSideAt(1, OrderAction.Buy);
                                setSideAt(2, OrderAction.Buy);
                            }
                        }
                    } else if (position == 1) {
                        setSideAt(2, updated.getSide());
                    } else if (position == 2) {
                        setSideAt(1, updated.getSide());
                    }
                }

                // Set the price
                syncLinkedPrices(position, updated, old);
                break;
        }
    }

    public final boolean isFirst(int position) {
        return position == 0;
    }

    public final void propagateRouting(int position, Order2 updated, Order2 old) {
        // Acts only when the new account id is non-null and differs from the old one. Then every
        // other item takes the edited order's account key and id.
        if (updated.getAccountId() != null && !updated.getAccountId().equals(old.getAccountId())) {
            for (int i = 0; i < items.size(); i++) {
                if (i == position) continue;
                OrderItem item = items.get(i);
                OrderBuilder builder = new OrderBuilder(items.get(i).getOrder());
                builder.setAccountKey(updated.getAccountKey());
                builder.setAccountId(updated.getAccountId());
                item.setOrder(builder.build());
            }
        }
    }

    public final void propagateSymbol(int position, Order2 updated, Order2 old) {
        // Copies the buying power warning. It returns when the old and new warnings are equal, and
        // otherwise sets the new warning on every other item.
        if (areEqual(updated.getBuyingPowerWarning(), old.getBuyingPowerWarning())) return;

        for (int i = 0; i < items.size(); i++) {
            if (i == position) continue;
            OrderItem item = items.get(i);
            OrderBuilder builder = new OrderBuilder(items.get(i).getOrder());
            builder.setBuyingPowerWarning(updated.getBuyingPowerWarning());
            item.setOrder(builder.build());
        }
    }

    public final void setStopLimitPrices(
            OrderBuilder builder, Instrument instrument, int ticks, String stopPrice) {
        // Sets the stop, then puts the limit 2 * ticks beyond it: above for Buy and BuyToCover,
        // below for any other action. So the builder's trade action must already be final.
        builder.setStopPrice(stopPrice);

        DisplayTypeFormatter formatter = new DisplayTypeFormatter(instrument.precisionCode);
        formatter.SetMinMove(new Decimal(instrument.minMove));
        Decimal base = new Decimal(stopPrice);

        if (builder.getTradeAction() == OrderAction.Buy
                || builder.getTradeAction() == OrderAction.BuyToCover) {
            builder.setLimitPrice(formatter.UserEditableString(
                    formatter.IncrementValue(base, 2 * ticks)));
        } else {
            builder.setLimitPrice(formatter.UserEditableString(
                    formatter.DecrementValue(base, 2 * ticks)));
        }
    }

    public final void syncLinkedPrices(int position, Order2 updated, Order2 old) {
        // Moves both OSOWithBracket legs off the entry price. This happens only when index 0 has a
        // non-blank price that differs from before, or when its side changed. A Buy shifts up, a
        // short sale shifts down, and any other side leaves the legs alone.
        if (position != 0) return;
        Instrument first = items.get(0).getInstrument();

        // Get the price
        String text = getPriceFor(updated.getOrderType(), updated);
        if (isBlank(text)) return;

        // Set the price
        if (isDifferent(text, getPriceFor(updated.getOrderType(), old))
                || updated.getSide() != old.getSide()) {
            int ticks = getTickMultiplier(first.assetType);
            if (updated.getSide() == OrderAction.Buy) {
                shiftPriceUp(text, ticks, 1);
                shiftPriceUp(text, ticks, 2);
            } else if (isShortSale(first.assetType, updated.getSide())) {
                shiftPriceDown(text, ticks, 1);
                shiftPriceDown(text, ticks, 2);

            }
        }
    }

    public final void shiftPriceUp(String text, int ticks, int position) {
        // Places a leg for a Buy entry using the leg's own instrument formatter. A Limit goes 10 *
        // ticks above the entry, a StopMarket 10 * ticks below. A StopLimit gets its stop 10 *
        // ticks below and its limit 2 * ticks above that stop, so for Equity the limit ends 8
        // steps below the entry, and 80 for Forex. Other order types are untouched.
        Instrument request = items.get(position).getInstrument();
        Order2 order = items.get(position).getOrder();

        DisplayTypeFormatter formatter = request.getFormatter();

        if (order.getOrderType() == OrderType.Limit) {
            OrderItem item = items.get(position);
            OrderBuilder builder = new OrderBuilder(items.get(position).getOrder());
            builder.setLimitPrice(formatter.UserEditableString(
                    formatter.IncrementValue(new Decimal(text), 10*ticks)));
            item.setOrder(builder.build());
        } else if (order.getOrderType() == OrderType.StopMarket) {
            OrderItem item = items.get(position);
            OrderBuilder builder = new OrderBuilder(items.get(position).getOrder());
            builder.setStopPrice(formatter.UserEditableString(
                    formatter.DecrementValue(new Decimal(text), 10*ticks)));
            item.setOrder(builder.build());
        } else if (order.getOrderType() == OrderType.StopLimit) {
            String stopPrice = formatter.UserEditableString(
                    formatter.DecrementValue(new Decimal(text), 10*ticks));
            OrderItem item = items.get(position);
            OrderBuilder builder = new OrderBuilder(items.get(position).getOrder());
            builder.setStopPrice(stopPrice);
            item.setOrder(builder.build());

            // The limit is built from the order that already holds the new stop, so both prices
            // are kept.
            item = items.get(position);
            builder = new OrderBuilder(items.get(position).getOrder());
            builder.setLimitPrice(formatter.UserEditableString(
                    formatter.IncrementValue(new Decimal(stopPrice), 2*ticks)));
            item.setOrder(builder.build());
        }
    }

    public final void shiftPriceDown(String text, int ticks, int position) {
        // Mirror of shiftPriceUp for a short-sale entry. A Limit goes 10 * ticks below the entry
        // and a StopMarket 10 * ticks above. A StopLimit gets its stop 10 * ticks above, with its
        // limit 2 * ticks below that stop.
        Instrument request = items.get(position).getInstrument();
        Order2 order = items.get(position).getOrder();

        DisplayTypeFormatter formatter = request.getFormatter();

        if (order.getOrderType() == OrderType.Limit) {
            OrderItem item = items.get(position);
            OrderBuilder builder = new OrderBuilder(items.get(position).getOrder());
            builder.setLimitPrice(formatter.UserEditableString(
                    formatter.DecrementValue(new Decimal(text), 10*ticks)));
            item.setOrder(builder.build());
        } else if (order.getOrderType() == OrderType.StopMarket) {
            OrderItem item = items.get(position);
            OrderBuilder builder = new OrderBuilder(items.get(position).getOrder());
            builder.setStopPrice(formatter.UserEditableString(
                    formatter.IncrementValue(new Decimal(text), 10*ticks)));
            item.setOrder(builder.build());
        } else if (order.getOrderType() == OrderType.StopLimit) {
            String stopPrice = formatter.UserEditableString(
                    formatter.IncrementValue(new Decimal(text), 10*ticks));
            OrderItem item = items.get(position);
            OrderBuilder builder = new OrderBuilder(items.get(position).getOrder());
            builder.setStopPrice(stopPrice);
            item.setOrder(builder.build());

            item = items.get(position);
            builder = new OrderBuilder(items.get(position).getOrder());
            builder.setLimitPrice(formatter.UserEditableString(
                    formatter.DecrementValue(new Decimal(stopPrice), 2*ticks)));
            item.setOrder(builder.build());
        }
    }

    public final int getTickMultiplier(AssetType type) {
        // Forex offsets use ten times the step count of other asset types.
        return (type == AssetType.Forex) ? 10 : 1;
    }

    public final String getPriceFor(OrderType type, Order2 order) {
        // Limit-price types are checked first, so a type that uses both prices returns the limit
        // price. A type that uses neither returns null.
        if (type.usesLimitPrice()) return order.getLimitPrice();
        else if (type.usesStopPrice()) return order.getStopPriceText();
        else return null;
    }

    public final boolean isShortSale(AssetType type, OrderAction action) {
        // The short side is SellShort for Equity and StockOption but plain Sell for Future and
        // Forex, matching the side mapping in updateOrder.
        return (action == OrderAction.SellShort && (type == AssetType.Equity
                || type == AssetType.StockOption))
                || (action == OrderAction.Sell && (type == AssetType.Future
                || type == AssetType.Forex));
    }

    public final boolean isDifferent(String old, String updated) {
        // True only when the first argument is non-null and not equal to the second. Callers pass
        // the new price first, so a null new price never counts as a change.
        return old != null && !old.equals(updated);
    }

    public final void setQuantityAt(int position, double quantity) {
        OrderItem item = items.get(position);
        OrderBuilder builder = new OrderBuilder(items.get(position).getOrder());
        // Always rebuilds the order, even when the quantity is unchanged.
        builder.setQuantityFromDouble(quantity);
        item.setOrder(builder.build());
    }

    public final void propagateSide(int position, Order2 updated, Order2 old) {
        if (updated.getSide() != old.getSide())
            for (int i = 0; i < items.size(); i++) {
                if (i == position) continue;
                setSideAt(i, updated.getSide());
            }
    }

    public final void propagateQuantity(int position, Order2 updated, Order2 old) {
        if (updated.getQuantity() != old.getQuantity())
            for (int i = 0; i < items.size(); i++) {
                if (i == position) continue;
                OrderItem item = items.get(i);
                OrderBuilder builder = new OrderBuilder(items.get(i).getOrder());
                builder.setQuantity(updated.getQuantity());
                item.setOrder(builder.build());
            }
    }

    public final void setSideAt(int position, OrderAction action) {
        OrderItem item = items.get(position);
        OrderBuilder builder = new OrderBuilder(items.get(position).getOrder());
        builder.setTradeAction(action);
        item.setOrder(builder.build());
    }

    public final void setSide(int position, OrderAction action) {
        // Stores the opposite of action, not action itself.
        setSideAt(position, getOppositeSide(action));
    }

    public final OrderAction getOppositeSide(OrderAction action) {
        OrderAction newAction;
        // Pairs Buy with Sell and BuyToCover with SellShort; any other action gives null.
        switch (action) {
            case Buy:
                newAction = OrderAction.Sell;
                break;
            case Sell:
                newAction = OrderAction.Buy;
                break;
            case BuyToCover:
                newAction = OrderAction.SellShort;
                break;
            case SellShort:
                newAction = OrderAction.BuyToCover;
                break;
            default:
                newAction = null;
                break;
        }
        return newAction;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum ordinal, then a presence byte, then the list. The Parcel constructor
        // reads them in this order. The ordinal ties parcelled data to the declaration order of
        // OrderType2.
        dest.writeInt(this.orderType.ordinal());
        if (items == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(items);
        }
    }

    public OrderCardAdapter(Parcel in) {
        // After this, cards is empty and context and account are null, so setContext has to run
        // before any card is used.
        this.orderType = OrderType2.values()[in.readInt()];
        if (in.readByte() == 1) {
            items = new ArrayList<>();
            in.readList(items, OrderItem.class.getClassLoader());
        } else {
            items = null;
        }
    }

    /**
     * Parcelable requires this static field to recreate instances.
     */
    public static final Parcelable.Creator<OrderCardAdapter> CREATOR = new OrderCardAdapterCreator();
}
