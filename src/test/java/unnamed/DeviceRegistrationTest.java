/*
 * Starts a BrokerServer, points the app at it and gets a token for a test user. A
 * DeviceRegistrationManager then registers a push token with that bearer token. The test waits for
 * the callback and reads the server's subscription list over HTTP, checking that the push token is
 * listed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServer;

/** Push registration: a registered token reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {
    private BrokerServer server;
    private String token;
    /**
     * The last entry is the newest callback result: the string "registered" or an ErrorCode.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server, false);
        token = StandInSession.token(server, "trader1", "secret1");
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Reads the count and then waits for it to change, so a result must arrive after this method
     * has read the count. The newest entry is returned.
     */
    private Object await() throws Exception {
        int before = results.size();
        StandInSession.await(() -> results.size() != before);
        return results.get(results.size() - 1);
    }

    private JsonArray subscriptions() throws Exception {
        // Reads the list straight from the server, with the same bearer token the app used.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/live/v2/notification/subscriptions").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    @Test
    public void registeredTokenIsSubscribed() throws Exception {
        DeviceRegistrationManager register = new DeviceRegistrationManager(this);
        register.register(new DeviceRegistrationManager.RegistrationCallback() {
            @Override
            public void onSuccess() {
                results.add("registered");
            }

            @Override
            public void onFailure(StreamErrors.ErrorCode errorCode, String errorMessage) {
                results.add(errorCode);
            }
        }, "fcm-token-1", "device-1");
        register.onMessage(token);
        assertEquals("registered", await());
        // Exactly one subscription, carrying the push token that was registered.
        assertEquals(1, subscriptions().size());
        assertEquals("fcm-token-1", subscriptions().get(0).getAsJsonObject().get("Token").getAsString());
    }
}
