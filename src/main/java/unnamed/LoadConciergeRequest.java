/*
 * Fetches the alert-group list from the concierge/groups path under the network root and hands it
 * to a Callback. onMessage receives the token used for the request headers, builds the URL,
 * attaches GroupsParser and one ResponseHandler for both outcomes, and submits. setCallback must
 * be called before a response arrives, since both handler paths call the callback without a null
 * check.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;

public class LoadConciergeRequest extends BaseRequest2 {

    public Callback callback;

    public LoadConciergeRequest(Object tag) {
        super(tag);
    }

    @Override
    public void onMessage(String msg) {

        ResponseHandler responseHandler = new ResponseHandler();

        Uri.Builder rootBuilder = TSNetwork.getRootBuilder();
        Uri.Builder builder = rootBuilder.appendPath("concierge");
        builder = builder.appendPath("groups");

        String url = builder.toString();

        // The same ResponseHandler instance serves as both the success listener and the error
        // listener.
        GroupsRequest<ArrayList<AlertGroup>> request = new GroupsRequest<>(
                url,
                new GroupsParser(),
                TSNetwork.buildHeaders(msg),
                responseHandler, responseHandler
        );

        request.setRetryPolicy(new RetryPolicy2(10000, 3, 1.0f));
        submit(request);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    class GroupsParser implements JsonErrors<ArrayList<AlertGroup>> {

        public final String tag = LogHelper.makeTag(GroupsParser.class);

        @Override
        public ArrayList<AlertGroup> parse(String data) throws JsonErrors.ParseError {
            Log.d(tag, data);
            try {
                // Any parse failure or a null result falls through to an empty list. A malformed
                // body therefore reaches the callback as a success with no groups, not as an
                // error.
                JsonParser2<ArrayList<AlertGroup>> parser = new JsonParser2<>(new AlertGroupListTypeToken(this).getType());
                ArrayList<AlertGroup> response = parser.parse(data);
                if (response != null) return response;
            } catch (JsonErrors.ParseError err) {
                Log.e(tag, err.toString());
            } catch (Exception e) {
                Log.e(tag, "Error: " + e.toString());
            }

            return new ArrayList<>();
        }
    }

    private class ResponseHandler implements Response.Listener<ArrayList<AlertGroup>>,
            Response.ErrorListener {

        @Override
        public void onResponse(ArrayList<AlertGroup> response) {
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
     * Receives either the parsed groups, possibly empty, or the mapped error code and message.
     */
    public interface Callback {
        void onSuccess(ArrayList<AlertGroup> group);

        void onError(NetworkErrors.ErrorCode errorCode, String errorMessage);
    }
}
