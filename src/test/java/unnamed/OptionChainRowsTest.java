package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.broker.BrokerServer;

/** The option chain (J24): a vertical spread's row, as the chain stream sends it, read by OptionQuoteParser. */
@RunWith(RobolectricTestRunner.class)
public class OptionChainRowsTest {
    private static HttpURLConnection open(String url) throws Exception {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    @Test
    public void verticalRowHasItsTwoStrikesAndLegs() throws Exception {
        try (BrokerServer server = BrokerServer.start(0)) {
            HttpURLConnection login = open(server.baseUrl() + "/oauth/token");
            login.setRequestMethod("POST");
            login.setDoOutput(true);
            try (OutputStream out = login.getOutputStream()) {
                out.write("grant_type=password&username=trader1&password=secret1".getBytes(StandardCharsets.UTF_8));
            }
            String token;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8))) {
                token = new JsonObjectWrapper(in.readLine()).getString("access_token");
            }
            HttpURLConnection chain = open(server.baseUrl()
                    + "/sim/optionschain?symbol=MSFT&spreadType=Vertical&expiration=2027-01-15&strikeInterval=1&priceCenter=400&rangeStart=1&rangeEnd=1");
            chain.setRequestProperty("Authorization", "Bearer " + token);
            String line;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(chain.getInputStream(), StandardCharsets.UTF_8))) {
                line = in.readLine();
            } finally {
                chain.disconnect();
            }
            Order row = new OptionQuoteParser().parse2(new JsonObjectWrapper(line));
            assertEquals(ApiErrorType.None, row.status);
            assertTrue(row.type == OptionType.CALL || row.type == OptionType.PUT);
            assertEquals(2, row.amounts.size());
            assertTrue(row.amounts.get(0).compareTo(row.amounts.get(1)) < 0);
            assertEquals(2, row.items.size());
            assertTrue(row.items.get(0).symbol, row.items.get(0).symbol.startsWith("MSFT 270115"));
            assertEquals(0, row.items.get(0).strikePrice.compareTo(row.amounts.get(0)));
        }
    }
}
