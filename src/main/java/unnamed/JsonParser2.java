/*
 * Parses response text into the given type with Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonParser2<T> implements JsonErrors<T> {
    public final Type type;

    public JsonParser2(Type type) {
        this.type = type;
    }

    @Override
    public T parse(String json) throws ParseError {
        try {
            // A fresh Gson with default settings per call; empty text yields null rather than an
            // error, while a syntax or type mismatch becomes a ParseError.
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new ParseError(e);
        }
    }
}
