/*
 * Serializes request bodies to JSON with Gson.
 */
package unnamed;

import com.google.gson.Gson;

public class JsonSerializer implements JsonSerializerBase {
    @Override
    public String serialize(Object body) {
        return new Gson().toJson(body);
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }
}
