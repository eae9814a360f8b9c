/*
 * Sends an order request to the orders API and passes the server's answer back through a Callback.
 * init must run first, because placeOrder and fetchOrder both read the order and listener fields
 * it sets. placeOrder rewrites full-width symbols to half-width, both on the order and on the legs
 * of its first order group, and then sends the result expecting a list of responses. fetchOrder
 * sends the current order to that order's own path and expects a single response. Each request
 * gets a listener object that turns a network failure into an error code and a message before
 * calling the Callback.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.LinkedList;
import java.util.List;

public class OrderSubmitter extends BaseRequest implements OrderPlacer {

    public static final String TAG = LogHelper.makeTag(OrderSubmitter.class);
    /**
     * Set by init; both request methods dereference it, so calling them before init throws
     * NullPointerException.
     */
    public ConfirmRequest order;
    public Callback listener;

    public interface Callback {
        void onSuccess(OrderResponse response);

        void onListSuccess(List<? extends OrderResponse> responses);

        void onFailure(StreamErrors.ErrorCode errorCode, String error);

        void onError(StreamErrors.ErrorCode errorCode, String error);
    }

    public OrderSubmitter(Object obj) {
        super(obj);
    }

    public void init(ConfirmRequest request, Callback confirmCallback) {
        this.listener = confirmCallback;
        this.order = request;
    }

    @Override
    public void placeOrder(String apiRoot) {

        // Check for multiple legs orders that might need to be converted
        List<Order2> orders = null;
        OrderType2 orderType = null;
        // Only the first group in the list is read. Its legs are copied into orders, with
        // full-width symbols rebuilt through OrderBuilder and all other legs kept as the same
        // objects.
        if (order.getOrderGroups() != null &&  !order.getOrderGroups().isEmpty()) {
            orders = new LinkedList<>();
            Order2.OrderGroup orderGroup = (Order2.OrderGroup) order.getOrderGroups().get(0);
            orderType = orderGroup.getType2();
            for (Order2 aggOrder : orderGroup.getOrders()) {
                if (SymbolUtils.containsFullWidth(aggOrder.getSymbol())) {
                    Order2.OrderBuilder orderBuilder = new Order2.OrderBuilder(aggOrder);
                    String updateSymbol = SymbolUtils.toHalfWidth(aggOrder.getSymbol());
                    orderBuilder.setSymbol(updateSymbol);
                    orders.add(orderBuilder.build());
                } else {
                    orders.add(aggOrder);
                }
            }
        }

        // Convert single order
        ConfirmRequest request;
        // The request is rebuilt when the top-level symbol has full-width characters or a group
        // with a type was read. Otherwise, for example a single order with a plain symbol, the
        // original object is sent unchanged.
        if (SymbolUtils.containsFullWidth(order.getSymbol()) || orders != null && orderType != null) {
            ConfirmRequest.Builder confirmBuilder = new ConfirmRequest.Builder(order);
            // On this path the top-level symbol is always converted, even when only the group
            // caused the rebuild.
            confirmBuilder.setSymbol(SymbolUtils.toHalfWidth(order.getSymbol()));
            if(orders != null && orderType != null) {
                confirmBuilder.setOrderGroup(orders, orderType);
            }
            request = confirmBuilder.build();
        } else {
            request = order;
        }

        // build the orders url
        Uri uri = TSNetwork.apiUriBuilder()
                .appendEncodedPath("orders")
                .build();

        String url = uri.toString();
        // The token supplies the generic List<OrderResponse2> type, which type erasure removes
        // from the class at runtime, so the response can be parsed into that element type.
        OrderListTypeToken token = new OrderListTypeToken(this);
        // One instance serves as both the success listener and the error listener of the request.
        ListResultListener resultListener = new ListResultListener();
        TypedJsonRequest<List<OrderResponse2>> listRequest =
                new TypedJsonRequest<>(
                        url,
                        token.getType(),
                        TSNetwork.requestHeaders(apiRoot),
                        null,
                        request, resultListener, resultListener);
        listRequest.setRetryPolicy(new RequestRetryPolicy(0));

        submit(listRequest);
    }



    /**
     * The order id is added with appendPath, which encodes it, while placeOrder uses
     * appendEncodedPath for the fixed "orders" segment.
     */
    public void fetchOrder(String apiRoot) {

        // build the url of a single order
        Uri uri = TSNetwork.apiUriBuilder()
                .appendPath("orders")
                .appendPath(order.getOrderId())
                .build();

        String url = uri.toString();

        SingleResultListener resultListener = new SingleResultListener();
        JsonRequest jsonRequest = new JsonRequest(com.android.volley.Request.Method.PUT, url,
                new JsonParser2<>(OrderResponse2.class),
                new JsonSerializer(), TSNetwork.requestHeaders(apiRoot), null, order, resultListener,
                resultListener);
        submit(jsonRequest);
    }

    /**
     * Handles fetchOrder results. Failures go to Callback.onFailure, while ListResultListener uses
     * onError, so the callback can tell which call failed.
     */
    private class SingleResultListener implements Response.Listener<OrderResponse2>, Response.ErrorListener {

        public SingleResultListener() {
        }

        @Override
        public void onResponse(OrderResponse2 orderRes) {

            listener.onSuccess(orderRes);

        }

        @Override
        public void onErrorResponse(VolleyError error) {

            // The error code comes from the HTTP status of networkResponse, but the message comes
            // from a separate code that is mapped from the whole VolleyError.
            listener.onFailure(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)), StreamErrors.getMessage(ErrorMapper.map(error)));

        }
    }

    /**
     * Handles placeOrder results: the whole parsed list goes to onListSuccess, and failures go to
     * onError.
     */
    private class ListResultListener implements Response.Listener<List<OrderResponse2>>, Response.ErrorListener {

        public ListResultListener() {
        }

        @Override
        public void onResponse(List<OrderResponse2> orderResponse2s) {

            listener.onListSuccess(orderResponse2s);

        }

        @Override
        public void onErrorResponse(VolleyError error) {

            listener.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)), StreamErrors.getMessage(ErrorMapper.map(error)));

        }
    }
}
