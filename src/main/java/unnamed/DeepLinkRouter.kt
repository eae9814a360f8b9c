/*
 * Turns an incoming deep-link Uri into navigation. handleDeepLink takes the section from the host
 * and the symbol from the last path segment. It then either searches for the symbol at once or
 * passes the request to MainActivity or LoginActivity as intent extras. Searches go through
 * searchThenCallback, where a QuoteRequest reports to SearchResultCallback, which runs a launcher
 * with the first matching instrument. Every path that starts an activity also finishes the calling
 * one.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ralnobex.MobileTrading.MainActivity
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.login.LoginActivity
import java.util.Locale

class DeepLinkRouter {
    /**
     * Returns false for a missing host, an empty first segment, an unknown section, or a symbol or
     * trade link with no last path segment, and true once routing has begun. For example, host
     * "orders" with query selectedTab=filled starts an activity with action "orders" and the
     * Filled status name as GO_TO_DATA.
     */
    fun handleDeepLink(uri: Uri, activity: Activity): Boolean {
        val symbol = uri.lastPathSegment
        // The link's host carries the target section as its first segment
        val queryParam = uri.host
        val segments = queryParam?.split("/")?.toTypedArray()
        val hasSegment = segments?.size?.let { it > 0 } ?: false
        if (!hasSegment || StringUtils.isEmpty(segments?.get(0))) return false
        // Lowercasing makes section matching case-insensitive, so a host of "Symbol" still takes
        // the symbol branch.
        val section = segments?.get(0)?.lowercase(Locale.getDefault()) ?: return false
        when (section) {
            "symbol" -> {
                if (symbol == null) return false
                val sessionManager = TSA.session
                val selectedTab = uri.getQueryParameter("selectedTab")
                // A logged-in user gets an immediate symbol search. Otherwise the symbol and tab
                // are stored as extras so the flow can resume after login.
                if (sessionManager.isLoggedIn()) {
                    searchAndOpen(symbol, selectedTab, activity)
                } else {
                    startMainWithAction(section, symbol, selectedTab, activity)
                }
            }
            "trade" -> {
                if (symbol == null) return false
                val sessionManager = TSA.session
                val account = uri.getQueryParameter("account")
                if (sessionManager.isLoggedIn()) {
                    openSearchResult(symbol, account, activity)
                } else {
                    startMainWithAction(section, symbol, account, activity)
                }
            }
            "orders" -> {
                val selectedTab = uri.getQueryParameter("selectedTab")
                // Known tab names map to an OrderStatusGroup status name sent as data. Any other
                // or missing tab opens orders with no status extra.
                val status: String?
                when (selectedTab) {
                    "open" -> {
                        status = OrderStatusGroup.Status.Open.toString()
                        startMainWithAction(section, status, null, activity)
                    }
                    "filled" -> {
                        status = OrderStatusGroup.Status.Filled.toString()
                        startMainWithAction(section, status, null, activity)
                    }
                    "cancelled" -> {
                        status = OrderStatusGroup.Status.Cancelled.toString()
                        startMainWithAction(section, status, null, activity)
                    }
                    "history" -> {
                        status = OrderStatusGroup.Status.History.toString()
                        startMainWithAction(section, status, null, activity)
                    }
                    else -> startMainWithAction(section, null, null, activity)
                }
            }
            "balances", "settings" -> startMainWithAction(section, null, null, activity)
            "quotes", "hotlists" -> {
                // list_id may be absent, in which case no GO_TO_DATA extra is added.
                val listId = uri.getQueryParameter("list_id")
                startMainWithAction(section, listId, null, activity)
            }
            else -> return false
        }
        return true
    }

    fun searchAndOpen(data: String, selectedTab: String?, activity: Activity) {
        val completionCallback = SymbolDetailLauncher(this, activity, selectedTab)
        searchThenCallback(data, completionCallback, activity)
    }

    fun openSearchResult(data: String, account: String?, activity: Activity) {
        val completionCallback = TradeLauncher(account ?: "", activity)
        searchThenCallback(data, completionCallback, activity)
    }

    fun isSearchAction(action: String?): Boolean {
        return action == "symbol" || action == "trade"
    }

    /**
     * Maps a symbol section name to its tag string. Unknown or null sections give null.
     */
    fun sectionToTag(section: String?): String? {
        if (section != null) {
            return when (section) {
                "summary" -> "summary_tag"
                "options" -> "options_tag"
                "news" -> "news_tag"
                "chart" -> "chart_tag"
                "matrix" -> "matrix_tag"
                else -> null
            }
        }
        return null
    }

    /**
     * The quote request runs asynchronously with the session's auth token, so this returns before
     * completionCallback runs.
     */
    fun searchThenCallback(
        symbol: String,
        completionCallback: (Instrument) -> Unit,
        activity: Activity
    ) {
        val searchRequest = QuoteRequest(this)

        val listener = SearchResultCallback(completionCallback, activity)
        searchRequest.setSymbol(symbol, listener)
        val session = TSA.session
        val authToken = session.authToken
        searchRequest.requestQuote(authToken)
    }

    /**
     * Any action other than "symbol" or "trade" does nothing. For "trade", the third argument is
     * forwarded as the account.
     */
    fun routeAction(action: String, data: String, selectedTab: String?, activity: Activity) {
        when (action) {
            "symbol" -> searchAndOpen(data, selectedTab, activity)
            "trade" -> openSearchResult(data, selectedTab, activity)
        }
    }

    fun startMainWithAction(action: String, data: String?, dataTwo: String?, activity: Activity) {
        val session = TSA.session
        // The target is chosen at launch time, so a user who is logged out lands on LoginActivity
        // carrying the same extras.
        val targetActivity = if (session.isLoggedIn()) MainActivity::class.java else LoginActivity::class.java
        val intent = Intent(activity, targetActivity)
        intent.putExtra("GO_TO_ACTION", action)
        if (data != null) {
            intent.putExtra("GO_TO_DATA", data)
        }

        if (dataTwo != null) {
            intent.putExtra("GO_TO_DATA_TWO", dataTwo)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    companion object
}
