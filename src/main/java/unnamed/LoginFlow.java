/*
 * Signs a user in: POST <root>/oauth/token with the form grant_type=password, username and
 * password, answered with a LoginResult (the preview login asks for grant_type=client_credentials,
 * a token that belongs to no user). start supplies the credentials and the listener; execute (or
 * connect) sends it, cancel drops it.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.HashMap;
import java.util.Map;

public class LoginFlow extends BaseRequest2 {

    public interface LoginListener {
        void onLoginReceived(LoginResult loginResult);

        void onLoginFailed(String result);
    }

    private final Map<String, String> params = new HashMap<>();
    private LoginListener listener;

    public LoginFlow(Object owner) {
        super(owner);
    }

    public void start(String username, String password, LoginListener listener) {
        params.clear();
        params.put("grant_type", "password");
        params.put("username", username);
        params.put("password", password);
        this.listener = listener;
    }

    public void startPreview(LoginListener listener) {
        params.clear();
        params.put("grant_type", "client_credentials");
        params.put("scope", "preview");
        this.listener = listener;
    }

    @Override
    public void onMessage(String token) {
        Uri uri = TSNetwork.getRootBuilder().appendEncodedPath("oauth").appendEncodedPath("token").build();
        ResponseHandler handler = new ResponseHandler();
        enqueue(new JsonBodyRequest<LoginResult>(uri.toString(), new JsonParser2<LoginResult>(LoginResult.class),
                null, new HashMap<String, String>(), params, null, handler, handler));
    }

    private class ResponseHandler implements Response.Listener<LoginResult>, Response.ErrorListener {
        @Override
        public void onResponse(LoginResult result) {
            listener.onLoginReceived(result);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onLoginFailed(error.getMessage());
        }
    }
}
