/*
 * Trades the session's refresh token for fresh tokens: POST <root>/oauth/token with the form
 * grant_type=refresh_token&refresh_token=...; the answer is read as a LoginResult.
 */
package unnamed;

import com.android.volley.Request;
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

    public String refreshToken;
    public Callback callback;

    public TokenRefresher(Object tag) {
        super(tag);
    }

    public void start(String refreshToken, Callback callback) {
        this.refreshToken = refreshToken;
        this.callback = callback;
    }

    @Override
    public void onMessage(String token) {
        ThemeAttrs.checkState(callback != null && refreshToken != null);
        String url = TSNetwork.getRootBuilder().appendEncodedPath("oauth").appendEncodedPath("token").build().toString();
        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "refresh_token");
        form.put("refresh_token", refreshToken);
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        Handler handler = new Handler();
        submit(new JsonRequest<LoginResult>(Request.Method.POST, url, new JsonParser2<>(LoginResult.class),
                new JsonSerializer(), headers, form, null, handler, handler));
    }

    private class Handler implements Response.Listener<LoginResult>, Response.ErrorListener {

        @Override
        public void onResponse(LoginResult result) {
            callback.onSuccess(result);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(StreamErrors.getMessage(ErrorMapper.fromError(error)));
        }
    }
}
