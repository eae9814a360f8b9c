/*
 * Fetches an account's buying power for the order confirmation: GET <v2>/accounts/{id}/buyingpower.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class BuyingPowerRequest extends BaseRequest {

    public interface Listener {
        void onError(ApiError.ApiErrorCode code, String message);

        void onBuyingPower(BuyingPower buyingPower);
    }

    /**
     * Read when the reply arrives, not when the request is sent, so it may be set late; while it
     * is null, both replies are dropped.
     */
    private Listener listener;

    public BuyingPowerRequest(Object tag) {
        super(tag);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void requestBuyingPower(String accountId, String authToken) {
        // The account id becomes one path segment, so account 123 gives
        // <v2>/accounts/123/buyingpower.
        String url = TSNetwork.getApiV2Builder().appendPath("accounts").appendPath(accountId)
                .appendPath("buyingpower").build().toString();
        // One object serves as both success and error listener, so every reply reaches the same
        // listener field.
        Handler handler = new Handler();
        GsonRequest<BuyingPower> request = new GsonRequest<>(url, BuyingPower.class,
                TSNetwork.buildHeaders(authToken), handler, handler);
        request.setRetryPolicy(new RequestRetryPolicy());
        submit(request);
    }

    private class Handler implements Response.Listener<BuyingPower>, Response.ErrorListener {
        @Override
        public void onResponse(BuyingPower buyingPower) {
            if (listener != null) {
                listener.onBuyingPower(buyingPower);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (listener != null) {
                // The code comes from the HTTP response alone and the message from the whole
                // Volley error, so the two are mapped separately.
                listener.onError(ApiError.ApiErrorCode.from(ErrorMapper.map(error.networkResponse)),
                        StreamErrors.getMessage(ErrorMapper.map(error)));
            }
        }
    }
}
