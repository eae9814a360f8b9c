/*
 * Checks whether a symbol's quote is delayed before an order on it is cancelled: GET
 * <v2>/data/quote/{symbol}, each quote of the answer parsed by QuoteParser2. The callback gets the
 * quotes, or the API error of a quote that carries one, or the request's failure.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;

public class DelayedDataCheck extends BaseRequest2 {

    public interface Callback {
        void onSuccess(ArrayList<Instrument> instruments);

        void onError(StreamErrors.ErrorCode code, String message);

        void onApiError(ApiErrorType errorType);
    }

    public final Callback callback;
    public String symbol;

    public DelayedDataCheck(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    public void check(String symbol) {
        this.symbol = symbol;
        execute();
    }

    @Override
    public void onMessage(String token) {
        String url = TSNetwork.getApiV2Builder()
                .appendPath("data")
                .appendPath("quote")
                .appendPath(symbol)
                .build().toString();
        Handler handler = new Handler();
        GroupsRequest<Result> request = new GroupsRequest<>(url, DelayedDataCheck::parse,
                TSNetwork.buildHeaders(token), handler, handler);
        submit(request);
    }

    /** The quotes of the answer; the first quote that carries an Error gives the result's error. */
    static Result parse(String json) throws JsonErrors.ParseError {
        try {
            Result result = new Result();
            JsonArrayReader quotes = new JsonArrayReader(new org.json.JSONArray(json));
            QuoteParser2 parser = new QuoteParser2();
            for (int i = 0; i < quotes.length(); i++) {
                JsonObjectWrapper quote = quotes.getObject(i);
                if (quote.has("Error")) {
                    result.error = ApiErrorType.Companion.fromString(quote.optString("Error"));
                    return result;
                }
                result.instruments.add(parser.parse2(quote));
            }
            return result;
        } catch (org.json.JSONException | JsonReadException e) {
            throw new JsonErrors.ParseError(e);
        } catch (Converter.ParseException2 e) {
            throw new JsonErrors.ParseError(e.getMessage(), e);
        }
    }

    static class Result {
        final ArrayList<Instrument> instruments = new ArrayList<>();
        ApiErrorType error;
    }

    private class Handler implements Response.Listener<Result>, Response.ErrorListener {

        @Override
        public void onResponse(Result result) {
            if (result.error != null) {
                callback.onApiError(result.error);
            } else {
                callback.onSuccess(result.instruments);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.fromResponse(error.networkResponse)),
                    StreamErrors.getMessage(ErrorMapper.fromError(error)));
        }
    }
}
