/*
 * Checks NewsParser on the news a BrokerServer serves for a symbol, and on malformed input. The
 * get helper logs in with a password grant at the token endpoint and reads access_token from the
 * JSON reply. It then sends that token as a bearer header on a GET of the given path and returns
 * the body as UTF-8 text. Parsed stories come back as OrderRecord objects whose getters carry the
 * news fields: title in getType, body in getSymbol, author in getStatus, the two image links in
 * getQuantity and getPrice, and the story link in getNote.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.broker.BrokerServer;

/** J14: the stand-in's news for a symbol, in the format NewsParser reads; unreadable news is a ParseError. */
@RunWith(RobolectricTestRunner.class)
public class NewsParserTest {

    private static String get(BrokerServer server, String path) throws Exception {
        // Each call logs in afresh, so get keeps no state and works with any running server.
        HttpURLConnection login = (HttpURLConnection) new URL(server.baseUrl() + "/oauth/token").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        try (OutputStream out = login.getOutputStream()) {
            // The credentials are sent form-encoded, as the token endpoint reads them.
            out.write("grant_type=password&username=trader1&password=secret1".getBytes(StandardCharsets.UTF_8));
        }
        String token;
        try (InputStream in = login.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("access_token").getAsString();
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        // HttpURLConnection's getInputStream throws on an error status, so a refused request fails
        // the test here instead of returning an error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void storiesOfASymbolAreReadWithTitleAuthorImagesAndDate() throws Exception {
        List<OrderRecord> stories;
        try (BrokerServer server = BrokerServer.start(0)) {
            // The server is closed as soon as the story list is built; the assertions need only
            // the parsed records.
            stories = new NewsParser().parse(get(server, "/sim/v2/data/news/msft"));
        }
        assertEquals(2, stories.size());
        OrderRecord first = stories.get(0);
        assertEquals("n1001", first.getId());
        assertEquals("Microsoft raises its dividend", first.getType());
        assertEquals("The board approved a higher quarterly payout.", first.getSymbol());
        assertEquals("Staff Writer", first.getStatus());
        assertEquals("https://news.example/n1001/thumb.png", first.getQuantity());
        assertEquals("https://news.example/n1001/small.png", first.getPrice());
        // Compared as milliseconds, so the check holds whatever time zone the parsed DateTime
        // carries.
        assertEquals(new DateTime(2026, 12, 17, 14, 30, DateTimeZone.UTC).getMillis(), first.getDate().getMillis());
        assertEquals("https://news.example/n1001", first.getNote());
        // The second story has no thumbnail, and that absent image is read as null.
        assertNull(stories.get(1).getQuantity());
    }

    @Test
    public void unreadableNewsIsAParseError() {
        try {
            // Valid JSON with a missing field must fail too, not only broken text.
            new NewsParser().parse("[{\"id\":\"n1\",\"title\":\"t\"}]"); // no created date
            fail();
        } catch (JsonErrors.ParseError expected) {
            // a story without its date is not read as one
        }
        try {
            // Text that is not JSON at all, cut off after the opening brace.
            new NewsParser().parse("{not json");
            fail();
        } catch (JsonErrors.ParseError expected) {
            // reported as the parser's own error
        }
    }
}
