/*
 * Checks that a job-deletion request reaches the endpoint set in the app's preferences with the
 * caller's bearer token, and that an error body comes back to the caller as an error code. A local
 * HTTP server on a free loopback port records each request and answers with a fixed status and
 * body. The app's global preferences are pointed at that server before BaseRequest is initialised.
 * A JobsetJobRequest is then sent, and the main looper is pumped until its callback reports.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralnobex.MobileTrading.TSA;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthorizedRequestTest {
    /**
     * Created fresh by each serve call, which each test makes before send, so stop always has a
     * server to close.
     */
    private HttpServer server;
    /**
     * One entry per request, formed as "METHOD path Authorization".
     */
    private final List<String> seen = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    /**
     * Must run before send, because it sets the preferences and calls BaseRequest.init that the
     * request uses. Port 0 lets the system pick a free port.
     */
    private void serve(int status, String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length comes from the UTF-8 bytes, not the string, so the declared length
            // matches what is written.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        TSA.globalPreferences = GlobalPreferences.createInstance(app);
        TSA.globalPreferences.setUseCustomEnvironment(true);
        // The URL carries the port the server actually got. With simulation on, the request path
        // gains "/sim", as the first test expects.
        TSA.globalPreferences.setCustomEnvironmentUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/stand-in");
        TSA.globalPreferences.setSimulation(true);
        BaseRequest.init(app);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void send() throws Exception {
        JobsetJobRequest request = new JobsetJobRequest(this);
        request.configure("js1", "j1", "u1", new JobsetJobRequest.JobCallback() {
            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String str) {
                results.add(errorCode.name());
            }

            @Override
            public void onSuccess(String str) {
                results.add(str);
            }
        });
        request.onMessage("tok123");
        // Waits at most about 5 seconds (500 × 10 ms), idling the main looper so callbacks posted
        // there can run. If nothing arrives, results.get(0) throws.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void requestGoesToTheCustomEndpointWithTheBearerToken() throws Exception {
        serve(200, "\"deleted\"");
        send();
        // The configure arguments js1, j1 and u1 each land in their own segment of the path.
        assertEquals("DELETE /stand-in/sim/v2/users/u1/automation/jobsets/js1/jobs/j1 Bearer tok123", seen.get(0));
        assertEquals("\"deleted\"", results.get(0));
    }

    @Test
    public void errorBodyReachesTheCallerAsItsErrorCode() throws Exception {
        serve(403, "{\"Error\":\"NotEntitled\",\"Message\":\"no\"}");
        send();
        assertEquals(StreamErrors.ErrorCode.Fatal.name(), results.get(0));
    }
}
