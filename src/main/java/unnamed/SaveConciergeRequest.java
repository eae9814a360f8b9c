/*
 * Sends the ids of the subscribed alert groups to the concierge groups endpoint and reports the
 * outcome through a Callback. setListener must be called before onMessage, because
 * collectSelectedNames walks selectedItems and both response paths call the listener. onMessage
 * builds and submits the request, and ResponseHandler turns Volley's success or error into a
 * callback.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;
import java.util.Iterator;

public class SaveConciergeRequest extends BaseRequest2 {
    public Callback listener;
    public ArrayList<AlertGroup> selectedItems;

    public interface Callback {
        void onError(ApiError.ApiErrorCode errorCode, String message);

        void onSuccess(ArrayList<AlertGroup> groups);
    }

    public SaveConciergeRequest(Object tag) {
        super(tag);
    }

    public static Callback getListener(SaveConciergeRequest request) {
        return request.listener;
    }

    public static ArrayList<AlertGroup> getSelectedItems(SaveConciergeRequest request) {
        return request.selectedItems;
    }

    public void setListener(Callback listener, ArrayList<AlertGroup> selectedItems) {
        this.listener = listener;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onMessage(String message) {
        // The message is used only to build the headers. The request carries the id list taken
        // from the selected items, sent to the network root plus "/concierge/groups".
        ArrayList<String> subs = collectSelectedNames();
        Uri.Builder builder = TSNetwork.getRootBuilder().appendPath("concierge").appendPath("groups");
        ResponseHandler responseHandler = new ResponseHandler();
        // One ResponseHandler instance serves as both the success and the error listener. The
        // response is parsed as a plain Object and never inspected.
        ParsedRequest2 request = new ParsedRequest2(builder.toString(), new JsonParser2(Object.class), new JsonSerializer(), TSNetwork.buildHeaders(message), null, subs, responseHandler, responseHandler);
        request.setRetryPolicy(new RequestRetryPolicy(10000, 3, 1.0F));
        submit(request);
    }

    private class ResponseHandler implements Response.Listener<Object>, Response.ErrorListener {
        public ResponseHandler() {
        }

        @Override // com.android.volley.Response.ErrorListener
        public void onErrorResponse(VolleyError error) {
            // The error code comes from the parsed network response and the message from the
            // parsed error itself; both go through ErrorMapper.
            getListener(SaveConciergeRequest.this).onError(ApiError.ApiErrorCode.from(ErrorMapper.map(error.networkResponse)), ApiError.getMessage(ErrorMapper.map(error)));
        }

        @Override // com.android.volley.Response.Listener
        public void onResponse(Object response) {
            // Success reports the whole list given to setListener, unsubscribed groups included,
            // rather than anything from the server's response.
            getListener(SaveConciergeRequest.this).onSuccess(getSelectedItems(SaveConciergeRequest.this));
        }
    }

    /**
     * Keeps only the groupId of subscribed items, in list order. For example, A subscribed, B not
     * and C subscribed gives [A.groupId, C.groupId]. An empty list, or one with nothing
     * subscribed, gives an empty list.
     */
    public final ArrayList<String> collectSelectedNames() {
        ArrayList<String> selectedGroups = new ArrayList<>();
        Iterator<AlertGroup> it = this.selectedItems.iterator();
        while (it.hasNext()) {
            AlertGroup item = it.next();
            if (item.subscribed) {
                selectedGroups.add(item.groupId);
            }
        }
        return selectedGroups;
    }
}
