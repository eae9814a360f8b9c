/*
 * PUT of a body serialized by the given serializer, the reply parsed by the given parser.
 */
package unnamed;

import com.android.volley.Response;

import java.util.Map;

public class JsonRequest2<T> extends JsonRequest<T> {
    public JsonRequest2(String url, JsonErrors<T> parser, JsonSerializerBase serializer, Map<String, String> headers,
                        Map<String, String> params, Object body,
                        Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(url, parser, serializer, headers, params, body, successListener, errorListener);
    }
}
