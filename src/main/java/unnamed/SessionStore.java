/*
 * Keeps the login session and user settings in one private SharedPreferences file, with a cache of
 * fields in front of it. Most getters load lazily: on the first call they parse JSON from
 * preferences with Gson and keep the result in a field, so later calls skip the parsing. Setters
 * write the JSON back and then replace the field. Alerts, position quotes and the watch list mode
 * are read from preferences again on every call instead. clear wipes the file and every cached
 * field together, so no cached value survives it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.QuoteGridAdapter;
import com.ralnobex.network.response.QuoteStub;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@Instrumented
public class SessionStore
        implements Session {

    public static final String TAG = LogHelper.makeTag(SessionStore.class);

    /**
     * Backing store for every key used below; the cached fields mirror entries in it.
     */
    public final SharedPreferences preferences;

    public String userName;

    public List<? extends Account> accounts;

    public String authToken;

    public String refreshToken;

    public IndicatorSet            indicators;

    public boolean needsRefresh;

    /**
     * Cache of trading time ranges by symbol, created on the first hit or save. It holds only
     * ranges that were found, so a missing symbol is looked up in preferences again on each call.
     */
    public HashMap<String, TradingTimeRange> timeRanges;

    public List<Alert> alerts;

    public List<Recipe>       hotList;

    public GridedListView.SortDescriptor hotListSort;

    public SessionStore(Context context) {
        // Every key in this class lives in this named private file; renaming it would leave data
        // already stored unreachable.
        preferences = context.getSharedPreferences("com_ralnobex_RalnoBex:Session_Preferences",
                                                   Context.MODE_PRIVATE);
    }

    public static SessionStore create(Context context) {
        return new SessionStore(context);
    }

    /**
     * Checks the memory cache first and then preferences. A range found in preferences is cached,
     * but a miss is not, so a later saveTimeRange for that symbol is picked up. Returns null when
     * neither source has the symbol.
     */
    @Override
    public TradingTimeRange getTimeRange(String sym) {
        if(timeRanges != null && timeRanges.containsKey(sym)) {
            return timeRanges.get(sym);
        }
        TradingTimeRange result = null;
        if(this.preferences != null) {
            result = loadTimeRange(sym);
            if(result != null) {
                if(this.timeRanges == null) {
                    this.timeRanges = new HashMap<String, TradingTimeRange>();
                }
                this.timeRanges.put(sym, result);
            }
        }
        return result;
    }

    @Override
    public String getRefreshToken() {
        // Loads only while the field is null. A missing key gives an empty string, which is then
        // cached, so the preference is not read again until the field is reset.
        if(this.preferences != null && this.refreshToken == null) {
            this.refreshToken = this.preferences.getString("refresh_token_definition", "");
        }
        return this.refreshToken;
    }

    @Override
    public void clear() {
        // commit writes synchronously, so the file is already empty before the fields below are
        // reset.
        this.preferences.edit().clear().commit();

        // Resetting every cache makes the lazy getters reload from the now-empty file.
        this.accounts = null;
        this.userName = null;
        this.refreshToken = null;
        this.authToken = null;
        this.indicators = null;
        this.needsRefresh = false;
        this.alerts = null;
        this.hotList = null;
        this.hotListSort = null;
        this.timeRanges = null;
    }

    @Override
    public Account getAccountById(String id) {
        // Linear case-insensitive match on id: the first match wins and null means no match.
        // getAccounts loads the list from preferences on first use.
        for(Account acc : getAccounts()) {
            if(acc.getId().equalsIgnoreCase(id)) {
                return acc;
            }
        }
        return null;
    }

    @Override
    public Account getAccountByKey(String key) {
        // Same linear case-insensitive scan as getAccountById, but it matches on the account key.
        for(Account acc : getAccounts()) {
            if(acc.getKey().equalsIgnoreCase(key)) {
                return acc;
            }
        }
        return null;
    }

    @Override
    public Account getAccountByName(String name) {
        // Same linear case-insensitive scan, matching on the display name.
        for(Account acc : getAccounts()) {
            if(acc.getName().equalsIgnoreCase(name)) {
                return acc;
            }
        }
        return null;
    }

    @Override
    public List<? extends Account> getAccounts() {
        // Loaded only once; setAccounts replaces this field directly.
        if(accounts == null) {
            this.accounts = loadAccounts();
        }
        return accounts;
    }

    /**
     * Returns null when the key is absent instead of parsing the default. A stored value is parsed
     * into a JSON tree and then bound to TradingTimeRange.
     */
    public final TradingTimeRange loadTimeRange(String sym) {
        String key = timeRangeKey(sym);
        if(!this.preferences.contains(key)) {
            return null;
        }
        String data = this.preferences.getString(key, "{}");
        return GsonInstrumentation.fromJson(new Gson(), (new JsonParser()).parse(data), TradingTimeRange.class);
    }

    /**
     * For example, the symbol MSFT is stored under symbol_trading_time_range_MSFT. Both
     * saveTimeRange and loadTimeRange build the key here, so the two always match.
     */
    public final String timeRangeKey(String sym) {
        return "symbol_trading_time_range_" + sym;
    }

    @Override
    public boolean isLoggedIn() {
        // A user counts as logged in when the user name is non-empty; getUserName may first load
        // that name from preferences.
        return !StringUtils.isEmpty(getUserName());
    }

    @Override
    public String getAuthToken() {
        if(this.authToken == null) {
            this.authToken = this.preferences.getString("auth_token_definition", "");
        }
        return this.authToken;
    }

    @Override
    public String getUserName() {
        // Unlike the token getters, an empty cached name also triggers a reload, so an empty
        // stored name is read again on every call.
        if(this.preferences != null && StringUtils.isEmpty(this.userName)) {
            this.userName = this.preferences.getString("user_id_definition", "");
        }
        return this.userName;
    }

    @Override
    public ArrayList<QuoteStub> getPositionQuotes() {
        // Parsed again on every call, with no field cache. Without preferences an empty list is
        // returned.
        if(this.preferences != null) {
            return loadPositionQuotes();
        }
        return new ArrayList();
    }

    @Override
    public List<Alert> getAlerts() {
        // Reloaded from preferences on every call, replacing the cached field. The LinkedList
        // fallback only applies when preferences are absent and no alerts were set.
        if(this.preferences != null) {
            this.alerts = loadAlerts();
        }
        return alerts != null
                ? alerts
                : new LinkedList<Alert>();
    }

    /**
     * Accounts are stored as one JSON array. Each element is bound to UserAccount, so the list
     * always holds that concrete type. A missing or empty entry yields an empty list, never null.
     */
    public final List<Account> loadAccounts() {
        List<Account> result = new ArrayList<Account>();
        if(this.preferences == null) {
            return result;
        }
        String data = this.preferences.getString("accounts_definitions", null);
        if(StringUtils.isEmpty(data)) {
            return result;
        }
        JsonArray jsonAccounts = (new JsonParser()).parse(data).getAsJsonArray();

        Gson gson = new Gson();
        for(JsonElement jsonAcc : jsonAccounts) {
            UserAccount acc = GsonInstrumentation.fromJson(gson, jsonAcc, UserAccount.class);
            result.add(acc);
        }
        return result;
    }

    public final List<Alert> loadAlerts() {
        List<Alert> list = new LinkedList<Alert>();
        if(this.preferences == null) {
            return list;
        }
        // A missing key parses as an empty array, so the loop below does nothing.
        String alertsJson = this.preferences.getString("alert_definitions_key", "[]");

        Gson gson = new Gson();
        JsonArray alertsJsonArray = (new JsonParser()).parse(alertsJson).getAsJsonArray();

        for(JsonElement jsonAlert : alertsJsonArray) {
            Alert alert = GsonInstrumentation.fromJson(gson, jsonAlert, Alert.class);
            list.add(alert);
        }

        return list;
    }

    public final List<Recipe> loadHotList() {
        String watch = this.preferences.getString("hot_list_definitions", "[]");
        // Gson binds the whole array in one call to the type taken from HotListTypeToken, instead
        // of binding element by element.
        Type type = new HotListTypeToken(this).getType();
        return GsonInstrumentation.fromJson(new Gson(), watch, type);
    }

    /**
     * The sort is stored as a small JSON object holding a column name and an index. The name must
     * match a QuoteGridAdapter.ColumnType constant; an unknown name returns null, the same as a
     * missing entry.
     */
    public final GridedListView.SortDescriptor loadHotListSort() {
        String sortDef = this.preferences.getString("hot_list_sort", "");
        if(!StringUtils.isEmpty(sortDef)) {
            JsonObjectWrapper obj = new JsonObjectWrapper(sortDef);
            try {
                return new GridedListView.SortDescriptor(QuoteGridAdapter.ColumnType.valueOf(obj.getString("name")),
                                                         obj.getInt("index"));
            } catch(IllegalArgumentException e) {
                // unknown column name: treat as no sort
            }
        }
        return null;
    }

    /**
     * Each array element becomes a PlotGroupSpec added to a fresh IndicatorSet. The default empty
     * array gives an empty set, never null.
     */
    public final IndicatorSet loadIndicators() {
        String ind = this.preferences.getString("indicators_definitions", "[]");
        Gson gson = new Gson();
        JsonArray data = (new JsonParser()).parse(ind).getAsJsonArray();

        IndicatorSet list = new IndicatorSet();
        for(JsonElement item : data) {
            PlotGroupSpec spec = GsonInstrumentation.fromJson(gson, item, PlotGroupSpec.class);
            list.add(spec);
        }
        return list;
    }

    /**
     * QuoteListParser does the parsing; a null result is replaced by an empty list, so callers
     * never receive null.
     */
    public final ArrayList<QuoteStub> loadPositionQuotes() {
        String jsonarray = this.preferences.getString("my_positions_quote_list_key", "[]");
        ArrayList<QuoteStub> list = QuoteListParser.parse(jsonarray);
        return list != null
                ? list
                : new ArrayList<QuoteStub>();
    }

    /**
     * A null value logs out by clearing all three values. Otherwise the access token and user id
     * are always replaced, but the refresh token is kept when the result carries none, so a login
     * that omits it keeps the stored one.
     */
    @Override
    public void setCredentials(LoginResult value) {
        if(value == null) {
            this.authToken = null;
            this.refreshToken = null;
            this.userName = null;
        } else {
            this.authToken = value.accessToken;
            if(!StringUtils.isEmpty(value.refreshToken)) {
                this.refreshToken = value.refreshToken;
            }
            this.userName = value.userId;
        }
        // All three keys are written in one synchronous commit. Putting a null string removes the
        // key, so after a logout the keys are absent and the getters fall back to empty strings.
        if(this.preferences != null) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString("auth_token_definition", authToken);
            editor.putString("refresh_token_definition", refreshToken);
            editor.putString("user_id_definition", userName);
            editor.commit();
        }
    }

    @Override
    public GridedListView.SortDescriptor getHotListSort() {
        // Loaded only while the field is null; setHotListSort replaces the field.
        if(this.preferences != null && this.hotListSort == null) {
            this.hotListSort = loadHotListSort();
        }
        return hotListSort;
    }

    @Override
    public List<Recipe> getHotList() {
        // Loaded once and then served from the field until setHotList or clear replaces it.
        if(this.preferences != null && this.hotList == null) {
            this.hotList = loadHotList();
        }
        return hotList;
    }

    @Override
    public void setAccounts(List<? extends Account> value) {
        // A non-empty list is stored as JSON. Null or an empty list removes the key, so
        // loadAccounts returns an empty list. apply finishes the write in the background, while
        // the field is updated at once.
        if(this.preferences != null) {
            if(value != null && !value.isEmpty()) {
                String data = GsonInstrumentation.toJson(new Gson(), value);
                this.preferences.edit().putString("accounts_definitions", data).apply();
            } else {
                this.preferences.edit().remove("accounts_definitions").apply();
            }
        }
        this.accounts = value;
    }

    /**
     * Null removes the entry, so the next loadHotList falls back to an empty array.
     */
    public final void saveHotList(List<Recipe> value) {
        if(value == null) {
            this.preferences.edit().remove("hot_list_definitions").commit();
        } else {
            String data = GsonInstrumentation.toJson(new Gson(), value);
            this.preferences.edit().putString("hot_list_definitions", data).commit();
        }
    }

    @Override
    public void setHotList(List<Recipe> value) {
        if(this.preferences != null) {
            saveHotList(value);
        }
        this.hotList = value;
    }

    @Override
    public IndicatorSet getIndicators() {
        if(this.preferences != null && this.indicators == null) {
            this.indicators = loadIndicators();
        }
        return indicators;
    }

    public final void saveHotListSort(GridedListView.SortDescriptor data) {
        // Inverse of loadHotListSort. The column type is cast to QuoteGridAdapter.ColumnType and
        // stored by name, so valueOf can restore it; the index is stored next to it.
        if(data == null) {
            this.preferences.edit().remove("hot_list_sort").commit();
        } else {
            JsonObjectWrapper obj = new JsonObjectWrapper();
            obj.put("name", (Object) ((QuoteGridAdapter.ColumnType) data.columnType).name());
            obj.putInt("index", data.index);
            this.preferences.edit().putString("hot_list_sort", obj.toString()).commit();
        }
    }

    @Override
    public void saveCurrentQuoteList(Quote value) {
        if(this.preferences != null) {
            String data = GsonInstrumentation.toJson(new Gson(), value);
            this.preferences.edit().putString("current_quote_list_data_key", data).commit();
        }
    }

    public LoginResponse.StorageLocation getWatchListMode() {
        if(this.preferences != null) {
            String name = this.preferences.getString("watch_list_storage_mode",
                                                     LoginResponse.StorageLocation.Server.name());

            return LoginResponse.StorageLocation.valueOf(name);
        }
        return LoginResponse.StorageLocation.Server;
    }

    @Override
    public void setAlerts(List<Alert> value) {
        if(this.preferences != null) {
            String data = GsonInstrumentation.toJson(new Gson(), value);
            this.preferences.edit().putString("alert_definitions_key", data).commit();
        }
        this.alerts = value;
    }

    @Override
    public void saveTimeRange(TradingTimeRange value) {
        if(this.preferences != null) {
            if(value != null) {
                if(value != null) {
                    String json = GsonInstrumentation.toJson(new Gson(), value);
                    this.preferences.edit().putString(timeRangeKey(value.getSymbol()), json).commit();
                }
                if(this.timeRanges == null) {
                    this.timeRanges = new HashMap<String, TradingTimeRange>();
                }
                this.timeRanges.put(value.getSymbol(), value);
            }
        }
    }

    @Override
    public void setIndicators(IndicatorSet value) {
        if(this.preferences != null && value != null) {
            String data = GsonInstrumentation.toJson(new Gson(), value.getItems(), new IndicatorsTypeToken(this).getType());
            this.preferences.edit().putString("indicators_definitions", data).commit();
        }
        this.indicators = value;
    }

    @Override
    public void setHotListSort(GridedListView.SortDescriptor value) {
        if(this.preferences != null) {
            saveHotListSort(value);
        }
        this.hotListSort = value;
    }

    @Override
    public void savePositionQuotes(ArrayList<QuoteStub> positionQuotes) {
        if(this.preferences != null) {
            String data = QuoteStubSerializer.serialize(positionQuotes);
            this.preferences.edit().putString("my_positions_quote_list_key", data).apply();
        }
    }

    public void setWatchListMode(LoginResponse.StorageLocation mode) {
        if(this.preferences != null) {
            this.preferences.edit()
                            .putString("watch_list_storage_mode", mode.name())
                            .apply();
        }
    }
}
