/*
 * Builds and shows a full-screen order confirmation dialog from one or more order confirm
 * responses, plus optional open positions, quote snapshots, risk/reward figures and server
 * messages. show() sets the layout and then calls the fill and add methods in a fixed order; each
 * one finds views by id in the dialog and either fills its section or hides it. Whether there is
 * more than one response decides between a single summary and detail block and a list of per-order
 * cards. Whether all orders share account, duration and route is computed once and cached. Total
 * cost is the BigDecimal sum of estimated cost plus commission for each response, and a negative
 * total is shown as a credit.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.chartlib.swig.Decimal
import com.ralnobex.chartlib.swig.DisplayType
import com.ralnobex.chartlib.swig.DisplayTypeFormatter
import com.ralnobex.chartlib.swig.TradingOrderType

import java.math.BigDecimal
import java.util.LinkedList
import java.util.Locale
import kotlin.math.abs

/**
 * The constructor only stores its arguments; no views exist until show() creates the Dialog.
 * Several methods read element 0 of orderConfirmResponses, so show() needs at least one response.
 */
class OrderConfirmDialog(
        private val context: Context,
        val orderConfirmResponses: List<OrderConfirmResponse>,
        private val openPositionsBySymbol: Map<String, List<Position>>?,
        private val symbolSnapshots: ArrayList<QuoteSnapshot>?,
        private val riskReward: StrategyRisk?,
        private val orderMessages: List<OrderResponse>?,
        private val account: Account,
        private val summaryMessage: String?,
        private val hideSnapshots: Boolean,
        private val orderConfirmTradeType: OrderConfirmTradeType
) {

    /**
     * True when there is more than one response; it selects per-order cards over the single
     * summary and detail block, and it is never reassigned.
     */
    private var multipleOrders = orderConfirmResponses.size > 1
    /**
     * Cache for isSameAcrossOrders: null means not yet computed, and after the first call it holds
     * the result for the life of this object.
     */
    private var allResponsesMatch: Boolean? = null

    /**
     * Returns the message of the first entry in orderMessages whose isOk is false. It returns null
     * when the list is null, empty, or every entry is ok. It is recomputed on each read; for
     * example, [ok, failed "A", failed "B"] gives "A".
     */
    val warningMessage: String?
        get() {
            if (orderMessages != null) {
                for (response in orderMessages) {
                    val warning = !response.isOk

                    if (warning) {
                        return response.message
                    }
                }
            }

            return null
        }

    /**
     * A failing entry whose message is empty counts as no warning, so the warning row is not added
     * for it.
     */
    fun hasWarning(): Boolean {
        return !warningMessage.isNullOrEmpty()
    }

    /**
     * Inflates the warning row into the buying power container and makes the container visible. It
     * does nothing when there is no failing message; show() calls it only after hasWarning() is
     * true.
     */
    fun showBuyingPowerWarning(dialog: Dialog) {
        // The local copy reads the getter once and lets the null check smart-cast the value.
        val warningMessage = warningMessage

        if (warningMessage != null) {

            val buyingPowerWarning = dialog.getLayoutInflater().inflate(R.layout.order_confirm_buying_power_warning, null)
            val warningBody = buyingPowerWarning.findViewById<TextView>(R.id.buying_power_warning_body)!!

            // Splits the text after the first sentence that is followed by " If". The period stays
            // on the first part, and the offset of 2 skips the space. For example, "Low funds. If
            // you go on" becomes "Low funds.", then a blank line, then "If you go on"; trimIndent
            // strips the template's indentation and its first and last blank lines.
            val endOfFirstSentence = warningMessage.indexOf(". If")

            if (endOfFirstSentence != -1) {
                warningBody.text = """
                ${warningMessage.substring(0, endOfFirstSentence + 1)}
                
                ${warningMessage.substring(endOfFirstSentence + 2)}
                """.trimIndent()
            } else {
                // Without the ". If" marker, the message is shown unchanged as one paragraph.
                warningBody.text = warningMessage
            }

            dialog.findViewById<LinearLayout>(ResourceIds.buying_power_warning_container)!!.addView(buyingPowerWarning)
            val buyingPowerWarningContainer = dialog.findViewById<LinearLayout>(ResourceIds.buying_power_warning_container)!!
            buyingPowerWarningContainer.visibility = View.VISIBLE
        }
    }

    /**
     * With several orders, hides the single summary block and shows summaryMessage, possibly null,
     * in the advanced summary view, then returns. With one order, shows the summary block and,
     * when the first response has legs, the option legs and optional risk/reward rows.
     */
    fun fillOrderSummary(context: Context, dialog: Dialog) {
        if (orderConfirmResponses.size > 1) {
            val orderSummaryContainer = dialog.findViewById<ConstraintLayout>(ResourceIds.order_summary_container)!!
            orderSummaryContainer.visibility = View.GONE
            val advancedSummary = dialog.findViewById<TextView>(ResourceIds.advanced_summary_message)!!
            advancedSummary.visibility = View.VISIBLE
            val advancedSummaryMessage = dialog.findViewById<TextView>(ResourceIds.advanced_summary_message)!!
            advancedSummaryMessage.text = summaryMessage

            return

        }

        val container = dialog.findViewById<ConstraintLayout>(ResourceIds.order_summary_container)!!
        container.visibility = View.VISIBLE
        val advancedSummaryMessage = dialog.findViewById<TextView>(ResourceIds.advanced_summary_message)!!
        advancedSummaryMessage.visibility = View.GONE
        val summaryMessage = dialog.findViewById<TextView>(ResourceIds.summary_message)!!
        // The field is reached through this because the local val above shadows it; a null message
        // becomes an empty string.
        summaryMessage.text = this.summaryMessage ?: ""

        // Legs and risk/reward rows appear only when the first response carries a legs list;
        // riskReward is ignored otherwise.
        if (orderConfirmResponses[0].legs != null) {
            addOptionLegs(context, dialog)
            val optionLegGroup = dialog.findViewById<Group>(ResourceIds.option_leg_group)!!
            optionLegGroup.visibility = View.VISIBLE

            if (riskReward != null) {
                val riskRewardGroup = dialog.findViewById<Group>(ResourceIds.risk_reward_group)!!
                riskRewardGroup.visibility = View.VISIBLE
                // One two-decimal formatter is shared by max gain, max loss and every break-even
                // value.
                val formatter = DisplayTypeFormatter(DisplayType.Decimal2)
                val adjustedMaxGain = riskReward.adjustedMaxGain

                // The infinite flag wins over any numeric value. When there is neither a flag nor
                // a value, the view keeps whatever text the layout gave it; max loss below follows
                // the same rule.
                if (riskReward.isMaxGainInfinite) {
                    val maxProfitValue = dialog.findViewById<TextView>(ResourceIds.max_profit_value)!!
                    maxProfitValue.text = context.getText(R.string.infinite)
                } else if (adjustedMaxGain != null) {
                    val maxProfitValue = dialog.findViewById<TextView>(ResourceIds.max_profit_value)!!
                    maxProfitValue.text = formatter.StringFromNumber(Decimal(adjustedMaxGain))
                }

                val adjustedMaxLoss = riskReward.adjustedMaxLoss

                if (riskReward.isMaxLossInfinite) {
                    val maxLossValue = dialog.findViewById<TextView>(ResourceIds.max_loss_value)!!
                    maxLossValue.text = context.getString(R.string.infinite)
                } else if (adjustedMaxLoss != null) {
                    val maxLossValue = dialog.findViewById<TextView>(ResourceIds.max_loss_value)!!
                    maxLossValue.text = formatter.StringFromNumber(Decimal(adjustedMaxLoss))
                }

                val breakevenPoints = riskReward.breakevenPoints

                if (breakevenPoints != null) {
                    // Adds one row per break-even point, with headers numbered from 1 through
                    // index + 1. For example, two points produce headers built with 1 and 2. Rows
                    // are appended, so each call adds another set.
                    breakevenPoints.forEachIndexed { index, breakEvenNumber ->
                        val breakevenPoint = dialog.getLayoutInflater().inflate(R.layout.break_even_row, null)
                        val breakevenHeader = breakevenPoint.findViewById<TextView>(ResourceIds.break_even_header)!!
                        breakevenHeader.text = context.getString(R.string.breakeven, index + 1)
                        val breakevenValue = breakevenPoint.findViewById<TextView>(ResourceIds.break_even_value)!!
                        breakevenValue.text = formatter.StringFromNumber(Decimal(breakEvenNumber))
                        val breakevenContainer = dialog.findViewById<LinearLayout>(ResourceIds.breakeven_container)!!
                        breakevenContainer.addView(breakevenPoint)
                    }
                }
            }
        }
    }

    /**
     * Text is built by concatenation, hence the lint suppression. When snapshots are not hidden,
     * one row is added per snapshot; a null list leaves the container visible but empty. When they
     * are hidden, the whole container is set to GONE.
     */
    @SuppressLint("SetTextI18n")
    fun addSymbolSnapshots(dialog: Dialog) {
        if (!hideSnapshots) {
            symbolSnapshots?.forEach { symbolSnapshot ->
                val symbolSnapshotRow = dialog.getLayoutInflater().inflate(R.layout.order_confirm_symbol_snapshot_row, null)
                val symbolView = symbolSnapshotRow.findViewById<TextView>(ResourceIds.symbol)!!
                symbolView.text = symbolSnapshot.symbol
                val description = symbolSnapshotRow.findViewById<TextView>(ResourceIds.description)!!
                // A null name becomes empty, leaving the description followed by a trailing space.
                description.text = symbolSnapshot.description + " " + symbolSnapshot.name.orEmpty()
                val lastValue = symbolSnapshotRow.findViewById<TextView>(ResourceIds.lastValue)!!
                lastValue.text = symbolSnapshot.lastPrice
                val lastSize = symbolSnapshotRow.findViewById<TextView>(ResourceIds.lastSize)!!
                // The size is followed by two spaces and the venue in parentheses, for example
                // "100  (X)".
                lastSize.text = ThemeAttrs.formatQuantity(symbolSnapshot.lastQuantity) + "  (" + symbolSnapshot.lastVenue + ")"
                val bidValue = symbolSnapshotRow.findViewById<TextView>(ResourceIds.bidValue)!!
                bidValue.text = symbolSnapshot.bidPrice
                val bidSizeView = symbolSnapshotRow.findViewById<TextView>(ResourceIds.bidSize)!!
                bidSizeView.text = ThemeAttrs.formatQuantity(symbolSnapshot.bidSize)
                val askValueView = symbolSnapshotRow.findViewById<TextView>(ResourceIds.askValue)!!
                askValueView.text = symbolSnapshot.askPrice
                val askSizeView = symbolSnapshotRow.findViewById<TextView>(ResourceIds.askSize)!!
                askSizeView.text = ThemeAttrs.formatQuantity(symbolSnapshot.askSize)
                val symbolSnapShots = dialog.findViewById<LinearLayout>(ResourceIds.symbolSnapShots)!!
                symbolSnapShots.addView(symbolSnapshotRow)
            }
        } else {
            val symbolSnapShotContainer = dialog.findViewById<LinearLayout>(ResourceIds.symbol_snapshot_container)!!
            symbolSnapShotContainer.visibility = View.GONE
        }
    }

    /**
     * Runs only for multiple orders; with one response it leaves the card container as laid out.
     */
    fun addAdvancedOrderCards(dialog: Dialog) {
        if (!multipleOrders) {
            return
        }

        val advancedOrderContainer = dialog.findViewById<LinearLayout>(ResourceIds.advanced_order_card_container)!!
        advancedOrderContainer.visibility = View.VISIBLE

        orderConfirmResponses.forEachIndexed { index, orderConfirmResponse ->
            val card = dialog.getLayoutInflater().inflate(R.layout.order_confirm_advanced_order_row, dialog.findViewById<LinearLayout>(ResourceIds.advanced_order_card_container)!!, false)
            val summary = card.findViewById<TextView>(ResourceIds.summary)!!
            summary.text = orderConfirmResponse.summary

            // Only actions that map to Buy or Sell change the color; other actions keep the
            // layout's text color.
            colorForTradeAction(context, orderConfirmResponse.tradeAction)?.let { color ->
                card.findViewById<TextView>(ResourceIds.summary)!!.setTextColor(color)
            }

            val totalCost = card.findViewById<TextView>(ResourceIds.total_cost_value)!!
            // Each card's cost comes from its own response alone, while the footer sums all
            // responses.
            totalCost.text = formatTotalCost(context, listOf(orderConfirmResponse))

            // When orders differ in account, duration or route, each card shows its own details.
            // Otherwise the details are hidden on the cards and shown once by fillOrderDetails.
            // The cached check keeps this loop from recomputing the comparison.
            if (!isSameAcrossOrders()) {
                val detailsGroup = card.findViewById<Group>(ResourceIds.details_group)!!
                detailsGroup.visibility = View.VISIBLE

                fillAccountDetails(context, orderConfirmResponse, card)

                val totalCost = card.findViewById<TextView>(ResourceIds.total_cost_value)!!
                totalCost.text = formatTotalCost(card.context, listOf(orderConfirmResponse))
            } else {
                val detailsGroup = card.findViewById<Group>(ResourceIds.details_group)!!
                detailsGroup.visibility = View.GONE
            }

            // every card but the last one gets a spacer below it
            val bottomSpacer = card.findViewById<View>(ResourceIds.bottom_spacer)!!
            // A card whose index fails isLastIndex gets a visible spacer; the last card's spacer
            // is GONE.
            bottomSpacer.visibility = if (isLastIndex(index)) View.GONE else View.VISIBLE

            dialog.findViewById<LinearLayout>(ResourceIds.advanced_order_card_container)!!.addView(card)
        }
    }

    /**
     * With three responses, indexes 0 and 1 give false and 2 gives true. With an empty list the
     * bound is -1, so every index counts as last.
     */
    fun isLastIndex(index: Int): Boolean = index >= (orderConfirmResponses.size - 1)

    /**
     * Computes the comparison on first use and returns the cached value afterwards; the response
     * list is a val, so the cache cannot go stale.
     */
    fun isSameAcrossOrders(): Boolean {

        if (allResponsesMatch == null) {
            allResponsesMatch = computeResponsesMatch()
        }

        return allResponsesMatch!!
    }

    /**
     * Compares every later response with the first on account, duration and route using equals. It
     * returns true for one response and also for an empty list, where the loop body never runs.
     * The return inside forEachIndexed exits this function, because forEachIndexed is inline.
     */
    fun computeResponsesMatch(): Boolean {
        if (orderConfirmResponses.size == 1) {
            return true
        }

        // Set at index 0 before any later index reads it, so the lateinit is always initialized
        // when compared.
        lateinit var first: OrderConfirmResponse

        orderConfirmResponses.forEachIndexed { index, response ->
            if (index == 0) {
                first = response
            } else {
                val account = response.account

                if (account != first.account
                        || response.duration != first.duration
                        || response.route != first.route) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Hides the detail block when multiple orders differ, since each card then shows its own
     * details. Otherwise the first response stands for all of them, because any matching orders
     * share these fields.
     */
    fun fillOrderDetails(context: Context, dialog: Dialog) {
        if (multipleOrders && !isSameAcrossOrders()) {
            val orderDetailContainer = dialog.findViewById<ConstraintLayout>(ResourceIds.orderDetailContainer)!!
            orderDetailContainer.visibility = View.GONE

            return
        }

        val response = orderConfirmResponses[0]
        val container = dialog.findViewById<ConstraintLayout>(ResourceIds.orderDetailContainer)!!
        fillAccountDetails(context, response, container)
    }

    /**
     * Looks up ids under the given view, so it serves both the dialog's detail block and an
     * advanced order card. Initial margin depends on the dialog's account being a margin account,
     * not on response.account.
     */
    fun fillAccountDetails(context: Context, response: OrderConfirmResponse, container: View) {

        val accountValue = container.findViewById<TextView>(ResourceIds.account_value)!!
        accountValue.text = response.account

        fillDuration(context, response, container)

        val routeValue = container.findViewById<TextView>(ResourceIds.route_value)!!
        routeValue.text = response.route.toString()


        if (account.isMargin) {
            val initialMarginGroup = container.findViewById<Group>(ResourceIds.initial_margin_group)!!
            initialMarginGroup.visibility = View.VISIBLE

            val initialMarginValue = container.findViewById<TextView>(ResourceIds.initial_margin_value)!!
            initialMarginValue.text = response.initialMargin
        } else {
            val initialMarginGroup = container.findViewById<Group>(ResourceIds.initial_margin_group)!!
            initialMarginGroup.visibility = View.GONE
        }
    }

    /**
     * The part of the duration before the first "-" is taken as its type; a duration with no "-"
     * is its own type. For GTC and GTD types, the value view shows only that type and the
     * expiration line shows describeExpiration's text. Other durations show the full string and
     * hide the expiration line.
     */
    fun fillDuration(context: Context, response: OrderConfirmResponse, container: View) {
        if (isGtcOrGtd(response.duration.split("-")[0])) {
            val expirationDate = container.findViewById<TextView>(ResourceIds.duration_expiration_date)!!
            expirationDate.visibility = View.VISIBLE
            expirationDate.text = describeExpiration(context, response.duration)
            val durationValue = container.findViewById<TextView>(ResourceIds.duration_value)!!
            durationValue.text = response.duration.split("-")[0]
        } else {
            val expirationDate = container.findViewById<TextView>(ResourceIds.duration_expiration_date)!!
            expirationDate.visibility = View.GONE
            val durationValue = container.findViewById<TextView>(ResourceIds.duration_value)!!
            durationValue.text = response.duration
        }
    }

    /**
     * Adds one row per leg of the first response only, colored by trade action, with text from
     * describeLeg.
     */
    fun addOptionLegs(context: Context, dialog: Dialog) {
        orderConfirmResponses[0].legs?.forEach { leg ->
            val optionLegRow = dialog.getLayoutInflater().inflate(R.layout.order_confirm_option_leg_row, null)

            colorForTradeAction(context, leg.tradeAction)?.let { color ->
                optionLegRow.findViewById<TextView>(ResourceIds.option_leg)!!.setTextColor(color)
            }

            val optionLeg = optionLegRow.findViewById<TextView>(ResourceIds.option_leg)!!
            optionLeg.text = describeLeg(context, leg)
            val optionLegs = dialog.findViewById<LinearLayout>(ResourceIds.option_leg_container)!!
            optionLegs.addView(optionLegRow)
        }
    }

    /**
     * If the symbol parses, the text is action label, quantity, underlying, expiry, strike and
     * option side, separated by spaces. Otherwise it is the action label, quantity and raw symbol.
     */
    fun describeLeg(context: Context, leg: Order2.Leg): String {

        val parsedSymbol = OrderFormatter.parseSymbol(context, leg.symbol, true)

        return if (parsedSymbol != null) {
            context.getString(leg.tradeAction.labelRes) + " " + leg.quantity +
                    " " + parsedSymbol.underlying() +
                    " " + parsedSymbol.expiry() +
                    " " + parsedSymbol.strike() +
                    " " + OrderFormatter.formatOptionSide(context, parsedSymbol.optionType())

        } else {
            context.getString(leg.tradeAction.labelRes) + " " + leg.quantity + " " + leg.symbol
        }

    }

    /**
     * Buy maps to the ask color and Sell to the bid color. Returns null when the action has no
     * trading order type or maps to another type; callers then keep the default text color.
     */
    fun colorForTradeAction(context: Context, action: OrderAction): Int? {
        val type = OrderAction.toTradingOrderType(action) ?: return null

        return when (type) {
            TradingOrderType.Buy -> ColorResolver.getColor(context, R.color.options_trade_ask_color)
            TradingOrderType.Sell -> ColorResolver.getColor(context, R.color.options_trade_bid_color)
            else -> null
        }
    }

    /**
     * GTC types give the fixed up-to-90-days text. GTD types parse a date from the full duration
     * string and give the header plus the formatted date, or null when parsing fails. Unknown
     * types also give null, which leaves the expiration view with no text.
     */
    fun describeExpiration(context: Context, duration: String): String? {
        var expiration: String? = null

        val type = OrderJsonParser.parseDuration(duration.split("-")[0])

        if (type != null) {
            when (type) {
                Duration.GTC, Duration.GTCplus -> expiration = context.getString(R.string.expires_upto_90_days)

                Duration.GTD, Duration.GTDplus -> {
                    val date = DateFormats.parseDate(duration)
                    if (date != null) {
                        expiration = context.getString(R.string.expires_header) + " " + DateFormats.formatDate(date)
                    }
                }
                else -> {}
            }
        }

        return expiration
    }

    /**
     * Exact, case-sensitive match against the four duration types that carry an expiration line.
     */
    fun isGtcOrGtd(durationType: String): Boolean {
        return durationType == "GTC" || durationType == "GTC+" || durationType == "GTD" || durationType == "GTD+"
    }

    /**
     * Hides the section when the map is null or empty. Otherwise it keeps entries whose lists are
     * non-empty, sorts them with EntryKeyComparator, and adds a symbol header row followed by one
     * text row per position under it.
     */
    fun addOpenPositions(context: Context, dialog: Dialog) {
        if (openPositionsBySymbol == null || openPositionsBySymbol.isEmpty()) {
            val openPositionsContainer = dialog.findViewById<LinearLayout>(ResourceIds.open_positions_container)!!
            openPositionsContainer.visibility = View.GONE
            return
        }

        // filter the map to include only non-empty lists and sort them
        openPositionsBySymbol.entries
                .filter { it.value.isNotEmpty() }
                .sortedWith(EntryKeyComparator())
                .forEach { (key, value) ->
                    val symbol = dialog.getLayoutInflater().inflate(R.layout.order_confirm_position_symbol_row, null) as TextView
                    symbol.text = key
                    dialog.findViewById<LinearLayout>(ResourceIds.open_positions)!!.addView(symbol)

                    value.forEach { position ->
                        val row = TextView(dialog.context)
                        // Long positions use the same ask color as Buy actions, and all others use
                        // the bid color as Sell does.
                        val color = if (position.isLong) R.color.options_trade_ask_color else R.color.options_trade_bid_color
                        row.setTextColor(ColorResolver.getColor(dialog.context, color))
                        val action = OrderConfirmData.getQuantityUnit(context, position.assetType, position.quantity)
                        val parsedsymbol = OrderFormatter.parseSymbol(context, position.symbol, true)

                        // Parsed option symbols print the absolute quantity, while unparsed
                        // symbols print it signed. For example, quantity -2 shows as 2 in an
                        // option row and as -2 in a plain row.
                        if (parsedsymbol != null) {
                            row.text = position.describe(context).uppercase(Locale.getDefault()) + " " + abs(position.quantity) + " " +
                                    parsedsymbol.underlying() + " " +
                                    parsedsymbol.expiry() + " " +
                                    parsedsymbol.strike() + " " +
                                    parsedsymbol.optionType().name + " " + action
                        } else {
                            row.text = position.describe(context).uppercase(Locale.getDefault()) + " " + position.quantity + " " + action
                        }

                        dialog.findViewById<LinearLayout>(ResourceIds.open_positions)!!.addView(row)
                    }
                }
    }

    /**
     * Sets the button background by trade type and uses the singular label only for exactly one
     * response. The click listener receives both this object and the Dialog.
     */
    fun setupPlaceOrderButton(dialog: Dialog) {
        when (orderConfirmTradeType) {
            OrderConfirmTradeType.BUY -> dialog.findViewById<Button>(ResourceIds.place_order_button)!!.background = ColorResolver.getDrawable(context, R.drawable.button_selector_blue_flat)

            OrderConfirmTradeType.SELL -> dialog.findViewById<Button>(ResourceIds.place_order_button)!!.background = ColorResolver.getDrawable(context, R.drawable.button_selector_red)

            // ADVANCED and REVIEW share the themed selector instead of a fixed blue or red
            // drawable.
            OrderConfirmTradeType.ADVANCED, OrderConfirmTradeType.REVIEW -> dialog.findViewById<Button>(ResourceIds.place_order_button)!!.background = ThemeAttrs.resolve(context, R.attr.trade_button_selector, null)
        }

        dialog.findViewById<Button>(ResourceIds.place_order_button)!!.text = if (orderConfirmResponses.size == 1)
            dialog.getContext().getString(R.string.send_order)
        else
            dialog.getContext().getString(R.string.send_orders)

        dialog.findViewById<Button>(ResourceIds.place_order_button)!!.setOnClickListener(OrderConfirmOkListener(this, dialog))
    }

    /**
     * With no responses the footer stays as laid out. The ADVANCED type hides the total group but
     * still writes its value text.
     */
    fun fillTotalCost(dialog: Dialog) {
        if (orderConfirmResponses.isEmpty()) {
            return
        }

        val totalCost = dialog.findViewById<Group>(ResourceIds.total_cost_group)!!
        totalCost.visibility = if (orderConfirmTradeType == OrderConfirmTradeType.ADVANCED) View.GONE else View.VISIBLE

        val totalCostValue = dialog.findViewById<TextView>(ResourceIds.footer_total_cost_value)!!
        totalCostValue.text = formatTotalCost(dialog.context, orderConfirmResponses)
    }

    /**
     * Adds estimated cost and commission for each response. A total of zero or more is shown as
     * cash; a negative total is shown as a credit of its absolute value, in one of two strings
     * chosen by a feature flag. For example, -150 plus 5 commission gives -145, shown as a credit
     * of 145, while 100 plus 5 gives 105 as cash.
     */
    fun formatTotalCost(context: Context, responses: List<OrderConfirmResponse>): String {
        var result = BigDecimal.ZERO

        responses.forEach { response ->
            var estimatedCost = getEstimatedCost(response)
            val commission = getCommission(response)
            estimatedCost = estimatedCost.add(commission)
            result = result.add(estimatedCost)
        }

        return if (result >= BigDecimal.ZERO) {
            context.getString(R.string.cash_display, PercentFormatter.format(result, 2))
        } else {
            if (FeatureFlags.isCreditUseq()) {
                context.getString(R.string.credit_cost_useq, PercentFormatter.format(result.abs(), 2))
            } else {
                context.getString(R.string.credit_cost, PercentFormatter.format(result.abs(), 2))
            }
        }
    }

    /**
     * Futures take their cost from futureCostText parsed as a BigDecimal and ignore estimatedCost.
     * Other assets use estimatedCost. A missing value gives zero, and non-numeric text makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    fun getEstimatedCost(response: OrderConfirmResponse): BigDecimal {
        var estimatedCost = BigDecimal.ZERO

        if (AssetType.fromName(response.assetType) == AssetType.Future) {
            if (!response.futureCostText.isNullOrEmpty()) {
                estimatedCost = BigDecimal(response.futureCostText)
            }
        } else if (response.estimatedCost != null) {
            estimatedCost = response.estimatedCost!!
        }

        return estimatedCost
    }

    /**
     * A null or empty commission text counts as zero; non-numeric text throws
     * NumberFormatException from the BigDecimal constructor.
     */
    fun getCommission(response: OrderConfirmResponse): BigDecimal {
        var commission = BigDecimal.ZERO

        if (!response.commissionText.isNullOrEmpty()) {
            commission = BigDecimal(response.commissionText)
        }

        return commission
    }

    /**
     * The BuyingPowerUpdater, which receives the dialog, the renewer and the account key, is
     * attached before the request is sent, so the result has a listener when it arrives.
     */
    fun requestBuyingPower(dialog: Dialog, accountKey: String) {
        val buyingPowerListener = AlertRequestFactory.createRenewer(this)
        buyingPowerListener.setListener(BuyingPowerUpdater(this, dialog, buyingPowerListener, accountKey))
        buyingPowerListener.requestBuyingPower(accountKey, TSA.session.authToken)
    }

    /**
     * Logs a page view, builds the full-screen dialog, fills each section in turn and then shows
     * it.
     */
    fun show() {
        Analytics.logEvent("Order Confirm Dialog: Page View")

        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Must run before any findViewById call, because every lookup below is forced with !! and
        // would throw on a missing view.
        dialog.setContentView(R.layout.order_confirm_dialog)

        // The toolbar title switches between live and simulated confirmation text using the global
        // live preference.
        dialog.findViewById<Toolbar>(ResourceIds.toolbar)!!.setNavigationOnClickListener(OrderConfirmCancelListener(dialog))
        dialog.findViewById<Toolbar>(ResourceIds.toolbar)!!.setTitle(if (TSA.globalPreferences.isLive()) R.string.confirm_live_order else R.string.confirm_simulated_order)

        // The warning is added before the summary and other sections are filled.
        if (hasWarning()) {
            showBuyingPowerWarning(dialog)
        }

        fillOrderSummary(context, dialog)
        addAdvancedOrderCards(dialog)
        fillOrderDetails(context, dialog)
        addOpenPositions(context, dialog)
        addSymbolSnapshots(dialog)
        // The buying power request is issued before the footer and button are set up; its result
        // goes to the BuyingPowerUpdater.
        requestBuyingPower(dialog, account.key)
        fillTotalCost(dialog)
        setupPlaceOrderButton(dialog)

        // Shown only after every section is filled.
        dialog.show()
    }


    /**
     * Responses, account and trade type are required. Every optional part starts as null, and
     * snapshots start visible.
     */
    class Builder(private val orderConfirmResponses: List<OrderConfirmResponse>, private val account: Account, private val orderConfirmTradeType: OrderConfirmTradeType) {
        private var positionsBySymbol: Map<String, List<Position>>? = null
        private var symbolSnapshots: ArrayList<QuoteSnapshot>? = null
        private var riskReward: StrategyRisk? = null
        private var warnings: List<OrderResponse>? = null
        private var summaryMessage: String? = null
        private var hideSnapshots = false

        /**
         * Replaces any earlier map. The map contains the symbol only when some position's
         * normalized symbol equals it, so it may be empty.
         */
        fun setPositionsForSymbol(symbol: String, positions: List<Position>): Builder {
            positionsBySymbol = OrderConfirmDialog.positionsBySymbol(symbol, positions)
            return this
        }

        /**
         * Empty symbols or positions leave the previous map, or null, in place; a null map makes
         * the dialog hide the open positions section.
         */
        fun setPositionsForSymbols(symbols: Set<String>, positions: List<Position>): Builder {
            if (!symbols.isEmpty() && !positions.isEmpty()) {
                positionsBySymbol = OrderConfirmDialog.groupPositionsBySymbol(symbols, positions)
            }

            return this
        }

        fun setSymbolSnapshots(symbolSnapshots: ArrayList<QuoteSnapshot>?): Builder {
            this.symbolSnapshots = symbolSnapshots
            return this
        }

        fun setRiskReward(riskReward: StrategyRisk?): Builder {
            this.riskReward = riskReward
            return this
        }

        /**
         * These responses become orderMessages, which supply warningMessage.
         */
        fun setWarnings(warnings: List<OrderResponse>?): Builder {
            this.warnings = warnings
            return this
        }

        fun setSummaryMessage(summaryMessage: String): Builder {
            this.summaryMessage = summaryMessage
            return this
        }

        /**
         * Returns nothing, so it is called as its own statement rather than in a chain.
         */
        fun setHideSnapshots(hideSnapshots: Boolean) {
            this.hideSnapshots = hideSnapshots
        }

        /**
         * Each call creates a new dialog object from the builder's current values.
         */
        fun build(context: Context): OrderConfirmDialog {
            return OrderConfirmDialog(context, orderConfirmResponses, positionsBySymbol,
                    symbolSnapshots, riskReward, warnings, account, summaryMessage, hideSnapshots, orderConfirmTradeType)
        }
    }

    companion object {
        @JvmStatic
        fun tradeTypeOf(advanced: Boolean, action: OrderAction?): OrderConfirmTradeType {
            if (advanced) {
                return OrderConfirmTradeType.REVIEW
            }

            when (OrderAction.toTradingOrderType(action)) {
                TradingOrderType.Buy -> return OrderConfirmTradeType.BUY
                TradingOrderType.Sell -> return OrderConfirmTradeType.SELL
                else -> {}
            }

            return OrderConfirmTradeType.REVIEW
        }

        /**
         * Wraps the single symbol in a set and defers to groupPositionsBySymbol.
         */
        fun positionsBySymbol(symbol: String, positions: List<Position>?): Map<String, List<Position>> {
            val symbols = HashSet<String>()
            symbols.add(symbol)
            return groupPositionsBySymbol(symbols, positions)
        }

        /**
         * For each symbol, collects the positions whose normalized symbol equals it exactly,
         * keeping the order of the positions list. Symbols with no match are left out, and null or
         * empty inputs give an empty map. Every symbol is checked against every position.
         */
        fun groupPositionsBySymbol(symbols: Set<String>?, positions: List<Position>?): Map<String, List<Position>> {
            val positionsBySymbol = HashMap<String, List<Position>>()

            if (positions != null && !positions.isEmpty() && symbols != null && !symbols.isEmpty()) {
                for (symbol in symbols) {
                    val symbolPositions = LinkedList<Position>()

                    for (currentPosition in positions) {
                        if (symbol == OrderFormatter.normalizeSymbol(currentPosition.symbol)) {
                            symbolPositions.add(currentPosition)
                        }
                    }

                    if (!symbolPositions.isEmpty()) {
                        positionsBySymbol[symbol] = symbolPositions
                    }
                }
            }

            return positionsBySymbol
        }
    }

    /** Posted by the send button: send the order. */
    class AcceptedEvent

    /** Posted by the send button of a dialog that showed the server's warning: send the order as confirmed. */
    class ConfirmedEvent

    /**
     * BUY and SELL choose the blue and red button backgrounds. ADVANCED and REVIEW share the
     * themed background, and ADVANCED also hides the footer total.
     */
    enum class OrderConfirmTradeType {
        BUY,
        SELL,
        ADVANCED,
        REVIEW
    }
}
