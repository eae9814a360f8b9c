package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubs.broker.BrokerServer;

/** Orders listed, cancelled and replaced through the app's requests against the stand-in (J21, J22). */
@RunWith(RobolectricTestRunner.class)
public class OrdersCancelReplaceTest {
    private BrokerServer server;
    private String token;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
        token = StandInSession.token(server, "trader1", "secret1");
        post("/sim/v2/orders", "{\"AccountKey\":\"11111111\",\"Symbol\":\"MSFT\",\"TradeAction\":\"Buy\","
                + "\"Quantity\":\"5\",\"OrderType\":\"Limit\",\"LimitPrice\":\"1.00\",\"Duration\":\"DAY\"}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    private Object await() throws Exception {
        StandInSession.await(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return results.remove(0);
    }

    @SuppressWarnings("unchecked")
    private List<Order2> orders() throws Exception {
        OrdersRequest request = new OrdersRequest(this);
        request.configure("11111111", new OrdersRequest.OrdersCallback() {
            @Override
            public void onSuccess(ArrayList<Order2> response) {
                results.add(response);
            }

            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String message) {
                results.add(message);
            }
        });
        request.onMessage(token);
        return (List<Order2>) await();
    }

    private Object cancel(Order2 order) throws Exception {
        CancelOrderTask task = new CancelOrderTask(this);
        task.configure(order, new CancelOrderTask.Callback() {
            @Override
            public void onSuccess(OrderResponse response) {
                results.add(response);
            }

            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String message) {
                results.add(errorCode);
            }
        });
        task.onMessage(token);
        return await();
    }

    @Test
    public void aCancelledOrderLeavesTheOpenOrders() throws Exception {
        Order2 order = orders().get(0);
        assertEquals(OrderStatus.Open, order.getStatus());
        assertTrue(((OrderResponse) cancel(order)).isSuccess());
        Order2 cancelled = orders().get(0);
        assertEquals(OrderStatus.Cancelled, cancelled.getStatus());
        assertEquals(org.joda.time.DateTimeZone.getDefault().convertUTCToLocal(System.currentTimeMillis()),
                Order2.parseTimeStamp(cancelled.getFilledCanceled()), 60_000); // in the order time stamp's form
    }

    @Test
    public void aCancelOfAnUnknownOrderReportsTheError() throws Exception {
        Order2 unknown = new Order2.OrderBuilder(orders().get(0)).setOrderId("999999").build();
        assertTrue(cancel(unknown) instanceof StreamErrors.ErrorCode);
    }

    @Test
    public void aReplaceChangesTheLimitPrice() throws Exception {
        Order2 order = orders().get(0);
        Order2 changed = new Order2.OrderBuilder(order).setLimitPrice("2.50").build();
        OrderSubmitter submitter = new OrderSubmitter(this);
        submitter.init(new ConfirmRequest(changed, null), new OrderSubmitter.Callback() {
            @Override
            public void onSuccess(OrderResponse response) {
                results.add(response);
            }

            @Override
            public void onListSuccess(List<? extends OrderResponse> responses) {
                results.add(responses);
            }

            @Override
            public void onFailure(StreamErrors.ErrorCode errorCode, String error) {
                results.add(error);
            }

            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String error) {
                results.add(error);
            }
        });
        submitter.fetchOrder(token);
        OrderResponse response = (OrderResponse) await();
        assertTrue(response.getMessage(), response.isReplaced());
        Order2 after = orders().get(0);
        assertNotNull(after.getLimitPrice());
        assertEquals(0, new BigDecimal("2.50").compareTo(new BigDecimal(after.getLimitPrice())));
    }
}
