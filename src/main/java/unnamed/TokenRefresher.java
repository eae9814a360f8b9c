/*
 * Trades the session's refresh token for a new token set: POST <root>/oauth/token with the form
 * grant_type=refresh_token and refresh_token, answered with a LoginResult. start supplies the
 * refresh token and the callback; execute (or connect) sends it.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.HashMap;
import java.util.Map;

public class TokenRefresher extends BaseRequest2 {

    public interface Callback {
        void onSuccess(LoginResult result);

        void onError(String reason);
    }

    private String refreshToken;
    private Callback callback;

    public TokenRefresher(Object owner) {
        super(owner);
    }

    public void start(String refreshToken, Callback callback) {
        this.refreshToken = refreshToken;
        this.callback = callback;
    }

    @Override
    public void onMessage(String token) {
        Uri uri = TSNetwork.getRootBuilder().appendEncodedPath("oauth").appendEncodedPath("token").build();
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        ResponseHandler handler = new ResponseHandler();
        enqueue(new JsonBodyRequest<LoginResult>(uri.toString(), new JsonParser2<LoginResult>(LoginResult.class),
                null, new HashMap<String, String>(), params, null, handler, handler));
    }

    private class ResponseHandler implements Response.Listener<LoginResult>, Response.ErrorListener {
        @Override
        public void onResponse(LoginResult result) {
            callback.onSuccess(result);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(error.getMessage());
        }
    }
}
