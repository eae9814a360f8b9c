/*
 * Watches one account's orders for one symbol: once started it loads them through OrdersRequest and
 * loads them again every few seconds until stopped, handing each list (or the error) to its
 * listener.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ralnobex.MobileTrading.TSA
import java.util.ArrayList

/**
 * Polling goes on only while running is true. Each reply schedules the next load, so configure
 * should come before start.
 */
class OrderMonitor(private val context: Context?, private val listener: Listener) {

    interface Listener {
        fun onOrdersChanged(orders: List<@JvmSuppressWildcards Order2>)
        fun onOrderError(errorType: StreamErrors.ErrorCode?, errorMessage: String?)
    }

    /**
     * The handler is tied to the main looper, so each scheduled poll runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One runnable instance is kept so that removeCallbacks in stop can find the poll that is
     * waiting.
     */
    private val poll = Runnable { load() }
    private var accountKey: String? = null
    private var symbol: String? = null
    private var running = false

    fun configure(accountKey: String?, symbol: String?) {
        this.accountKey = accountKey
        this.symbol = symbol
    }

    fun start() {
        // Running is set before the first load so that the first reply's callback passes its
        // running check and schedules the next poll.
        running = true
        load()
    }

    fun stop() {
        // After this, a reply that is still in flight skips both the listener and the next poll.
        // The pending poll is removed, and requests created with this monitor as owner are
        // cancelled.
        running = false
        handler.removeCallbacks(poll)
        BaseRequest.cancelAll(this)
    }

    private fun load() {
        // With no account configured, nothing is sent and nothing is scheduled, so polling stops
        // until load runs again.
        val account = accountKey ?: return
        val request = OrdersRequest(this)
        val callback = object : OrdersRequest.OrdersCallback {
            override fun onSuccess(response: ArrayList<Order2>) {
                if (running) {
                    listener.onOrdersChanged(response)
                    // The next load is queued only after a reply arrives, so requests never
                    // overlap. They run 5000 ms after each success, and after each error too.
                    handler.postDelayed(poll, POLL_INTERVAL)
                }
            }

            override fun onError(errorCode: StreamErrors.ErrorCode?, message: String?) {
                if (running) {
                    listener.onOrderError(errorCode, message)
                    handler.postDelayed(poll, POLL_INTERVAL)
                }
            }
        }
        // The symbol is copied to a local value so the null check holds. With a symbol the request
        // is filtered to it; without one it covers the whole account.
        val symbol = this.symbol
        if (symbol != null) {
            request.configureBySymbol(account, symbol, callback)
        } else {
            request.configure(account, callback)
        }
        // The session's token is read again on every poll.
        request.onMessage(TSA.session.authToken)
    }

    companion object {
        private const val POLL_INTERVAL = 5000L
    }
}
