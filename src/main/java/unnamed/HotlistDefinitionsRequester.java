/*
 * Fetches hotlist definitions. Once a session token arrives in onMessage, it builds the
 * hotlist/definitions URL, submits a GroupsRequest that parses the reply with HotlistParser2, and
 * reports the outcome to the stored DefinitionsCallback. setCallback must be called before
 * onMessage, which checks this through AppUtils.checkState.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.List;

/**
 * The request to get hotlist definitions.
 */
public class HotlistDefinitionsRequester extends BaseRequest2 {
    /**
     * Read by the inner listener only when the response or error arrives, so replacing it while a
     * request is in flight changes who receives that result.
     */
    public DefinitionsCallback callback;

    /**
     * Instantiates a new hotlist definitions requester.
     */
    public HotlistDefinitionsRequester(Object tag) {
        super(tag);
    }

    @Override
    public void onMessage(String sessionToken) {
        AppUtils.checkState(callback != null);

        // appendEncodedPath adds each segment without escaping, which gives the data base path
        // followed by /hotlist/definitions.
        String url = TSNetwork.getDataBuilder().appendEncodedPath("hotlist")
                .appendEncodedPath("definitions")
                .toString();
        // One listener object serves as both the success and the error listener.
        DefinitionsListener listener = new DefinitionsListener();
        submit(new GroupsRequest(url, new HotlistParser2(), TSNetwork.buildHeaders(sessionToken), listener, listener));
    }

    /**
     * Sets callback for the request.
     *
     * @param callback callback for the definitions request
     */
    public void setCallback(DefinitionsCallback callback) {
        this.callback = callback;
    }

    /**
     * The interface handles success and error cases on the request result.
     */
    public interface DefinitionsCallback {

        /**
         * Fires on success.
         *
         * @param result hotlist definitions
         */
        void onDefinitionsLoaded(List<Recipe> result);

        /**
         * Fires on error.
         *
         * @param error   error code
         * @param message error message
         */
        void onError(StreamErrors.ErrorCode error, String message);
    }

    private class DefinitionsListener implements Response.Listener<List<Recipe>>, Response.ErrorListener {

        @Override
        public void onResponse(List<Recipe> response) {
            callback.onDefinitionsLoaded(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Maps the error's network response to an ErrorCode and the error itself to a message,
            // then passes both to the callback.
            StreamErrors.ErrorCode code = StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse));
            callback.onError(code, StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }
}
