/*
 * Volley request that carries its own mutable header map (so a refreshed authorization can be written
 * into it) and an optional token listener. When the server answers 401 and a listener is set, the
 * request waits for the next TokenRefreshedEvent on the bus and hands the new token to the listener.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public abstract class AuthRequest<T> extends Request<T> {

    public interface TokenListener {
        void onTokenRefreshed(String accessToken);
    }

    public final Map<String, String> headers;
    public TokenListener tokenListener;

    public AuthRequest(int method, String url, Map<String, String> headers, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers != null ? new HashMap<>(headers) : new HashMap<String, String>();
    }

    public void setTokenListener(TokenListener listener) {
        this.tokenListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public void deliverError(VolleyError error) {
        if (tokenListener != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
            EventBus.getDefault().register(new TokenWaiter(tokenListener));
        }
        super.deliverError(error);
    }

    /** Waits for one refreshed token, then unregisters itself. */
    public static class TokenWaiter {
        private final TokenListener listener;

        public TokenWaiter(TokenListener listener) {
            this.listener = listener;
        }

        public void onEvent(TokenRefreshedEvent event) {
            EventBus.getDefault().unregister(this);
            listener.onTokenRefreshed(event.getAuthToken());
        }
    }
}
