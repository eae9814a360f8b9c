/*
 * A source of a quote list's symbols, as PositionsQuoteList gives it: its quotes, name, order, id
 * and whether it is read-only.
 */
package unnamed;

import com.ralnobex.network.response.QuoteStub;

import java.util.List;

public interface QuoteListSource {
    List<QuoteStub> loadQuotes();

    String getName();

    int getOrder();

    String getId();

    boolean isReadOnly();
}
