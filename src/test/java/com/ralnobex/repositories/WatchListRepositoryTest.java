/*
 * Tests WatchListRepository against a BrokerServer over HTTP. start() points the global
 * preferences at the server's base URL as a custom environment before BaseRequest.init, and signIn
 * gets an access token through a password grant. loaded() builds a repository with that token,
 * starts a load and waits for its loading flag to turn false. Reading back through a fresh
 * repository checks what the server holds, not just the first repository's LiveData. await pumps
 * the main looper between checks so values posted from background threads are delivered.
 */
package com.ralnobex.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.response.QuoteStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.broker.BrokerServer;
import unnamed.AssetType;
import unnamed.BaseRequest;
import unnamed.GlobalPreferences;
import unnamed.WatchList;

/** The repository against the broker stand-in: lists saved, read back, refused when full, deleted. */
@RunWith(RobolectricTestRunner.class)
public class WatchListRepositoryTest {
    private BrokerServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = BrokerServer.start(0);
        app = RuntimeEnvironment.getApplication();
        TSA.globalPreferences = GlobalPreferences.createInstance(app);
        // Preferences are filled in before BaseRequest.init is called below.
        TSA.globalPreferences.setUseCustomEnvironment(true);
        TSA.globalPreferences.setCustomEnvironmentUrl(server.baseUrl());
        BaseRequest.init(app);
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Sends a form-encoded POST with the values not URL-encoded, so a name or password must not
     * contain & or =; a failing status makes getInputStream throw.
     */
    private String signIn(String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/oauth/token").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("grant_type=password&username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream())).getAsJsonObject().get("access_token").getAsString();
    }

    private WatchListRepository loaded(String token) throws Exception {
        // The token supplier always returns the token it was given; the null second argument is
        // passed as it stands.
        WatchListRepository repository = new WatchListRepository(app, null, () -> token);
        repository.loadWatchLists();
        // Boolean.FALSE.equals also treats a null value as not done, so a load that has not yet
        // set the flag keeps the wait going.
        await(() -> Boolean.FALSE.equals(repository.getMIsLoadingLiveData().getValue()));
        return repository;
    }

    private static void await(BooleanSupplier done) throws Exception {
        // At most 500 rounds of idling plus a 10 ms sleep, roughly five seconds, before the final
        // check fails with "timed out".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The check is repeated so a condition that turned true in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns the first list with that name, or null if none; the LiveData value must already be
     * set or this throws.
     */
    private static WatchList named(WatchListRepository repository, String name) {
        for (WatchList w : repository.getWatchLists().getValue()) {
            if (w.getName().equals(name)) return w;
        }
        return null;
    }

    /**
     * Builds n equity stubs named S0 up to S(n-1) with empty descriptions; stubs(2) gives S0 and
     * S1.
     */
    private static List<QuoteStub> stubs(int n) {
        List<QuoteStub> r = new ArrayList<>();
        for (int i = 0; i < n; i++) r.add(new QuoteStub(AssetType.Equity, "S" + i, ""));
        return r;
    }

    @Test
    public void savedListTakesTheServersIdAndReadsBack() throws Exception {
        String token = signIn("trader1", "secret1");
        WatchListRepository repository = loaded(token);
        // On the server, trader1 starts with a "Tech" list of 3 symbols.
        assertEquals(3, named(repository, "Tech").getSymbols().size());

        repository.saveWatchList(new WatchList("local-id", "Mine", stubs(2), 0));
        // The save counts as done once the list shows an id other than the local one, meaning the
        // server gave it its own.
        await(() -> named(repository, "Mine") != null && !named(repository, "Mine").getId().equals("local-id"));

        WatchList mine = named(loaded(token), "Mine");
        assertEquals(2, mine.getSymbols().size());
        assertEquals("S1", mine.getSymbols().get(1).getSymbol());
        // Saved with revision 0, the list reads back with revision 1, and its symbols keep their
        // order.
        assertEquals(1, mine.getRevision());
    }

    @Test
    public void emptyAccountGetsTheDefaultList() throws Exception {
        String token = signIn("trader2", "secret2");
        // The first load of this empty account leads to the default list, which each round then
        // looks for through a new repository.
        loaded(token);
        String name = app.getString(R.string.default_quote_list);
        await(() -> {
            try {
                return named(loaded(token), name) != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void listOverTheCapIsRefusedAndNeverSent() throws Exception {
        String token = signIn("trader1", "secret1");
        WatchListRepository repository = loaded(token);
        // One symbol over the cap sets WATCH_LIST_FULL at once, so the error is asserted without
        // waiting.
        repository.saveWatchList(new WatchList("big", "Big", stubs(TSA.MAX_QUOTE_LIST_SIZE + 1), 0));
        assertEquals(WatchListRepository.Status.WatchListErrorType.WATCH_LIST_FULL,
                repository.getMWatchListErrorLiveData().getValue().getErrorId());
        // Exactly the cap is accepted, which marks the boundary.
        repository.saveWatchList(new WatchList("full", "Full", stubs(TSA.MAX_QUOTE_LIST_SIZE), 0));
        await(() -> named(repository, "Full") != null && !named(repository, "Full").getId().equals("full"));
        WatchListRepository again = loaded(token);
        // The oversized list never reached the server, so a fresh load does not find it.
        assertEquals(null, named(again, "Big"));
        assertEquals(TSA.MAX_QUOTE_LIST_SIZE, named(again, "Full").getSymbols().size());
    }

    @Test
    public void deletedListIsGoneFromTheServer() throws Exception {
        String token = signIn("trader1", "secret1");
        WatchListRepository repository = loaded(token);
        WatchList tech = named(repository, "Tech");
        // The array lets the callback, which must capture effectively final values, record that it
        // ran.
        boolean[] done = {false};
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        repository.deleteQuoteLists(Collections.singletonList(tech), () -> { done[0] = true; return kotlin.Unit.INSTANCE; });
        await(() -> done[0]);
        assertEquals(null, repository.getMWatchListErrorLiveData().getValue());
        assertEquals(null, named(loaded(token), "Tech"));
    }
    @Test
    public void renamedAndNewListsAreSavedTogether() throws Exception {
        String token = signIn("trader1", "secret1");
        WatchListRepository repository = loaded(token);
        WatchList tech = named(repository, "Tech");
        boolean[] done = {false};
        // The rename keeps the existing id and revision, while the new list has an empty id; both
        // go in one call.
        repository.updateQuoteLists(java.util.Arrays.asList(
                new WatchList(tech.getId(), "Chips", tech.getSymbols(), tech.getRevision()),
                new WatchList("", "Fresh", stubs(1), 0)), () -> { done[0] = true; return kotlin.Unit.INSTANCE; });
        await(() -> done[0]);
        WatchListRepository again = loaded(token);
        assertEquals(null, named(again, "Tech"));
        assertEquals(tech.getId(), named(again, "Chips").getId());
        // The update raises the revision by one and keeps the id, and the server gives the new
        // list an id of its own.
        assertEquals(tech.getRevision() + 1, named(again, "Chips").getRevision());
        assertNotEquals("", named(again, "Fresh").getId());
    }
}
