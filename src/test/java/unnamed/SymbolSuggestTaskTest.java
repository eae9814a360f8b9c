/*
 * Sends symbol queries through SymbolSuggestTask to a local BrokerServer; each test starts the
 * server, points the app at it and signs trader1 in. suggest wires a callback that stores either
 * the list or the error code, hands the task the token through onMessage, then waits until one of
 * the two fields is set. The expected lists show what the task passes on: the typed text,
 * upper-cased, added as an Unknown entry when no match is exact, exact matches first, and listings
 * outside the country filter dropped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnobex.network.SymbolSuggestTask;
import com.ralnobex.network.response.QuoteStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServer;

/** J12: symbol suggest against the stand-in, through SymbolSuggestTask. */
@RunWith(RobolectricTestRunner.class)
public class SymbolSuggestTaskTest {
    private BrokerServer server;
    private String token;
    /**
     * Filled from the callbacks; both start null in each test instance, and a second suggest in
     * one test needs them cleared again.
     */
    private List<QuoteStub> found;
    private StreamErrors.ErrorCode error;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
        token = StandInSession.token(server, "trader1", "secret1");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void suggest(String query, String withToken) throws Exception {
        SymbolSuggestTask task = new SymbolSuggestTask(this);
        task.setRequest(query, new SymbolSuggestTask.SymbolSuggestCallback() {
            @Override
            public void onSuccess(String q, List<QuoteStub> suggestions) {
                found = suggestions;
            }

            @Override
            public void onError(StreamErrors.ErrorCode code, String message) {
                error = code;
            }
        });
        task.onMessage(withToken);
        // The wait ends on whichever callback runs first, so a test that reads found after an
        // error sees null.
        StandInSession.await(() -> found != null || error != null);
    }

    /**
     * Turns each suggestion into "SYMBOL:AssetType", e.g. "MSFT:Equity", so a whole list, order
     * included, compares in one assertEquals.
     */
    private static List<String> symbols(List<QuoteStub> stubs) {
        List<String> r = new ArrayList<>();
        for (QuoteStub s : stubs) {
            r.add(s.getSymbol() + ":" + s.getAssetType());
        }
        return r;
    }

    @Test
    public void prefixGivesTheMatchesAfterTheTypedTextAsUnknown() throws Exception {
        suggest("ms", token);
        assertEquals(List.of("MS:Unknown", "MSFT:Equity"), symbols(found));
    }

    @Test
    public void exactMatchLeadsAndNoUnknownIsAdded() throws Exception {
        suggest("EURUSD", token);
        assertEquals("EURUSD:Forex", symbols(found).get(0));
        assertTrue(symbols(found).stream().noneMatch(s -> s.endsWith(":Unknown")));
    }

    @Test
    public void unknownSymbolAndOtherCountriesGiveOnlyTheTypedTextAsUnknown() throws Exception {
        suggest("zzzz", token);
        assertEquals(List.of("ZZZZ:Unknown"), symbols(found));
        // Without this reset, the wait in suggest would end at once on the "zzzz" result still
        // held in found.
        found = null;
        suggest("SHOP", token); // Canadian listing: outside the default country filter
        assertEquals(List.of("SHOP:Unknown"), symbols(found));
    }

    @Test
    public void refusedTokenReachesTheCallerAsAnError() throws Exception {
        // A token the server does not know; only onError should run, which leaves found null.
        suggest("MSFT", "not-a-token");
        assertNotNull(error);
        assertEquals(null, found);
    }
}
