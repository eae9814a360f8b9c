/*
 * Places an order through OrderSubmitter against a local BrokerServer, which each test starts and
 * signs trader1 into, and checks the server's answer. A Buy Limit order for 5 shares with no limit
 * price must come back as an OrderStatusResponse that is not ok. Every callback appends to
 * results, and place waits for the first entry and casts it, so an error code arriving first fails
 * with a ClassCastException instead of the assertion.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServer;

/** The trade ticket's requests against the broker stand-in: a refused order (J23). */
@RunWith(RobolectricTestRunner.class)
public class TradeRequestsTest {
    private BrokerServer server;
    private String token;
    /**
     * Collects whatever any callback delivers; JUnit builds a new test object for each test, so
     * the list starts empty.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
        token = StandInSession.token(server, "trader1", "secret1");
    }

    @After
    public void stop() {
        server.close();
    }

    private void await() throws Exception {
        StandInSession.await(() -> !results.isEmpty());
    }

    private Order2 order(OrderType type, String limit) {
        // The symbol is given in full-width characters rather than ASCII, for account 22222222
        // with a DAY duration; the limit argument, null included, goes to setLimitPrice unchanged.
        return new Order2.OrderBuilder("Trade").setAccountId("22222222").setSymbol("ＡＡＰＬ")
                .setTradeAction(OrderAction.Buy).setQuantity(5).setOrderType(type).setLimitPrice(limit)
                .setDuration(Duration.DAY).build();
    }

    private OrderStatusResponse place(Order2 order) throws Exception {
        OrderSubmitter submitter = new OrderSubmitter(this);
        submitter.init(new ConfirmRequest(order, null), new OrderSubmitter.Callback() {
            @Override
            public void onSuccess(OrderResponse response) {
                results.add(response);
            }

            @Override
            public void onListSuccess(List<? extends OrderResponse> responses) {
                results.addAll(responses);
            }

            @Override
            public void onFailure(StreamErrors.ErrorCode errorCode, String error) {
                results.add(errorCode);
            }

            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String error) {
                results.add(errorCode);
            }
        });
        // The answer comes back only through the callbacks, and await polls results for it.
        submitter.placeOrder(token);
        await();
        return (OrderStatusResponse) results.get(0);
    }

    @Test
    public void limitOrderWithoutAPriceIsRefused() throws Exception {
        assertFalse(place(order(OrderType.Limit, null)).isOk());
    }
}
