/*
 * Volley request that sends a body object serialized to JSON (or the form params when there is no
 * body) and parses the JSON reply into T. Given a response type it POSTs; given a parser and a
 * serializer it PUTs (the verbs of the calls that use each form). Nothing is cached.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JsonRequest<T> extends AuthRequest<T> {
    public final JsonErrors<T> parser;
    public final JsonSerializerBase serializer;
    public final Map<String, String> params;
    public final Object body;
    public final Response.Listener<T> successListener;

    public JsonRequest(int method, String url, JsonErrors<T> parser, JsonSerializerBase serializer,
                       Map<String, String> headers, Map<String, String> params, Object body,
                       Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(method, url, headers, errorListener);
        this.parser = parser;
        this.serializer = serializer;
        this.params = params;
        this.body = body;
        this.successListener = successListener;
        // Every request of this class, whichever constructor built it, gets RequestRetryPolicy and
        // bypasses Volley's cache.
        setRetryPolicy(new RequestRetryPolicy());
        setShouldCache(false);
    }

    public JsonRequest(String url, Type type, Map<String, String> headers, Map<String, String> params, Object body,
                       Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        // JsonParser2 turns the Type into the parser; the body, if there is one, goes through the
        // Gson-based JsonSerializer.
        this(Method.POST, url, new JsonParser2<T>(type), new JsonSerializer(), headers, params, body,
                successListener, errorListener);
    }

    public JsonRequest(String url, JsonErrors<T> parser, JsonSerializerBase serializer, Map<String, String> headers,
                       Map<String, String> params, Object body,
                       Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        this(Method.PUT, url, parser, serializer, headers, params, body, successListener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        // Volley only encodes these params into the body when getBody falls back to super, which
        // happens when body is null.
        return params;
    }

    @Override
    public String getBodyContentType() {
        // With a body, the serializer names the type, e.g. "application/json; charset=utf-8" for
        // JsonSerializer; without one, Volley's form-encoded default describes the params.
        return body != null ? serializer.getContentType() : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The serialized text is always sent as UTF-8 bytes; a null body falls back to Volley
        // encoding getParams, which sends no body when params are null or empty.
        return body != null ? serializer.serialize(body).getBytes(StandardCharsets.UTF_8) : super.getBody();
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in Content-Type, or UTF-8 when the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Cache headers are parsed, but setShouldCache(false) keeps Volley from storing the
            // entry.
            return Response.success(parser.parse(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonErrors.ParseError | UnsupportedEncodingException e) {
            // A parser failure and an unknown charset name both reach the error listener as a
            // Volley ParseError, never the success listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(T response) {
        // Runs on Volley's delivery thread, which is the main thread by default.
        successListener.onResponse(response);
    }
}
