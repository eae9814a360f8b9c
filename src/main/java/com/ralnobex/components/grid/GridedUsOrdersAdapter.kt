/*
 * Adapts a list of orders into rows of a scrolling grid: one row per order, except that an order
 * with two or more legs becomes a parent row followed by one indented row per leg. setOrders
 * flattens the orders into UsItem entries and sizes the inherited sort list. getItem, populateRow
 * and the other position-based methods reach mItems through getSortedPosition, so after sorting a
 * display position and a storage index differ. populateRow fills each enabled scrolling column
 * from the order, and for quote columns from quoteMap, and records which positions show each
 * symbol so updateRowForSymbol can redraw just those rows. sortBy sorts parents and legs
 * separately with one comparator, then reinserts each leg right after its parent.
 */
package com.ralnobex.components.grid

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.ralnobex.MobileTrading.R

import java.math.BigDecimal
import java.util.Arrays
import java.util.LinkedList

import unnamed.ColorResolver
import unnamed.DateFormats
import unnamed.FeatureFlags
import unnamed.LogHelper
import unnamed.Order2
import unnamed.OrderFormatter
import unnamed.OrderStatus
import unnamed.OrderType
import unnamed.QuoteDisplay
import unnamed.StringUtils
import unnamed.ThemeAttrs

/**
 * Holds the flattened item list, the current sort descriptor and a symbol-to-positions index.
 * Callers can replace quoteMap, and it is read each time a row is drawn or a quote column is
 * sorted.
 */
class GridedUsOrdersAdapter(
    private val mContext: Context,
    private val mColumns: Columns,
    private val mView: GridedAdapterView,
    var quoteMap: HashMap<String, QuoteDisplay>,
    list: List<Order2>?
) : GridedBaseAdapter<GridedUsOrdersAdapter.ColumnType>(mContext) {
    /**
     * Flattened rows in insertion order: a multi-leg order appears as its own item followed by one
     * item per leg. It is indexed by storage index, never by display position, so convert with
     * getSortedPosition first.
     */
    private lateinit var mItems: List<UsItem>

    /**
     * Last descriptor passed to sortBy and null until then; with no descriptor the comparator
     * finds no column and orders by storage index alone.
     */
    private var mSortDescriptor: GridedListView.SortDescriptor? = null

    /**
     * Maps a symbol to every display position populateRow has drawn it at. It must stay declared
     * above the init block, because Kotlin runs property initializers and init blocks in source
     * order and setOrders clears this map.
     */
    private var quoteDirectory: HashMap<String, MutableSet<Int>> = HashMap()

    init {
        setOrders(list)
    }

    /**
     * Scans display positions for the first non-leg item with the same orderId. When none matches
     * it returns the given order itself, so every path returns a non-null order even though the
     * type allows null.
     */
    fun getParentOrder(childOrder: Order2): Order2? {
        val count = getCount()

        for (i in 0..<count) {
            val item = getItem(i)

            if (item.orderId == childOrder.orderId) {
                if (!isOptionLeg(i)) {
                    return item
                }
            }
        }
        return childOrder
    }

    override fun getColumns(): Columns {
        return this.mColumns
    }

    /**
     * The position is a display position and is mapped through the sort list before indexing
     * mItems, so the same position can return a different order after sortBy.
     */
    override fun getItem(position: Int): Order2 {
        return this.mItems.get(this.getSortedPosition(position))
            .mOrder
    }

    override fun getCount(): Int {
        return this.mItems.size
    }

    override fun updateChildRow(views: GridedListView.Row, groupPosition: Int, childPosition: Int) {
    }

    override fun updateRow(views: GridedListView.Row, position: Int) {
        this.populateRow(views, position)
    }

    /**
     * Asks the view to redraw each position recorded for the symbol. Only positions drawn since
     * the last setOrders are known, so a symbol whose rows have not been drawn yet triggers
     * nothing.
     */
    fun updateRowForSymbol(symbol: String) {
        val positions = quoteDirectory.get(symbol)

        if (positions != null) {
            for (position in positions) {
                this.mView.onItemChanged(position.toInt())
            }
        }
    }

    /**
     * Fills one grid row for a display position. Right-hand cells are matched to columns by
     * counting only enabled scrolling columns, so rightCells[k] is the k-th enabled column, not
     * the k-th column overall.
     */
    override fun populateRow(views: GridedListView.Row, position: Int) {
        val item = this.mItems.get(this.getSortedPosition(position))
        val order = item.mOrder
        // Recorded before the hidden-row check, so rows without an account are also listed for
        // quote redraws.
        this.updateQuoteDirectory(order, position)

        // An order with no account id gives an invisible row instead of being dropped, which keeps
        // positions aligned with mItems.
        if (StringUtils.isEmpty(order.accountId)) {
            views.isVisible = false
        } else {
            views.isVisible = true

            val centerCell = views.centerCell

            // Expects the center cell's tag to be a ColumnViewHolder; any other tag fails this
            // cast.
            val centerHolder = centerCell.tag as GridedBaseAdapter.ColumnViewHolder

            // Leg rows get three leading spaces and the formatted symbol so they read as indented
            // under their parent; other rows show the raw symbol.
            if (item.isChild()) {
                centerHolder.top.text =
                    "   " + OrderFormatter.formatSymbol(this.mContext, order.symbol, false)
            } else {
                centerHolder.top.text = order.symbol
            }
            val textColor2 = ThemeAttrs.resolveColor(this.mContext, R.attr.body_secondary_text_color)

            // Parent, leg and ordinary rows each get their own background: the first two from
            // theme attributes, the last from a fixed selector drawable.
            if (item.isParent()) {
                views.rowView!!.setBackgroundResource(
                    ThemeAttrs.getResourceId(
                        this.mContext,
                        R.attr.order_parent_selector
                    )
                )
            } else if (item.isChild()) {
                views.rowView!!.setBackgroundResource(
                    ThemeAttrs.getResourceId(
                        this.mContext,
                        R.attr.order_child_selector
                    )
                )
            } else {
                val selector = ColorResolver.getDrawable(
                    this.mContext,
                    R.drawable.listview_selection_no_focused_selector
                )
                views.rowView!!.setBackground(selector)
            }
            // k advances only for enabled columns, so it indexes rightCells in step with what is
            // shown.
            var k = 0
            for (columnState in this.mColumns.getScrolling()) {
                if (!columnState.getIsEnabled()) {
                    continue
                }

                val cell = views.rightCells[k]
                val top: TextView? = cell.findViewById(R.id.top)
                val bottom: TextView? = cell.findViewById(R.id.bottom)

                val column = columnState.getColumnType()


                if (column == ColumnType.Symbol) {
                    top!!.text = order.symbol
                    bottom!!.text = ""
                } else if (column == ColumnType.Type_Quantity) {
                    if (item.isParent()) {
                        top!!.text = ""
                    } else if (order.tradeAction != null) {
                        top!!.text = this.mContext.getString(order.tradeAction!!.labelRes)
                    }
                    bottom!!.text = order.quantity.toString()
                    bottom.setTextColor(textColor2)
                } else if (column == ColumnType.Open_Close) {
                    if (item.isParent()) {
                        top!!.text = ""
                    } else if (order.tradeAction != null && order.openOrClose == "O") {
                        top!!.text = this.mContext.getString(R.string.useq_order_open)
                    } else if (order.tradeAction != null && order.openOrClose == "C") {
                        top!!.text = this.mContext.getString(R.string.useq_order_close)
                    }
                    bottom!!.text = ""
                } else if (column == ColumnType.Account_Duration) {
                    top!!.text = order.accountId
                    top.setTextColor(textColor2)
                    // The bottom shows the duration label and, when gtdDate is set, a dash
                    // followed by that date reformatted by DateFormats.
                    if (order.duration != null) {
                        var s = this.mContext.getString(order.duration!!.labelRes).toString()

                        if (!StringUtils.isEmpty(order.gtdDate)) {
                            s += " - " + DateFormats.reformatSlashDate(order.gtdDate)
                        }
                        bottom!!.text = s
                        bottom.setTextColor(textColor2)
                    } else {
                        bottom!!.text = ""
                    }
                } else if (column == ColumnType.Filled) {
                    top!!.text = order.filledPriceText
                    bottom!!.text = order.executeQuantity.toString()
                    bottom.setTextColor(textColor2)
                } else if (column == ColumnType.Limit_Stop) {
                    if (item.isChild()) {
                        top!!.text = ""
                    } else if (order.orderType === OrderType.Limit || order.orderType === OrderType.StopLimit) {
                        top!!.text = order.limitPriceText
                    } else {
                        top!!.text = this.mContext.getString(R.string.na)
                    }

                    if (order.orderType === OrderType.StopMarket || order.orderType === OrderType.StopLimit || order.orderType!!
                            .isTrailing()
                    ) {
                        bottom!!.text = order.stopPriceText
                    } else {
                        bottom!!.text = this.mContext.getString(R.string.na)
                    }
                } else if (column == ColumnType.Status) {
                    // The top is white text on a background coloured by status.
                    // UnspecifiedCancelled shows the order's own statusDescription instead of the
                    // status message resource. The bottom shows the filled or cancelled time
                    // through getDate.
                    val status = order.status

                    val bgColor = getStatusBackgroundColor(status)
                    val textColor = ColorResolver.getColor(this.mContext, android.R.color.white)

                    top!!.setBackgroundColor(bgColor)
                    top.text = if (OrderStatus.UnspecifiedCancelled === status)
                        order.statusDescription
                    else
                        this.mContext.getString(status.messageResId)
                    top.setTextColor(textColor)
                    val filledCanceled = order.filledCanceled

                    bottom!!.text = getDate(filledCanceled)
                    bottom.setTextColor(textColor2)
                } else if (column == ColumnType.Timestamp) {
                    val timestamp = order.timeStamp


                    top!!.text = getDate(timestamp)
                } else if (column == ColumnType.OrderId) {
                    top!!.text = order.orderId
                    bottom!!.text = ""
                } else if (column == ColumnType.GroupName_Trigger) {
                    top!!.text = order.groupName
                    bottom!!.text = order.triggeredBy
                } else if (column == ColumnType.UnbundledRouteFee) {
                    // The route fee is shown with four decimals and the commission below with two,
                    // so 0.0035 gives $0.0035 and 1.5 gives $1.50. A null value leaves the cell
                    // blank.
                    if (order.unbundledRouteFee != null) {
                        top!!.text = String.format(
                            "$%.4f",
                            order.unbundledRouteFee!!.toDouble()
                        )
                    } else {
                        top!!.text = ""
                    }
                } else if (column == ColumnType.Commission) {
                    if (order.commissionFee != null) {
                        top!!.text = String.format(
                            "$%.2f",
                            order.commissionFee!!.toDouble()
                        )
                    } else {
                        top!!.text = ""
                    }
                } else if (column == ColumnType.Routing) {
                    if (order.routing != null) {
                        top!!.text = mContext.getString(order.routing!!.labelRes)
                    } else {
                        top!!.text = ""
                    }
                } else if (column == ColumnType.Spread) {
                    // Spread is shown only on non-leg rows.
                    if (!item.isChild() && order.spread != null) {
                        top!!.text = order.spread
                    } else {
                        top!!.text = ""
                    }
                } else if (column == ColumnType.Last_Size_Last_Route) {
                    // Quote columns read the current quoteMap entry for the row's symbol. With no
                    // entry, both cells are blank until the row is drawn again with a quote
                    // present.
                    val quoteDisplay: QuoteDisplay? = quoteMap.get(order.symbol)

                    top!!.text = quoteDisplay?.lastRoute2 ?: ""
                    bottom!!.text = quoteDisplay?.lastSize2 ?: ""
                } else if (column == ColumnType.Bid_Price_Bid_Size) {
                    val quoteDisplay: QuoteDisplay? = quoteMap.get(order.symbol)

                    top!!.text = quoteDisplay?.bidPrice2 ?: ""
                    bottom!!.text = quoteDisplay?.bidSize2 ?: ""
                } else if (column == ColumnType.Ask_Price_Ask_size) {
                    val quoteDisplay: QuoteDisplay? = quoteMap.get(order.symbol)

                    top!!.text = quoteDisplay?.askPrice2 ?: ""
                    bottom!!.text = quoteDisplay?.askSize2 ?: ""
                } else if (column == ColumnType.Advanced) {
                    // Trailing orders show the trailing-stop prefix, the trailing stop formatted
                    // from sequenceNumber and displayTime, and then the account description. Other
                    // orders show only the account description. Only the bottom text is set for
                    // this column.
                    if (order.orderType!!.isTrailing()) {
                        val format = String.format(
                            "%s: %s %s",
                            this.mContext.getString(R.string.column_stop_limit_trailing_stop_prefix),
                            order.advancedOptions.formatTrailingStop(
                                order.sequenceNumber,
                                order.displayTime
                            ),
                            order.account?.describe(
                                this.mContext
                            ) ?: ""
                        )

                        bottom!!.text = format
                    } else if (order.account != null) {
                        bottom!!.text = order.account.describe(this.mContext)
                    } else {
                        bottom!!.text = ""
                    }
                }

                ++k
            }
        }
    }

    /**
     * Adds the position to the symbol's set, creating an insertion-ordered set on first use.
     * Because it is a set, redrawing the same row adds no duplicate entry.
     */
    private fun updateQuoteDirectory(order: Order2, position: Int) {
        var positions = quoteDirectory.get(order.symbol)

        if (positions == null
        ) {
            positions = LinkedHashSet()
        }

        positions.add(position)
        quoteDirectory.put(order.symbol, positions)
    }

    /**
     * Maps an order status to a row background colour; Open, Ack and any status not listed share
     * gray40.
     */
    private fun getStatusBackgroundColor(status: OrderStatus): Int {
        val color: Int

        when (status) {
            OrderStatus.Rejected -> color = ColorResolver.getColor(
                this.mContext,
                R.color.order_status_rejected
            )

            OrderStatus.Broken -> color = ColorResolver.getColor(
                this.mContext,
                R.color.order_status_broken
            )

            OrderStatus.TooLateToCancel -> color = ColorResolver.getColor(
                this.mContext,
                R.color.order_status_too_late
            )

            OrderStatus.Cancelled, OrderStatus.UROut, OrderStatus.Expired, OrderStatus.UnspecifiedCancelled, OrderStatus.TradeServerCancelled -> color =
                ColorResolver.getColor(this.mContext, R.color.order_status_cancelled)

            OrderStatus.Queued -> color = ColorResolver.getColor(
                this.mContext,
                R.color.order_status_queued
            )

            OrderStatus.Filled -> color = ColorResolver.getColor(
                this.mContext,
                R.color.order_status_filled
            )

            OrderStatus.PartiallyFilled, OrderStatus.MultiFill -> color =
                ColorResolver.getColor(this.mContext, R.color.order_status_partial_filled)

            OrderStatus.UserCancelPending -> color = ColorResolver.getColor(
                this.mContext,
                R.color.order_status_cancel_pending
            )

            OrderStatus.Open, OrderStatus.Ack -> color =
                ColorResolver.getColor(this.mContext, R.color.gray40)

            else -> color = ColorResolver.getColor(this.mContext, R.color.gray40)
        }
        return color
    }

    /**
     * Formats an order timestamp string. Dates that fall today go through formatLocalized, and
     * other dates through formatMonthDayYear. An empty string returns an empty result without
     * parsing.
     */
    private fun getDate(timestamp: String): String {
        val display: String

        if (!TextUtils.isEmpty(timestamp)) {
            val date = DateFormats.parseDate(timestamp)
            display = if (DateFormats.isToday(date)) {
                DateFormats.formatLocalized(date)
            } else {
                DateFormats.formatMonthDayYear(date)
            }
            return display
        }
        return ""
    }

    /**
     * True when the item at this display position is a leg row.
     */
    private fun isOptionLeg(groupPosition: Int): Boolean {
        return this.mItems.get(this.getSortedPosition(groupPosition))
            .isChild()
    }

    /**
     * The Status column declares one header but its row also shows a filled or cancelled time, so
     * that header is appended to give a second menu entry. The headers are copied into a
     * LinkedList first, because the single-entry list built by listOf cannot be added to.
     */
    override fun getMenuItems(columnType: GridedListView.Adapter.ColumnType): Array<String?> {
        if (columnType == ColumnType.Status) {
            val headerItems: MutableList<Int> = LinkedList<Int>((columnType as ColumnType).getHeaderResIds())

            headerItems.add(R.string.filled_canceled)

            return makeMenuItems(headerItems)
        }
        return makeMenuItems(columnType.getHeaderResIds())
    }

    /**
     * Rebuilds mItems from scratch. An order with two or more legs adds a parent item, then one
     * item per leg built from the leg and its parent and tagged with the parent's originator; any
     * other order adds one plain item. A leg whose parent has a null originator gets a null parent
     * id and counts as a plain row. The quote directory is cleared and the sort list is resized to
     * the new count.
     */
    fun setOrders(orders: List<Order2>?) {
        val items = ArrayList<UsItem>()

        quoteDirectory.clear()

        if (orders != null) {
            for (order in orders) {
                val originatorId = order.originator

                if (order.legs != null && order.legs!!.size >= 2) {
                    items.add(UsItem(order, null))

                    for (leg in order.legs!!) {
                        val legOrder = Order2.OrderBuilder(leg, order)
                            .build()


                        items.add(UsItem(legOrder, originatorId))
                    }
                } else {
                    items.add(UsItem(order, null))
                }
            }
        }
        this.mItems = items

        initializeSortListSize(this.mItems.size)
    }

    /**
     * Even indexes sort ascending and odd indexes descending. Indexes below 2 pick a column's top
     * value and the rest its bottom value, so index 3 sorts by the bottom value, descending. Legs
     * are pulled out of the sort list, parents and legs are sorted separately with the same
     * comparator and direction, and then each leg is put back after its parent so groups stay
     * together.
     */
    override fun sortBy(sortDescriptor: GridedListView.SortDescriptor) {
        this.mSortDescriptor = sortDescriptor
        val children = removeChildrenFromSortList(this.mItems)
        val ascending = (sortDescriptor.index % 2 == 0)

        this.sort(this.mComparator, ascending)

        children.sort(this.mComparator, ascending)

        addChildren(children)

        // The whole collection is reported as changed, because any position may now hold a
        // different item.
        this.mView.onCollectionChanged()
    }

    // Compares positions in mItems by the sorted column; index < 2 selects the column's top value
    private val mComparator: Comparator<Int?> =
        object : Comparator<Int?> {
            // Receives storage indexes into mItems, not display positions. A column with no branch
            // here (Commission, Routing, Advanced), and the branches that return nothing for null
            // values, fall through to the last line.
            override fun compare(first: Int?, second: Int?): Int {
                val column = if (mSortDescriptor != null) mSortDescriptor!!.columnType else null

                // Symbol, Open_Close and OrderId compare with !!, so a null value in either row
                // throws.
                if (column === ColumnType.Symbol) {
                    val left = mItems.get(first!!).mOrder.symbol
                    val right = mItems.get(second!!).mOrder.symbol

                    return left!!.compareTo(right!!)
                } else if (column === ColumnType.Type_Quantity) {
                    val stringCompare =
                        (if (mSortDescriptor != null) mSortDescriptor!!.index else 0) < 2

                    // The top value sorts by the localized action label, so the order follows the
                    // translated words; the bottom value sorts by quantity.
                    if (stringCompare) {
                        val left = mContext.getString(
                            mItems.get(first!!).mOrder.tradeAction!!
                                .labelRes
                        )
                        val right = mContext.getString(
                            mItems.get(second!!).mOrder.tradeAction!!
                                .labelRes
                        )


                        return left.compareTo(right)
                    } else {
                        val left = mItems.get(first!!).mOrder.quantity
                        val right = mItems.get(second!!).mOrder.quantity


                        return left.compareTo(right)
                    }
                } else if (column === ColumnType.Open_Close) {
                    val left = mItems.get(first!!).mOrder.openOrClose
                    val right = mItems.get(second!!).mOrder.openOrClose

                    return left!!.compareTo(right!!)
                } else if (column === ColumnType.Limit_Stop) {
                    val stringCompare =
                        (if (mSortDescriptor != null) mSortDescriptor!!.index else 0) < 2

                    if (stringCompare) {
                        val left = mItems.get(first!!).mOrder.limitPrice
                        val right = mItems.get(second!!).mOrder.limitPrice


                        return ThemeAttrs.compareNullableStrings(left, right)
                    } else {
                        val left = mItems.get(first!!).mOrder.stopPrice
                        val right = mItems.get(second!!).mOrder.stopPrice

                        return ThemeAttrs.compareNumeric(left, right)
                    }
                } else if (column === ColumnType.Status) {
                    val stringCompare =
                        (if (mSortDescriptor != null) mSortDescriptor!!.index else 0) < 2

                    if (stringCompare) {
                        val left = mItems.get(first!!).mOrder.statusDescription
                        val right = mItems.get(second!!).mOrder.statusDescription

                        return left.compareTo(right!!)
                    } else {
                        val leftDate = mItems.get(first!!).mOrder.filledCanceled
                        val rightDate = mItems.get(second!!).mOrder.filledCanceled
                        val leftTime = DateFormats.parseDate(leftDate)
                        val rightTime = DateFormats.parseDate(rightDate)


                        // The arguments are swapped, so newer filled or cancelled times come first
                        // in ascending order. If either parse gives null, the fallback ordering at
                        // the end applies.
                        if (leftTime != null && rightTime != null) {
                            return rightTime.compareTo(leftTime)
                        }
                    }
                } else if (column === ColumnType.Filled) {
                    val stringCompare =
                        (if (mSortDescriptor != null) mSortDescriptor!!.index else 0) < 2

                    if (stringCompare) {
                        val left = mItems.get(first!!).mOrder.filledPrice
                        val right = mItems.get(second!!).mOrder.filledPrice


                        // Fill prices and executed quantities are compared as BigDecimal values,
                        // so they keep numeric order: 9.5 sorts before 10.
                        return BigDecimal(left).compareTo(BigDecimal(right))
                    } else {
                        val left = mItems.get(first!!).mOrder.executeQuantity
                        val right = mItems.get(second!!).mOrder.executeQuantity


                        return BigDecimal(left).compareTo(BigDecimal(right))
                    }
                } else if (column === ColumnType.Account_Duration) {
                    val stringCompare =
                        (if (mSortDescriptor != null) mSortDescriptor!!.index else 0) < 2

                    if (stringCompare) {
                        val left = mItems.get(first!!).mOrder.accountId
                        val right = mItems.get(second!!).mOrder.accountId


                        return left.compareTo(right!!)
                    } else {
                        val left = mItems.get(first!!).mOrder.duration

                        val right = mItems.get(second!!).mOrder.duration


                        return left.compareTo(right!!)
                    }
                } else if (column === ColumnType.Timestamp) {
                    val left = mItems.get(first!!).mOrder.timeStampMillis
                    val right = mItems.get(second!!).mOrder.timeStampMillis


                    return ThemeAttrs.compareLongs(left, right)
                } else if (column === ColumnType.OrderId) {
                    val left = mItems.get(first!!).mOrder.orderId
                    val right = mItems.get(second!!).mOrder.orderId

                    return left!!.compareTo(right!!)
                } else if (column === ColumnType.GroupName_Trigger) {
                    val stringCompare =
                        (if (mSortDescriptor != null) mSortDescriptor!!.index else 0) < 2

                    if (stringCompare) {
                        val left = mItems.get(first!!).mOrder.groupName
                        val right = mItems.get(second!!).mOrder.groupName

                        if (left != null && right != null) {
                            return left.compareTo(right)
                        }
                    } else {
                        val left = mItems.get(first!!).mOrder.triggeredBy
                        val right = mItems.get(second!!).mOrder.triggeredBy

                        if (left != null && right != null) {
                            return left.compareTo(right)
                        }
                    }
                } else if (column === ColumnType.UnbundledRouteFee) {
                    val left = mItems.get(first!!).mOrder.unbundledRouteFee
                    val right = mItems.get(second!!).mOrder.unbundledRouteFee

                    return ThemeAttrs.compare(left, right)
                } else if (column === ColumnType.Spread) {
                    val left = mItems.get(first!!).mOrder.spread
                    val right = mItems.get(second!!).mOrder.spread

                    return ThemeAttrs.compareOrdered(left, right)
                } else if (column === ColumnType.Last_Size_Last_Route) {
                    val quoteDisplay1 = quoteMap.get(mItems.get(first!!).mOrder.symbol)
                    val quoteDisplay2 = quoteMap.get(mItems.get(second!!).mOrder.symbol)

                    val index =
                        if (mSortDescriptor != null) mSortDescriptor!!.index else 0

                    // Quote columns compare the displayed strings from quoteMap, top or bottom by
                    // index; a symbol with no quote passes null for both.
                    if (index < 2) {
                        return ThemeAttrs.compareNullableStrings(
                            quoteDisplay1?.lastRoute2, quoteDisplay2?.lastRoute2
                        )
                    } else {
                        return ThemeAttrs.compareNullableStrings(
                            quoteDisplay1?.lastSize2, quoteDisplay2?.lastSize2
                        )
                    }
                } else if (column === ColumnType.Bid_Price_Bid_Size) {
                    val quoteDisplay1 = quoteMap.get(mItems.get(first!!).mOrder.symbol)
                    val quoteDisplay2 = quoteMap.get(mItems.get(second!!).mOrder.symbol)

                    val index =
                        if (mSortDescriptor != null) mSortDescriptor!!.index else 0

                    if (index < 2) {
                        return ThemeAttrs.compareNullableStrings(
                            quoteDisplay1?.bidPrice2, quoteDisplay2?.bidPrice2
                        )
                    } else {
                        return ThemeAttrs.compareNullableStrings(
                            quoteDisplay1?.bidSize2, quoteDisplay2?.bidSize2
                        )
                    }
                } else if (column === ColumnType.Ask_Price_Ask_size) {
                    val quoteDisplay1 = quoteMap.get(mItems.get(first!!).mOrder.symbol)
                    val quoteDisplay2 = quoteMap.get(mItems.get(second!!).mOrder.symbol)

                    val index =
                        if (mSortDescriptor != null) mSortDescriptor!!.index else 0

                    if (index < 2) {
                        return ThemeAttrs.compareNullableStrings(
                            quoteDisplay1?.askPrice2, quoteDisplay2?.askPrice2
                        )
                    } else {
                        return ThemeAttrs.compareNullableStrings(
                            quoteDisplay1?.askSize2, quoteDisplay2?.askSize2
                        )
                    }
                }

                // Fallback ordering by reverse storage index, so items added earlier in setOrders
                // sort later.
                return second!!.compareTo(first!!)
            }
        }

    /**
     * Walks the sorted legs from last to first and inserts each directly after its parent. Each
     * insert lands in the same slot, so the leg inserted last ends up first and the legs stay in
     * sorted order. For sorted legs A and B, B goes in after the parent, then A goes in front of
     * it, giving parent, A, B.
     */
    private fun addChildren(children: SortList) {
        var i = children.size() - 1

        while (i >= 0) {
            val childPosition = children.getSortedPosition(i)

            insertChildAfterParent(childPosition)
            i--
        }
    }

    /**
     * Finds the first display position whose order's originator equals the leg's parent id and
     * inserts the leg's storage index just after it. groupCount is read once, before the insert.
     */
    private fun insertChildAfterParent(childPosition: Int) {
        val groupCount: Int = getSortListSize()

        run {
            var i = 0

            while (i < groupCount) {
                val groupItem = this.mItems.get(this.getSortedPosition(i))

                val childItem = this.mItems.get(childPosition)
                if (groupItem.mOrder.originator == childItem.mParentId) {
                    this.addToSortList(i + 1, childPosition)
                    return
                }
                i++
            }
        }
    }

    /**
     * Each column has one or two header strings, for its top and bottom values. Both secondary
     * constructors fix the width at 100. getId returns the ordinal, so reordering or inserting
     * constants changes the ids of every constant after the change.
     */
    enum class ColumnType(headerResIds: List<Int>, private val mWidth: Int) :
        GridedListView.Adapter.ColumnType {
        Symbol(R.string.column_symbol),
        Type_Quantity(R.string.orders_type, R.string.quantity),
        Open_Close(R.string.useq_open_close),
        Limit_Stop(R.string.limit, R.string.stop),
        Status(R.string.orders_status), Filled(
            R.string.column_fill_price,
            R.string.number_filled
        ),
        Account_Duration(R.string.account, R.string.duration), Timestamp(
            R.string.timestamp
        ),
        OrderId(R.string.order_id), GroupName_Trigger(
            R.string.order_group_name,
            R.string.order_trigger
        ),
        UnbundledRouteFee(R.string.order_unbundled_route_fee), Routing(R.string.routing), Commission(
            R.string.commission
        ),
        Advanced(R.string.advanced), Last_Size_Last_Route(
            R.string.last_route_column,
            R.string.last_size_column
        ),
        Bid_Price_Bid_Size(R.string.bid_price_column, R.string.bid_size_column), Ask_Price_Ask_size(
            R.string.ask_price_column,
            R.string.ask_size_column
        ),
        Spread(R.string.orders_columns_spread);

        private val mHeaderResIds: List<Int>

        init {
            this.mHeaderResIds = headerResIds
        }

        constructor(headerResId: Int) : this(listOf(headerResId), 100)

        constructor(headerResIdTop: Int, headerResIdBottom: Int) : this(
            Arrays.asList<Int>(headerResIdTop, headerResIdBottom),
            100
        )

        override fun getHeaderResIds(): List<Int> {
            return this.mHeaderResIds
        }

        override fun getId(): Int {
            return this.ordinal
        }


        override fun getWidth(): Int {
            return this.mWidth
        }
    }

    /**
     * Adds no behaviour of its own; it fixes the column type to ColumnType for the two base
     * constructors.
     */
    class Columns : GridedColumns<ColumnType> {
        constructor(stationaryColumnCount: Int, scrollingColumnCount: Int) : super(
            stationaryColumnCount,
            scrollingColumnCount
        )

        constructor(
            stationary: ArrayList<GridedColumnState<ColumnType>>?,
            scrolling: ArrayList<GridedColumnState<ColumnType>>?
        ) : super(stationary, scrolling)
    }

    /**
     * mParentId holds the parent order's originator for leg rows and is null otherwise. A parent
     * is any order with more than one leg, so a row can be neither parent nor child.
     */
    private class UsItem(val mOrder: Order2, val mParentId: String?) : GridedBaseAdapter.Item {
        override fun isChild(): Boolean {
            return this.mParentId != null
        }

        override fun isParent(): Boolean {
            return mOrder.legs != null && mOrder.legs!!.size > 1
        }
    }

    companion object {
        @JvmField
        val TAG: String = LogHelper.makeTag(GridedUsOrdersAdapter::class.java)

        @JvmStatic
        fun getDefaultColumns(): Columns {
            val r = Columns(
                1, 9
            )

            val stationary = r.getStationary()
            val scrolling = r.getScrolling()

            stationary!!.add(GridedColumnState(ColumnType.Symbol, true))
            scrolling!!.add(GridedColumnState(ColumnType.Type_Quantity, true))

            // toggle open_close display based on the FF
            if (FeatureFlags.isOpenCloseEnabled()) {
                scrolling.add(GridedColumnState(ColumnType.Open_Close, true))
            }
            scrolling.add(GridedColumnState(ColumnType.Limit_Stop, true))
            scrolling.add(GridedColumnState(ColumnType.Status, true))
            scrolling.add(GridedColumnState(ColumnType.Spread, false))
            scrolling.add(GridedColumnState(ColumnType.Advanced, true))
            scrolling.add(GridedColumnState(ColumnType.Filled, true))
            scrolling.add(GridedColumnState(ColumnType.Account_Duration, true))
            scrolling.add(GridedColumnState(ColumnType.Commission, false))
            scrolling.add(GridedColumnState(ColumnType.Routing, false))
            scrolling.add(GridedColumnState(ColumnType.Timestamp, true))
            scrolling.add(GridedColumnState(ColumnType.OrderId, true))
            scrolling.add(GridedColumnState(ColumnType.GroupName_Trigger, false))

            // toggle quote columns display based on the FF
            if (!FeatureFlags.isQuoteColumnsHidden()) {
                scrolling.add(GridedColumnState(ColumnType.UnbundledRouteFee, false))
                scrolling.add(GridedColumnState(ColumnType.Last_Size_Last_Route, true))
                scrolling.add(GridedColumnState(ColumnType.Bid_Price_Bid_Size, true))
                scrolling.add(GridedColumnState(ColumnType.Ask_Price_Ask_size, true))
            }

            return r
        }
    }
}
