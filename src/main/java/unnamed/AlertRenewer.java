/*
 * Sends a request for an alert job's expiration resource and reports either the parsed
 * ExpirationStyle or a mapped error to a RenewListener. Callers set the listener and ids through
 * setParameters before onMessage runs. onMessage builds the URI, sends a fresh ExpirationStyle as
 * the body, and queues the request with one handler that receives both success and error
 * callbacks.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.ralnobex.network.TSNetwork;

public class AlertRenewer extends BaseRequest2 {

    public interface RenewListener {
        void onFailure(StreamErrors.ErrorCode errCode, @Nullable String errMessage);

        void onSuccess(ExpirationStyle rsp);
    }

    public RenewListener listener;
    public String jobId;
    public String alertId;

    public AlertRenewer(Object tag) {
        super(tag);
    }

    public static RenewListener accessListener(AlertRenewer renewer) {
        return renewer.listener;
    }

    public void setParameters(RenewListener listener, String jobId, String alertId) {
        this.listener = listener;
        this.jobId = jobId;
        this.alertId = alertId;
    }

    @Override
    public void onMessage(String authToken) {
        ThemeAttrs.check(listener != null);
        ExpirationStyle cmd = new ExpirationStyle();

        // The path ends in automation/alerts/{alertId}/jobs/{jobId}/expiration on the API v2 base;
        // appendEncodedPath inserts the ids as given, without further encoding.
        Uri uri = TSNetwork.getApiV2Builder()
                .appendEncodedPath("automation")
                .appendEncodedPath("alerts")
                .appendEncodedPath(alertId)
                .appendEncodedPath("jobs")
                .appendEncodedPath(jobId)
                .appendEncodedPath("expiration")
                .build();

        ResponseHandler handler = new ResponseHandler();
        JsonRequest2 request = new JsonRequest2(
                uri.toString(), new JsonParser2<>(new TypeToken<ExpirationStyle>() {
        }.getType()), new JsonSerializer(),
                TSNetwork.buildHeaders(authToken), null, cmd, handler, handler);
        addRequest(request);
    }

    private class ResponseHandler implements Response.Listener<ExpirationStyle>, Response.ErrorListener {

        @Override
        public void onResponse(ExpirationStyle rsp) {
            listener.onSuccess(rsp);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The error code comes from the HTTP response and the message from the error itself;
            // both go to the listener's onFailure.
            ApiErrorType type = ErrorMapper.map(error.networkResponse);
            @Nullable
            String errMessage = StreamErrors.getMessage(ErrorMapper.map(error));
            listener.onFailure(StreamErrors.ErrorCode.fromType(type), errMessage);
        }
    }

}
