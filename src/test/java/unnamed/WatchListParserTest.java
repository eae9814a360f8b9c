/*
 * Checks WatchListParser.parseWatchLists. A JSON array of two watch lists becomes two Quote
 * objects in the same order, with id, name and revision copied. Empty, null or malformed input
 * must give an empty list rather than null or an exception.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/** The stored quote-list names (a JSON array of watch lists) read back as the screens' Quotes. */
public class WatchListParserTest {

    @Test
    public void readsStoredWatchLists() {
        ArrayList<Quote> lists = WatchListParser.parseWatchLists(
                "[{\"WatchListID\":\"w1\",\"Name\":\"Tech\",\"Symbols\":[],\"Revision\":3},"
                        + "{\"WatchListID\":\"w2\",\"Name\":\"Energy\",\"Symbols\":[],\"Revision\":1}]");
        assertEquals(2, lists.size());
        assertEquals("w1", lists.get(0).getId());
        assertEquals("Energy", lists.get(1).getName());
        assertEquals(3, lists.get(0).getRevision());
    }

    @Test
    public void nothingStoredOrUnreadableGivesNoLists() {
        // Each call must return a list, not null, since isEmpty is called on the result directly.
        assertTrue(WatchListParser.parseWatchLists("").isEmpty());
        assertTrue(WatchListParser.parseWatchLists(null).isEmpty());
        assertTrue(WatchListParser.parseWatchLists("{not a list").isEmpty());
    }
}
