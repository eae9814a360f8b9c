/*
 * Loads the quotes of the positions about to be closed, so that the positions screen can warn
 * before closing at market on delayed data (and the orders screen before a cancel): GET <v2>/data/quote/{symbols, comma-joined}, a JSON
 * array of quotes that QuoteParser2 reads. The Callback gets the quotes, a network failure, or the
 * error a quote carries in place of its prices.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ClosePositionsTask extends BaseRequest2 {

    public interface Callback {
        void onSuccess(ArrayList<Instrument> quotes);

        void onError(StreamErrors.ErrorCode errorCode, String message);

        void onApiError(ApiErrorType errorType);
    }

    private final Callback callback;
    private String symbols;

    public ClosePositionsTask(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    public void start(String symbol) {
        start(Collections.singletonList(symbol));
    }

    public void start(Collection<String> symbols) {
        this.symbols = TextUtils.join(",", symbols);
        execute();
    }

    @Override
    public void onMessage(String token) {
        String url = TSNetwork.getApiV2Builder()
                .appendPath("data")
                .appendPath("quote")
                .appendPath(symbols)
                .build()
                .toString();
        Handler handler = new Handler();
        submit(new GroupsRequest<>(url, new QuotesParser(), TSNetwork.buildHeaders(token), handler, handler));
    }

    private static class QuotesParser implements JsonErrors<ArrayList<Instrument>> {
        private final QuoteParser2 parser = new QuoteParser2();

        @Override
        public ArrayList<Instrument> parse(String json) throws ParseError {
            try {
                JsonArrayReader array = new JsonArrayReader(new JSONArray(json));
                ArrayList<Instrument> quotes = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    quotes.add(parser.parse2(array.getObject(i)));
                }
                return quotes;
            } catch (JSONException | Converter.ParseException2 e) {
                throw new ParseError(e);
            }
        }
    }

    private class Handler implements Response.Listener<ArrayList<Instrument>>, Response.ErrorListener {
        @Override
        public void onResponse(ArrayList<Instrument> quotes) {
            for (Instrument quote : quotes) {
                if (!StringUtils.isEmpty(quote.error)) {
                    callback.onApiError(ApiErrorType.Companion.fromString(quote.error));
                    return;
                }
            }
            callback.onSuccess(quotes);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                    StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }
}
