/*
 * Loads the symbols of a hot list: GET <data>/hotlist/{hotListId}/results?count=N, where the hot
 * list is the filter's exchange-set entry of the chosen definition and N its number of results.
 * The server answers the list (Parent.Hotlist) and its quotes in rank order (Results), which
 * HotlistParser reads; the callback gets the list (its quotes with their criteria values), by default
 * only their symbols.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;
import java.util.List;

public class HotlistResultsRequest extends BaseRequest2 {

    public interface Callback {
        void onResults(List<String> symbols);

        default void onList(BalanceRow list) {
            onResults(symbols(list));
        }

        void onError(StreamErrors.ErrorCode errorCode, @Nullable String message);
    }

    public HotlistFilter filter;
    public Callback callback;

    public HotlistResultsRequest(Object tag) {
        super(tag);
    }

    public void setParams(HotlistFilter filter, Callback callback) {
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public void onMessage(String token) {
        ThemeAttrs.check(callback != null && filter != null && filter.exchange != null);
        String url = TSNetwork.getDataBuilder()
                .appendEncodedPath("hotlist")
                .appendPath(filter.exchange.id)
                .appendEncodedPath("results")
                .appendQueryParameter("count", String.valueOf(filter.resultCount.count))
                .build().toString();
        Handler handler = new Handler();
        GroupsRequest<BalanceRow> request = new GroupsRequest<>(url, new HotlistParser(),
                TSNetwork.buildHeaders(token), handler, handler);
        request.setRetryPolicy(new ConfiguredRetryPolicy(this));
        submit(request);
    }

    /** The symbol of each quote of the answer, in order. */
    static List<String> symbols(BalanceRow list) {
        List<String> symbols = new ArrayList<>();
        for (QuoteDisplay card : list.getItems()) {
            symbols.add(card.getQuote().getSymbol());
        }
        return symbols;
    }

    private class Handler implements Response.Listener<BalanceRow>, Response.ErrorListener {

        @Override
        public void onResponse(BalanceRow list) {
            callback.onList(list);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                    StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }
}
