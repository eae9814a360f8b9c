/*
 * Keeps one user's app settings in a private SharedPreferences file whose name comes from the user
 * key, and hands out sub-stores built on that same preferences object. Most values are stored as
 * JSON strings under fixed keys. Getters parse them and fall back to built-in defaults when the
 * string is empty or parsing fails, so column layouts, chart intervals, timeout and theme always
 * have a value. Keys that hold one entry per list, symbol or asset type add ":" and that id.
 * runMigrations carries layouts stored under older versioned keys over to the current keys; until
 * it runs, getters see only the current keys and otherwise return defaults.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.components.grid.GridedColumnState
import com.ralnobex.components.grid.GridedColumns
import com.ralnobex.components.grid.GridedListView
import com.ralnobex.components.grid.GridedUsOrdersAdapter
import com.ralnobex.components.grid.GridedUsPositionsAdapter
import com.ralnobex.components.grid.QuoteGridAdapter
import com.ralnobex.components.grid.columns.OptionsColumnType
import com.ralnobex.network.response.ChartInterval
import com.ralnobex.network.response.ChartIntervalUnit
import com.ralnobex.network.response.QuoteStub

/**
 * Implements SettingsStore for one user; the companion's obtain reuses a single instance as long
 * as it resolves to the same preferences object.
 */
internal class AppPreferences(context: Context, userKey: String) : SettingsStore {

    /**
     * Every key used by this class lives in this one file, so clear() and the key scans in
     * clearQuoteLists and migrateQuoteListColumns cover exactly this user's data.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(getPreferencesName(userKey), Context.MODE_PRIVATE)

    /**
     * The trade, account and hot-list stores are all constructed with the same preferences object
     * as this class.
     */
    private val tradeStore: TradeStore = SharedPrefsTradeStore(prefs)
    private val accountStore: AccountStore = AccountStore(prefs)
    private val hotListPreferences = HotListPreferences(prefs)

    override fun getHotListPreferences(): HotListPreferences = hotListPreferences

    override fun getTradeStore(): TradeStore {
        return tradeStore
    }

    override fun getAccountStore(): AccountStore {
        return accountStore
    }

    /**
     * Reads and parses the stored layout on every call with no caching, so each call returns a new
     * object.
     */
    override fun getOrdersColumnsSetting(): GridedUsOrdersAdapter.Columns {
        return ordersColumns
    }

    override fun setOrdersColumns(columns: GridedUsOrdersAdapter.Columns) {
        saveOrdersColumns(columns)
    }

    override fun getPositionsColumnsSetting(): GridedUsPositionsAdapter.Columns {
        return positionsColumns
    }

    override fun setPositionsColumns(columns: GridedUsPositionsAdapter.Columns) {
        val string = JsonSerializer().serialize(columns)
        // commit writes synchronously and its boolean result is ignored; setters using apply write
        // to disk later, but both update the in-memory map at once, so a read right after sees the
        // new value.
        prefs.edit().putString("positions_columns_v3_key", string).commit()
    }

    override fun getDefaultUserAccount(): Account? {
        // The default account is the one saved under the base key with no asset-type suffix.
        return getUserAccount(null)
    }

    override fun setOptionsColumns(columns: GridedColumns<*>) {
        val columnsAsString = JsonSerializer().serialize(columns)
        prefs.edit().putString("options_columns_v2_key", columnsAsString).apply()
    }
    override fun getOptionsColumnsSetting(): GridedColumns<*> {
        return optionsColumns
    }

    override fun getQuoteListColumns(id: String): GridedColumns<QuoteGridAdapter.ColumnType> {
        // Each quote list has its own layout entry, for example id "abc" is read from
        // "quote_list_columns_v2_key:abc"; the raw JSON is logged before parsing.
        val columnsAsString = prefs.getString("quote_list_columns_v2_key" + ":" + id, "")
        Log.d("QUOTE_LIST_COLUMNS", columnsAsString ?: "")
        if (!StringUtils.isEmpty(columnsAsString)) {
            try {
                return QuoteColumnParser().parseColumns(columnsAsString)
            } catch (e: Exception) {
                Log.e(LOG_TAG, e.toString())
            }
        }

        // Reached when nothing is stored or the parser throws, so a corrupt entry yields the
        // default layout rather than an error.
        return QuoteGridAdapter.getDefaultQuoteListColumns()
    }

    override fun setQuoteListColumns(id: String, columns: GridedColumns<*>) {
        val columnsAsString = JsonSerializer().serialize(columns)
        prefs.edit().putString("quote_list_columns_v2_key" + ":" + id, columnsAsString).apply()
    }

    /**
     * Returns null instead of a default so migrateOptionsColumns can tell a missing or unreadable
     * v1 layout apart from a real one.
     */
    private fun getLegacyOptionsColumns(): GridedColumns<OptionsColumnType>? {
        val columnsAsString = prefs.getString("options_columns_v1_key", "")
        if (!StringUtils.isEmpty(columnsAsString)) {
            try {
                return OptionsColumnParser().parseColumns(columnsAsString)
            } catch (e: Exception) {
                Log.e(LOG_TAG, e.toString())
            }
        }

        return null
    }

    /**
     * The hot list layout uses the same parser as quote lists but has its own key and its own
     * default.
     */
    override fun getHotListColumns(): GridedColumns<*> {
        val columnsAsString = prefs.getString("hot_list_columns_key", "")
        if (!StringUtils.isEmpty(columnsAsString)) {
            try {
                return QuoteColumnParser().parseColumns(columnsAsString)
            } catch (e: Exception) {
                Log.e(LOG_TAG, e.toString())
            }
        }

        return QuoteGridAdapter.getDefaultHotListColumns()
    }

    override fun setHotListColumns(columns: GridedColumns<*>) {
        val json = JsonSerializer()
        prefs.edit().putString("hot_list_columns_key", json.serialize(columns)).commit()
    }

    override fun setInactivityTimeout(sessionTimeout: SessionTimeout) {
        val json = JsonSerializer()
        prefs.edit().putString("inactivity_timeout_v2_key", json.serialize(sessionTimeout)).commit()
    }

    /**
     * Only JsonErrors.ParseError is caught; an empty stored string reaches the parser, and both a
     * null result and a parse error give FifteenMin.
     */
    override fun getInactivityTimeout(): SessionTimeout {
        val json = JsonParser2<SessionTimeout>(SessionTimeout::class.java)
        try {
            return json.parse(prefs.getString("inactivity_timeout_v2_key", "")) ?: SessionTimeout.FifteenMin
        } catch (a: JsonErrors.ParseError) {
            Log.e(LOG_TAG, "Could not parse: " + a.toString())
        }

        return SessionTimeout.FifteenMin
    }

    override fun setTheme(theme: ThemeMode) {
        // Stored with Gson rather than JsonSerializer, and read back with Gson as well, so the two
        // sides must stay on the same library.
        val json = Gson().toJson(theme)
        prefs.edit().putString("theme_key", json).commit()
    }

    override fun getTheme(): ThemeMode {
        // Gson returns null for an empty string, which covers the never-set case; that null
        // becomes Dark on the next line.
        val theme = Gson().fromJson(prefs.getString("theme_key", ""), ThemeMode::class.java)
        return theme ?: ThemeMode.Dark
    }
    override fun getQuoteList(id: String): ArrayList<QuoteStub> {
        // Each list's quotes are stored under "quote_list_key:" plus its id; a null parse result
        // becomes a new empty list.
        return QuoteListParser.parse(prefs.getString("quote_list_key" + ":" + id, "")) ?: arrayListOf()
    }

    override fun getQuoteListNames(): ArrayList<Quote> {
        return WatchListParser.parseWatchLists(prefs.getString("quote_list_names_v2_key", ""))
    }

    /**
     * All removals go into one editor and are applied together. The prefix check matches
     * "quote_list_key" and "quote_list_key:<id>" but not "quote_list_columns_v2_key" or
     * "quote_list_names_v2_key", so column layouts survive.
     */
    override fun clearQuoteLists() {
        val editor = prefs.edit()
        editor.remove("quote_list_names_v2_key")
        for (key in prefs.all.keys) {
            if (key.startsWith("quote_list_key", false)) {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    override fun setLandingPage(page: LandingPage) {
        // Stored as the enum constant's name, so renaming a LandingPage constant changes what a
        // saved value maps to.
        prefs.edit().putString("landing_page_key", page.name).commit()
    }
    override fun getLandingPage(): LandingPage {
        val name = prefs.getString("landing_page_key", LandingPage.QuoteList.name)
        // QuoteList is the default when the key is absent; valueOf throws IllegalArgumentException
        // when the stored name matches no constant.
        return LandingPage.valueOf(name!!)
    }

    /**
     * Column type and index go under two keys with two separate commits; getLastSortDescriptor
     * needs both to be present.
     */
    override fun setLastSortDescriptor(type: QuoteGridAdapter.ColumnType?, index: Int) {
        val json = JsonSerializer()
        val jsonStr = json.serialize(type)
        prefs.edit().putString("last_used_column_type_sort_key", jsonStr).commit()
        prefs.edit().putInt("last_used_index_key", index).commit()
    }

    /**
     * Returns a descriptor only when the type string is non-empty, parses to a non-null type, and
     * the stored index is at least 0. A missing index reads as -1, so a type saved without an
     * index gives null.
     */
    override fun getLastSortDescriptor(): GridedListView.SortDescriptor? {
        val json = JsonParser2<QuoteGridAdapter.ColumnType>(ColumnTypeToken().type)
        val typeStr = prefs.getString("last_used_column_type_sort_key", "")
        if (!StringUtils.isEmpty(typeStr)) {
            try {
                val type = json.parse(typeStr)
                val index = prefs.getInt("last_used_index_key", -1)
                if (type != null && index >= 0) {
                    return GridedListView.SortDescriptor(type, index)
                }
            } catch (e: Exception) {
                Log.e(LOG_TAG, e.toString())
            }
        }

        return null
    }

    override fun setUserAccount(userAccount: Account) {
        setUserAccountFor(null, userAccount)
    }

    /**
     * A null asset type reads the base key; any other reads the base key plus ":" and
     * assetType.toString(), matching setUserAccountFor. Blank entries and parse errors give null.
     */
    override fun getUserAccount(assetType: AssetType?): Account? {
        val json = JsonParser2<Account>(AccountTypeToken().type)
        try {
            if (assetType == null) {
                val accountJson = prefs.getString("last_used_account_key", "")
                if (!accountJson.isNullOrBlank()) {
                    return json.parse(accountJson) as Account
                }
            }
            else{
                val accountJson = prefs.getString("last_used_account_key" + ":" + assetType.toString(), "")
                if (!accountJson.isNullOrBlank()) {
                    return json.parse(accountJson) as Account
                }
            }
        } catch (e: JsonErrors.ParseError) {
            Log.e(LOG_TAG, e.toString())
        }

        return null
    }

    /**
     * Uses the same key scheme as getUserAccount, so an account saved for one asset type never
     * replaces the default account.
     */
    override fun setUserAccountFor(assetType: AssetType?, userAccount: Account) {
        val json = JsonSerializer()
        val accountJson = json.serialize(userAccount)
        if (assetType == null) {
            prefs.edit().putString("last_used_account_key", accountJson).commit()
        }
        else {
            prefs.edit().putString("last_used_account_key" + ":" + assetType.toString(), accountJson).commit()
        }
    }

    override fun getChartIntervals(): ArrayList<ChartInterval> {
        // An empty string, a null parse result or a ParseError all lead to a new default list.
        val json = JsonParser2<ArrayList<ChartInterval>>(ChartIntervalListType().type)
        try {
            val intervals: ArrayList<ChartInterval>? = json.parse(prefs.getString("chart_interval_key", "")) as ArrayList<ChartInterval>?
            if (intervals != null) {
                return intervals
            }
        } catch (e: JsonErrors.ParseError) {
            Log.e(LOG_TAG, e.toString())
        }

        return createDefaultChartIntervals()
    }

    override fun setChartIntervals(intervals: List<ChartInterval>) {
        val json = JsonSerializer()
        prefs.edit().putString("chart_interval_key", json.serialize(intervals)).commit()
    }

    /**
     * Writes the defaults to storage instead of deleting the key, so later reads return the stored
     * copy.
     */
    override fun resetChartIntervals() {
        setChartIntervals(createDefaultChartIntervals())
    }

    /**
     * Drawing data is kept as an opaque string per symbol and is never parsed here.
     */
    override fun getChartDrawings(symbol: String): String {
        return prefs.getString("chart_drawings_key" + ":" + symbol, "") ?: ""
    }

    override fun setChartDrawings(symbol: String, data: String) {
        prefs.edit().putString("chart_drawings_key" + ":" + symbol, data).commit()
    }

    /**
     * The matching read is the companion's isDisclaimerAccepted, which works from a context and
     * user id without needing this instance.
     */
    override fun setDisclaimerAccepted(accepted: Boolean) {
        prefs.edit().putBoolean("disclaimer_accepted_key", accepted).apply()
    }

    override fun getDefaultOrderValues(assetType: AssetType): DefaultOrderValues? {
        // Goes through the cached orderDefaults, so the stored JSON is parsed at most once per
        // instance.
        return selectDefaultOrderValues(assetType, orderDefaults)
    }
    override fun setDefaultOrderValues(defaultOrderValues: DefaultOrderValues) {
        val od = orderDefaults ?: return
        // Replaces the entry for this asset type's id in the cached object's map, then saves the
        // whole object, so the cache and stored JSON stay the same.
        od.defaults[defaultOrderValues.assetTypeId.id] = defaultOrderValues
        saveOrderDefaults(od)
    }

    override fun setLastSelectedDetailTab(tabTag: String) {
        prefs.edit().putString("last_selected_symbol_detail_tab_key", tabTag).commit()
    }
    override fun getLastSelectedDetailTab(): String {
        return prefs.getString("last_selected_symbol_detail_tab_key", "") ?: ""
    }

    override fun shouldShowOrderConfirmation(): Boolean {
        // When FeatureFlags.p() returns true, the stored choice is ignored and this returns true;
        // otherwise the stored flag is used, defaulting to true.
        return if (!FeatureFlags.p()) prefs.getBoolean("show_order_confirmation", true) else true
    }

    override fun setShowOrderConfirmation(shouldShowConfirmation: Boolean) {
        prefs.edit().putBoolean("show_order_confirmation", shouldShowConfirmation).commit()
    }

    override fun getAppRateLaunchesCount(): Int {
        return prefs.getInt("app_rate_launches_count_key", 0)
    }

    override fun setAppRateLaunchesCount(count: Int) {
        prefs.edit().putInt("app_rate_launches_count_key", count).commit()
    }

    override fun getAppRateSkipVersion(): Int {
        // -1 marks that no version has been skipped yet.
        return prefs.getInt("app_rate_skip_version_key", -1)
    }

    override fun setAppRateSkipVersion(version: Int) {
        prefs.edit().putInt("app_rate_skip_version_key", version).commit()
    }

    override fun isAppRated(): Boolean {
        return prefs.getBoolean("app_rated_key", false)
    }

    override fun setAppRated() {
        prefs.edit().putBoolean("app_rated_key", true).commit()
    }

    override fun getSelectedQuoteListUuid(): String? {
        // Returns null until a list has been selected, because null is passed as the default.
        return prefs.getString("selected_quotelist_uuid_key", null)
    }

    override fun setSelectedQuoteListUuid(id: String) {
        prefs.edit().putString("selected_quotelist_uuid_key", id).apply()
    }

    override fun getWatchlistMigrationNumber(): Int {
        return prefs.getInt("watchlists_migration_number_key", 0)
    }
    override fun setWatchlistsMigrationNumber(number: Int) {
        prefs.edit().putInt("watchlists_migration_number_key", number).apply()
    }

    override fun getLastHeadlineViewType(): String? {
        return prefs.getString("last_headline_view_type_name_key", null)
    }

    override fun setLastHeadlineViewType(name: String) {
        prefs.edit().putString("last_headline_view_type_name_key", name).apply()
    }

    override fun areOxNotificationsDefaultsSet(): Boolean {
        return prefs.getBoolean("ox_notifications_defaults_are_set_key", false)
    }

    override fun setOxNotificationsDefaultsSet(set: Boolean) {
        prefs.edit().putBoolean("ox_notifications_defaults_are_set_key", set).apply()
    }

    override fun areConciergeDefaultsSet(): Boolean {
        return prefs.getBoolean("concierge_notifications_defaults_are_set_key", false)
    }

    override fun setConciergeDefaultsSet(set: Boolean) {
        prefs.edit().putBoolean("concierge_notifications_defaults_are_set_key", set).commit()
    }

    /**
     * A missing or empty entry gives a new HashSet, so callers can always add to the returned set.
     */
    override fun getCryptoHiddenLocations(): MutableSet<String> {
        val locationsSerialized = prefs.getString("crypto_do_not_show_locations_key", "")
        if (locationsSerialized.isNullOrEmpty()) {
            return HashSet<String>()
        }
        return Gson().fromJson<MutableSet<String>>(locationsSerialized, StringSetTypeToken().type)
    }

    override fun addCryptoHiddenLocation(location: String) {
        // Read, change, write: adding a location that is already present leaves the set as it was
        // but still rewrites the entry.
        val locations = getCryptoHiddenLocations()
        locations.add(location)
        val locationsSerialized: String = JsonSerializer().serialize(locations as Collection<*>?)
        prefs.edit().putString("crypto_do_not_show_locations_key", locationsSerialized).apply()
    }

    // Reads through the shared preferences instance, not necessarily this one
    override fun isCryptoLocationHidden(location: String): Boolean {
        return TSA.preferences.getCryptoHiddenLocations().contains(location)
    }

    override fun clear() {
        // Removes every key in this user's file, including anything the sub-stores built on the
        // same preferences object have written there.
        prefs.edit().clear().apply()
    }

    /**
     * Each column migration reads only its own older keys, and every step is a no-op once its old
     * entry is empty or gone, so running this again is harmless. The last two lines drop keys this
     * class no longer reads.
     */
    override fun runMigrations() {
        migrateQuoteListColumns()
        migrateHotListColumns()
        migratePositionsColumnsToV3()
        migrateOrdersColumns()
        migrateOptionsColumns()
        prefs.edit().remove("my_positions_quote_list_name_v2_key").apply()
        prefs.edit().remove("option_spread_strike_count_key").apply()
    }

    /**
     * Current orders layout: the v6 entry if it parses, else the adapter's default columns.
     */
    private val ordersColumns: GridedUsOrdersAdapter.Columns
        get() {
            return loadOrdersColumns("orders_columns_v6_key")
                    ?: GridedUsOrdersAdapter.getDefaultColumns()
        }

    /**
     * Current positions layout: the v3 entry if it parses, else the adapter's default columns.
     */
    private val positionsColumns: GridedUsPositionsAdapter.Columns
        get() {
            return getPositionsColumns("positions_columns_v3_key")
                    ?: GridedUsPositionsAdapter.getDefaultColumns()
        }

    /**
     * Also catches Throwable, so even non-Exception errors during parsing fall back to the default
     * options layout.
     */
    private val optionsColumns: GridedColumns<OptionsColumnType>
        get() {
            val columnsAsString = prefs.getString("options_columns_v2_key", "")
            if (!StringUtils.isEmpty(columnsAsString)) {
                try {
                    return OptionsColumnParser().parseColumns(columnsAsString)
                } catch (e: Exception) {
                    Log.e(LOG_TAG, e.toString())
                } catch (e: Throwable) {
                    Log.e(LOG_TAG, e.toString())
                }

            }
            return OptionsColumnDefaults.buildDefaultColumns()
        }

    /**
     * Takes the key as a parameter so migrations can read old versions; returns null rather than a
     * default, letting them detect that nothing is stored.
     */
    private fun getPositionsColumns(key: String): GridedUsPositionsAdapter.Columns? {
        val columnsAsString = prefs.getString(key, "")
        val parser = PositionsColumnParser()
        if (!StringUtils.isEmpty(columnsAsString)) {
            try {
                return parser.parseColumns(columnsAsString) as GridedUsPositionsAdapter.Columns
            } catch (e: Exception) {
                Log.e(LOG_TAG, e.toString())
            }

        }
        return null
    }

    /**
     * A null layout writes nothing, so the existing entry stays unchanged.
     */
    private fun savePositionsColumns(key: String, columns: GridedUsPositionsAdapter.Columns?) {
        if (columns != null) {
            val string = JsonSerializer().serialize(columns)
            prefs.edit().putString(key, string).commit()
        }
    }

    /**
     * Parses the stored JSON once and caches it. On a null result or ParseError, a fresh default
     * is cached but not saved until saveOrderDefaults runs.
     */
    private val orderDefaults: OrderDefaults
        get() {
            val od = cachedOrderDefaults
            if (od != null) return od

            val json = JsonParser2<OrderDefaults>(OrderDefaults::class.java)
            try {
                cachedOrderDefaults = json.parse(prefs.getString("order_defaults_key_5", "")) as OrderDefaults?

                cachedOrderDefaults?.let {
                    return it
                }
            } catch (a: JsonErrors.ParseError) {
                Log.e(LOG_TAG, "Could not parse: " + a.toString())
            }

            cachedOrderDefaults = OrderDefaults.createDefault()
            return cachedOrderDefaults!!
        }

    private var cachedOrderDefaults: OrderDefaults? = null

    /**
     * Commits first and then updates the cache, so the cache always holds the object that was last
     * written.
     */
    private fun saveOrderDefaults(defaults: OrderDefaults) {
        val json = JsonSerializer()
        val serialized = json.serialize(defaults)
        prefs.edit().putString("order_defaults_key_5", serialized).commit()
        cachedOrderDefaults = defaults
    }

    private fun loadOrdersColumns(key: String): GridedUsOrdersAdapter.Columns? {
        val columnsAsString = prefs.getString(key, "")
        val parser = OrdersColumnParser()
        if (!StringUtils.isEmpty(columnsAsString)) {
            try {
                return parser.parseColumns(columnsAsString) as GridedUsOrdersAdapter.Columns
            } catch (e: Exception) {
                Log.e(LOG_TAG, e.toString())
            }

        }
        return null
    }

    private fun saveOrdersColumns(columns: GridedUsOrdersAdapter.Columns) {
        saveOrdersColumns("orders_columns_v6_key", columns)
    }

    private fun saveOrdersColumns(key: String, columns: GridedUsOrdersAdapter.Columns?) {
        if (columns != null) {
            val string = JsonSerializer().serialize(columns)
            prefs.edit().putString(key, string).commit()
        }
    }

    /**
     * Merges an older orders layout into the current one, matching columns by column type name.
     * For example, an old Price column that was disabled at width 80 makes the current Price
     * column disabled at 80. Columns found only in the old layout are dropped, and column order
     * comes from the current layout.
     */
    private fun moveOrdersColumns(oldKey: String, newKey: String) {
        val oldColumns = loadOrdersColumns(oldKey) ?: return
        val oldMap = HashMap<String, GridedColumnState<GridedUsOrdersAdapter.ColumnType>>()
        for (i in oldColumns.scrolling) {
            oldMap[i.columnType.name] = i
        }
        // Always comes from the v6 key or the defaults, whatever newKey is.
        val newColumns = ordersColumns
        for (column in newColumns.scrolling) {
            if (oldMap.containsKey(column.columnType.name)) {
                val oldColumn = oldMap[column.columnType.name]
                if (oldColumn != null) {
                    column.isEnabled = oldColumn.isEnabled
                    column.width = oldColumn.width
                }
            }
        }

        // The old key is set to an empty string, not removed, so a later run reads it as empty and
        // returns early.
        prefs.edit().putString(oldKey, "").commit()
        saveOrdersColumns(newKey, newColumns)
    }

    /**
     * Same merge as moveOrdersColumns for positions; the target layout always comes from the v3
     * key or the defaults.
     */
    private fun movePositionsColumns(oldKey: String, newKey: String) {
        val oldColumns = getPositionsColumns(oldKey) ?: return
        val oldMap = HashMap<String, GridedColumnState<GridedUsPositionsAdapter.ColumnType>>()
        for (i in oldColumns.scrolling) {
            oldMap[i.columnType.name] = i
        }
        val newColumns = getPositionsColumnsSetting()
        for (column in newColumns.scrolling) {
            if (oldMap.containsKey(column.columnType.name)) {
                val oldColumn = oldMap[column.columnType.name]
                if (oldColumn != null) {
                    column.isEnabled = oldColumn.isEnabled
                    column.width = oldColumn.width
                }
            }
        }

        prefs.edit().putString(oldKey, "").commit()
        savePositionsColumns(newKey, newColumns)
    }

    /**
     * Order matters, because each step writes the key the next step reads. For example, with only
     * v4 stored, the first two steps return early, v4 is merged into v5, and then v5 is merged
     * into v6.
     */
    private fun migrateOrdersColumns() {
        moveOrdersColumns("orders_columns_v2_key", "orders_columns_v3_key")
        moveOrdersColumns("orders_columns_v3_key", "orders_columns_v4_key")
        moveOrdersColumns("orders_columns_v4_key", "orders_columns_v5_key")
        moveOrdersColumns("orders_columns_v5_key", "orders_columns_v6_key")
    }

    /**
     * Changes are saved through setPositionsColumns, which writes the v3 key, while the v2 entry
     * is left as it was for movePositionsColumns to merge afterwards.
     */
    private fun migratePositionsColumns() {
        val columns = getPositionsColumns("positions_columns_v2_key")
        if (columns == null) {
            return
        }
        var hasTodayColumn = false
        var profitLossColumnIndex = -1
        var index = 0
        // Iterates over a copy because columns may be removed along the way
        for (column in ArrayList(columns.scrolling)) {
            when (column.columnType) {
                GridedUsPositionsAdapter.ColumnType.SymbolProfitLoss -> {
                    // The continue skips index++, so index counts positions in the list after
                    // removals.
                    columns.scrolling.remove(column)
                    setPositionsColumns(columns)
                    continue
                }
                GridedUsPositionsAdapter.ColumnType.TodayProfitLoss -> hasTodayColumn = true
                // The Today column is placed right after ProfitLoss. With [Symbol, ProfitLoss,
                // Qty], ProfitLoss is at 1, giving 2 and the result [Symbol, ProfitLoss,
                // TodayProfitLoss, Qty].
                GridedUsPositionsAdapter.ColumnType.ProfitLoss -> profitLossColumnIndex = index + 1
                else -> {}
            }
            index++
        }

        if (!hasTodayColumn) {
            if (profitLossColumnIndex == -1) {
                // Without a ProfitLoss column, TodayProfitLoss is added at the end.
                profitLossColumnIndex = columns.scrolling.size
            }

            columns.scrolling.add(profitLossColumnIndex, GridedColumnState(GridedUsPositionsAdapter.ColumnType.TodayProfitLoss, true))
            setPositionsColumns(columns)
        }
    }

    /**
     * The v2 fix-up runs before the v2 entry is merged into v3 and emptied.
     */
    private fun migratePositionsColumnsToV3() {
        migratePositionsColumns()
        movePositionsColumns("positions_columns_v2_key", "positions_columns_v3_key")
    }

    /**
     * Runs only while the v1 key exists. An empty or unreadable legacy layout just has its key
     * removed. Otherwise the probability and OpenInterest columns from the defaults are added in
     * default order, the result is saved under the v2 key, and the v1 key is removed.
     */
    private fun migrateOptionsColumns() {
        if (!prefs.contains("options_columns_v1_key")) {
            return
        }

        val columns = getLegacyOptionsColumns()
        if (columns == null || columns.scrolling == null || columns.scrolling.isEmpty()) {
            prefs.edit().remove("options_columns_v1_key").apply()
            return
        }

        val newColumns = OptionsColumnDefaults.buildDefaultColumns()
        for (column in newColumns.scrolling) {
            if (column.columnType === OptionsColumnType.Probability_Itm_Be || column.columnType === OptionsColumnType.Probability_Otm_Theoretical) {
                columns.scrolling.add(column)
            }
            else if (column.columnType === OptionsColumnType.OpenInterest) {
                columns.scrolling.add(column)
            }
        }

        setOptionsColumns(columns)
        prefs.edit().remove("options_columns_v1_key").apply()
    }

    // Renames the percentage column and drops the Spread column from the hot list
    private fun migrateHotListColumns() {
        // The rename is a plain text replacement on the stored JSON, done before parsing so the
        // parser sees the current name.
        val serializedColumns = prefs.getString("hot_list_columns_key", "")
        val moddedColumns = serializedColumns?.replace("Last_Percentage", "LastPercentage", false)
        prefs.edit().putString("hot_list_columns_key", moddedColumns).apply()

        val columns = getHotListColumns()
        // Only the first Spread column is removed; returning at once after the remove means the
        // iterator is never advanced over the changed list.
        for (column in columns.scrolling) {
            if (column.columnType == QuoteGridAdapter.ColumnType.Spread) {
                columns.scrolling.remove(column)
                setHotListColumns(columns)
                return
            }
        }
    }

    /**
     * Handles every per-list layout key. "quote_list_columns_v2_key:abc" splits into two parts
     * with id "abc"; an id that contains ":" gives more parts and is skipped.
     */
    private fun migrateQuoteListColumns() {
        for (key in prefs.all.keys) {
            var state: GridedColumnState<QuoteGridAdapter.ColumnType>? = null
            if (key.startsWith("quote_list_columns_v2_key", false)) {
                val keyParts = key.split(":")
                if (keyParts.size != 2) {
                    continue
                }
                val serializedColumns = prefs.getString("quote_list_columns_v2_key" + ":" + keyParts[1],  "")
                val moddedColumns = serializedColumns?.replace("Last_Percentage", "LastPercentage", false)
                // apply updates the in-memory map at once, so getQuoteListColumns below parses the
                // renamed string.
                prefs.edit().putString(key, moddedColumns).apply()

                val columnId = keyParts[1]

                var hasExp = false
                val columns = getQuoteListColumns(columnId)

                for (column in columns.scrolling) {
                    if (column.columnType == QuoteGridAdapter.ColumnType.Spread) {
                        state = column
                    }
                    if (column.columnType == QuoteGridAdapter.ColumnType.Expiration) {
                        hasExp = true
                    }
                }

                // Removes Spread and adds a disabled Expiration column at the end if it is
                // missing, then saves only when one of these actually changed the layout.
                if (state != null) {
                    columns.scrolling.remove(state)
                }
                if (!hasExp) {
                    columns.scrolling.add(GridedColumnState(QuoteGridAdapter.ColumnType.Expiration, false))
                }

                if (state != null || !hasExp) {
                    setQuoteListColumns(columnId, columns)
                }
            }
        }
    }

    /**
     * An empty key maps to one fixed file name, so every empty user key shares a single settings
     * file.
     */
    private fun getPreferencesName(key: String): String {
        return if (key.isNullOrEmpty()) {
            "DATABASE_NAME__null__"
        }
        else {
            "com:ralnobex:RalnoBex:Preferences:" + key
        }
    }

    companion object {
        private val LOG_TAG = LogHelper.makeTag(AppPreferences::class.java)

        private var instance: AppPreferences? = null

        /**
         * Android hands back the same SharedPreferences object for the same file name within a
         * process, so the identity check reuses the instance only when username maps to the
         * current file name; otherwise a new instance replaces it.
         */
        fun obtain(context: Context, username: String): AppPreferences {
            val current = instance
            if (current != null && current.prefs === context.getSharedPreferences(current.getPreferencesName(username), Context.MODE_PRIVATE)) {
                return current
            }
            val created = AppPreferences(context, username)
            instance = created
            return created
        }

        fun isDisclaimerAccepted(context: Context, userId: String): Boolean {
            // Builds a separate instance just to read the flag; the cached instance used by obtain
            // is not replaced.
            return AppPreferences(context, userId).prefs.getBoolean("disclaimer_accepted_key", false)
        }

        /**
         * Eleven intervals: 1, 5, 10, 15, 30, 60, 240 and 480 minutes, then one daily, weekly and
         * monthly. A new list is built on each call, so callers may change it.
         */
        fun createDefaultChartIntervals() : ArrayList<ChartInterval> {
            val intervals = arrayListOf<ChartInterval>()
            intervals.add(ChartInterval(1, ChartIntervalUnit.Minute))
            intervals.add(ChartInterval(5, ChartIntervalUnit.Minute))
            intervals.add(ChartInterval(10, ChartIntervalUnit.Minute))
            intervals.add(ChartInterval(15, ChartIntervalUnit.Minute))
            intervals.add(ChartInterval(30, ChartIntervalUnit.Minute))
            intervals.add(ChartInterval(60, ChartIntervalUnit.Minute))
            intervals.add(ChartInterval(240, ChartIntervalUnit.Minute))
            intervals.add(ChartInterval(480, ChartIntervalUnit.Minute))
            intervals.add(ChartInterval(1, ChartIntervalUnit.Daily))
            intervals.add(ChartInterval(1, ChartIntervalUnit.Weekly))
            intervals.add(ChartInterval(1, ChartIntervalUnit.Monthly))
            return intervals
        }

        /**
         * A null orderDefaults falls back to the built-in defaults. Option types use the OPTIONS
         * entry, Future uses FUTURES, and every other asset type uses EQUITIES; the result is null
         * if the map has no entry for that id.
         */
        fun selectDefaultOrderValues(assetType: AssetType, orderDefaults: OrderDefaults?): DefaultOrderValues? {
            val odef = orderDefaults ?: OrderDefaults.createDefault()
            return when {
                assetType.isOption() ->
                   odef.defaults[DefaultOrderValues.AssetTypeId.OPTIONS.id]
                assetType == AssetType.Future ->
                    odef.defaults[DefaultOrderValues.AssetTypeId.FUTURES.id]
                else ->
                    odef.defaults[DefaultOrderValues.AssetTypeId.EQUITIES.id]
            }
        }
    }
}
