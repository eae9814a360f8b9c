/*
 * The hot-list screen's settings in the user's preferences: the id of the hot list last shown
 * (the exchange-set entry of the chosen definition) and the last filter, kept as the flat JSON of
 * HotListJsonCodec.
 */
package unnamed;

import android.content.SharedPreferences;

public class HotListPreferences {
    public static final String LAST_EXCHANGE_ID_KEY = "hot_list_last_exchange_id";
    public static final String LAST_FILTER_KEY = "hot_list_last_filter";

    public final SharedPreferences prefs;

    public HotListPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The id of the hot list last shown, which PathTree.findEntry finds its definition by; null when none. */
    public String getLastHotListPath() {
        return prefs.getString(LAST_EXCHANGE_ID_KEY, null);
    }

    public void setLastExchangeId(String hotListId) {
        prefs.edit().putString(LAST_EXCHANGE_ID_KEY, hotListId).apply();
    }

    /** The last filter, or null when none was saved or it cannot be read back. */
    public HotlistFilter getFilter() {
        String json = prefs.getString(LAST_FILTER_KEY, "");
        return StringUtils.isEmpty(json) ? null : HotListJsonCodec.fromJson(json);
    }

    public void setLastFilter(HotlistFilter filter) {
        prefs.edit().putString(LAST_FILTER_KEY, HotListJsonCodec.toJson(filter)).apply();
    }
}
