/*
 * Reads one row of the positions stream (GET <env>/positiongroups) into a PositionItem. A row
 * holding only an "Error" (GoAway, Failed, NotEntitled...) becomes an item whose type tells
 * PositionsStreamManager what to do with the stream.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class PositionParser implements Converter<PositionItem> {
    private final Gson gson = new Gson();

    @Override
    public PositionItem parse2(JsonObjectWrapper json) throws ParseException2 {
        try {
            return gson.fromJson(json.toString(), PositionItem.class);
        } catch (JsonParseException e) {
            throw new ParseException2("parse_exception " + e, e);
        }
    }
}
