/*
 * Asks the server to confirm an order before it is placed: POST <api>/orders/confirm with the order
 * as body, answered by one OrderConfirmResponse per order (estimated cost, legs, confirm token).
 * confirm stores the order and callback; setAuthToken sends the request with that token.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.ralnobex.network.TSNetwork;

import java.util.List;

public class OrderConfirmTask extends BaseRequest {

    public interface Callback {
        void onSuccess(List<OrderConfirmResponse> responses);

        void onError(StreamErrors.ErrorCode errorCode, String message);
    }

    private Order2 order;
    private Callback callback;

    public OrderConfirmTask(Object tag) {
        super(tag);
    }

    public void confirm(Order2 order, Callback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAuthToken(String authToken) {
        String url = TSNetwork.apiUriBuilder().appendEncodedPath("orders/confirm").build().toString();
        Handler handler = new Handler();
        TypedJsonRequest<List<OrderConfirmResponse>> request = new TypedJsonRequest<>(url,
                new TypeToken<List<OrderConfirmResponse>>() { }.getType(), TSNetwork.requestHeaders(authToken), null,
                order, handler, handler);
        request.setRetryPolicy(new RequestRetryPolicy(0));
        submit(request);
    }

    private class Handler implements Response.Listener<List<OrderConfirmResponse>>, Response.ErrorListener {
        @Override
        public void onResponse(List<OrderConfirmResponse> responses) {
            callback.onSuccess(responses);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                    StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }
}
