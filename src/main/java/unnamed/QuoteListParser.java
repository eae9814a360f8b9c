/*
 * Reads a stored JSON array of quote stubs; text that isn't such an array gives null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;

public final class QuoteListParser {
    private QuoteListParser() {
    }

    public static ArrayList<QuoteStub> parse(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<QuoteStub>>() { }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
