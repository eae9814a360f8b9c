/*
 * Reads a streamed response one value at a time: a JSON object (as JsonObjectWrapper) or array, or a
 * bare line of text such as END. Returns null when the stream ends; a read or JSON error is a
 * JsonReadException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class JsonStreamTokener {
    public final BufferedReader reader;

    public JsonStreamTokener(InputStream stream) {
        reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    public Object nextValue() {
        try {
            int c;
            // Skips whitespace between values, so blank lines and the newline after each value are
            // ignored.
            do {
                c = reader.read();
            } while (c != -1 && Character.isWhitespace(c));
            // The stream ended before any value started, so the caller gets null.
            if (c == -1) {
                return null;
            }
            StringBuilder text = new StringBuilder().append((char) c);
            // Anything not opening with { or [ is a plain line such as END, returned trimmed; if
            // the stream ends mid-line, only the characters read so far are used.
            if (c != '{' && c != '[') {
                String rest = reader.readLine();
                return text.append(rest == null ? "" : rest).toString().trim();
            }
            // Collects characters until the opening bracket is balanced, e.g. {"a":[1]} ends at
            // depth 0 after its last }; brackets inside quoted strings don't change depth.
            int depth = 1;
            boolean inString = false;
            while (depth > 0 && (c = reader.read()) != -1) {
                text.append((char) c);
                if (inString) {
                    if (c == '\\') {
                        // The escaped character is copied unexamined, so an escaped quote doesn't
                        // end the string.
                        text.append((char) reader.read());
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if (c == '}' || c == ']') {
                    depth--;
                }
            }
            // If the stream ended before the brackets balanced, the truncated text makes
            // JSONTokener throw, which becomes a JsonReadException.
            Object value = new JSONTokener(text.toString()).nextValue();
            // Objects are wrapped, but arrays come back as plain org.json JSONArray.
            return value instanceof JSONObject ? new JsonObjectWrapper((JSONObject) value) : value;
        } catch (IOException | JSONException e) {
            throw new JsonReadException(e);
        }
    }
}
