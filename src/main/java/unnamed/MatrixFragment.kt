/*
 * Shows a price ladder for one instrument as a five-column grid of buy orders, bid size, price,
 * ask size and sell orders, and turns taps on it into trade tickets or opens existing orders. When
 * the quote is tradable and the page is active, loadQuoteData starts a StreamRouter whose
 * QuoteLoadCallback hands results and errors to the UI thread. In parallel, an OrderMonitor
 * started once an account key is known feeds OrdersCallback. mStore holds the rows and orders that
 * MatrixAdapter reads, and its MatrixStoreListener redraws gridView on every change. Colors must
 * be resolved in onAttach before any binding, views are built in onCreateView, and onResume
 * restarts loading that onPause stopped. Preview mode skips the streams and fills the store with
 * built-in sample rows.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.TradeActivity
import com.ralnobex.chartlib.swig.Decimal
import com.ralnobex.chartlib.swig.TradingOrderStatus
import com.ralnobex.components.grid.GridedListView
import de.greenrobot.event.EventBus
import unnamed.RetryDialog.RetryEvent
import unnamed.SymbolDetailFragment.QuoteEvent
import unnamed.SymbolDetailFragment.SymbolChangeEvent
import unnamed.SymbolDetailFragment.SymbolEvent
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedList

class MatrixFragment : BaseTradeFragment() {

    /**
     * Passed to the presenter along with stream errors; onEvent(RetryEvent) acts only on events
     * whose tag equals this string, so both sides must keep using this one value.
     */
    private val retryTag = "matrix_fragment__matrix_task__retry_tag"
    /**
     * Also returned by getTitle, so the page title and the log tag are the same string.
     */
    val TAG = LogHelper.makeTag(MatrixFragment::class.java)
    /**
     * The value 20000 handed to retryTimer when it is built below.
     */
    private val retryDelay = 20000L

    private val mOrdersCallback = OrdersCallback()
    private val mQuoteLoadCallback = QuoteLoadCallback()
    /**
     * Shared by the adapter, the click handler and the event handlers; it is cleared on every
     * resume and on a matching retry event, so the grid never shows rows from before a reload.
     */
    internal val mStore = StrikeStore()
    private val mStoreListener = MatrixStoreListener()

    /**
     * Set from the fragment arguments in onCreateView and from setQuote; every path that starts
     * loading checks isTradable2 on it first.
     */
    private var quote: Instrument? = null
    /**
     * Comes from the latest QuoteEvent and decides the side put on a new ticket: 1 when long, -1
     * when short, 0 otherwise or when null.
     */
    private var selectedAccount: Position? = null
    /**
     * Gate for cell taps; only a QuoteEvent sets it, and nothing in this class sets it back to
     * false.
     */
    private var isDataReady: Boolean = false
    /**
     * Null means no order monitor is running; the start paths check for null so that a second
     * monitor is not created on top of a running one.
     */
    private var ordersLoader: OrderMonitor? = null

    /**
     * Filled only by SymbolChangeEvent; while it is null or empty the order monitor is never
     * started.
     */
    private var accountKey: String? = null
    /**
     * Taps on the grid are ignored until a SymbolChangeEvent has set this.
     */
    private var accountType: AccountType? = null
    /**
     * The live quote stream; it is closed before a new one replaces it and in cancelLoading, so
     * only one router feeds mQuoteLoadCallback at a time.
     */
    private var quoteLoader: StreamRouter? = null

    /**
     * Read from the arguments in onCreateView under notEntitledDialogKey, and false when the
     * arguments lack it.
     */
    internal var isPreviewMode = false

    override fun onPageSelected() {
        super.onPageSelected()

        Analytics.logEvent("Matrix: Matrix page selected")
    }

    override fun getTitle(): String {
        return TAG
    }

    /**
     * Properties are initialised in declaration order, so retryDelay already holds 20000 when this
     * timer is built.
     */
    private val retryTimer = RetryTimer(retryDelay, ScreenRefreshCallback(this))

    /**
     * Views of one grid cell. createCell stores the holder in the cell's tag and every bind method
     * casts view.tag back to it, so any cell handed to a bind method must have been made by
     * createCell.
     */
    private class CellViewHolder internal constructor(
        internal val textView: TextView,
        internal val openView: View,
        internal val highView: View,
        internal val lowView: View,
        internal val closeView: View,
        internal val orderButtonView: TextView)

    /**
     * Routes through setQuote, so a symbol event starts loading only when the instrument has just
     * become tradable.
     */
    fun onEvent(event: SymbolEvent) {
        setQuote(event.instrument)
    }

    /**
     * Stops the retry timer, closes the quote streams while hiding the overlay, and stops the
     * order monitor, so nothing updates the grid while paused; onResume starts them again.
     */
    override fun onPause() {
        super.onPause()

        cancelRetry()
        cancelLoading()
        stopOrdersLoader()
    }

    /**
     * Clears the store and redraws first so the stale ladder disappears before fresh data arrives.
     * The account itself is not taken from loadAccounts; it reaches this fragment through the
     * AccountList and SymbolChangeEvent handlers below.
     */
    override fun onResume() {
        super.onResume()

        mStore.clear()
        gridView?.onCollectionChanged()
        TSA.instance.loadAccounts()
        val quote = this.quote
        // A null or non-tradable quote loads nothing; in preview mode the sample rows take the
        // place of the streams.
        if (quote != null && quote.isTradable2) {
            if (TSA.globalPreferences.isPreviewMode) {
                refreshFromStore()
            } else {
                loadQuoteData()
                // The order monitor needs an account key and starts only if none is running.
                if (!StringUtils.isEmpty(accountKey) && ordersLoader == null) {
                    startOrdersLoader()
                }
            }
        }
    }

    /**
     * Loads data only on the transition into tradable. For example, null or non-tradable followed
     * by tradable gives true, while tradable followed by tradable gives false, so repeated symbol
     * events do not restart the streams. Tradable followed by non-tradable gives false and leaves
     * any running streams alone.
     */
    override fun setQuote(quote: Instrument) {
        val current = this.quote
        // Only start loading when the quote turns tradable
        val becameTradable = !(current != null && current.isTradable2) && quote.isTradable2
        // Must be stored before loadQuoteData, which reads the symbol from this field.
        this.quote = quote
        // When the page is not active the quote is only stored, and loading waits for onResume or
        // a retry.
        if (becameTradable && isPageActive()) {
            if (TSA.globalPreferences.isPreviewMode) {
                refreshFromStore()
                return
            }
            loadQuoteData()
            if (!StringUtils.isEmpty(accountKey) && ordersLoader == null) {
                startOrdersLoader()
            }
        }
    }

    override fun getQuote(): Instrument? {
        return quote
    }

    private fun cancelRetry() {
        retryTimer.cancel()
    }

    /**
     * Closes the current streams and hides the overlay before opening new ones, so the old router
     * cannot deliver into the fresh load.
     */
    internal fun reloadData() {
        cancelLoading()
        loadQuoteData()
    }

    /**
     * stopOrdersLoader always leaves ordersLoader null, so in practice only the account key
     * decides whether a new monitor starts.
     */
    internal fun restartOrdersIfNeeded() {
        stopOrdersLoader()
        if (!StringUtils.isEmpty(accountKey) && ordersLoader == null) {
            startOrdersLoader()
        }
    }

    /**
     * The first QuoteEvent opens the grid to taps; the position kept here sets the ticket side in
     * onColumnClickFor.
     */
    fun onEvent(event: QuoteEvent) {
        selectedAccount = event.position
        isDataReady = true
    }

    /**
     * Threshold for bindPriceCell: prices strictly above it are drawn at 12 dip instead of 14.
     */
    private val tenThousand = BigDecimal("10000")

    private fun hideOverlayView() {
        overlayView?.visibility = View.GONE
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    private fun hideOverlayAsync() {
        activity?.runOnUiThread(CenterItemRunnable(this))
    }

    /**
     * Fills the store only when it is empty, so repeated calls in preview mode do not add the
     * samples twice. For example, onResume clears the store, and the next call then adds every
     * sample row that parses.
     */
    private fun refreshFromStore() {
        if (mStore.isEmpty()) {
            for (row in parseSampleRows()) {
                mStore.update(row)
            }
            gridView?.onCollectionChanged()
        }
    }

    private var overlayView: View? = null
    private var errorText: TextView? = null
    private var progressBar: ProgressBar? = null

    /**
     * Spinner state: overlay and spinner shown, error text hidden.
     */
    private fun showLoading() {
        overlayView?.visibility = View.VISIBLE
        progressBar?.visibility = View.VISIBLE
        errorText?.visibility = View.GONE
    }

    /**
     * Error state: the overlay stays visible but the spinner gives way to the message from
     * messageRes.
     */
    internal fun showError(messageRes: Int) {
        overlayView?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        errorText?.visibility = View.VISIBLE
        errorText?.setText(messageRes)
    }

    /**
     * Without a symbol or a context this returns at once and leaves any running loader untouched.
     * Otherwise the old streams are closed first, then the spinner is shown, and the new router is
     * recorded only after start.
     */
    private fun loadQuoteData() {
        val context = context
        val symbol = quote?.symbol
        if (symbol != null && context != null) {
            quoteLoader?.closeAllStreams()
            val loader = StreamRouter(OwnerMinMaxProvider(this))
            showLoading()
            loader.start(context, symbol, mQuoteLoadCallback)
            quoteLoader = loader
        }
    }

    /**
     * Set in onCreateView; every use goes through ?., so events that arrive before the view exists
     * change the store but redraw nothing.
     */
    internal var gridView: GridedListView? = null
    /**
     * Reads all of its rows and orders from mStore.
     */
    private var adapter = MatrixAdapter()

    /**
     * Replaces ordersLoader without stopping the previous one, so callers must stop it or check
     * for null first. The account and symbol are configured before start.
     */
    private fun startOrdersLoader() {
        ordersLoader = OrderMonitor(activity, mOrdersCallback)
        ordersLoader?.configure(accountKey, quote?.symbol)
        ordersLoader?.start()
    }

    internal fun startRetry() {
        retryTimer.start()
    }

    /**
     * Hides the overlay and drops the quote stream; the next load needs loadQuoteData.
     */
    private fun cancelLoading() {
        hideOverlayView()
        quoteLoader?.closeAllStreams()
        quoteLoader = null
    }

    /**
     * Leaves ordersLoader null, which is what the start checks look for.
     */
    private fun stopOrdersLoader() {
        if (ordersLoader != null) {
            ordersLoader?.stop()
            ordersLoader = null
        }
    }

    /**
     * Header cells wrap their content in height, while data cells fill the row height (see
     * createCell).
     */
    private enum class RowType {
        HEADER,
        DATA
    }

    /**
     * Stream errors go to the presenter tagged with retryTag, and only while the page is active.
     * Matrix errors and results are posted to the UI thread and do nothing once the fragment has
     * no activity.
     */
    inner class QuoteLoadCallback : StreamRouter.Listener {
        /**
         * Lets objects handed this callback, such as the runnables below, reach the owning
         * fragment.
         */
        internal val fragment: MatrixFragment get() = this@MatrixFragment

        override fun onStreamError(errorType: StreamErrors.ErrorCode?, message: String?) {
            if (isPageActive()) {
                presenter?.onResult(errorType, message, retryTag)
            }
        }

        override fun onMatrixError(errorType: ApiErrorType) {
            activity?.runOnUiThread(ErrorMessageRunnable(this, errorType))
        }

        override fun onResult(result: QuoteRecord) {
            activity?.runOnUiThread(NotEntitledRunnable(this, result))
        }
    }

    inner class OrdersCallback : OrderMonitor.Listener {
        internal val fragment: MatrixFragment get() = this@MatrixFragment

        /**
         * Keeps an order only if it is not a Market order, its status maps to Open, its symbol
         * equals the normalised quote symbol, and it has fewer than two legs. For example, an open
         * single-leg limit order on the same symbol is kept, while a two-leg order on it is
         * dropped. The list is posted to the UI thread even when it is empty.
         */
        override fun onOrdersChanged(orders: List<Order2>) {
            val result = LinkedList<Order2>()
            for (order in orders) {
                if (order.orderType != OrderType.Market) {
                    val status = OrderStatus.toTradingOrderStatus(order.status)
                    if (status == TradingOrderStatus.Open) {
                        if (OrderFormatter.normalizeSymbol(quote?.symbol) == order.symbol) {
                            if (order.legs.size < 2) {
                                result.add(order)
                            }
                        }
                    }
                }
            }
            activity?.runOnUiThread(RefreshRunnable(this, result))
        }

        override fun onOrderError(errorType: StreamErrors.ErrorCode?, errorMessage: String?) {
            // ignore
        }

    }

    /**
     * Ignores retries meant for other screens. In preview mode it refills the samples; otherwise
     * it empties the grid, and if the quote is tradable and the page active, it reloads quotes and
     * restarts the order monitor.
     */
    fun onEvent(event: RetryEvent) {
        if (event.tag == retryTag) {
            if (TSA.globalPreferences.isPreviewMode) {
                refreshFromStore()
            } else {
                mStore.clear()
                gridView?.onCollectionChanged()
                val quote = this.quote
                if (null != quote && quote.isTradable2 && isPageActive()) {
                    reloadData()
                    restartOrdersIfNeeded()
                }
            }
        }
    }

    /**
     * Inflates the layout, reads the quote and preview flag from the arguments, wires the adapter
     * and listeners, and then shows either the preview panel or the loading spinner. The
     * findViewById casts throw if the layout lacks any of these ids.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_matrix, container, false)
        super.onCreateView(inflater, container, savedInstanceState)

        // Assigns the field directly instead of calling setQuote, so nothing starts loading here;
        // loading begins in onResume.
        quote = arguments?.getParcelable(initialQuoteKey)
        setHasOptionsMenu(true)

        isPreviewMode = arguments?.getBoolean(notEntitledDialogKey, false) ?: false

        // Registered before any data can arrive, so every store change reaches the grid.
        mStore.setListener(mStoreListener)

        overlayView = root.findViewById(R.id.matrix_info_overlay)
        progressBar = root.findViewById<View>(R.id.matrix_progress) as ProgressBar
        errorText = root.findViewById<View>(R.id.matrix_error_text) as TextView
        val gridView = root.findViewById<View>(R.id.grid) as GridedListView
        gridView.setAdapter(adapter)
        this.gridView = gridView

        // Taps and touches go to helper listeners that receive this fragment.
        gridView.setOnColumnClickListener(ColumnClickListener(this))
        gridView.setOnTouchListener(PreviewTouchListener(this))

        if (TSA.globalPreferences.isPreviewMode) {
            // In preview mode the preview panel replaces the overlay, so no spinner is shown while
            // waiting for data that never streams.
            val previewLayout = root.findViewById<View>(R.id.preview_mode_matrix_layout)!!
            previewLayout.visibility = View.VISIBLE
            overlayView?.visibility = View.GONE

            val learnMore = root.findViewById<View>(R.id.learn_more_button)!!
            learnMore.setOnClickListener(PreviewLearnMoreListener(this))
        } else {
            showLoading()
        }

        return root
    }

    /**
     * Ignored in preview mode. If a monitor is already running for the same account key it returns
     * early, so repeated events do not restart it. A new key is stored, and when the page is
     * active and the quote tradable, the monitor is restarted and old orders are cleared from the
     * store.
     */
    fun onEvent(event: SymbolChangeEvent) {
        if (TSA.globalPreferences.isPreviewMode) {
            return
        }

        if (ordersLoader != null) {
            if (event.account.key == accountKey) {
                return
            }
        }

        accountKey = event.account.key
        accountType = event.account.accountType
        if (isPageActive()) {
            val quote = this.quote
            if (quote != null && quote.isTradable2) {
                stopOrdersLoader()
                startOrdersLoader()
                mStore.clearOrders()
                gridView?.onCollectionChanged()
            }
        }
    }

    /**
     * Returns early when there is no quote. The accounts are filtered by asset type and the
     * preferred one is chosen: indexOf gives -1 when it is missing, and maxOf turns that into 0.
     * For example, with [A, B] and B preferred, B is posted; with no match, A is posted; with an
     * empty list, getOrNull(0) is null and nothing is posted.
     */
    fun onEvent(event: TSA.AccountList) {
        // The matrix shows no account spinner: it trades in the account the symbol header would select.
        val accounts = SymbolHeaderFragment.filterByAssetType(TSA.session.accounts, quote?.assetType ?: return)
        val preferred = accounts.indexOf(TSA.preferences.getUserAccount(quote?.assetType))
        EventBus.getDefault().post(SymbolChangeEvent(accounts.getOrNull(maxOf(preferred, 0)) ?: return))
    }

    /**
     * Ignores taps on no row, on the center group, on a non-tradable quote, before an account type
     * is known, and before the first QuoteEvent. A tap then opens an existing order, shows a menu
     * of several orders, or starts a new ticket.
     */
    internal fun onColumnClickFor(view: View?, position: Int, rowView: View?, columnGroup: GridedListView.ColumnGroup?, columnType: GridedListView.Adapter.ColumnType?) {
        if (position == -1) {
            return
        }
        if (columnGroup == GridedListView.ColumnGroup.Center) {
            return
        }

        // A null quote does not stop the tap here; only a known non-tradable quote does.
        if (quote != null && !quote!!.isTradable2) {
            return
        }
        if (accountType == null) {
            return
        }
        if (!isDataReady) {
            return
        }

        // The cast to a non-null QuoteRecord throws if the store has no price at this position.
        val item = adapter.getItem(position) as QuoteRecord

        // touchedColumn is set only around the onItemChanged call and cleared right after; the
        // bind methods read it to draw the touched cell highlighted.
        touchedColumn = columnType
        gridView?.onItemChanged(position)

        val column = touchedColumn

        touchedColumn = null

        // 1 for a long position, -1 for a short one, 0 for neither or when no QuoteEvent has
        // arrived.
        var side = 0
        if (selectedAccount != null) {
            when {
                selectedAccount!!.isLong() -> side = 1
                selectedAccount!!.isShort() -> side = -1
            }
        }

        // Orders are looked up only for the two order columns. A tap on Price with no orders does
        // nothing, and a tap on a size cell always starts a new ticket.
        var orders: ArrayList<Order2>? = null
        if (column == MatrixColumn.BuyOrder) {
            orders = mStore.getBuyOrders(position)
        } else if (column == MatrixColumn.SellOrder) {
            orders = mStore.getSellOrders(position)
        }

        if (orders != null && !orders.isEmpty()) {
            if (orders.size > 1) {
                showOrderMenu(rowView, orders)
            } else {
                openOrderFromRow(orders[0])
            }
        } else if (column != MatrixColumn.Price) {
            Analytics.logEvent("Matrix: Order Initiated")

            // Bid for the BidSize and empty BuyOrder cells, Ask for AskSize and empty SellOrder.
            // For example, a tap on an empty buy-order cell opens a Bid ticket at that row's
            // price.
            val askBid = if (column != MatrixColumn.BidSize && column != MatrixColumn.BuyOrder) TicketBuilder.PriceSide.Ask else TicketBuilder.PriceSide.Bid
            val builder = TradeActivity.Builder(0)
            builder.setInstrument(quote)
            builder.setPrice(item.price.toString())
            builder.setOrigin(QuoteSource.Matrix)

            val ticket = TicketBuilder()
            ticket.setSide(side)
            ticket.setAskBid(askBid)
            ticket.setQuote(getQuote())
            ticket.setPrice(item.price)
            builder.setTicket(ticket.build())
            builder.start(requireContext())
        }
    }

    /**
     * Opens the trade screen on an existing order with the current instrument; it is internal so
     * code outside this class can use it too.
     */
    internal fun openOrderFromRow(order: Order2) {
        Analytics.logEvent("Matrix: Order selected")
        val builder = TradeActivity.Builder(1)
        builder.setOrder(order)
        builder.setOrigin(QuoteSource.Matrix)
        builder.setInstrument(quote)
        builder.start(requireContext())
    }

    /**
     * Each menu item's id is that order's index in orders, and the click listener gets the same
     * list, so the ids map back to orders. The retry timer is cancelled once the menu is shown.
     */
    private fun showOrderMenu(anchor: View?, orders: ArrayList<Order2>) {
        val popupMenu = PopupMenu(context, anchor, Gravity.BOTTOM)
        val items = LinkedList<MenuItem>()
        for ((index, order) in orders.withIndex()) {
            val description = UiUtils.formatOrder(order, requireContext())
            items.add(popupMenu.menu.add(Menu.NONE, index, Menu.NONE, description))
        }
        popupMenu.setOnMenuItemClickListener(OrderMenuItemClickListener(this, orders))
        popupMenu.setOnDismissListener(PopupDismissListener(this))
        popupMenu.show()
        cancelRetry()
    }

    /**
     * Non-null only during the rebind in onColumnClickFor; bindOrderCell, bindBidCell and
     * bindAskCell compare against it.
     */
    internal var touchedColumn: GridedListView.Adapter.ColumnType? = null

    /**
     * Column kinds of the grid, each 75 wide. The order columns have an empty title and show only
     * buttons.
     */
    enum class MatrixColumn(
        val titleRes: Int,
        private val width: Int)
        : GridedListView.Adapter.ColumnType {
        Price(R.string.column_price, 75),
        BuyOrder(R.string.empty, 75),
        BidSize(R.string.column_bid_size, 75),
        AskSize(R.string.column_ask_size, 75),
        SellOrder(R.string.empty, 75);

        /**
         * The id is the constant's position: Price 0, BuyOrder 1, BidSize 2, AskSize 3, SellOrder
         * 4. This differs from the cell indices below, where BuyOrder is 0 and Price is 2, and
         * reordering the constants changes the ids.
         */
        override fun getId(): Int {
            return ordinal
        }

        override fun getHeaderResIds(): List<Int> {
            return Arrays.asList(titleRes)
        }

        override fun getWidth(): Int {
            return width
        }
    }

    /**
     * A flat adapter with no children, sorting or menus; every count, item and order list comes
     * from mStore.
     */
    inner class MatrixAdapter : GridedListView.Adapter {
        internal val fragment: MatrixFragment get() = this@MatrixFragment

        override fun getItem(position: Int): QuoteRecord? {
            return mStore.getPrice(position)
        }

        fun getBuyOrders(position: Int): ArrayList<Order2>? {
            return mStore.getBuyOrders(position)
        }

        fun getSellOrders(position: Int): ArrayList<Order2>? {
            return mStore.getSellOrders(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return mStore.size()
        }

        /**
         * Builds fresh header cells in display order (buy orders, bid, price, ask, sell orders),
         * matching the cell indices 0 to 4 used by getRow. The three titled columns are bold, and
         * the left and center header parts are left empty.
         */
        override fun getHeader(): GridedListView.HeaderViews {
            val buyOrderColumnView = createCell(RowType.HEADER)
            buyOrderColumnView.second.textView.text = getString(MatrixColumn.BuyOrder.titleRes)
            val buyOrderColumn = GridedListView.Column(buyOrderColumnView.first,
                MatrixColumn.BuyOrder, MatrixColumn.BuyOrder.getWidth())

            val buyColumnView = createCell(RowType.HEADER)
            buyColumnView.second.textView.text = getString(MatrixColumn.BidSize.titleRes)
            buyColumnView.second.textView.setTypeface(Typeface.DEFAULT_BOLD)
            val buyColumn = GridedListView.Column(buyColumnView.first,
                MatrixColumn.BidSize, MatrixColumn.BidSize.getWidth())

            val priceColumnView = createCell(RowType.HEADER)
            priceColumnView.second.textView.text = getString(MatrixColumn.Price.titleRes)
            priceColumnView.second.textView.setTypeface(Typeface.DEFAULT_BOLD)
            val priceColumn = GridedListView.Column(priceColumnView.first,
                MatrixColumn.Price, MatrixColumn.Price.getWidth())

            val sellColumnView = createCell(RowType.HEADER)
            sellColumnView.second.textView.text = getString(MatrixColumn.AskSize.titleRes)
            sellColumnView.second.textView.setTypeface(Typeface.DEFAULT_BOLD)
            val sellColumn = GridedListView.Column(sellColumnView.first,
                MatrixColumn.AskSize, MatrixColumn.AskSize.getWidth())

            val sellOrderColumnView = createCell(RowType.HEADER)
            sellOrderColumnView.second.textView.text = getString(MatrixColumn.SellOrder.titleRes)
            val sellOrderColumn = GridedListView.Column(sellOrderColumnView.first,
                MatrixColumn.SellOrder, MatrixColumn.SellOrder.getWidth())

            return GridedListView.HeaderViews(
                null,
                null,
                arrayOf(buyOrderColumn, buyColumn, priceColumn, sellColumn, sellOrderColumn))
        }

        override fun getMenuItems(type: GridedListView.Adapter.ColumnType?): Array<String> {
            return arrayOf()
        }

        /**
         * Inflates one cell, keeps its views in a CellViewHolder stored as the cell's tag, and
         * sets the text height by row type. The !! calls throw if the cell layout lacks any marker
         * or button id.
         */
        private fun createCell(rowType: RowType): Pair<View, CellViewHolder> {
            val cell = View.inflate(context, R.layout.item_matrix_cell, null)
            val holder = CellViewHolder(
                cell.findViewById<View>(R.id.text) as TextView,
                cell.findViewById<View>(R.id.matrix_open)!!,
                cell.findViewById<View>(R.id.matrix_high)!!,
                cell.findViewById<View>(R.id.matrix_low)!!,
                cell.findViewById<View>(R.id.matrix_close)!!,
                cell.findViewById<TextView>(R.id.matrix_order_button)!!
            )
            val layoutParams = holder.textView.layoutParams
            if (rowType == RowType.HEADER) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            holder.textView.layoutParams = layoutParams
            cell.tag = holder
            return Pair(cell, holder)
        }

        /**
         * Reuses the given row and builds its five cells only when it has none, so recycled rows
         * keep their cells and only the content is rebound.
         */
        override fun getRow(view: GridedListView.Row?, position: Int): GridedListView.Row {
            var row = view

            if (row == null) {
                row = GridedListView.Row()
            }
            if (row.rightCells == null) {
                row.rightCells = arrayOfNulls(5)
                val priceColumnView = createCell(RowType.DATA).first
                val buyOrderColumnView = createCell(RowType.DATA).first
                row.rightCells[BUY_ORDER_COLUMN] = buyOrderColumnView
                row.rightCells[BID_SIZE_COLUMN] = priceColumnView
                row.rightCells[PRICE_COLUMN] = createCell(RowType.DATA).first
                val sizeColumn = createCell(RowType.DATA)
                row.rightCells[ASK_SIZE_COLUMN] = sizeColumn.first
                row.rightCells[SELL_ORDER_COLUMN] = createCell(RowType.DATA).first
                sizeColumn.second.textView.setTextColor(redColor)

                // Transparent so that the colors set on each cell show through.
                row.rowView.setBackgroundResource(android.R.color.transparent)
            }
            updateRow(row, position)
            return row
        }

        /**
         * Rows have no children, so the given view is returned unchanged.
         */
        override fun getChildRow(view: GridedListView.Row?, groupPosition: Int, childPosition: Int): GridedListView.Row? {
            return view
        }

        /**
         * Skips rows that do not have exactly the five cells made in getRow. The order counts are
         * passed so the bid and ask cells can tell whether a tap on an empty order cell should
         * highlight them.
         */
        override fun updateRow(view: GridedListView.Row?, position: Int) {
            if (view?.rightCells == null || view.rightCells!!.size != 5) {
                return
            }

            val quoteRecord = getItem(position) as QuoteRecord
            val buyOrders = getBuyOrders(position)
            val sellOrders = getSellOrders(position)

            val buyOrderCell = view.rightCells!![BUY_ORDER_COLUMN]
            bindOrderCell(
                buyOrderCell,
                buyOrders,
                MatrixColumn.BuyOrder,
                blueDarkColor,
                blueLightColor
            )

            val bidCell = view.rightCells!![BID_SIZE_COLUMN]
            bindBidCell(bidCell, quoteRecord, orderCount(buyOrders))

            val priceCell = view.rightCells!![PRICE_COLUMN]
            bindPriceCell(priceCell, quoteRecord)

            val askCell = view.rightCells!![ASK_SIZE_COLUMN]
            bindAskCell(askCell, quoteRecord, orderCount(sellOrders))

            val sellOrderCell = view.rightCells!![SELL_ORDER_COLUMN]
            bindOrderCell(
                sellOrderCell,
                sellOrders,
                MatrixColumn.SellOrder,
                actionRedNormalColor,
                actionRedPressedColor
            )
        }

        /**
         * A null list counts as 0 orders.
         */
        private fun orderCount(orders: ArrayList<Order2>?): Int {
            if (orders == null) {
                return 0
            }
            return orders.size
        }

        /**
         * Grouping, header text updates, sorting and resizing are not used; these hooks do
         * nothing.
         */
        override fun updateChildRow(view: GridedListView.Row?, groupPosition: Int, childPosition: Int) {
        }

        override fun updateColumnHeaderText(columnType: GridedListView.Adapter.ColumnType?, header: View?) {
        }

        override fun sortBy(s: GridedListView.SortDescriptor?) {
        }

        override fun columnResizeStarted() {
        }

        override fun columnResizeEnded() {
        }

        /**
         * Returns null; this adapter supplies its views through getRow.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
            return null
        }

        override fun getChildItem(groupPosition: Int, childPosition: Int): Void? {
            return null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            return null
        }

        /**
         * Every row has the same single type and no children.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getChildType(groupPosition: Int, childPosition: Int): Int {
            return 0
        }

        override fun getChildTypeCount(): Int {
            return 1
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return 0
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return 0L
        }
    }

    /**
     * Indices into each row's five cells, in display order; these are not the MatrixColumn ids.
     */
    private var BUY_ORDER_COLUMN = 0
    private val BID_SIZE_COLUMN = 1
    private val PRICE_COLUMN = 2
    private val ASK_SIZE_COLUMN = 3
    private val SELL_ORDER_COLUMN = 4

    /**
     * Every color is 0 until onAttach resolves it, so binding before attach would paint with 0.
     */
    var whiteColor: Int = 0
    var priceColor: Int = 0
    var headerBackgroundColor: Int = 0
    private var sameAsLastColor: Int = 0
    var actionRedNormalColor: Int = 0
    var actionRedPressedColor: Int = 0
    var blueDarkColor: Int = 0
    var blueLightColor: Int = 0
    var tradeButtonDarkColor: Int = 0
    var tradeButtonHighlightedColor: Int = 0
    private var inDayRangeBgColor = 0

    // Sample rows shown in preview mode
    private fun parseSampleRows(): ArrayList<QuoteRecord> {
        // Parses each JSON string in turn; a null result is skipped and a parse failure is logged,
        // so a bad string drops only its own row. The 32 strings are not in price order, and only
        // the last one carries the IsLast, IsCenter and Done flags.
        val list = ArrayList<QuoteRecord>()
        val parser = MatrixChangeStream.QuoteParser()
        for (s in arrayOf("{\"Price\":\"14.23\",\"BidSize\":100}",
                "{\"Price\":\"14.44\",\"InDayRange\":true}",
                "{\"Price\":\"14.7\",\"AskSize\":7416,\"InDayRange\":true}",
                "{\"Price\":\"14.76\",\"AskSize\":3400,\"InDayRange\":true}",
                "{\"Price\":\"15.07\",\"InDayRange\":true}", "{\"Price\":\"14.14\",\"BidSize\":129}",
                "{\"Price\":\"14.39\",\"IsLow\":true,\"InDayRange\":true}", "{\"Price\":\"14.46\",\"InDayRange\":true}",
                "{\"Price\":\"14.67\",\"InDayRange\":true}",
                "{\"Price\":\"14.78\",\"AskSize\":5200,\"InDayRange\":true}", "{\"Price\":\"14.16\"}",
                "{\"Price\":\"14.43\",\"InDayRange\":true}", "{\"Price\":\"14.45\",\"InDayRange\":true}",
                "{\"Price\":\"14.86\",\"InDayRange\":true}",
                "{\"Price\":\"15.1\",\"AskSize\":1440,\"InDayRange\":true}",
                "{\"Price\":\"14.49\",\"BidSize\":1000,\"InDayRange\":true}",
                "{\"Price\":\"15.05\",\"InDayRange\":true}",
                "{\"Price\":\"14.83\",\"AskSize\":4200,\"InDayRange\":true}",
                "{\"Price\":\"14.97\",\"InDayRange\":true}", "{\"Price\":\"14.12\",\"BidSize\":600}",
                "{\"Price\":\"14.15\",\"BidSize\":1800}", "{\"Price\":\"14.33\"}",
                "{\"Price\":\"14.47\",\"BidSize\":3400,\"InDayRange\":true}",
                "{\"Price\":\"14.56\",\"BidSize\":4900,\"InDayRange\":true}", "{\"Price\":\"14.25\",\"BidSize\":800}",
                "{\"Price\":\"14.42\",\"InDayRange\":true}", "{\"Price\":\"14.54\",\"InDayRange\":true}",
                "{\"Price\":\"15.04\",\"InDayRange\":true}", "{\"Price\":\"14.13\"}", "{\"Price\":\"14.24\"}",
                "{\"Price\":\"14.32\",\"BidSize\":100}",
                "{\"Price\":\"14.6\",\"BidSize\":4225,\"AskSize\":486,\"IsLast\":true,\"InDayRange\":true,\"IsCenter\":true,\"Done\":true}")) {
            try {
                parser.parse2(JsonObjectWrapper(s))?.let { list.add(it) }
            } catch (e: Converter.ParseException2) {
                Log.d(TAG, "failed to parse Matrix: " + s)
            }
        }
        return list
    }

    /**
     * Hides text and button, then shows the button when orders exist. One order shows its
     * formatted text in the column's colors; several show the count plus the uppercased orders
     * string (3 gives "3 " followed by it) in the trade button colors. The highlighted color
     * applies when this column was tapped. Whatever ColumnFilter decides for the column then sets
     * the cell background and can force the button visible.
     */
    private fun bindOrderCell(view: View, orders: ArrayList<Order2>?, columnType: MatrixColumn, buttonColor: Int, highlightedColor: Int) {
        val orderRule = ColumnFilter(adapter)

        val holder = view.tag as CellViewHolder
        holder.textView.visibility = View.GONE
        holder.orderButtonView.visibility = View.GONE
        if (orders != null && orders.size > 0) {
            holder.orderButtonView.visibility = View.VISIBLE
            if (orders.size == 1) {
                holder.orderButtonView.text = UiUtils.formatOrder(orders[0], requireContext())
                applyBackground(holder.orderButtonView, isOrderColumn(columnType), buttonColor, highlightedColor)
            } else {
                holder.orderButtonView.text = orders.size.toString() + " " + getString(R.string.orders).uppercase()
                applyBackground(holder.orderButtonView, isOrderColumn(columnType), tradeButtonDarkColor, tradeButtonHighlightedColor)
            }
        }

        if (orderRule.invoke(columnType)) {
            holder.orderButtonView.visibility = View.VISIBLE
            view.setBackgroundColor(selectionColor)
        } else {
            // context!! requires the fragment to be attached while binding.
            view.setBackgroundColor(ColorResolver.getColor(context!!, android.R.color.transparent))
        }
    }

    /**
     * True only for the column being rebound after a tap.
     */
    private fun isOrderColumn(columnType: MatrixColumn): Boolean {
        return touchedColumn == columnType
    }


    private fun applyBackground(button: TextView, selected: Boolean, normalColor: Int, highlightedColor: Int) {
        if (selected) {
            button.setBackgroundColor(highlightedColor)
        } else {
            button.setBackgroundColor(normalColor)
        }
    }

    private var blueColor = 0
    private var selectionColor = 0
    private var redColor = 0

    /**
     * Selected when the bid cell was tapped, or when the buy-order cell was tapped while it held
     * no orders (&& binds tighter than ||). For example, a tap on an empty buy-order cell
     * highlights the bid cell, but a tap on one holding 2 orders does not. Sizes of 0 or null show
     * as blank.
     */
    private fun bindBidCell(view: View, row: QuoteRecord, count: Int) {
        val holder = view.tag as CellViewHolder
        val selected = touchedColumn == MatrixColumn.BidSize || touchedColumn == MatrixColumn.BuyOrder && count == 0
        applyBackground(holder.textView, selected, ColorResolver.getColor(requireContext(), android.R.color.transparent), selectionColor)
        applyTextColor(holder.textView, selected, blueColor, whiteColor)
        holder.textView.text = formatCount(row.bidSize)
        holder.openView.visibility = if (row.open == true) View.VISIBLE else View.GONE
    }

    private fun applyTextColor(textView: TextView, touched: Boolean, normalColor: Int, selectedColor: Int) {
        if (touched) {
            textView.setTextColor(selectedColor)
        } else {
            textView.setTextColor(normalColor)
        }
    }

    /**
     * Mirror of bindBidCell for the ask side: AskSize taps, or SellOrder taps while the cell holds
     * no orders, draw it selected, otherwise its text is red.
     */
    private fun bindAskCell(view: View, row: QuoteRecord, count: Int) {
        val holder = view.tag as CellViewHolder
        holder.textView.text = formatCount(row.askSize)
        val selected = touchedColumn == MatrixColumn.AskSize || touchedColumn == MatrixColumn.SellOrder && count == 0
        applyBackground(holder.textView, selected, ColorResolver.getColor(requireContext(), android.R.color.transparent), selectionColor)
        applyTextColor(holder.textView, selected, redColor, whiteColor)
        holder.closeView.visibility = if (row.close == true) View.VISIBLE else View.GONE
    }

    /**
     * The text is empty when the quote or its formatter is null. Colors follow a priority: last
     * price first, then in-day range, then the header background. compareTo == 1 means strictly
     * greater, so 10000.01 is drawn at 12 dip while exactly 10000 stays at 14.
     */
    private fun bindPriceCell(view: View, row: QuoteRecord) {
        val holder = view.tag as CellViewHolder
        holder.textView.text = quote?.formatter?.StringFromNumber(Decimal(row.price.toString())) ?: ""
        if (row.last == true) {
            holder.textView.setBackgroundColor(sameAsLastColor)
            holder.textView.setTextColor(whiteColor)
        } else if (row.inDayRange == true) {
            holder.textView.setBackgroundColor(inDayRangeBgColor)
            holder.textView.setTextColor(priceColor)
        } else {
            holder.textView.setBackgroundColor(headerBackgroundColor)
            holder.textView.setTextColor(priceColor)
        }

        val price = row.price
        if (price != null && price.compareTo(tenThousand) == 1) {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
        } else {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
        }
        holder.highView.visibility = if (row.high == true) View.VISIBLE else View.GONE
        holder.lowView.visibility = if (row.low == true) View.VISIBLE else View.GONE
        holder.orderButtonView.visibility = View.GONE
    }

    /**
     * Both null and 0 give an empty string, so rows without size show blank cells; 7416 gives
     * "7416".
     */
    private fun formatCount(count: Int?): String {
        return when (count) {
            null -> ""
            0 -> ""
            else -> count.toString()
        }

    }

    /**
     * Resolves every color once per attach, before views are built, from fixed resources and theme
     * attributes; the bind methods only read these fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        blueColor = ColorResolver.getColor(context, R.color.ts_blue)
        selectionColor = ThemeAttrs.resolveColor(context, R.attr.matrix_selection_color)
        redColor = ColorResolver.getColor(context, R.color.ts_red)
        tradeButtonDarkColor = ColorResolver.getColor(context, R.color.tradebutton_color_dark)
        tradeButtonHighlightedColor = ColorResolver.getColor(context, R.color.tradebutton_highlighted_color)
        priceColor = ThemeAttrs.resolveColor(context, R.attr.matrix_price_color)
        headerBackgroundColor = ThemeAttrs.resolveColor(context, R.attr.header_background_color)
        whiteColor = ColorResolver.getColor(context, R.color.white)
        sameAsLastColor = ColorResolver.getColor(context, R.color.ts_matrix_price_same_as_last_color)
        inDayRangeBgColor = ThemeAttrs.resolveColor(context, R.attr.matrix_in_day_range_bg_color)
        actionRedNormalColor = ColorResolver.getColor(context, R.color.action_button_red_normal)
        actionRedPressedColor = ColorResolver.getColor(context, R.color.action_button_red_pressed)
        blueDarkColor = ColorResolver.getColor(context, R.color.ts_blue_dark)
        blueLightColor = ColorResolver.getColor(context, R.color.ts_blue_light)
    }

    /**
     * Turns store changes into grid redraws. On clear, if the overlay is showing (loading or
     * error), it hides the overlay, posts CenterItemRunnable to the UI thread and starts the retry
     * timer; otherwise a clear does nothing else.
     */
    private inner class MatrixStoreListener : StrikeStore.Listener {

        override fun onItemChanged(position: Int) {
            gridView?.onItemChanged(position)
        }

        override fun onItemAdded() {
            gridView?.onCollectionChanged()
        }

        override fun onOrdersChanged() {
            gridView?.onCollectionChanged()
        }

        override fun onCleared() {
            if (overlayView?.visibility == View.VISIBLE) {
                hideOverlayView()
                hideOverlayAsync()
                startRetry()
            }
        }
    }

    /**
     * Reads the same key that newInstance writes, so onCreateView finds the flag stored there.
     */
    private val notEntitledDialogKey = notEntitledDialogShownKey

    /**
     * newInstance packs the initial quote and the flag into the arguments; onCreateView reads both
     * back.
     */
    companion object {
        fun newInstance(quote: Instrument, notEntitledDialogShown: Boolean): MatrixFragment {
            val instance = MatrixFragment()
            val bundle = Bundle()
            bundle.putParcelable(initialQuoteKey, quote)
            bundle.putBoolean(notEntitledDialogShownKey, notEntitledDialogShown)
            instance.arguments = bundle
            return instance
        }

        private var initialQuoteKey = "initial_quote_key"
        private var notEntitledDialogShownKey = "not_entitled_dialog_shown"
    }
}
