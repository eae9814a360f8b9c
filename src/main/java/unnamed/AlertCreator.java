/*
 * Creates an alert: POST <v2>/users/{userName}/automation/alerts with the UserAlert as the body;
 * the server answers the new alert's id.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class AlertCreator extends BaseRequest2 {

    public interface Callback {
        void onCreateSuccess(String alertId);

        void onCreateFailure(StreamErrors.ErrorCode errCode, @Nullable String errMessage);
    }

    public Callback callback;
    public UserAlert alert;
    public String userName;

    public AlertCreator(Object tag) {
        super(tag);
    }

    /**
     * Only stores the inputs; nothing is sent until onMessage runs with a token, so create must
     * come first.
     */
    public void create(Callback callback, UserAlert alert, String userName) {
        this.callback = callback;
        this.alert = alert;
        this.userName = userName;
    }

    @Override
    public void onMessage(String token) {
        // Fails when create has not run before the token arrives.
        ThemeAttrs.check(callback != null && alert != null);
        // The user name goes through appendPath, so it is percent-encoded, while the fixed
        // segments are added as they are; the result is
        // users/{userName}/automation/alerts?APIVersion=20150101.
        Uri uri = TSNetwork.getApiV2Builder()
                .appendPath("users")
                .appendPath(userName)
                .appendEncodedPath("automation")
                .appendEncodedPath("alerts")
                .appendQueryParameter("APIVersion", "20150101")
                .build();
        // One Handler serves as both the success and the error listener of the request.
        Handler handler = new Handler();
        // The body is the alert written by JsonSerializer; the answer is parsed as a single
        // String, the new alert id.
        addRequest(new JsonBodyRequest<String>(uri.toString(), new JsonParser2<>(String.class),
                new JsonSerializer(), TSNetwork.buildHeaders(token), null, alert, handler, handler));
    }

    private class Handler implements Response.Listener<String>, Response.ErrorListener {

        @Override
        public void onResponse(String alertId) {
            callback.onCreateSuccess(alertId);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The error code comes from the HTTP response and the message from the error itself,
            // so a failure with no response can still carry a message.
            callback.onCreateFailure(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                    StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }
}
