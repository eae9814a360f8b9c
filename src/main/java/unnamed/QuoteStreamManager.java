/*
 * Streams quotes for a set of symbols: GET <v2>/stream/quote/changes/{symbols, comma-joined}, one
 * JSON quote per line parsed by QuoteParser2. subscribe* sets the stream up, startStream runs it,
 * stopAll cancels it. A line that carries only an Error (no Symbol) is a stream status, passed to
 * onStatus; stream failures go to onError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ralnobex.network.TSNetwork;
import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Keeps at most one stream at a time: each subscribe call cancels the previous stream first, and
 * the new stream sends nothing until startStream is called; stopAll ends it so a later subscribe
 * can start over.
 */
public class QuoteStreamManager {

    public interface QuoteListener {
        void onQuote(Instrument quote);

        void onClose();

        void onError(StreamErrors.ErrorCode errorCode, String message);

        void onStatus(ApiErrorType status);
    }

    /**
     * The current stream: null before the first subscribe and after stopAll, and startStream and
     * stopAll do nothing while it is null.
     */
    private QuoteStream stream;

    public void subscribe(Context context, String symbol, QuoteListener listener) {
        subscribeAll(context, Collections.singletonList(symbol), listener);
    }

    public void subscribeQuote(Context context, QuoteStub quote, QuoteListener listener) {
        subscribe(context, quote.getSymbol(), listener);
    }

    /** Symbols may be given as strings or as QuoteStubs. */
    public void subscribeAll(Context context, Collection<?> symbols, QuoteListener listener) {
        // The old stream must be cancelled before the field is replaced, because once the field
        // points at the new request the old one can no longer be reached to cancel.
        stopAll();
        List<String> names = new ArrayList<>();
        for (Object symbol : symbols) {
            // A QuoteStub gives its symbol and any other entry gives its String.valueOf, so a null
            // entry becomes "null". For example, "ABC" and a stub of "XYZ" become the single path
            // segment ABC,XYZ.
            names.add(symbol instanceof QuoteStub ? ((QuoteStub) symbol).getSymbol() : String.valueOf(symbol));
        }
        String url = TSNetwork.getApiV2Builder()
                .appendPath("stream")
                .appendPath("quote")
                .appendPath("changes")
                .appendPath(TextUtils.join(",", names))
                .build()
                .toString();
        stream = new QuoteStream();
        // The parser and the listener wrap the same caller listener. Status lines reach it through
        // the parser, and quotes, closes and failures reach it through the listener.
        stream.init(context, url, new StatusAwareParser(listener), new Listener(listener));
    }

    public void startStream() {
        if (stream != null) {
            stream.start();
        }
    }

    public void stopAll() {
        if (stream != null) {
            stream.cancel();
            stream = null;
        }
    }

    static class QuoteStream extends StreamRequest<Instrument> {
    }

    static class StatusAwareParser implements Converter<Instrument> {
        private final QuoteParser2 quotes = new QuoteParser2();
        private final QuoteListener listener;

        StatusAwareParser(QuoteListener listener) {
            this.listener = listener;
        }

        @Override
        public Instrument parse2(JsonObjectWrapper o) throws ParseException2 {
            // Only a line with an Error and no Symbol counts as a status. It goes to onStatus and
            // yields null instead of an Instrument, while an error line that names a Symbol is
            // still parsed as a quote.
            if (o.has("Error") && !o.has("Symbol")) {
                listener.onStatus(ApiErrorType.Companion.fromString(o.optString("Error")));
                return null;
            }
            return quotes.parse2(o);
        }
    }

    static class Listener implements StreamRequest.StreamListener<Instrument> {
        private final QuoteListener listener;

        Listener(QuoteListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClose() {
            listener.onClose();
        }

        @Override
        public void onComplete() {
            // A close and a normal completion both reach the caller as onClose, so the caller
            // cannot tell them apart.
            listener.onClose();
        }

        @Override
        public void onFailure(StreamErrors.ErrorCode errorCode, String message) {
            listener.onError(errorCode, message);
        }

        @Override
        public void onResult(Instrument quote) {
            listener.onQuote(quote);
        }
    }
}
