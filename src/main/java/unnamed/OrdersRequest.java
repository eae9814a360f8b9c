/*
 * Requests the order list of one account, optionally narrowed by a since value and by a $filter
 * expression over one or more symbols. One of the configure methods sets the account, the filter
 * and the callback, and setSince may add a time bound. onMessage, called with an access token,
 * builds the URI and submits a GroupsRequest. The GroupsRequest's OrderJsonParser output goes to
 * an inner listener, which forwards either the orders or a parsed error code and message to the
 * callback.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;
import java.util.List;

public class OrdersRequest extends BaseRequest2{
    public static final String TAG6 = LogHelper.makeTag(OrdersRequest.class);

    public String accountId;
    public String since;
    /**
     * Null means no $filter parameter. Every configure method resets it, so an earlier symbol
     * filter never carries over into a later plain request.
     */
    public String filter;
    public OrdersRequest.OrdersCallback callback;


    public OrdersRequest(Object invoker) {
        super(invoker);
    }

    public void configure(String accountId, OrdersRequest.OrdersCallback callback) {
        this.accountId = accountId;
        this.filter = null;
        this.callback = callback;
    }

    public void configureBySymbol(String accountId, String symbol, OrdersRequest.OrdersCallback callback) {
        this.accountId = accountId;
        this.filter = "symbol eq '" + OrderFormatter.escape(symbol) + "'";
        this.callback = callback;
    }

    public void configureBySymbols(String accountId, List<String> symbols, OrdersRequest.OrdersCallback callback) {
        this.accountId = accountId;
        this.filter = buildSymbolFilter(symbols);
        this.callback = callback;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setSince(String since) {
        this.since = since;
    }

    @Override
    public void onMessage(String accessToken) {
        // accountId is inserted as already encoded, so it is not escaped here.
        Uri.Builder uriBuilder = TSNetwork.getApiV2Builder()
                .appendEncodedPath("accounts")
                .appendEncodedPath(accountId)
                .appendEncodedPath("orders");

        // A null or empty since adds no parameter. configure does not reset since, so a reused
        // request keeps the earlier value.
        if (!StringUtils.isEmpty(since))
            uriBuilder.appendQueryParameter("since", since);

        Uri uri = uriBuilder.build();
        // The filter is added to the built URI as a query value, and Uri encodes its quotes and
        // spaces.
        if (filter != null)
            uri = uri.buildUpon().appendQueryParameter("$filter", filter).build();

        OrdersResponseListener orl = new OrdersResponseListener();

        submit(new GroupsRequest(
                uri.toString(),
                new OrderJsonParser(),
                TSNetwork.buildHeaders(accessToken),
                orl, orl));
    }

    /**
     * Joins one clause per symbol with or. MSFT and IBM give symbol eq 'MSFT' or symbol eq 'IBM'
     * after each symbol is escaped. An empty list gives an empty string, which is not null, so an
     * empty $filter is still sent.
     */
    public static String buildSymbolFilter(List<String> symbols) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String symbol : symbols) {
            if (!first)
                sb.append(" or ");
            sb.append("symbol eq '").append(OrderFormatter.escape(symbol)).append("'");
            first = false;
        }

        return sb.toString();
    }

    public interface OrdersCallback {
        void onSuccess(ArrayList<Order2> response);

        void onError(StreamErrors.ErrorCode errorCode, String message);
    }

    private class OrdersResponseListener implements Response.Listener<ArrayList<Order2>>, Response.ErrorListener {
        @Override
        public void onResponse(ArrayList<Order2> response) {
            callback.onSuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // ErrorMapper parses the error code from the raw network response and the message from
            // the whole error, each in a separate call.
            callback.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                             StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }
}
