/*
 * Volley PUT request that parses its JSON reply into T. A non-null body is serialized to JSON and
 * sent as application/json. Otherwise the superclass supplies the body and content type, which
 * Volley's Request builds as form-encoded params from getParams. Responses are decoded with the
 * header charset and parsed by the parser. The result goes to successListener, and parse or
 * charset errors become a ParseError. Caching is off and a RetryPolicy2 is set.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ParsedRequest2<T> extends AuthRequest<T> {

     public final Response.Listener<T> successListener;
     public final JsonErrors<T> parser;
     public final JsonSerializerBase serializer;
     public final Map<String,String> params;
     public final Object body;

     public ParsedRequest2(String uri, JsonErrors<T> parser, JsonSerializerBase serializer, Map<String,String> headers, Map<String,String> params, Object body, final Response.Listener<T> successListener, Response.ErrorListener listener) {
          super(Request.Method.PUT, uri, headers, listener);

          this.parser = parser;
          this.successListener = successListener;
          this.params = params;
          this.body = body;
          this.serializer = serializer;

          setRetryPolicy(new RetryPolicy2());
          setShouldCache(false);
     }

     @Override
     public Map<String, String> getParams() {
          return params;
     }

     @Override
     public String getBodyContentType() {
          if( this.body != null) {
               return "application/json";
          } else {
               return super.getBodyContentType();
          }
     }

     @Override
     public byte[] getBody() throws AuthFailureError {
          if(this.body != null){
               // String.getBytes() with no argument encodes with the platform default charset.
               return serializer.serialize(body).getBytes();
          } else {
               return super.getBody();
          }

     }

     @Override
     public Response<T> parseNetworkResponse(NetworkResponse response) {
          try {
               // HttpHeaderParser.parseCharset reads the Content-Type charset and falls back to
               // Volley's default when the header names none.
               String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
               return Response.success(parser.parse(json), HttpHeaderParser.parseCacheHeaders(response));
          } catch (JsonErrors.ParseError e) {
               return Response.error(new ParseError(e));
          } catch (UnsupportedEncodingException e) {
               return Response.error(new ParseError(e));
          }
     }

     @Override
     public void deliverResponse(T response) {
          successListener.onResponse(response);
     }
}
