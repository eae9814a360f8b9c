/*
 * DELETE whose reply the given parser reads.
 */
package unnamed;

import com.android.volley.Response;

import java.util.Map;

/**
 * Adds no behaviour of its own: the url, parser, headers and both listeners go to ParsedRequest
 * exactly as given.
 */
public class ParserRequest<T> extends ParsedRequest<T> {
    public ParserRequest(String url, JsonErrors<T> parser, Map<String, String> headers,
                         Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(url, parser, headers, successListener, errorListener);
    }
}
