/*
 * Fetches one automation job of a user's jobset over the network and hands the raw response text
 * to a JobCallback. A caller first calls configure to set the ids and the callback. onMessage,
 * given a token, then builds the URL, attaches headers built from that token, sets a 4000 ms
 * timeout and submits the request. Volley delivers the outcome to JobResponseListener, which
 * forwards the body or a mapped error code to the callback.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class JobsetJobRequest extends BaseRequest2 {
    public static final String TAG = LogHelper.makeTag(JobsetJobRequest.class);
    /**
     * These four fields are set only by configure and are read when onMessage and the response
     * handlers run.
     */
    public JobCallback listener;
    public String jobId;
    public String jobsetId;
    public String userId;

    private class JobResponseListener implements Response.Listener<String>, Response.ErrorListener {
        public JobResponseListener() {
        }

        @Override // com.android.volley.Response.ErrorListener
        public void onErrorResponse(VolleyError error) {
            // Turns the failed network response into an ErrorCode through ErrorMapper; the error's
            // message text goes along unchanged.
            JobsetJobRequest.getListener(JobsetJobRequest.this).onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)), error.getMessage());
        }

        @Override // com.android.volley.Response.Listener
        public void onResponse(String response) {
            JobsetJobRequest.getListener(JobsetJobRequest.this).onSuccess(response);
        }
    }

    public interface JobCallback {
        void onError(StreamErrors.ErrorCode errorCode, String str);

        void onSuccess(String str);
    }

    /**
     * Identity parser: the body is returned as the result string with no JSON decoding.
     */
    private class ResponseParser implements JsonErrors<String> {
        public ResponseParser() {
        }

        @Override // unnamed.JsonErrors
        public String parse(String json) throws JsonErrors.ParseError {
            return parseString(json);
        }

        public String parseString(String json) throws JsonErrors.ParseError {
            return json;
        }
    }

    public JobsetJobRequest(Object tag) {
        super(tag);
    }

    /**
     * Static accessor through which the inner listener reaches the callback field.
     */
    public static JobCallback getListener(JobsetJobRequest request) {
        return request.listener;
    }

    @Override // unnamed.BaseRequest2
    public void onMessage(String token) {
        // userId and jobId go through appendPath and are percent-encoded; jobsetId goes through
        // appendEncodedPath, so it is used as given and must already be encoded.
        Uri uri = TSNetwork.getApiV2Builder().appendEncodedPath("users").appendPath(this.userId).appendEncodedPath("automation").appendEncodedPath("jobsets").appendEncodedPath(this.jobsetId).appendEncodedPath("jobs").appendPath(this.jobId).build();
        // One object serves as both the success and the error listener.
        JobResponseListener listener = new JobResponseListener();
        ParsedRequest<String> request = new ParsedRequest<>(uri.toString(), new ResponseParser(), TSNetwork.buildHeaders(token), listener, listener);
        RetryPolicy2 policy = new RetryPolicy2();
        policy.setTimeout(4000L);
        request.setRetryPolicy(policy);
        submit(request);
    }

    public void configure(String jobsetId, String jobId, String userId, JobCallback listener) {
        this.jobsetId = jobsetId;
        this.jobId = jobId;
        this.userId = userId;
        this.listener = listener;
    }
}
