/*
 * Fetches the account list of one user. configure stores the user id and the callback. onMessage,
 * called with an access token, builds the users/{id}/accounts URI, wraps it in a VolleyRequest
 * that parses the body as a list of Account, and submits it with a retry policy. One inner
 * listener takes both the success and the error result and forwards each to the callback, so
 * configure must run before onMessage.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;

public class AccountsTask extends BaseRequest2 {
    public static final String TAG5 = LogHelper.makeTag(AccountsTask.class);

    public String userId;
    public AccountsCallback callback;

    public AccountsTask(Object invoker) {
        super(invoker);
    }

    public void configure(String userId, AccountsCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    private class AccountsResponseListener implements Response.Listener<ArrayList<? extends Account>>, Response.ErrorListener {
        @Override
        public void onResponse(ArrayList<? extends Account> response) {
            callback.onSuccess(response);
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(error.getMessage());
        }
    }

    @Override
    public void onMessage(String accessToken) {
        // Stops at once when configure was never called, because both listener methods dereference
        // callback.
        ThemeAttrs.check(callback != null);

        // appendPath encodes userId as one path segment, while the fixed segments are added as
        // already encoded.
        Uri uri = TSNetwork.getApiV2Builder()
                .appendEncodedPath("users")
                .appendPath(userId)
                .appendEncodedPath("accounts")
                .build();

        AccountsResponseListener l = new AccountsResponseListener();

        VolleyRequest r = new VolleyRequest(
                uri.toString(),
                new TypeToken<ArrayList<Account>>() {}.getType(),
                TSNetwork.buildHeaders(accessToken),
                l, l);

        r.setRetryPolicy(new RetryPolicy2());
        submit(r);
    }

    public interface AccountsCallback {
        void onSuccess(ArrayList<? extends Account> accounts);
        void onError(String error);
    }
}
