/*
 * Request whose JSON reply Gson parses into the given type: a GET without a body, a POST with one.
 */
package unnamed;

import com.android.volley.Response;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonRequest<T> extends JsonRequest<T> {
    public GsonRequest(String url, Type type, Map<String, String> headers,
                       Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(Method.GET, url, new JsonParser2<T>(type), new JsonSerializer(), headers, null, null,
                successListener, errorListener);
    }

    public GsonRequest(String url, Type type, Map<String, String> headers, Map<String, String> params, Object body,
                       Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(url, type, headers, params, body, successListener, errorListener);
    }
}
