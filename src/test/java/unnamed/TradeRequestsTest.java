package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServer;

/** The trade ticket's requests against the broker stand-in: confirm and place (J23), risk/reward (J23),
 * strikes (J24), the buying-power-warning setting (J27). */
@RunWith(RobolectricTestRunner.class)
public class TradeRequestsTest {
    private BrokerServer server;
    private String token;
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
        StandInSession.await(() -> !results.isEmpty());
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

    @Test
    public void strikesForARootComeInRowsOfTheSpreadsLegs() throws Exception {
        StrikesRequest request = new StrikesRequest(this);
        request.configure(new StrikesRequest.Callback() {
            @Override
            public void onSuccess(ArrayList<ArrayList<BigDecimal>> strikes) {
                results.add(strikes);
            }

            @Override
            public void onError4(StreamErrors.ErrorCode code, String message) {
                results.add(String.valueOf(code));
            }
        }, "MSFT", SpreadType.Vertical, new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2027-01-15"), null, 1, null);
        request.onMessage(token);
        await();
        @SuppressWarnings("unchecked")
        List<ArrayList<BigDecimal>> rows = (List<ArrayList<BigDecimal>>) results.get(0);
        assertFalse(rows.isEmpty());
        for (ArrayList<BigDecimal> row : rows) {
            assertEquals(2, row.size());
            assertTrue(row.get(0).compareTo(row.get(1)) < 0);
        }
    }

    @Test
    public void riskRewardOfABoughtCallIsTheLimitPaid() throws Exception {
        RiskRewardTask task = new RiskRewardTask(this);
        Order2 call = new Order2.OrderBuilder("Trade").setAccountId("11111111").setSymbol("MSFT 270115C400")
                .setTradeAction(OrderAction.BuyToOpen).setQuantity(1).setOrderType(OrderType.Limit).setLimitPrice("10")
                .setDuration(Duration.DAY).build();
        task.prepareRequest(call, null, 1, new RiskRewardTask.Listener() {
            @Override
            public void onSuccess(StrategyRisk risk) {
                results.add(risk);
            }

            @Override
            public void onError(StreamErrors.ErrorCode code, String message) {
                results.add(code);
            }
        });
        task.requestRiskReward(token);
        await();
        StrategyRisk risk = (StrategyRisk) results.get(0);
        assertTrue(risk.isMaxGainInfinite());
        assertEquals(0, new BigDecimal(risk.getAdjustedMaxLoss()).compareTo(new BigDecimal("-1000")));
        assertEquals(0, new BigDecimal(risk.getBreakevenPoints()[0]).compareTo(new BigDecimal("410")));
    }

    @Test
    public void buyingPowerWarningSettingIsSavedForTheAccount() throws Exception {
        SettingsSaveRequest request = new SettingsSaveRequest(this);
        request.configure(new SettingsSaveRequest.SaveCallback() {
            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String errorMessage) {
                results.add(errorCode);
            }

            @Override
            public void onSuccess(String accountId, AccountSettingsUpdate settings) {
                results.add(accountId);
            }
        }, "11111111", new AccountSettingsUpdate(false));
        request.onMessage(token);
        await();
        assertEquals("11111111", results.get(0));
        for (JsonElement a : http("GET", "sim/v2/users/trader1/accounts", null).getAsJsonArray()) {
            if (a.getAsJsonObject().get("Key").getAsString().equals("11111111")) {
                assertFalse(a.getAsJsonObject().get("RequiresBuyingPowerWarning").getAsBoolean());
                return;
            }
        }
        throw new AssertionError("account 11111111 not listed");
    }

    private BuyingPower buyingPower(String account) throws Exception {
        results.clear();
        BuyingPowerRequest request = new BuyingPowerRequest(this);
        request.setListener(new BuyingPowerRequest.Listener() {
            @Override
            public void onError(ApiError.ApiErrorCode code, String message) {
                results.add(code);
            }

            @Override
            public void onBuyingPower(BuyingPower buyingPower) {
                results.add(buyingPower);
            }
        });
        request.requestBuyingPower(account, token);
        await();
        return (BuyingPower) results.get(0);
    }

    @Test
    public void buyingPowerFallsByWhatAFilledOrderCost() throws Exception {
        BigDecimal before = buyingPower("22222222").getBuyingPower();
        results.clear();
        assertTrue(place(order(OrderType.Market, null)).isOk());
        BigDecimal after = buyingPower("22222222").getBuyingPower();
        assertTrue(before + " -> " + after, after.compareTo(before) < 0);
    }
}
