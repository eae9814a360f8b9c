/*
 * Volley GET request whose response text the given parser turns into T for the success listener.
 * A parse failure or an unsupported charset becomes a ParseError for the error listener.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GroupsRequest<T> extends AuthRequest<T> {
    public final JsonErrors<T> parser;
    public final Response.Listener<T> successListener;

    public GroupsRequest(String url, JsonErrors<T> parser, Map<String, String> headers,
                         Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(Method.GET, url, headers, errorListener);
        this.parser = parser;
        this.successListener = successListener;
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public void deliverResponse(T response) {
        successListener.onResponse(response);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(parser.parse(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonErrors.ParseError | UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
