package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralnobex.MobileTrading.TSA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServer;

/** Order placement (J23) through OrderSubmitter and OrderConfirmTask against the broker stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeTicketRequestsTest {
    private BrokerServer server;
    private String token;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = BrokerServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        TSA.globalPreferences = GlobalPreferences.createInstance(app);
        TSA.globalPreferences.setUseCustomEnvironment(true);
        TSA.globalPreferences.setCustomEnvironmentUrl(server.baseUrl());
        TSA.globalPreferences.setSimulation(true);
        BaseRequest.init(app);
        token = http("POST", "oauth/token", "grant_type=password&username=trader1&password=secret1")
                .getAsJsonObject().get("access_token").getAsString();
    }

    @After
    public void stop() {
        server.close();
    }

    private JsonElement http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    private int position(String account, String symbol) throws Exception {
        for (JsonElement p : http("GET", "sim/v2/accounts/" + account + "/positions", null).getAsJsonArray()) {
            if (p.getAsJsonObject().get("Symbol").getAsString().equals(symbol)) {
                return p.getAsJsonObject().get("Quantity").getAsInt();
            }
        }
        return 0;
    }

    private void await() throws Exception {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Order2 order(OrderType type, String limit) {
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
        submitter.placeOrder(token);
        await();
        return (OrderStatusResponse) results.get(0);
    }

    @Test
    public void marketOrderWithAFullWidthSymbolFillsAndMovesThePosition() throws Exception {
        int before = position("22222222", "AAPL");
        OrderStatusResponse response = place(order(OrderType.Market, null));
        assertTrue(response.message, response.isOk());
        assertEquals(before + 5, position("22222222", "AAPL"));
    }

    @Test
    public void limitOrderWithoutAPriceIsRefused() throws Exception {
        int before = position("22222222", "AAPL");
        OrderStatusResponse response = place(order(OrderType.Limit, null));
        assertFalse(response.isOk());
        assertEquals(before, position("22222222", "AAPL"));
    }

    @Test
    public void confirmationEstimatesTheCostWithoutPlacing() throws Exception {
        OrderConfirmTask task = new OrderConfirmTask(this);
        task.confirm(new Order2.OrderBuilder("Trade").setAccountId("22222222").setSymbol("AAPL")
                .setTradeAction(OrderAction.Buy).setQuantity(5).setOrderType(OrderType.Market)
                .setDuration(Duration.DAY).build(), new OrderConfirmTask.Callback() {
            @Override
            public void onSuccess(List<OrderConfirmResponse> responses) {
                results.addAll(responses);
            }

            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String message) {
                results.add(errorCode);
            }
        });
        task.setAuthToken(token);
        await();
        OrderConfirmResponse confirmation = (OrderConfirmResponse) results.get(0);
        assertFalse(confirmation.hasError());
        assertTrue(confirmation.estimatedCost.signum() > 0);
        assertEquals(10, position("22222222", "AAPL"));
    }
}
