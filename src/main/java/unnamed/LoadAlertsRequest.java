/*
 * Fetches notification topics once a messaging token is available. onMessage builds the v2 API URL
 * for notification/topics with an APIVersion query parameter, makes a GroupsRequest that parses
 * the response into an AlertTopic, and enqueues it. One TopicsResponseListener serves as both
 * success and error listener, forwarding to the TopicsCallback.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class LoadAlertsRequest extends BaseRequest2 {

    /** Used to callback to callers of the request. */
    public interface TopicsCallback {
        /** Called when an error occurs. */
        void onError(StreamErrors.ErrorCode errorCode, String errorMessage);

        /** Called on success. */
        void onSuccess(AlertTopic topicList);
    }

    /**
     * Must be set through setListener before a response arrives, because both callbacks
     * dereference it without a null check.
     */
    public TopicsCallback listener;

    public LoadAlertsRequest(Object tag) {
        super(tag);
    }

    public void setListener(TopicsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(String messagingToken) {
        // The token goes only into the headers, via TSNetwork.buildHeaders, not into the URL.
        Uri.Builder builder = TSNetwork.getApiV2Builder();
        builder.appendPath("notification");
        builder.appendPath("topics");
        builder.appendQueryParameter("APIVersion", "20150101");

        TopicsResponseListener responseListener = new TopicsResponseListener();

        GroupsRequest request = new GroupsRequest<>(
                builder.toString(),
                new JsonParser2<>(AlertTopic.class),
                TSNetwork.buildHeaders(messagingToken),
                responseListener,
                responseListener);

        request.setRetryPolicy(
                new RetryPolicy2(10000, 3, 1.0f));

        enqueue(request);
    }

    private class TopicsResponseListener implements Response.Listener<AlertTopic>,
            Response.ErrorListener {


        @Override
        public void onResponse(AlertTopic topicList) {
            listener.onSuccess(topicList);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The HTTP status is mapped to an ErrorCode and the error body to a readable message
            // before reaching the callback.
            listener.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                    StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }
}
