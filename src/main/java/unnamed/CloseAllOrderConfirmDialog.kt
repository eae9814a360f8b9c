/*
 * Shows a full-screen confirmation for closing or reversing positions as one RecyclerView: an
 * optional buying-power warning, a summary, failed orders, successful orders with quote snapshots
 * and a trailing order details row. showDialog creates the Dialog, has SectionIndexes turn the
 * warning flag and the two list sizes into row positions, then attaches an Adapter that maps each
 * position back to a RowType. Inner holders read the constructor data directly and turn a position
 * into a list index by subtracting their section's first index. The send button gets
 * PlaceOrderClickListener only when successful orders exist, and cancelling posts a marker on
 * EventBus.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.chartlib.swig.TradingOrderType
import com.ralnobex.components.TSTextView
import de.greenrobot.event.EventBus

/**
 * Null lists count as empty when rows are laid out; reversePosition switches the summary text and
 * enables the initial margin row in the details section.
 */
class CloseAllOrderConfirmDialog(private val successfulOrders: ArrayList<SuccessfulOrder>?, private val failedOrders: ArrayList<SymbolErrorResponse>?,
                                 private val orderResponses: List<OrderResponse>?, private val quotes: HashMap<String, QuoteSnapshot>?,
                                 private val reversePosition: Boolean) {

    /**
     * The ordinals of these constants are the RecyclerView view type ints: getItemViewType returns
     * them and onCreateViewHolder compares against them, so both sides stay in step if the order
     * changes.
     */
    private enum class RowType {
        BUYING_POWER_WARNING, SUMMARY, ORDERS_SECTION_TITLE, FAILED_ORDERS, SUCCESSFUL_ORDER, ORDER_DETAILS
    }

    /**
     * Holds absolute adapter positions for each section; -1 marks an absent section, which no
     * adapter position can match because positions start at 0.
     */
    private class SectionIndexes {
        var buyingPowerIndex = -1
        var summaryIndex = -1
        var ordersTitleIndex = -1
        var firstFailedIndex = -1
        var lastFailedIndex = -1
        var successfulTitleIndex = -1
        var firstSuccessfulIndex = -1
        var lastSuccessfulIndex = -1
        /**
         * After computeIndexes this holds the position of the trailing order details row, one past
         * the last section, so the adapter's item count is totalCount + 1.
         */
        var totalCount = -1

        /**
         * Assigns positions in display order: optional warning, summary, failed title and failed
         * rows, successful rows, then the details slot. Example: a warning, 2 failed and 3
         * successful gives warning 0, summary 1, failed title 2, failed 3..4, successful title 5,
         * successful 6..8 and totalCount 9. With no warning and only 1 successful order: summary
         * 0, successful 1..1 and totalCount 2. Skipped sections keep their earlier values, so call
         * this once on a fresh instance.
         */
        fun computeIndexes(hasBuyingPowerWarning: Boolean, numFailedOrders: Int, numSuccessfulOrders: Int) {
            // Starting at -1 puts the summary at 0 when there is no warning; with a warning, the
            // warning takes 0 and the summary takes 1.
            var nextIndex: Int = -1
            if (hasBuyingPowerWarning) {
                nextIndex = 0
            }

            buyingPowerIndex = nextIndex
            nextIndex += 1

            summaryIndex = nextIndex

            if (numFailedOrders > 0) {
                nextIndex += 1
                ordersTitleIndex = nextIndex

                nextIndex += 1
                firstFailedIndex = nextIndex

                // Advancing by n - 1 makes lastFailedIndex inclusive, so one failed order gives
                // first == last.
                nextIndex += (numFailedOrders - 1)
                lastFailedIndex = nextIndex
            }

            // The successful title separates the two lists only when both exist; with no failures,
            // the successful rows follow the summary directly.
            if (numFailedOrders > 0 && numSuccessfulOrders > 0) {
                nextIndex += 1
                successfulTitleIndex = nextIndex
            }

            if (numSuccessfulOrders > 0) {
                nextIndex += 1
                firstSuccessfulIndex = nextIndex
                nextIndex += (numSuccessfulOrders - 1)
                lastSuccessfulIndex = nextIndex
            }

            nextIndex += 1
            totalCount = nextIndex
        }
    }

    /**
     * Both lateinit fields are set only by showDialog, and the adapter and holders read them, so
     * nothing here may run before showDialog.
     */
    private lateinit var dialog: Dialog
    private lateinit var sectionIndexes: SectionIndexes

    /**
     * Order matters here: dialog is assigned before any row is inflated through
     * dialog.layoutInflater, and sectionIndexes is computed before the adapter is attached because
     * getItemCount reads it. Every call logs an analytics page view.
     */
    fun showDialog(context: Context) {
        Analytics.logEvent("Order Confirm Dialog: Page View")
        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(R.layout.order_confirm_close_all_positions_dialog)

        dialog.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener(OrderConfirmCancelListener(dialog))
        // The title reflects whether global preferences are in live mode or simulated mode.
        dialog.findViewById<Toolbar>(R.id.toolbar)!!.setTitle(if (TSA.globalPreferences.isLive) R.string.confirm_live_order else R.string.confirm_simulated_order)

        //set up indexes into our recycler view's content
        sectionIndexes = SectionIndexes()
        // The warning row exists only when hasErrorMessage finds a failing response message; null
        // lists count as zero rows.
        sectionIndexes.computeIndexes(hasErrorMessage(), failedOrders?.size ?: 0, successfulOrders?.size ?: 0)

        // set up the recycler view
        dialog.findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager = LinearLayoutManager(dialog.getContext())

        dialog.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = Adapter()

        configurePlaceOrderButton(dialog)
        // hasErrorMessage is evaluated again at cancel time, from the same orderResponses that
        // decided whether the warning row was shown.
        dialog.setOnCancelListener { EventBus.getDefault().post(if (hasErrorMessage()) OrderMarker() else SummaryMarker()) }

        dialog.show()
    }

    /**
     * Decides both whether the buying-power warning row exists and which marker cancelling posts,
     * based on the text that StringUtils.isEmpty checks.
     */
    fun hasErrorMessage(): Boolean {
        return !StringUtils.isEmpty(findErrorMessage())
    }

    /**
     * Returns the message of the first response whose isOk is false, even if that message is null,
     * without looking at later failures. Returns null when orderResponses is null or every
     * response is ok.
     */
    private fun findErrorMessage(): String? {
        if (null != orderResponses) {
            for (response in orderResponses) {
                if (!response.isOk) {
                    return response.message
                }
            }
        }
        return null
    }

    /**
     * Joins the trade action's label, the quantity and the symbol as formatted by OrderFormatter,
     * separated by single spaces.
     */
    private fun describeOrderResponse(context: Context, responses: OrderConfirmResponse): String {
        val resources = context.resources
        return resources.getString(responses.tradeAction.labelRes) + " " + responses.quantity + " " + OrderFormatter.formatSymbol(context, responses.symbol, true)
    }

    /**
     * A multi-leg confirm is described by its first leg only; a null or empty legs list falls back
     * to the response's own action, quantity and symbol.
     */
    private fun describeOrderConfirm(context: Context, responses: OrderConfirmResponse): String {
        if (responses.legs.isNullOrEmpty()) {
            return describeOrderResponse(context, responses)
        } else {
            return describeLeg(context, responses.legs[0])
        }
    }

    /**
     * Uses the same format as describeOrderResponse, taken from the leg's fields.
     */
    private fun describeLeg(context: Context, leg: Order2.Leg): String {
        val resources = context.resources
        return resources.getString(leg.tradeAction.labelRes) + " " + leg.quantity + " " + OrderFormatter.formatSymbol(context, leg.symbol, true)
    }

    /**
     * With no successful orders there is nothing to send, so the button is disabled and made
     * INVISIBLE, which keeps its layout space. Otherwise the label is singular for exactly one
     * order and plural for more, and clicks go to PlaceOrderClickListener with this dialog.
     */
    private fun configurePlaceOrderButton(dialog: Dialog) {
        if (successfulOrders.isNullOrEmpty()) {
            dialog.findViewById<Button>(R.id.place_order_button)!!.setEnabled(false)
            dialog.findViewById<Button>(R.id.place_order_button)!!.visibility = View.INVISIBLE
        } else {
            dialog.findViewById<Button>(R.id.place_order_button)!!.text = if (successfulOrders.size == 1) dialog.getContext().getString(R.string.send_order) else dialog.getContext().getString(R.string.send_orders)
            dialog.findViewById<Button>(R.id.place_order_button)!!.setOnClickListener(PlaceOrderClickListener(this, dialog))
        }
    }

    /**
     * Maps the action through OrderAction.toTradingOrderType: Buy uses the ask color and Sell the
     * bid color. Any other type returns null, and the caller then leaves the text color unchanged.
     */
    private fun tradeActionColor(context: Context, action: OrderAction): Int? {
        var tradingOrderType = OrderAction.toTradingOrderType(action)
        when (tradingOrderType) {
            TradingOrderType.Buy -> {
                return ColorResolver.getColor(context, R.color.options_trade_ask_color)
            }
            TradingOrderType.Sell -> {
                return ColorResolver.getColor(context, R.color.options_trade_bid_color)
            }
            else -> return null
        }
    }

    private inner class Adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // The extra 1 is the trailing order details row, whose position equals totalCount.
            return sectionIndexes.totalCount + 1
        }

        /**
         * viewType is one of the RowType ordinals returned by getItemViewType; any value not
         * matched falls through to the details holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == RowType.BUYING_POWER_WARNING.ordinal) createBuyingPowerHolder(parent)
            else if (viewType == RowType.SUMMARY.ordinal) createSummaryHolder(parent)
            else if (viewType == RowType.ORDERS_SECTION_TITLE.ordinal) createSectionTitleHolder(parent)
            else if (viewType == RowType.FAILED_ORDERS.ordinal) createFailedOrderHolder(parent)
            else if (viewType == RowType.SUCCESSFUL_ORDER.ordinal) createSuccessOrderHolder(parent)
            else createOrderDetailHolder(parent)
        }

        /**
         * Dispatches on holder class; only the holders that index into a list or choose a title
         * need the position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BuyingPowerHolder) {
                holder.bind()
            }
            else if (holder is SummaryHolder) {
                holder.bind()
            }
            else if (holder is SectionTitleHolder) {
                holder.bind(position)
            }
            else if (holder is FailedOrderHolder) {
                holder.bind(position)
            } else if (holder is SuccessOrderHolder) {
                holder.bind(position)
            }
            else {
                (holder as OrderDetailHolder).bind()
            }
        }

        /**
         * Checks run in this order. Absent sections hold -1 and never match, and the position
         * equal to totalCount falls through to ORDER_DETAILS. The failed and successful titles
         * share one view type, and SectionTitleHolder.bind tells them apart.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == sectionIndexes.buyingPowerIndex) {
                return RowType.BUYING_POWER_WARNING.ordinal
            } else if (position == sectionIndexes.summaryIndex) {
                return RowType.SUMMARY.ordinal
            } else if (position == sectionIndexes.ordersTitleIndex) {
                return RowType.ORDERS_SECTION_TITLE.ordinal
            } else if (position >= sectionIndexes.firstFailedIndex && position <= sectionIndexes.lastFailedIndex) {
                return RowType.FAILED_ORDERS.ordinal
            } else if (position == sectionIndexes.successfulTitleIndex) {
                return RowType.ORDERS_SECTION_TITLE.ordinal
            } else if (position >= sectionIndexes.firstSuccessfulIndex && position <= sectionIndexes.lastSuccessfulIndex) {
                return RowType.SUCCESSFUL_ORDER.ordinal
            } else {
                return RowType.ORDER_DETAILS.ordinal
            }
        }
    }

    private fun createBuyingPowerHolder(parent: ViewGroup): BuyingPowerHolder {
        val row = dialog.layoutInflater.inflate(R.layout.order_confirm_buying_power_warning, parent, false)
        return BuyingPowerHolder(row)
    }

    private inner class BuyingPowerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bodyText = itemView.findViewById<TSTextView>(R.id.buying_power_warning_body)!!

        fun bind() {
            // Shows the same message that made hasErrorMessage true; the empty-string fallback
            // covers a null result.
            val message = findErrorMessage() ?: ""

            //insert a break after the first sentence so formatting is better
            val index = message.indexOf(". If")
            // Example: "Funds are low. If you continue" becomes "Funds are low.", a blank line,
            // then "If you continue". index + 1 keeps the period and index + 2 skips the space,
            // and only the first ". If" is split.
            if (-1 == index) {
                bodyText.text = message
            } else {
                //format the final string and prevent any indentation issues caused by line wrapping due to string formatting
                val fmt = """
                ${message.substring(0, index + 1)}
                
                ${message.substring(index + 2)}
                """
                // trimIndent removes the template's leading and trailing blank lines and the
                // source indentation shared by its lines.
                bodyText.text = fmt.trimIndent()
            }
        }
    }

    private fun createSummaryHolder(parent: ViewGroup): SummaryHolder {
        val row = dialog.layoutInflater.inflate(R.layout.order_confirm_close_all_position_summary_row, parent, false)
        return SummaryHolder(row)
    }

    private inner class SummaryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headerText = itemView.findViewById<TextView>(R.id.closing_positions_header)!!

        /**
         * reversePosition overrides the count text. Otherwise exactly one successful order gets
         * the singular string, and any other size, including zero, gets the plural string
         * formatted with the size; a null list clears the text.
         */
        fun bind() {
            if (reversePosition){
                headerText.text = TSA.context.getString(R.string.reverse_position_order_confirm_message)
            } else{
                if (successfulOrders != null) {
                    if (successfulOrders.size == 1) {
                        headerText.text = TSA.context.getString(R.string.positions_close_all_closing_one_position)
                    } else {
                        headerText.text = TSA.context.getString(R.string.positions_close_all_closing_positions, successfulOrders.size)
                    }
                } else headerText.text = ""
            }
        }
    }

    private fun createSectionTitleHolder(parent: ViewGroup): SectionTitleHolder {
        val row = dialog.layoutInflater.inflate(R.layout.order_confirm_close_all_positions_section_title_row, parent, false)
        return SectionTitleHolder(row)
    }

    private inner class SectionTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val sectionHeaderText = itemView.findViewById<TextView>(R.id.section_confirmations_header)!!

        fun bind(position: Int) {
            // Both section titles use this holder: only the position equal to successfulTitleIndex
            // gets the successful title, and every other position gets the failed title.
            if (position == sectionIndexes.successfulTitleIndex) {
                sectionHeaderText.text = TSA.context.getString(R.string.positions_close_all_order_confirmations_successful)
            }
            else {
                sectionHeaderText.text = TSA.context.getString(R.string.positions_close_all_order_confirmations_failed)
            }
        }
    }

    private fun createFailedOrderHolder(parent: ViewGroup): FailedOrderHolder {
        val row = dialog.layoutInflater.inflate(R.layout.order_confirm_close_all_positions_fail_row, parent, false)
        return FailedOrderHolder(row)
    }

    private inner class FailedOrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val symbolText = itemView.findViewById<TextView>(R.id.failed_symbol)!!
        private val messageText = itemView.findViewById<TextView>(R.id.failed_order_message)!!

        fun bind(position: Int) {
            // Converts the adapter position to a list index, so position 3 with firstFailedIndex 3
            // reads failedOrders[0]. Failed rows exist only when this list had a positive size.
            val order = failedOrders!![position - sectionIndexes.firstFailedIndex]
            symbolText.text = order.symbol
            // A null error falls back to the generic failure string followed by the symbol.
            messageText.text = order.error ?: "${TSA.context.getString(R.string.confirmation_failed_message)} ${order.symbol}"
        }
    }

    private fun createSuccessOrderHolder(parent: ViewGroup): SuccessOrderHolder {
        val row = dialog.layoutInflater.inflate(R.layout.order_confirm_close_all_positions_success_row, parent, false)
        return SuccessOrderHolder(row)
    }

    private inner class SuccessOrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val closePositionSummary = itemView.findViewById<TextView>(R.id.close_position_summary)!!
        private val snapshotGroup = itemView.findViewById<androidx.constraintlayout.widget.Group>(R.id.snapshot_group)!!
        private val lastValue = itemView.findViewById<TextView>(R.id.last_value)!!
        private val lastSizeValue = itemView.findViewById<TextView>(R.id.last_size_value)!!
        private val bidValue = itemView.findViewById<TextView>(R.id.bid_value)!!
        private val bidSizeValue = itemView.findViewById<TextView>(R.id.bid_size_value)!!
        private val askValue = itemView.findViewById<TextView>(R.id.ask_value)!!
        private val askSizeValue = itemView.findViewById<TextView>(R.id.ask_size_value)!!
        private val accountValue = itemView.findViewById<TextView>(R.id.account_value)!!
        private val totalCostHeader = itemView.findViewById<TextView>(R.id.total_cost_header)!!
        private val totalCostValue = itemView.findViewById<TextView>(R.id.total_cost_value)!!

        fun bind(position: Int) {
            // Uses the same offset rule as failed rows; successful rows exist only when
            // successfulOrders had a positive size.
            val order = successfulOrders!![position - sectionIndexes.firstSuccessfulIndex]
            closePositionSummary.text = describeOrderConfirm(TSA.context, order.orderConfirmResponse)
            tradeActionColor(TSA.context, order.orderConfirmResponse.tradeAction)?.let {
                closePositionSummary.setTextColor(it)
            }

            // Quotes are keyed by the confirm response's symbol, and without a quote the whole
            // snapshot group is GONE. Visibility is set in both branches because holders are
            // reused across rows.
            val quote = quotes?.get(order.orderConfirmResponse.symbol)
            if (quote != null) {
                snapshotGroup.visibility = View.VISIBLE

                lastValue.text = quote.lastPrice
                // The last size is followed by its venue in parentheses.
                lastSizeValue.text = ThemeAttrs.formatQuantity(quote.lastQuantity) + " (${quote.lastVenue})"
                bidValue.text = quote.bidPrice
                bidSizeValue.text = ThemeAttrs.formatQuantity(quote.bidSize)
                askValue.text = quote.askPrice
                askSizeValue.text = ThemeAttrs.formatQuantity(quote.askSize)
            }
            else {
                snapshotGroup.visibility = View.GONE
            }

            accountValue.text = order.orderConfirmResponse.account
            val assetType = order.assetType
            // Futures and forex rows hide the total cost pair; other asset types show it with the
            // confirm response's totalCost. Both branches set visibility because holders are
            // reused.
            if (assetType.isFutureOrForex()){
                totalCostHeader.visibility = View.GONE
                totalCostValue.visibility = View.GONE
            }
            else{
                totalCostHeader.visibility = View.VISIBLE
                totalCostValue.visibility = View.VISIBLE
                totalCostValue.text= order.orderConfirmResponse.totalCost
            }
        }
    }

    /**
     * Initial margin is filled in at creation, since bind does nothing here. It comes from the
     * first successful order and is shown only for reverse-position confirms with a non-null
     * initialMargin; otherwise the group keeps the visibility the layout gives it.
     */
    private fun createOrderDetailHolder(parent: ViewGroup): OrderDetailHolder {
        val row = dialog.layoutInflater.inflate(R.layout.order_confirm_close_all_positions_order_detail_row, parent, false)
        if (reversePosition && null != successfulOrders) {
            val initialMargin = successfulOrders.firstOrNull()?.orderConfirmResponse?.initialMargin
            if (initialMargin != null){
                val initialMarginGroup = row.findViewById<Group>(R.id.initial_margin_group)!!
                initialMarginGroup.visibility = View.VISIBLE
                val initialMarginText = row.findViewById<TextView>(R.id.initial_margin_value)!!
                initialMarginText.text = initialMargin
            }
        } 
        return OrderDetailHolder(row)
    }

    private inner class OrderDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Left empty because createOrderDetailHolder has already set all content.
         */
        fun bind() {
        }
    }

    /** Posted by the send button: place the orders. */
    class SectionHeaderMarker

    /** Posted by the send button after a buying-power warning: place the orders as confirmed. */
    class OrderDetailMarker

    /** Posted when the dialog is cancelled. */
    class SummaryMarker

    /** Posted when the dialog is cancelled after a buying-power warning. */
    class OrderMarker

    /**
     * Unset values stay null, and reversePosition stays false. The dialog then shows no rows for a
     * missing list, no warning without responses and no snapshots without quotes.
     */
    class Builder {
        private var failedOrders: ArrayList<SymbolErrorResponse>? = null
        private var successfulOrders: ArrayList<SuccessfulOrder>? = null
        private var quotes: HashMap<String, QuoteSnapshot>? = null
        private var orderResponses: List<OrderResponse>? = null
        private var reversePosition: Boolean = false
        fun setFailedOrders(failedOrders: ArrayList<SymbolErrorResponse>): Builder {
            this.failedOrders = failedOrders
            return this
        }

        fun setSuccessfulOrders(successfulOrders: ArrayList<SuccessfulOrder>): Builder {
            this.successfulOrders = successfulOrders
            return this
        }

        /**
         * This is the only setter that accepts null, so a caller's nullable quote map passes
         * straight through.
         */
        fun setQuotes(quotes: HashMap<String, QuoteSnapshot>?): Builder {
            this.quotes = quotes
            return this
        }

        fun setOrderResponses(orderResponses: List<OrderResponse>): Builder {
            this.orderResponses = orderResponses
            return this
        }

        fun setReversePosition(reversePosition: Boolean): Builder {
            this.reversePosition = reversePosition
            return this
        }


        /**
         * Arguments follow the constructor's parameter order, which differs from the field order
         * above.
         */
        fun build(): CloseAllOrderConfirmDialog {
            return CloseAllOrderConfirmDialog(successfulOrders, failedOrders, orderResponses, quotes, reversePosition)
        }
    }
}
