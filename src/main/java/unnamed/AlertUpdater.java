/*
 * Sends a user alert to the alert-jobs endpoint once an auth token arrives. configure must be
 * called first to set the callback and the alert. onMessage then builds the URL from the alert id,
 * sends the alert as the JSON body and enqueues the request. An inner listener receives both
 * success and error and forwards them to the configured callback.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.Map;

public class AlertUpdater extends BaseRequest2 {

    /**
     * Set by configure; onMessage checks that it is non-null before building the request.
     */
    public AlertJobsCallback listener;
    public UserAlert request;

    public AlertUpdater(final Object context) {
        super(context);
    }

    @Override
    public void onMessage(final String token) {

        ThemeAttrs.check(this.listener != null);
        // The path is automation/alerts/{alertId}/jobs with a fixed APIVersion query parameter;
        // appendEncodedPath adds the id as it is, without encoding it.
        final Uri uri = TSNetwork.getApiV2Builder()
                .appendEncodedPath("automation")
                .appendEncodedPath("alerts")
                .appendEncodedPath(this.request.getAlertId())
                .appendEncodedPath("jobs")
                .appendQueryParameter("APIVersion", "20150101")
                .build();

        // One object serves as both the success listener and the error listener of the request.
        final AlertJobsListener listener = new AlertJobsListener();

        final JsonParser2<UserAlert> parser
                = new JsonParser2<>(UserAlert.class);
        final JsonSerializer serializer
                = new JsonSerializer();
        // The headers carry the token handed to onMessage.
        final Map<String, String> headers
                = TSNetwork.buildHeaders(token);

        enqueue(new JsonBodyRequest(uri.toString(), parser,
                serializer, headers, null, this.request,
                listener, listener));

    }

    public void configure(final AlertJobsCallback listener, final UserAlert request) {
        this.listener = listener;
        this.request = request;
    }

    public interface AlertJobsCallback {

        void onSuccess(final UserAlert alert);

        void onFailure(final StreamErrors.ErrorCode e, final String message);

    }

    private class AlertJobsListener implements Response.Listener<UserAlert>,
            Response.ErrorListener {

        @Override
        public void onResponse(final UserAlert data) {
            AlertUpdater.this.listener.onSuccess(data);
        }

        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            // The error code comes from the HTTP response and the message from the parsed error,
            // both taken from the VolleyError.
            AlertUpdater.this.listener.onFailure(
                    StreamErrors.ErrorCode.fromType(ErrorMapper.map(volleyError.networkResponse)),
                    ApiError.getMessage(ErrorMapper.map(volleyError)));
        }

    }

}
