/*
 * Declares the per-user preference calls, mostly as getter and setter pairs over one setting each.
 * Quote lists and their columns are keyed by list id, and chart drawings are keyed by symbol.
 * Several getters are nullable, so callers must handle null. The one default body,
 * onLoginCompleted, forwards to setDisclaimerAccepted(true), so an implementation accepts the
 * disclaimer on login without code of its own.
 */
package unnamed

import com.ralnobex.components.grid.GridedColumns
import com.ralnobex.components.grid.GridedListView
import com.ralnobex.components.grid.GridedUsOrdersAdapter
import com.ralnobex.components.grid.GridedUsPositionsAdapter
import com.ralnobex.components.grid.QuoteGridAdapter
import com.ralnobex.network.response.ChartInterval
import com.ralnobex.network.response.QuoteStub

/**
 * A user's own preferences (columns, theme, landing page, session timeout, chart intervals and
 * drawings, order defaults, rating, crypto choices, selected list, migration number, notification
 * defaults), as AppPreferences keeps them per user; NullUserPreferences before anyone logs in.
 */
interface SettingsStore {
    fun getTradeStore(): TradeStore
    fun getAccountStore(): AccountStore
    fun getHotListPreferences(): HotListPreferences
    fun getOrdersColumnsSetting(): GridedUsOrdersAdapter.Columns
    fun setOrdersColumns(columns: GridedUsOrdersAdapter.Columns)
    fun getPositionsColumnsSetting(): GridedUsPositionsAdapter.Columns
    fun setPositionsColumns(columns: GridedUsPositionsAdapter.Columns)
    /**
     * Nullable, so callers must handle the case where no account is returned.
     */
    fun getDefaultUserAccount(): Account?
    fun setOptionsColumns(columns: GridedColumns<*>)
    fun getOptionsColumnsSetting(): GridedColumns<*>
    /**
     * Read back as quote-grid columns, though setQuoteListColumns accepts GridedColumns of any
     * type; both calls are keyed by the quote-list id.
     */
    fun getQuoteListColumns(id: String): GridedColumns<QuoteGridAdapter.ColumnType>
    fun setQuoteListColumns(id: String, columns: GridedColumns<*>)
    fun getHotListColumns(): GridedColumns<*>
    fun setHotListColumns(columns: GridedColumns<*>)
    fun setInactivityTimeout(sessionTimeout: SessionTimeout)
    fun getInactivityTimeout(): SessionTimeout
    fun setTheme(theme: ThemeMode)
    fun getTheme(): ThemeMode
    fun getQuoteList(id: String): ArrayList<QuoteStub>
    fun getQuoteListNames(): ArrayList<Quote>
    fun clearQuoteLists()
    fun setLandingPage(page: LandingPage)
    fun getLandingPage(): LandingPage
    /**
     * The sort is written as a column type, which may be null, plus an index, and it is read back
     * as a SortDescriptor, which may also be null.
     */
    fun setLastSortDescriptor(type: QuoteGridAdapter.ColumnType?, index: Int)
    fun getLastSortDescriptor(): GridedListView.SortDescriptor?
    fun setUserAccount(userAccount: Account)
    /**
     * The asset type may be null here and in setUserAccountFor, while setUserAccount takes no
     * asset type at all.
     */
    fun getUserAccount(assetType: AssetType?): Account?
    fun setUserAccountFor(assetType: AssetType?, userAccount: Account)
    /**
     * The interval editor's reset button fills its own list from
     * AppPreferences.createDefaultChartIntervals rather than calling resetChartIntervals, so
     * nothing is stored until Done.
     */
    fun getChartIntervals(): ArrayList<ChartInterval>
    fun setChartIntervals(intervals: List<ChartInterval>)
    fun resetChartIntervals()
    /**
     * Drawings are kept as one string per symbol, and the getter's non-null type means it never
     * returns null.
     */
    fun getChartDrawings(symbol: String): String
    fun setChartDrawings(symbol: String, data: String)
    fun setDisclaimerAccepted(accepted: Boolean)
    /** A completed log-in accepts the first-login disclaimer. */
    fun onLoginCompleted() = setDisclaimerAccepted(true)
    fun getDefaultOrderValues(assetType: AssetType): DefaultOrderValues?
    fun setDefaultOrderValues(defaultOrderValues: DefaultOrderValues)
    fun setLastSelectedDetailTab(tabTag: String)
    fun getLastSelectedDetailTab(): String
    fun shouldShowOrderConfirmation(): Boolean
    fun setShowOrderConfirmation(shouldShowConfirmation: Boolean)
    /**
     * RateAppDialog drives this group: Not now sets the launch count to 0, No thanks stores the
     * current version code as the skip version, and Rate calls setAppRated.
     */
    fun getAppRateLaunchesCount(): Int
    fun setAppRateLaunchesCount(count: Int)
    fun getAppRateSkipVersion(): Int
    fun setAppRateSkipVersion(version: Int)
    fun isAppRated(): Boolean
    fun setAppRated()
    fun getSelectedQuoteListUuid(): String?
    fun setSelectedQuoteListUuid(id: String)
    fun getWatchlistMigrationNumber(): Int
    fun setWatchlistsMigrationNumber(number: Int)
    fun getLastHeadlineViewType(): String?
    fun setLastHeadlineViewType(name: String)
    fun areOxNotificationsDefaultsSet(): Boolean
    fun setOxNotificationsDefaultsSet(set: Boolean)
    fun areConciergeDefaultsSet(): Boolean
    fun setConciergeDefaultsSet(set: Boolean)
    fun getCryptoHiddenLocations(): MutableSet<String>
    fun addCryptoHiddenLocation(location: String)
    fun isCryptoLocationHidden(location: String): Boolean
    fun clear()
    fun runMigrations()
}
