/*
 * Volley request that decodes the response body to text and hands it to a JsonErrors parser, then
 * delivers the parsed value to the success listener. A parse failure or an unsupported charset
 * becomes a ParseError, which Volley routes to the error listener instead.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request that parses the response body with the given parser
 * @param <T> Response type parameter
 */
public class ParsedRequest<T> extends AuthRequest<T> {
    public final JsonErrors<T> parser;
    public final Response.Listener successListener;

    public ParsedRequest(String url, JsonErrors<T> parser,
                         Map<String, String> headers,
                         Response.Listener<T> successListener,
                         Response.ErrorListener errorListener) {
        super(3, url, headers, errorListener);
        this.successListener = successListener;
        this.parser = parser;
        this.setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public void deliverResponse(T response) {
        this.successListener.onResponse(response);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers; HttpHeaderParser.parseCharset falls
            // back to a default when none is declared.
            String dataStr = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            T parsedResp = this.parser.parse(dataStr);
            // Cache metadata taken from the headers is attached to the result so Volley can cache
            // the parsed value.
            return Response.success(parsedResp, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonErrors.ParseError err) {
            return Response.error(new ParseError(err));
        } catch (UnsupportedEncodingException err) {
            return Response.error(new ParseError(err));
        }
    }
}
