/*
 * Opens the trade ticket from the intent extras a Builder wrote. Changing an order (mode 1 with an
 * order) adds a ReplaceOrderFragment once and returns, so no ticket view or quote stream is made.
 * Any other case builds a TradeFragment view by hand into trade_container and, when an instrument
 * was given, starts a QuoteUpdateManager whose listener passes quotes and errors to the ticket on
 * the main thread. The stream runs between onResume and onPause, the ticket is unregistered in
 * onDestroy, and the activity acts as the ticket's host and network-error handler.
 */
package com.ralnobex.MobileTrading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import unnamed.AccountList
import unnamed.Analytics
import unnamed.Instrument
import unnamed.LogHelper
import unnamed.MatrixTradeArguments
import unnamed.NetworkErrorHandler
import unnamed.OptionContract
import unnamed.Order2
import unnamed.OrderInterface
import unnamed.OrdersFragment
import unnamed.QuoteSource
import unnamed.QuoteUpdateManager
import unnamed.ReplaceOrderFragment
import unnamed.RetryDialog
import unnamed.SpreadType
import unnamed.StreamErrors
import unnamed.TradeFragment
import unnamed.TradeView
import java.util.ArrayList
import java.util.Date

/**
 * The trade ticket. Mode 0 enters a new order in the ticket ([TradeFragment]); mode 1 with an
 * order changes that order ([ReplaceOrderFragment]). Callers fill a [Builder] and start it.
 */
class TradeActivity : MinorActivity(), TradeView.TradeHost, NetworkErrorHandler {

    override val logTag: String
        get() = TAG

    /**
     * Null in change mode and after onDestroy; the quote listener's calls then reach nothing.
     */
    private var ticket: TradeFragment? = null
    private var quoteStream: QuoteUpdateManager? = null
    private val quoteListener = TicketQuoteListener() // held here: QuoteUpdateManager keeps its listener only weakly

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extras bundle reads as an empty one: mode 0, quantity 0, and no order,
        // instrument or price.
        val extras = intent.extras ?: Bundle()
        val mode = extras.getInt(EXTRA_MODE)
        val order = extras.getParcelable<OrderInterface>(EXTRA_ORDER)
        val instrument = extras.getParcelable<Instrument>(EXTRA_QUOTE)
        // A missing originator falls back to QuoteSource.NA.
        val source = extras.getSerializable(EXTRA_ORIGINATOR) as QuoteSource? ?: QuoteSource.NA
        val price = extras.getString(EXTRA_PRICE)
        val legs = extras.getParcelableArrayList<OptionContract>(EXTRA_LEGS)
        // The Builder split the option order into spread type, expirations and legs; they are
        // joined again here. Without legs there is no option order.
        val optionOrder = if (legs == null) null else AccountList(
                extras.getSerializable(EXTRA_SPREAD_TYPE) as SpreadType?,
                @Suppress("UNCHECKED_CAST") (extras.getSerializable(EXTRA_EXPIRATIONS) as ArrayList<Date>?),
                legs)

        // Change mode needs an order, so mode 1 without one falls through to a new-order ticket.
        if (mode == 1 && order != null) {
            // The fragment is added only on first creation; after recreation the fragment manager
            // restores it under TRADE_FRAGMENT_TAG.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.trade_container, ReplaceOrderFragment.newInstance(order, price, legs, source), TRADE_FRAGMENT_TAG)
                        .commit()
            }
            return
        }

        // This runs on every creation, recreation included, because only the fragment's view is
        // placed and the fragment manager doesn't hold it. An order that isn't an Order2 passes
        // null, and a price that doesn't parse as a decimal, such as "abc", also becomes null.
        val tradeView = TradeFragment(this, null, order as? Order2, instrument,
                extras.getInt(EXTRA_QUANTITY), this, this, price?.toBigDecimalOrNull(), mode, source, optionOrder,
                extras.getParcelable<MatrixTradeArguments>(EXTRA_TICKET))
        ticket = tradeView
        // An account key with no matching account shows the key itself as the account name.
        extras.getString(EXTRA_ACCOUNT_KEY)?.let { key -> tradeView.setAccountName(TSA.session.getAccountByKey(key)?.getName() ?: key) }
        val container = findViewById<ViewGroup>(R.id.trade_container)!!
        container.addView(tradeView.createView(layoutInflater, container))

        if (instrument != null) {
            // The stream follows the instrument and any option legs. Without an instrument no
            // stream is made, and resume and stop below do nothing.
            quoteStream = QuoteUpdateManager.create(this, instrument.toQuoteStub(), legs, quoteListener)
        }
    }

    override fun onResume() {
        super.onResume()
        // Streaming restarts each time the ticket comes to the front.
        quoteStream?.resume()
    }

    override fun onPause() {
        super.onPause()
        // Streaming stops whenever the ticket leaves the front.
        quoteStream?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        ticket?.unregister()
        ticket = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun invalidate() {
        invalidateOptionsMenu()
    }

    /**
     * Skipped once the activity is finishing or its state is saved, so no dialog is committed
     * then.
     */
    override fun showDialog(dialog: DialogFragment, tag: String) {
        if (canShowDialog()) {
            dialog.show(supportFragmentManager, tag)
        }
    }

    override fun navigateTo(target: Fragment) {
        if (target is OrdersFragment) {
            // View Order: the placed order on the main screen under the ticket, brought forward; the ticket leaves, or it would send its order again on the next confirm
            startActivity(Intent(this, MainActivity::class.java).putExtra("bundle_navigation_intent", MainActivity.NavigationTarget.Orders)
                    .putExtra("focus_order_id", target.focusedOrderId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            finish()
            return
        }
        // Other targets replace the summary pane. commitAllowingStateLoss lets this run even after
        // onSaveInstanceState, in which case the change is not kept if the activity is recreated.
        supportFragmentManager.beginTransaction().replace(R.id.trade_summary_container, target).commitAllowingStateLoss()
    }

    /**
     * Both are needed: an active session and preview mode off.
     */
    override fun isTradingEnabled(): Boolean = TSA.isSessionActive() && !TSA.globalPreferences.isPreviewMode()

    /**
     * Fatal errors show a plain error dialog and every other code offers a retry with the
     * headline. Nothing shows while dialogs can't be shown.
     */
    override fun onResult(errorCode: StreamErrors.ErrorCode, error: String, headline: String) {
        if (!canShowDialog()) {
            return
        }
        if (errorCode == StreamErrors.ErrorCode.Fatal) {
            showErrorDialog(getString(R.string.network_error), error)
        } else {
            RetryDialog(error, headline).show(this, supportFragmentManager)
        }
    }

    /** Feeds the ticket the streamed quote of its symbol (or of its option legs), on the main thread: the stream calls from its own. */
    private inner class TicketQuoteListener : QuoteUpdateManager.QuoteListener {
        override fun onQuote(quote: Instrument) {
            runOnUiThread { ticket?.setQuote(quote) }
        }

        override fun onTradeReady(quote: Instrument) {
            runOnUiThread { ticket?.setPositionQuote(quote) }
        }

        override fun onError(errorType: StreamErrors.ErrorCode, message: String) {
            // Stream errors carry no headline, so an empty one is passed.
            runOnUiThread { onResult(errorType, message, "") }
        }

        override fun onClose() {}
    }

    /** What the ticket opens with. Mode 0 enters a new order, mode 1 changes the order given. */
    class Builder(private val mode: Int) {
        private var order: OrderInterface? = null
        private var instrument: Instrument? = null
        private var source: QuoteSource = QuoteSource.NA
        private var accountKey: String? = null
        /**
         * Stays 0 unless setQuantity is called; the ticket receives this value as given.
         */
        private var quantity = 0
        private var price: String? = null
        private var optionOrder: AccountList? = null
        private var ticket: MatrixTradeArguments? = null

        fun setInstrument(instrument: Instrument?) = apply { this.instrument = instrument }

        fun setOrigin(source: QuoteSource) = apply { this.source = source }

        fun setOrder(order: OrderInterface?) = apply { this.order = order }

        /** The account the ticket selects first (the deep link's account). */
        fun setAccountKey(accountKey: String?) = apply { this.accountKey = accountKey }

        fun setQuantity(quantity: Int) = apply { this.quantity = quantity }
        fun setPrice(price: String?) = apply { this.price = price }
        fun setLegs(optionOrder: AccountList?) = apply { this.optionOrder = optionOrder }
        fun setTicket(ticket: MatrixTradeArguments?) = apply { this.ticket = ticket }

        fun start(context: Context) {
            Analytics.logEvent("Trade Activity: Start")
            val intent = Intent(context, TradeActivity::class.java)
            // Fields left null are still put and read back as null in onCreate.
            intent.putExtra(EXTRA_MODE, mode)
            intent.putExtra(EXTRA_ORDER, order)
            intent.putExtra(EXTRA_QUOTE, instrument)
            intent.putExtra(EXTRA_ORIGINATOR, source)
            intent.putExtra(EXTRA_ACCOUNT_KEY, accountKey)
            intent.putExtra(EXTRA_QUANTITY, quantity)
            intent.putExtra(EXTRA_PRICE, price)
            intent.putExtra(EXTRA_TICKET, ticket)
            // The option order travels as three extras and onCreate rebuilds it. Without one,
            // EXTRA_LEGS is absent and onCreate makes no option order.
            optionOrder?.let {
                intent.putExtra(EXTRA_SPREAD_TYPE, it.spreadType)
                intent.putExtra(EXTRA_EXPIRATIONS, it.expirations)
                intent.putParcelableArrayListExtra(EXTRA_LEGS, it.legs)
            }
            context.startActivity(intent)
        }
    }

    companion object {
        private val TAG = LogHelper.makeTag(TradeActivity::class.java)
        const val TRADE_FRAGMENT_TAG = "trade_fragment_tag"
        const val EXTRA_MODE = "bundle_extra_trade_mode"
        const val EXTRA_ORDER = "bundle_extra_order"
        const val EXTRA_QUOTE = "bundle_extra_quote"
        const val EXTRA_ORIGINATOR = "bundle_extra_trade_originator"
        const val EXTRA_ACCOUNT_KEY = "bundle_extra_account_key"
        const val EXTRA_QUANTITY = "bundle_extra_quantity"
        const val EXTRA_PRICE = "bundle_extra_price"
        const val EXTRA_LEGS = "bundle_option_legs_key"
        const val EXTRA_SPREAD_TYPE = "bundle_extra_spread_type"
        const val EXTRA_EXPIRATIONS = "bundle_extra_expirations"
        const val EXTRA_TICKET = "bundle_extra_ticket"

        /**
         * Lets Java callers write TradeActivity.newBuilder(mode).
         */
        @JvmStatic
        fun newBuilder(mode: Int): Builder = Builder(mode)
    }
}
