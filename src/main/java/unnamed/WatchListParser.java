/*
 * Reads the stored JSON array of watch lists (the quote list names); text that isn't such an
 * array gives an empty list.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class WatchListParser {
    private WatchListParser() {
    }

    public static ArrayList<Quote> parseWatchLists(String json) {
        ArrayList<Quote> lists = new ArrayList<>();
        if (StringUtils.isEmpty(json)) {
            return lists;
        }
        try {
            ArrayList<WatchList> stored = new Gson().fromJson(json, new TypeToken<ArrayList<WatchList>>() { }.getType());
            if (stored != null) {
                lists.addAll(stored);
            }
        } catch (JsonParseException e) {
            // not a stored list: nothing to show
        }
        return lists;
    }
}
