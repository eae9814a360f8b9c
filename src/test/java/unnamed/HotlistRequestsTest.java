/*
 * Drives the hot-list requests against a BrokerServer. Each test logs in once for a token, sends a
 * request by handing that token to onMessage, and collects whatever the callback delivers in the
 * shared results list. The await helper waits until that list grows and returns its newest entry,
 * so a request must be sent before await is called. The first test fetches the definitions, picks
 * one tagged Volume, and compares its all-exchanges list with a single-exchange list. The second
 * test checks that an unknown list name comes back as an error code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServer;

/** The hot-list screen's requests against the broker stand-in: definitions, then a list's results. */
@RunWith(RobolectricTestRunner.class)
public class HotlistRequestsTest {
    private BrokerServer server;
    private String token;
    /**
     * Holds each callback's answer in arrival order: a recipe or symbol list on success, an error
     * code on failure. Only the last entry is read by await.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server, false);
        // The token is fetched once per test and reused for every request that test sends.
        token = StandInSession.token(server, "trader1", "secret1");
    }

    @After
    public void stop() {
        server.close();
    }

    private Object await() throws Exception {
        // The size is taken before waiting, so an answer that arrived earlier is not mistaken for
        // the new one. The wait depends on a new entry appearing after this point.
        int before = results.size();
        StandInSession.await(() -> results.size() != before);
        return results.get(results.size() - 1);
    }

    private Object results(Recipe.HotList hotList, HotlistFilter.ResultCount count) throws Exception {
        // Market cap, turnover and industry stay at ALL, so only the hot list and the result count
        // vary between calls. The return value is either the symbol list or the error code.
        HotlistFilter filter = new HotlistFilter(hotList, HotlistFilter.MarketCap.ALL, HotlistFilter.Turnover.ALL,
                HotlistFilter.Industry.ALL, count);
        HotlistResultsRequest request = new HotlistResultsRequest(this);
        request.setParams(filter, new HotlistResultsRequest.Callback() {
            @Override
            public void onResults(List<String> symbols) {
                results.add(symbols);
            }

            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String message) {
                results.add(errorCode);
            }
        });
        // The params and callback are set before the token is handed over, since the answer comes
        // back through that callback.
        request.onMessage(token);
        return await();
    }

    @Test
    public void definitionIsFetchedAndItsListRanksTheStandInsStocks() throws Exception {
        HotlistDefinitionsRequester requester = new HotlistDefinitionsRequester(this);
        requester.setCallback(new HotlistDefinitionsRequester.DefinitionsCallback() {
            @Override
            public void onDefinitionsLoaded(List<Recipe> result) {
                results.add(result);
            }

            @Override
            public void onError(StreamErrors.ErrorCode error, String message) {
                results.add(error);
            }
        });
        requester.onMessage(token);
        @SuppressWarnings("unchecked")
        List<Recipe> recipes = (List<Recipe>) await();
        Recipe mostActive = null;
        // If several recipes carry the Volume tag, the last one in the list is the one kept.
        for (Recipe r : recipes) {
            if (r.tags.contains("Volume")) {
                mostActive = r;
            }
        }
        assertTrue(mostActive != null && !mostActive.hotLists.isEmpty());

        // The all-exchanges list is the reference that a single exchange's list is compared
        // against below.
        Recipe.HotList all = Recipe.HotList.findAllExchanges(mostActive.hotLists);
        @SuppressWarnings("unchecked")
        List<String> ten = (List<String>) results(all, HotlistFilter.ResultCount.Results10);
        assertFalse(ten.isEmpty());
        assertTrue(ten.size() <= 10);

        // a single exchange set gives a part of the whole list, in the same order
        Recipe.HotList one = mostActive.hotLists.get(0) == all ? mostActive.hotLists.get(1) : mostActive.hotLists.get(0);
        @SuppressWarnings("unchecked")
        List<String> part = (List<String>) results(one, HotlistFilter.ResultCount.Results10);
        assertTrue(part.size() < ten.size());
        List<String> kept = new ArrayList<>(ten);
        // retainAll keeps ten's order, so equality means part is an ordered subset of ten. For
        // example, ten [A,B,C,D] with part [B,D] leaves kept as [B,D], which passes; part [D,B]
        // would fail.
        kept.retainAll(part);
        assertEquals(part, kept);
    }

    @Test
    public void unknownHotListIsAnError() throws Exception {
        // A list name the server does not know should reach onError, which stores an ErrorCode,
        // rather than onResults.
        Object answer = results(new Recipe.HotList("NoSuchList", "ALL"), HotlistFilter.ResultCount.Results10);
        assertTrue(answer instanceof StreamErrors.ErrorCode);
    }
}
