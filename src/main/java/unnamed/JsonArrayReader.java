/*
 * A JSON array (org.json) read like JsonObjectWrapper: unchecked errors, nested values wrapped.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayReader {
    public final JSONArray array;

    public JsonArrayReader(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    /**
     * Nested objects and arrays come back as JsonObjectWrapper or JsonArrayReader and JSON null as
     * Java null, through JsonObjectWrapper.wrap; an index out of range throws JsonReadException.
     */
    public Object get(int index) {
        try {
            return JsonObjectWrapper.wrap(array.get(index));
        } catch (JSONException e) {
            throw new JsonReadException(e);
        }
    }

    /**
     * Throws JsonReadException when the element is missing or is not an object, rather than
     * returning null.
     */
    public JsonObjectWrapper getObject(int index) {
        try {
            return new JsonObjectWrapper(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonReadException(e);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
