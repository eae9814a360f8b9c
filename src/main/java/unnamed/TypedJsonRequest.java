/*
 * POST of a JSON body whose reply is parsed into the given type.
 */
package unnamed;

import com.android.volley.Response;

import java.lang.reflect.Type;
import java.util.Map;

public class TypedJsonRequest<T> extends JsonRequest<T> {
    public TypedJsonRequest(String url, Type type, Map<String, String> headers, Map<String, String> params, Object body,
                            Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(url, type, headers, params, body, successListener, errorListener);
    }
}
