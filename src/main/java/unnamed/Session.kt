package unnamed

import com.ralnobex.components.grid.GridedListView
import com.ralnobex.network.response.QuoteStub

/**
 * The app's login session that TSA.session holds: the user's tokens and name, the accounts and the
 * per-session caches. SessionStore keeps it on disk (ActiveSession); NullSession is the session of
 * nobody. (unnamed/Session.java is an unrelated library copy, left out of the build.)
 */
interface Session {
    val authToken: String?
    val refreshToken: String?
    val userName: String?
    val accounts: List<@JvmWildcard Account>
    var indicators: IndicatorSet?
    var hotList: List<@JvmSuppressWildcards Recipe>?
    var hotListSort: GridedListView.SortDescriptor?
    var alerts: List<@JvmSuppressWildcards Alert>

    fun isLoggedIn(): Boolean

    fun setCredentials(value: LoginResult?)

    fun clear()

    fun setAccounts(value: List<Account?>?)

    fun getAccountById(id: String?): Account?

    fun getAccountByKey(key: String?): Account?

    fun getAccountByName(name: String?): Account?

    fun getPositionQuotes(): ArrayList<QuoteStub>

    fun savePositionQuotes(positionQuotes: ArrayList<QuoteStub>?)

    fun getTimeRange(sym: String?): TradingTimeRange?

    fun saveTimeRange(value: TradingTimeRange?)

    fun saveCurrentQuoteList(value: Quote?)
}
