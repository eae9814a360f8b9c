/*
 * Volley request that always uses POST. The body is either the serialized jsonBody or, when that
 * is null, whatever the base getBody returns. parseNetworkResponse decodes the bytes using the
 * charset from the headers and runs the JsonErrors parser, and Volley later calls deliverResponse
 * to pass the result to successListener. Parse or charset failures become a ParseError, which goes
 * to the error listener.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST request that sends the serialized body object when one is given and parses the response
 * with the given parser.
 *
 * @param <T> type of the parsed response
 */
public class JsonBodyRequest<T> extends AuthRequest<T> {

    public final JsonErrors<T> parser;
    public final Response.Listener<T> successListener;
    public final Map<String, String> params;
    public final Object jsonBody;
    public final JsonSerializerBase serializer;

    /**
     * Constructor which defaults to {@link com.android.volley.Request.Method#POST}.
     *
     * @param url             URL of the request
     * @param parser          parser for the response
     * @param serializer      serializer for the body object
     * @param headers         headers for HTTP request
     * @param params          parameters returned by {@link #getParams()}
     * @param withJsonBody    object to send as request body, or null
     * @param successListener listener to receive the parsed response
     * @param errorListener   error listener
     */
    public JsonBodyRequest(String url,
                           JsonErrors<T> parser,
                           JsonSerializerBase serializer,
                           Map<String, String> headers,
                           Map<String, String> params,
                           @Nullable Object withJsonBody,
                           Response.Listener<T> successListener,
                           Response.ErrorListener errorListener) {

        super(Method.POST, url, headers, errorListener);

        this.parser = parser;
        this.successListener = successListener;

        this.params = params;
        this.jsonBody = withJsonBody;
        this.serializer = serializer;

        // Uses RequestRetryPolicy, and caching is turned off so this response is never written to
        // or served from Volley's cache.
        setRetryPolicy(new RequestRetryPolicy());
        setShouldCache(false);
    }

    @Override
    public void deliverResponse(T response) {
        successListener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (jsonBody != null) {
            // getBytes with no argument encodes using the platform default charset, not a charset
            // taken from the content type.
            return serializer.serialize(jsonBody).getBytes();
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        if (jsonBody != null) {
            // The serializer's content type is used only when a body object is present, which
            // keeps it matched with getBody.
            return serializer.getContentType();
        }
        return super.getBodyContentType();
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the map passed to the constructor itself, so later changes the caller makes to
        // it show up here.
        return params;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset reads the charset from Content-Type and falls back to ISO-8859-1 when
            // none is given.
            String charset = HttpHeaderParser.parseCharset(response.headers);
            String jsonString = new String(response.data, charset);

            return Response.success(parser.parse(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonErrors.ParseError e) {
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
