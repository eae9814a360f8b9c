/*
 * Reads one watch list with Gson from JSON shaped like the server's watchlist/lists answer, then
 * checks its id, name, revision, sort position and per-symbol metadata. Its symbols then go
 * through QuoteJsonConverter's toJson and fromJson2, and an equal list must come back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ralnobex.network.response.QuoteStub;

import org.junit.Test;

import java.util.List;

/** A watch list as the server's watchlist/lists answer holds it, and its symbols kept in the Room column and read back. */
public class WatchListJsonTest {

    @Test
    public void watchListSymbolsReadFromServerJsonAndKeptInTheDatabaseColumn() {
        String json = "{\"WatchListID\":\"WL1\",\"Name\":\"Tech\",\"Revision\":3,\"sortPosition\":1,"
                + "\"Symbols\":[{\"Symbol\":\"MSFT\",\"MetaData\":{}},{\"Symbol\":\"$SPX.X\",\"MetaData\":{\"Exchange\":\"CBOE\"}}]}";
        WatchList list = new Gson().fromJson(json, WatchList.class);

        assertEquals("WL1", list.getWatchListId());
        assertEquals("Tech", list.getName());
        assertEquals(3, list.getRevision());
        assertEquals(1, list.getSortPosition());
        assertEquals("MSFT", list.getSymbols().get(0).getSymbol());
        assertEquals("CBOE", list.getSymbols().get(1).getMetadata().get("Exchange"));

        QuoteJsonConverter converter = new QuoteJsonConverter();
        List<QuoteStub> back = converter.fromJson2(converter.toJson(list.getSymbols()));
        // assertEquals on the lists relies on QuoteStub.equals; with identity equality the round
        // trip would fail even if every field survived.
        assertEquals(list.getSymbols(), back);
    }
}
