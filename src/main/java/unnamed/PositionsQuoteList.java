/*
 * Exposes the position quotes held in the global session as a read-only quote list source.
 * saveQuotes writes through to the session and loadQuotes (the symbols of the quote screen's "My
 * Positions" list) reads the stored list back. An order of
 * zero places this list first.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.List;

public class PositionsQuoteList implements QuoteListSource, Quote {

    /**
     * Fixed identifier returned by getId and shared by every instance.
     */
    public static final String ID = "MY_POSITIONS_QUOTE_LIST_ID";

    public static void saveQuotes(ArrayList<QuoteStub> quotes) {
        TSA.session.savePositionQuotes(quotes);
    }

    @Override
    public List<QuoteStub> loadQuotes() {
        return TSA.session.getPositionQuotes();
    }

    @Override
    public List<QuoteStub> getSymbols() {
        return loadQuotes();
    }

    @Override
    public int getRevision() {
        return 0;
    }

    @Override
    public String getName() {
        return TSA.context.getString(R.string.position_quotes);
    }

    @Override
    public String toString() {
        return TSA.context.getString(R.string.position_quotes);
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
