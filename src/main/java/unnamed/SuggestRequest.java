/*
 * GET whose JSON reply is parsed into the given type.
 */
package unnamed;

import com.android.volley.Response;

import java.lang.reflect.Type;
import java.util.Map;

public class SuggestRequest<T> extends VolleyJsonRequest<T> {
    public SuggestRequest(String url, Type type, Map<String, String> headers,
              Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(url, type, headers, successListener, errorListener);
    }
}
