/*
 * Reads the JSON values of a text one after another (org.json's tokener); malformed text is
 * reported as a ValidationException, objects come back as JsonObjectWrapper.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonTokenReader {
    public final JSONTokener tokener;

    public JsonTokenReader(String json) {
        tokener = new JSONTokener(json);
    }

    /** True while a value follows (whitespace left at the end doesn't count). */
    public boolean hasMore() {
        try {
            if (tokener.nextClean() == 0) {
                return false;
            }
        } catch (JSONException e) {
            throw new ValidationException(e);
        }
        tokener.back();
        return true;
    }

    public Object nextValue() {
        try {
            Object value = tokener.nextValue();
            return value instanceof JSONObject ? new JsonObjectWrapper((JSONObject) value) : value;
        } catch (JSONException e) {
            throw new ValidationException(e);
        }
    }
}
