/*
 * A JSON object (org.json) whose reads throw the unchecked JsonReadException instead of a checked
 * one; nested objects and arrays come back wrapped. get* throws when the key is missing, opt* gives
 * null (or the default) instead.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectWrapper {
    public final JSONObject object;

    public JsonObjectWrapper() {
        this(new JSONObject());
    }

    public JsonObjectWrapper(JSONObject object) {
        this.object = object;
    }

    /**
     * Malformed text surfaces as the unchecked JsonReadException, so callers need no try block.
     */
    public JsonObjectWrapper(String json) {
        try {
            this.object = new JSONObject(json);
        } catch (JSONException e) {
            throw new JsonReadException(e);
        }
    }

    /**
     * Also used by JsonArrayReader: maps JSONObject to JsonObjectWrapper, JSONArray to
     * JsonArrayReader and the JSONObject.NULL sentinel to Java null, leaving strings, numbers and
     * booleans as they are.
     */
    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObjectWrapper((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArrayReader((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    public boolean has(String name) {
        return object.has(name);
    }

    /**
     * A missing key and an explicit JSON null both give null.
     */
    public Object opt(String name) {
        return wrap(object.opt(name));
    }

    public String getString(String name) {
        try {
            return object.getString(name);
        } catch (JSONException e) {
            throw new JsonReadException(e);
        }
    }

    public String optString(String name) {
        // isNull is true for a missing key as well as for JSON null, so both give null rather than
        // the text "null"; non-string values come back converted to text.
        return object.isNull(name) ? null : object.optString(name);
    }

    public int getInt(String name) {
        try {
            return object.getInt(name);
        } catch (JSONException e) {
            throw new JsonReadException(e);
        }
    }

    public Integer getInteger(String name) {
        // A missing key or JSON null gives null; otherwise it reads through getInt, so a
        // non-numeric value still throws JsonReadException.
        return object.isNull(name) ? null : getInt(name);
    }

    public int getIntOrDefault(String name, int defaultValue) {
        // Never throws: a missing key or a value that can't be read as a number gives
        // defaultValue.
        return object.optInt(name, defaultValue);
    }

    public int optInt(String name) {
        // Falls back to 0 when the key is missing or not numeric.
        return object.optInt(name);
    }

    public boolean getBoolean(String name) {
        try {
            return object.getBoolean(name);
        } catch (JSONException e) {
            throw new JsonReadException(e);
        }
    }

    public boolean optBoolean(String name) {
        // Falls back to false when the key is missing or not a boolean.
        return object.optBoolean(name);
    }

    public JsonObjectWrapper getObject(String name) {
        try {
            return new JsonObjectWrapper(object.getJSONObject(name));
        } catch (JSONException e) {
            throw new JsonReadException(e);
        }
    }

    public JsonObjectWrapper optObject(String name) {
        // Gives null when the key is missing or holds something other than an object.
        JSONObject value = object.optJSONObject(name);
        return value != null ? new JsonObjectWrapper(value) : null;
    }

    public JsonArrayReader getArray(String name) {
        try {
            return new JsonArrayReader(object.getJSONArray(name));
        } catch (JSONException e) {
            throw new JsonReadException(e);
        }
    }

    public JsonArrayReader optArray(String name) {
        // Gives null when the key is missing or holds something other than an array.
        JSONArray value = object.optJSONArray(name);
        return value != null ? new JsonArrayReader(value) : null;
    }

    /**
     * Returns this so puts can be chained; a null value removes the key, and a value org.json
     * refuses, such as a NaN number, throws JsonReadException.
     */
    public JsonObjectWrapper put(String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new JsonReadException(e);
        }
        return this;
    }

    public JsonObjectWrapper putInt(String name, int value) {
        // Autoboxes to Integer and goes through put, so chaining works the same way.
        return put(name, value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
