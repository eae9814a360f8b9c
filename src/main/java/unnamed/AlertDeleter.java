/*
 * Deletes one alert job: DELETE <v2>/automation/alerts/{alertId}/jobs/{jobId}; the listener
 * hears which alert went, or which failed and why.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class AlertDeleter extends BaseRequest2 {

    public interface DeleteListener {
        void onDeleted(UserAlert alert);

        void onDeleteFailed(UserAlert alert, StreamErrors.ErrorCode type, @Nullable String message);
    }

    public DeleteListener listener;
    public UserAlert alert;

    public AlertDeleter(Object tag) {
        super(tag);
    }

    /**
     * Only stores the inputs; the request goes out when onMessage runs with a token.
     */
    public void delete(DeleteListener listener, UserAlert alert) {
        this.listener = listener;
        this.alert = alert;
    }

    @Override
    public void onMessage(String token) {
        // Fails when delete has not run before the token arrives.
        ThemeAttrs.check(listener != null && alert != null);
        // Both ids are percent-encoded path segments; alert a1 with job j2 gives
        // automation/alerts/a1/jobs/j2?APIVersion=20150101.
        Uri uri = TSNetwork.getApiV2Builder()
                .appendEncodedPath("automation")
                .appendEncodedPath("alerts")
                .appendPath(alert.getAlertId())
                .appendEncodedPath("jobs")
                .appendPath(alert.getJobId())
                .appendQueryParameter("APIVersion", "20150101")
                .build();
        Handler handler = new Handler();
        // The answer is parsed as a plain Object and never read; only its arrival matters.
        addRequest(new ParsedRequest<Object>(uri.toString(), new JsonParser2<>(Object.class),
                TSNetwork.buildHeaders(token), handler, handler));
    }

    private class Handler implements Response.Listener<Object>, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            // The listener gets back the same alert passed to delete, so the caller can tell which
            // one to remove from its list.
            listener.onDeleted(alert);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The failed alert is passed along with an error code taken from the HTTP response and
            // a message taken from the error.
            listener.onDeleteFailed(alert, StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                    StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }
}
