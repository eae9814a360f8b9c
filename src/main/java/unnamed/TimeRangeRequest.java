/*
 * Loads a symbol's trading session (GET <v2>/data/symbols/{symbol}/tradinghours): its start and end
 * as milliseconds after midnight in the exchange's day. The listener hears the loaded range, or null
 * when the session can't be had (the screen then goes on without it).
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class TimeRangeRequest extends BaseRequest2 {
    public static final String TAG = LogHelper.makeTag(TimeRangeRequest.class);

    public interface Listener {
        void onSessionUpdated(TradingTimeRange newSession);
    }

    public String symbol;
    public Listener listener;

    public TimeRangeRequest(Object tag) {
        super(tag);
    }

    public void load(String symbol, Listener listener) {
        this.symbol = symbol;
        this.listener = listener;
    }

    @Override
    public void onMessage(String token) {
        String url = TSNetwork.getApiV2Builder()
                .appendEncodedPath("data")
                .appendEncodedPath("symbols")
                .appendPath(symbol)
                .appendEncodedPath("tradinghours")
                .build().toString();
        Handler handler = new Handler();
        addRequest(new GsonRequest<TradingTimeRange>(url, TradingTimeRange.class, TSNetwork.buildHeaders(token), handler, handler));
    }

    public void cancel() {
        cancelAll(tag);
    }

    private class Handler implements Response.Listener<TradingTimeRange>, Response.ErrorListener {
        @Override
        public void onResponse(TradingTimeRange range) {
            if (listener != null) {
                listener.onSessionUpdated(range);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, "trading hours of " + symbol + " failed: " + error);
            if (listener != null) {
                listener.onSessionUpdated(null);
            }
        }
    }
}
