/*
 * The rows of the hot-list grid: one quote per symbol of the current results, in rank order. The
 * custom column shows the hot list's criteria under customHeader.
 */
package unnamed;

import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.List;

public class ColumnStore implements QuoteListModel {
    public final ArrayList<QuoteDisplay> quotes = new ArrayList<>();
    public String customHeader;
    public ModelListener listener;

    @Override
    public void addListener(ModelListener listener) {
        this.listener = listener;
    }

    @Override
    public int size() {
        return quotes.size();
    }

    @Override
    public QuoteDisplay get(int index) {
        return quotes.get(index);
    }

    @Override
    public String getCustomHeader() {
        return customHeader;
    }

    /** Replaces the rows with the hot list's quotes, in rank order, and the custom column's header with its criteria. */
    public void setQuotes(List<QuoteDisplay> cards, String criteria) {
        quotes.clear();
        quotes.addAll(cards);
        customHeader = criteria;
        if (listener != null) {
            listener.onCollectionChanged();
        }
    }

    /** Replaces the rows with a quote for each symbol, in the given order. */
    public void setSymbols(List<String> symbols) {
        quotes.clear();
        for (String symbol : symbols) {
            quotes.add(QuoteDisplay.Factory.create(Instrument.fromQuoteStub(QuoteStub.newBuilder(symbol).build())));
        }
        if (listener != null) {
            listener.onCollectionChanged();
        }
    }
}
