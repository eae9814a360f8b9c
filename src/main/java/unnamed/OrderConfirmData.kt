/*
 * Builds a one-line, localized summary of an order for the confirmation screen. The secondary
 * constructor copies the order's fields and trailing-stop values into mutable properties.
 * getSummaryText then calls getSummaryMessage, which takes the first line of the first response's
 * own summary when that response has legs. Otherwise it picks an action word from the trade
 * action, the asset type and the direction of any held position, and passes that word to a
 * formatter for the order type. Each formatter fills a string resource with quantity, unit,
 * symbol, prices and price wording. Companion functions give Java callers a static entry point and
 * summarize multi-symbol advanced orders.
 */
package unnamed

import android.content.Context
import com.ralnobex.MobileTrading.R
import com.ralnobex.chartlib.swig.TradingOrderType
import java.math.BigDecimal

/**
 * Holds an order confirmation and formats the summary of the order.
 *
 * @property [orderConfirmResponses] order confirmation response
 */
internal class OrderConfirmData(val orderConfirmResponses: List<OrderConfirmResponse>) {

    /**
     * Only the secondary constructor fills these fields. With the primary constructor alone, quote
     * stays null, so getSummaryText returns "".
     */
    var tradeAction: OrderAction? = null
    var orderType: OrderType? = null
    var quantity: Int? = null
    var limitPrice: String? = null
    var stopPrice: String? = null
    var trailingStopAmount: String? = null
    var trailingStopPercent: String? = null
    var quote: Instrument? = null
    var positions: List<Position>? = null

    constructor(
        order: Order2?,
        quote: Instrument?,
        orderConfirmResponses: List<OrderConfirmResponse>,
        positions: List<Position>?
    ) : this(orderConfirmResponses) {

        // Positions and quote are set even when order is null. In that case orderType stays null,
        // and a response without legs then summarizes to "" through buildSummary's else branch.
        this.positions = positions
        this.quote = quote
        order?.let {
            limitPrice = order.limitPrice
            stopPrice = order.stopPrice
            tradeAction = order.tradeAction
            orderType = order.orderType
            quantity = order.quantity

            // Each trailing value is set only when the advanced options report it. toPlainString
            // avoids exponent notation, so a value of 1E+1 is stored as "10".
            val advancedOptions = order.advancedOptions
            if (advancedOptions.hasAmount()) {
                trailingStopAmount = advancedOptions.trailingAmount.toPlainString()
            }
            if (advancedOptions.hasPercent()) {
                trailingStopPercent = advancedOptions.trailingPercent.toPlainString()
            }
        }
    }


    /**
     * Get the summary text that should be displayed to the user.
     */
    fun getSummaryText(context: Context): String {
        // A null quote returns "" before any response is read, so an empty response list is not
        // indexed on this path.
        return if (quote == null) "" else getSummaryMessage(context)
    }


    /** Specific direction of the trade. */
    enum class PositionDirection {
        LONG,
        SHORT,
        UNKNOWN
    }


    /** Direction of the held position in the quoted symbol, if any. */
    fun getPositionDirection() = positions?.firstOrNull { position ->
        position.getSymbol() == quote?.symbol
    }.let { position ->
        when {
            // Uses the first position whose symbol equals the quote's symbol. Null positions, no
            // match, or a match that is neither long nor short all give UNKNOWN.
            position?.isLong() == true -> PositionDirection.LONG
            position?.isShort() == true -> PositionDirection.SHORT
            else -> PositionDirection.UNKNOWN
        }
    }


    /**
     * Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 1. Null legs count
     * as 0, and the result is true only for two or more legs.
     */
    fun hasMultipleLegs() = orderConfirmResponses[0].legs?.size ?: 0 > 1


    /**
     * With several legs, a fixed resource string takes the place of the number. Otherwise the
     * quantity's own text is used.
     */
    fun getQuantityText(context: Context) = if (hasMultipleLegs())
        context.getString(R.string.tradeview_summary_options_a)
    else
        quantity.toString()

    /**
     * Uses the first line of the response's summary message when the response has legs,
     * otherwise builds the default summary.
     */
    fun getSummaryMessage(context: Context) = when {
        // Only null legs take the default path. Any non-null legs list, even an empty one, uses
        // the response's summary up to the first newline, so "Buy 10 XYZ\nEstimated cost" becomes
        // "Buy 10 XYZ".
        orderConfirmResponses[0].legs == null           ->
            buildDefaultSummary(context)
        else -> orderConfirmResponses[0].summary.split("\n")[0]
    }


    /**
     * Returning "" for a null asset type keeps the assetType!! below from throwing.
     */
    fun buildDefaultSummary(context: Context) = when (quote?.assetType) {
        null -> ""
        else -> buildSummary(
            context,
            buildActionSummary(
                context,
                tradeAction,
                getPositionDirection(),
                quote!!.assetType!!
            )
        )
    }


    /**
     * Each supported order type has its own formatter. Any other type, or a null type, gives "".
     */
    fun buildSummary(context: Context, tradeActionText: String) = when (orderType) {
        OrderType.Market            -> buildMarketSummary(
            context,
            tradeActionText
        )
        OrderType.Limit             -> buildLimitSummary(
            context,
            tradeActionText
        )
        OrderType.StopMarket        -> buildStopMarketSummary(
            context,
            tradeActionText
        )
        OrderType.StopLimit         -> buildStopLimitSummary(
            context,
            tradeActionText
        )
        OrderType.TrailingStopAmount   -> buildTrailingStopAmountSummary(
            context,
            tradeActionText
        )
        OrderType.TrailingStopPercent -> buildTrailingStopPercentSummary(
            context,
            tradeActionText
        )
        else                        -> ""
    }


    /**
     * Format arguments in order: action word, quantity text, unit and symbol. A market order has
     * no price.
     */
    fun buildMarketSummary(context: Context, tradeActionText: String) = when {
        quote == null -> ""
        else          -> context.getString(
            R.string.tradeview_summary_market_order,
            tradeActionText,
            getQuantityText(context),
            getQuantityUnit(context, quote!!.assetType, quantity),
            quote!!.symbol
        )
    }


    fun buildLimitSummary(context: Context, tradeActionText: String) = when {
        quote == null -> ""
        else          -> {
            // The limit price must hold a parsable decimal string, or BigDecimal throws.
            // QuoteDisplay formats the price for this quote.
            val qd = QuoteDisplay(quote!!)
            context.getString(
                R.string.tradeview_summary_limit_order,
                tradeActionText,
                getQuantityText(context),
                getQuantityUnit(context, quote!!.assetType, quantity),
                quote!!.symbol,
                qd.formatDecimal(BigDecimal(limitPrice!!)),
                describeOrLowerOrHigher(
                    context,
                    OrderAction.toTradingOrderType(tradeAction),
                    orderType
                )
            )
        }
    }


    fun buildStopMarketSummary(
        context: Context,
        tradeActionText: String
    ) = when {
        quote == null -> ""
        else          -> {
            val qd = QuoteDisplay(quote!!)
            // The symbol is passed twice, filling two successive format arguments around the
            // quantity and the stop price.
            context.getString(
                R.string.tradeview_summary_stop_market_order,
                tradeActionText,
                getQuantityText(context),
                getQuantityUnit(context, quote!!.assetType, quantity),
                quote!!.symbol,
                quote!!.symbol,
                qd.formatDecimal(BigDecimal(stopPrice!!)),
                describeOrLowerOrHigher(
                    context,
                    OrderAction.toTradingOrderType(tradeAction),
                    orderType
                )
            )
        }
    }


    fun buildStopLimitSummary(
        context: Context,
        tradeActionText: String
    ): String {
        if (quote == null) {
            return ""
        }
        val qd = QuoteDisplay(quote!!)

        // Opposite side of the trade action, used for the stop price.
        var stopTradeAction = OrderAction.toTradingOrderType(tradeAction)
        // Flips the side for the stop leg of the wording. Sell becomes Buy, any other non-null
        // side becomes Sell, and null stays null. For a Buy stop-limit, the limit reads "or lower"
        // and the stop reads "or higher".
        stopTradeAction = if (stopTradeAction !=
            null
        ) {
            if (stopTradeAction ==
                TradingOrderType.Sell
            ) {
                TradingOrderType.Buy
            } else {
                TradingOrderType.Sell
            }
        } else {
            null
        }

        // Argument order: action, quantity, unit, symbol, limit price and its wording, then
        // symbol, stop price and the flipped wording.
        return context.getString(
            R.string.tradeview_summary_stop_limit_order,
            tradeActionText,
            getQuantityText(context),
            getQuantityUnit(context, quote!!.assetType, quantity),
            quote!!.symbol,
            qd.formatDecimal(BigDecimal(limitPrice!!)),
            describeOrLowerOrHigher(
                context,
                OrderAction.toTradingOrderType(tradeAction),
                orderType
            ),
            quote!!.symbol,
            qd.formatDecimal(BigDecimal(stopPrice!!)),
            describeOrLowerOrHigher(
                context,
                stopTradeAction,
                orderType
            )
        )
    }


    fun buildTrailingStopAmountSummary(
        context: Context,
        tradeActionText: String
    ) = when {
        quote == null -> ""
        else          -> {
            val qd = QuoteDisplay(quote!!)
            // The trailing amount goes through the quote's decimal formatting. Above/below and
            // highest/lowest both follow the unflipped trade side.
            context.getString(
                R.string.tradeview_summary_trailing_stop_amount_order,
                tradeActionText,
                getQuantityText(context),
                getQuantityUnit(context, quote!!.assetType, quantity),
                quote!!.symbol,
                quote!!.symbol,
                qd.formatDecimal(BigDecimal(trailingStopAmount!!)),
                describeTriggerSide(context, OrderAction.toTradingOrderType(tradeAction)),
                describeOrderType(context, OrderAction.toTradingOrderType(tradeAction))
            )
        }
    }


    fun buildTrailingStopPercentSummary(
        context: Context,
        tradeActionText: String
    ) = when {
        // Unlike the amount variant, the percent is passed as the plain string kept by the
        // constructor, without decimal formatting.
        quote == null -> ""
        else          -> context.getString(
            R.string.tradeview_summary_trailing_stop_percent_order,
            tradeActionText,
            getQuantityText(context),
            getQuantityUnit(context, quote!!.assetType, quantity),
            quote!!.symbol,
            quote!!.symbol,
            trailingStopPercent,
            describeTriggerSide(context, OrderAction.toTradingOrderType(tradeAction)),
            describeOrderType(context, OrderAction.toTradingOrderType(tradeAction))
        )
    }


    fun describeTriggerSide(
        context: Context,
        action: TradingOrderType?
    ) = when (action) {
        // A Buy trails above the price and a Sell below it. Any other or null side gives "".
        TradingOrderType.Buy  -> context.getString(R.string.tradeview_summary_above)
        TradingOrderType.Sell -> context.getString(R.string.tradeview_summary_below)
        else            -> ""
    }


    fun describeOrderType(
        context: Context,
        action: TradingOrderType?
    ) = when (action) {
        // Buy maps to the highest wording and Sell to the lowest. Any other side gives "".
        TradingOrderType.Buy  -> context.getString(R.string.tradeview_summary_highest)
        TradingOrderType.Sell -> context.getString(R.string.tradeview_summary_lowest)
        else            -> ""
    }


    /** Returns "or lower" / "or higher" for the given trade action and order type. */
    fun describeOrLowerOrHigher(
        context: Context,
        action: TradingOrderType?,
        orderType: OrderType?
    ): String {
        // A null side returns "" before any resource string is loaded.
        if (action == null) return ""
        val orLower = context.getString(R.string.tradeview_summary_or_lower)
        val orHigher = context.getString(R.string.tradeview_summary_or_higher)
        // Limit, StopLimit and any other type give Buy "or lower" and Sell "or higher". StopMarket
        // reverses this, so a Sell stop-market reads "or lower".
        return when (orderType) {
            OrderType.Limit      -> if (action ==
                TradingOrderType.Buy
            ) orLower else orHigher
            OrderType.StopMarket -> if (action ==
                TradingOrderType.Buy
            ) orHigher else orLower
            OrderType.StopLimit  -> if (action ==
                TradingOrderType.Buy
            ) orLower else orHigher
            else            -> if (action == TradingOrderType.Buy) orLower else orHigher
        }
    }


    fun buildActionSummary(
        context: Context,
        selectedAction: OrderAction?,
        positionDirection: PositionDirection,
        assetType: AssetType
    ) = when (OrderAction.toTradingOrderType(selectedAction)) {
        // Only Sell takes the sell wording. A null or any other action falls through to the buy
        // wording.
        TradingOrderType.Sell -> describeSellAction(context, assetType, positionDirection)
        else            -> describeBuyAction(context, assetType, positionDirection)
    }


    fun describeBuyAction(
        context: Context,
        assetType: AssetType?,
        positionDirection: PositionDirection
    ) = when (assetType) {
        // An equity buy against a short position reads as buy to cover. Futures always read as
        // plain buy, and other asset types give "".
        AssetType.Equity -> when (positionDirection) {
            PositionDirection.SHORT -> context.getString(R.string.tradeview_summary_buy_to_cover)
            else                    -> context.getString(R.string.tradeview_summary_buy)
        }
        AssetType.Future -> context.getString(R.string.tradeview_summary_buy)
        else                    -> ""
    }


    fun describeSellAction(
        context: Context,
        assetType: AssetType?,
        positionDirection: PositionDirection
    ) = when (assetType) {
        // An equity sell reads as plain sell only against a long position. SHORT or UNKNOWN reads
        // as sell short. Futures always read as sell.
        AssetType.Equity -> when (positionDirection) {
            PositionDirection.LONG -> context.getString(R.string.tradeview_summary_sell)
            else                   -> context.getString(R.string.tradeview_summary_sell_short)
        }
        AssetType.Future -> context.getString(R.string.tradeview_summary_sell)
        else                   -> ""
    }


    companion object {


        @JvmStatic
        fun summarize(
            context: Context,
            order: Order2?,
            quote: Instrument?,
            orderConfirmResponses: List<OrderConfirmResponse>,
            positions: List<Position>?
        ): String {
            val builder = OrderConfirmData(
                order,
                quote,
                orderConfirmResponses,
                positions
            )
            return builder.getSummaryText(context)
        }


        @JvmStatic
        fun summarizeAdvanced(
            context: Context,
            tradeType: OrderType2,
            quotes: List<Instrument>
        ): String {
            // Joins the distinct symbols in the order they are first seen, since toSet keeps
            // insertion order. The first is appended bare, the last through and_string, and the
            // others through comma_space_string. For [A, B, A, C], A goes in bare, B through the
            // comma string and C through the and string. A single symbol is appended bare because
            // the first check runs before the last.
            val symbolsSb = StringBuilder()
            var i = 0
            val distinctQuotes =
                quotes.map { it.symbol }.toSet()
            for (symbol in distinctQuotes) {
                if (i == 0) {
                    symbolsSb.append(symbol)
                } else if (i == distinctQuotes.size - 1) {
                    symbolsSb.append(context.getString(R.string.and_string, symbol))
                } else {
                    symbolsSb.append(context.getString(R.string.comma_space_string, symbol))
                }
                i++
            }

            return context.getString(
                R.string.advanced_order_summary_text,
                getTradeTypeLabel(context, tradeType),
                symbolsSb
            )
        }


        /**
         * Two trade types have dedicated labels. All other types use their own labelResId.
         */
        fun getTradeTypeLabel(context: Context, tradeType: OrderType2) = when (tradeType) {
            OrderType2.OSOWithBracket   -> context.getString(R.string.oso_with_bracket)
            OrderType2.OrderCancelsOrder -> context.getString(R.string.oco_abv)
            else                       -> context.getString(tradeType.labelResId)
        }


        /**
         * A null quantity gives "". A null asset type is treated as equity. The singular form is
         * used when the absolute quantity is 1, so -1 reads as one share.
         */
        fun getQuantityUnit(context: Context, assetType: AssetType?, quantity: Int?) = when {
            quantity == null -> ""
            assetType == null || assetType == AssetType.Equity -> context.getString(
                if (java.lang.Math.abs(quantity) == 1) R.string.tradeview_summary_share else R.string.tradeview_summary_shares
            )
            else             -> context.getString(
                if (java.lang.Math.abs(quantity) == 1) R.string.tradeview_summary_contract else R.string.tradeview_summary_contracts
            )
        }
    }
}
