/*
 * Reads one message of the balances stream (GET <env>/balances) into a LightSpeedBalance: its
 * rows ("items" of id, title and display values) and its "Error" (None when there is none).
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class BalancesParser implements Converter<LightSpeedBalance> {
    private final Gson gson = new Gson();

    @Override
    public LightSpeedBalance parse2(JsonObjectWrapper json) throws ParseException2 {
        try {
            JsonArrayReader items = json.optArray("items");
            LightSpeedBalance.Item[] rows = items == null ? null
                    : gson.fromJson(items.toString(), LightSpeedBalance.Item[].class);
            return new LightSpeedBalance(rows, ApiErrorType.Companion.fromString(json.optString("Error")));
        } catch (JsonParseException e) {
            throw new ParseException2("parse_exception " + e, e);
        }
    }
}
