/*
 * Makes a Volley request whose response JsonParser2 parses into the given type T, and whose
 * getHeaders adds an Accept entry of application/json to the map the superclass returns.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.lang.reflect.Type;
import java.util.Map;

public class VolleyJsonRequest<T> extends GroupsRequest<T> {
    public VolleyJsonRequest(String url, Type typeThatIsAwesome, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(url, new JsonParser2<T>(typeThatIsAwesome), headers, listener, errorListener);

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        super.getHeaders().put("Accept", "application/json");
        return super.getHeaders();
    }
}
