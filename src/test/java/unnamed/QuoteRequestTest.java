/*
 * Sends QuoteRequest against a fresh BrokerServer in each test. The listener stores either the
 * result list or the error code in fields, and request waits until one of them is set before the
 * assertions read them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.broker.BrokerServer;

/** J13: symbols resolved through QuoteRequest (GET <v2>/data/quote/{symbols}) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuoteRequestTest {
    private BrokerServer server;
    /**
     * Written by the listener callbacks and read only after the await. JUnit makes a new instance
     * per test, so each test starts with both fields null.
     */
    private List<QuoteRequest.QuoteResult> quotes;
    private StreamErrors.ErrorCode error;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Takes a comma-separated list of symbols and returns once onQuotes or onError has fired.
     */
    private void request(String symbols, String token) throws Exception {
        QuoteRequest request = new QuoteRequest(this);
        request.setSymbol(symbols, new QuoteRequest.QuoteListener() {
            @Override
            public void onQuotes(List<QuoteRequest.QuoteResult> result) {
                quotes = result;
            }

            @Override
            public void onError(StreamErrors.ErrorCode code, String message) {
                error = code;
            }
        });
        request.requestQuote(token);
        StandInSession.await(() -> quotes != null || error != null);
    }

    @Test
    public void knownSymbolResolvesAndUnknownOneCarriesAnError() throws Exception {
        // The results come back in request order. The unknown symbol still yields an entry, one
        // carrying an error, rather than failing the whole request through onError.
        request("MSFT,NOPE", StandInSession.token(server, "trader1", "secret1"));
        assertEquals(2, quotes.size());
        assertEquals("MSFT", quotes.get(0).getSymbol());
        assertEquals(AssetType.Equity, quotes.get(0).getAssetType());
        assertEquals("Microsoft Corp", quotes.get(0).getDescription());
        assertNull(quotes.get(0).getError());
        assertEquals("NOPE", quotes.get(1).getSymbol());
        assertNotNull(quotes.get(1).getError());
    }

    @Test
    public void refusedTokenReachesTheListenerAsAnError() throws Exception {
        // A refused token goes to onError, and quotes stays null, so no partial result is
        // delivered.
        request("MSFT", "not-a-token");
        assertNotNull(error);
        assertNull(quotes);
    }
}
