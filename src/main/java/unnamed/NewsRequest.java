/*
 * Fetches the news stories of one symbol from <v2>/data/news/{symbol} and reads them with NewsParser.
 * The parsed stories replace those in the given cache (the news DAO) on Volley's network thread, since
 * Room refuses the main thread; the callback then gets the stories, newest first.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsRequest extends BaseRequest2 {

    public interface Callback {
        void onSuccess(List<OrderRecord> stories);

        void onError(StreamErrors.ErrorCode errorCode, String message);
    }

    public String symbol;
    public OrderDataSource cache;
    public Callback callback;

    public NewsRequest(Object tag) {
        super(tag);
    }

    public void setRequest(String symbol, OrderDataSource cache, Callback callback) {
        this.symbol = symbol;
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onMessage(String token) {
        Uri.Builder builder = TSNetwork.getApiV2Builder()
                .appendPath("data")
                .appendPath("news")
                .appendPath(symbol.trim());
        ResponseHandler handler = new ResponseHandler();
        enqueue(new GroupsRequest<>(builder.build().toString(), new CachingParser(), TSNetwork.buildHeaders(token), handler, handler));
    }

    private class CachingParser implements JsonErrors<List<OrderRecord>> {
        @Override
        public List<OrderRecord> parse(String json) throws ParseError {
            List<OrderRecord> stories = new ArrayList<>(new NewsParser().parse(json));
            if (cache != null && !stories.isEmpty()) {
                cache.clear(); // the DAO's insert refuses a story it holds already
                cache.saveOrders(stories.toArray(new OrderRecord[0]));
            }
            Collections.sort(stories, new DescendingComparator<OrderRecord>());
            return stories;
        }
    }

    private class ResponseHandler implements Response.Listener<List<OrderRecord>>, Response.ErrorListener {
        @Override
        public void onResponse(List<OrderRecord> stories) {
            callback.onSuccess(stories);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                    ErrorMapper.map(error));
        }
    }
}
