/*
 * Session with no user: isLoggedIn is false, the tokens and user name are empty strings, account
 * lookups return null, and the credential, account, quote and time-range writes are dropped. The
 * private constructor leaves createInstance as the only way to get one, and each call builds a new
 * instance.
 */
package unnamed

import com.ralnobex.components.grid.GridedListView
import com.ralnobex.network.response.QuoteStub

/**
 * The session of nobody: no user, no token, no accounts; it keeps nothing (TSA makes an ActiveSession
 * for a login).
 */
class NullSession private constructor() : Session {
    override val authToken: String? = ""
    override val refreshToken: String? = ""
    override val userName: String? = ""
    override val accounts: List<Account> = emptyList()
    override var indicators: IndicatorSet? = null
    override var hotList: List<Recipe>? = null
    override var hotListSort: GridedListView.SortDescriptor? = null
    override var alerts: List<Alert> = emptyList()

    override fun isLoggedIn(): Boolean = false
    override fun setCredentials(value: LoginResult?) = Unit
    override fun clear() = Unit
    override fun setAccounts(value: List<Account?>?) = Unit
    override fun getAccountById(id: String?): Account? = null
    override fun getAccountByKey(key: String?): Account? = null
    override fun getAccountByName(name: String?): Account? = null
    /**
     * Each call gives a new empty list, so a caller that adds to it changes no other caller's
     * list.
     */
    override fun getPositionQuotes(): ArrayList<QuoteStub> = ArrayList()
    override fun savePositionQuotes(positionQuotes: ArrayList<QuoteStub>?) = Unit
    override fun getTimeRange(sym: String?): TradingTimeRange? = null
    override fun saveTimeRange(value: TradingTimeRange?) = Unit
    override fun saveCurrentQuoteList(value: Quote?) = Unit

    companion object {
        @JvmStatic
        fun createInstance(): Session = NullSession()
    }
}
