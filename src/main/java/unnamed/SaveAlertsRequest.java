/*
 * Sends one alert topic to the notification/topics endpoint under the API v2 root and reports
 * either the topic the server returns or an error through a Callback. setCallback stores both the
 * callback and the topic. It must be called before onMessage, because params becomes the JSON
 * request body, and before a response arrives, since both handler paths use callback without a
 * null check.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class SaveAlertsRequest extends BaseRequest2 {

    public Callback callback;
    public AlertTopic params;

    public SaveAlertsRequest(Object tag) {
        super(tag);
    }

    @Override
    public void onMessage(String msg) {

        Uri.Builder rootBuilder = TSNetwork.getApiV2Builder();
        Uri.Builder builder = rootBuilder.appendPath("notification");
        builder = builder.appendPath("topics");
        builder = builder.appendQueryParameter("APIVersion", "20150101");

        String url = builder.toString();

        ResponseHandler responseHandler = new ResponseHandler();

        // JsonSerializer writes params as the body, and JsonParser2 parses the reply back into an
        // AlertTopic.
        JsonBodyRequest<AlertTopic> request = new JsonBodyRequest<>(
                url,
                new JsonParser2<>(AlertTopic.class),
                new JsonSerializer(),
                TSNetwork.buildHeaders(msg),
                null,
                params,
                responseHandler,
                responseHandler
        );

        // Uses the same retry values as LoadConciergeRequest.
        request.setRetryPolicy(new RetryPolicy2(10000, 3, 1.0f));
        submit(request);
    }

    public void setCallback(Callback group, AlertTopic params) {
        this.callback = group;
        this.params = params;
    }

    private class ResponseHandler implements Response.Listener<AlertTopic>,
            Response.ErrorListener {

        @Override
        public void onResponse(AlertTopic response) {
            callback.onSuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            NetworkErrors.ErrorCode errorCode;
            String errorMessage;
            // The following parses out the error code and the message from the the error exception
            errorCode = NetworkErrors.ErrorCode.fromValue(ErrorMapper.map(error.networkResponse));
            errorMessage = StreamErrors.getMessage(ErrorMapper.map(error));
            callback.onError(errorCode, errorMessage);
        }
    }

    /**
     * Receives the topic the server returned, or the mapped error code and message.
     */
    public interface Callback {
        void onSuccess(AlertTopic topic);

        void onError(NetworkErrors.ErrorCode errorCode, String errorMessage);
    }
}
