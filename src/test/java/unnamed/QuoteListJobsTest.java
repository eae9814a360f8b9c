/*
 * Drives MainActivity from login into the quote list, with each test getting its own BrokerServer.
 * The first test covers streamed prices on a row, sorting through the Symbol header's menu,
 * opening symbol detail, a refused duplicate add and switching to My Positions. The second removes
 * and adds a symbol, compares the server's lists with the Room copy, then restarts with the server
 * closed. Taps are faked with touch, which idles the main looper between events; rows reads the
 * adapter's order; serverLists and serverSymbols read the server's lists over HTTP.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.WatchListDatabase;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;
import com.ralnobex.components.grid.GridedListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.broker.BrokerServer;

/** J7 and J8 from the app's start: the quote list streams, sorts, opens, deletes and adds; lists kept in Room and at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuoteListJobsTest {
    /**
     * A fresh server per test, closed in tearDown.
     */
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    /**
     * Kept as a field because the second test destroys this controller and replaces it with a new
     * one.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Screens end while the server is still up. The WatchListDatabase instance is cleared
        // last, so the next test does not start from this one's instance.
        StandInSession.endScreens();
        server.close();
        WatchListDatabase.Companion.clearInstance();
    }

    /** The user's lists as the stand-in holds them (JSON). */
    static String serverLists(BrokerServer server) throws Exception {
        // The bearer token is fetched from the server for the test user on each call. The body is
        // decoded with the platform default charset, since new String(bytes) is given none.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/watchlist/lists").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + StandInSession.token(server, "trader1", "secret1"));
        return new String(c.getInputStream().readAllBytes());
    }

    /** The symbols of the stand-in's list with this name. */
    static List<String> serverSymbols(BrokerServer server, String name) throws Exception {
        // Appends every Symbol from each list whose Name equals name. Two lists with the same name
        // give their symbols concatenated, and no match gives an empty list.
        List<String> symbols = new ArrayList<>();
        for (com.google.gson.JsonElement w : com.google.gson.JsonParser.parseString(serverLists(server)).getAsJsonArray()) {
            if (name.equals(w.getAsJsonObject().get("Name").getAsString())) {
                w.getAsJsonObject().getAsJsonArray("Symbols").forEach(q -> symbols.add(q.getAsJsonObject().get("Symbol").getAsString()));
            }
        }
        return symbols;
    }

    /**
     * Sends a down and an up event at the same point with the same downTime, so the view sees one
     * gesture. Idling 1000 ms between them passes Android's long-press timeout, while 50 ms stays
     * under it and gives a plain tap. The final idle runs the click handlers the up event posted.
     */
    static void touch(View v, float x, float y, boolean longPress) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(longPress ? 1000 : 50, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the adapter in order, so the result reflects the current sort, not only the rows on
     * screen.
     */
    static List<String> rows(QuoteListFragment f) {
        List<String> symbols = new ArrayList<>();
        for (int i = 0; i < f.adapter.getCount(); i++) {
            symbols.add(((QuoteDisplay) f.adapter.getItem(i)).getQuote().symbol);
        }
        return symbols;
    }

    /**
     * Waiting for a last price on the third row means the quotes have arrived, not just the list's
     * symbols. The cast relies on the main screen opening on the quote list.
     */
    private static QuoteListFragment quoteList(MainActivity main) throws InterruptedException {
        QuoteListFragment f = (QuoteListFragment) main.getCurrentFragment();
        StandInSession.await(() -> f.adapter != null && f.adapter.getCount() == 3
                && ((QuoteDisplay) f.adapter.getItem(2)).getQuote().lastPrice != null);
        return f;
    }

    @Test
    public void quoteListStreamsSortsOpensAddsAndShowsMyPositions() throws Exception {
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class, StandInSession.logIn("trader1", "secret1")).setup();
        MainActivity main = controller.get();
        QuoteListFragment f = quoteList(main);
        assertEquals("Tech", f.getCurrentQuoteList().getName());
        // toPlainString keeps the decimal form instead of scientific notation.
        assertEquals("131.75", ((QuoteDisplay) f.adapter.getItem(2)).getQuote().lastPrice.toPlainString());

        GridedListView grid = f.listView;
        // Child 2 of the inner list view is the third row laid out, whose cells must show these
        // five price strings.
        View shown = ((ViewGroup) grid.findViewById(R.id.gridedlistview_listview)).getChildAt(2);
        assertTrue(StandInSession.texts(shown).containsAll(List.of("131.75", "131.73", "131.78", "134.20", "129.80")));
        // Point (5, 5) lies in the header's first column, the Symbol header, whose tap opens the
        // sort menu.
        touch(grid, 5, 5, false); // the Symbol header: its menu sorts
        PopupMenu sortMenu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 is the descending sort, so after choosing it AAPL, MSFT, NVDA come back reversed
        // as NVDA, MSFT, AAPL.
        assertEquals("▼ Symbol", sortMenu.getMenu().getItem(1).getTitle().toString());
        shadowOf(sortMenu).getOnMenuItemClickListener().onMenuItemClick(sortMenu.getMenu().getItem(1));
        assertEquals(List.of("NVDA", "MSFT", "AAPL"), rows(f));

        // A point just below the top of the swipe-refresh layout hits the first row. After the
        // sort that row is NVDA, which is why the detail screen gets NVDA.
        touch(grid, 20, grid.mSwipeRefreshLayout.getY() + 10, false);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SymbolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("NVDA", ((Instrument) detail.getExtras().get("bundle_extra_quote")).symbol);

        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_add_symbol));
        ShadowLooper.idleMainLooper();
        SymbolAddDialog add = (SymbolAddDialog) main.getSupportFragmentManager().findFragmentByTag("ADD_SYMBOL_DIALOG");
        add.mQueryInput.setText("MSF");
        // Advancing the main looper by SEARCH_DELAY_MS lets the delayed search fire, and the await
        // then waits for its suggestions.
        ShadowLooper.idleMainLooper(SymbolQueryWatcher.SEARCH_DELAY_MS, TimeUnit.MILLISECONDS);
        StandInSession.await(() -> add.mAdapter.getCount() > 1);
        ListView suggestions = add.getDialog().findViewById(R.id.symbol_add_list);
        // Position 1 is the suggestion for the typed prefix. Since it is already in Tech, a toast
        // names it and the row count stays at 3.
        suggestions.performItemClick(suggestions, 1, 1); // MSFT is in the list already
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.symbol_exists_in_list, "MSFT"), ShadowToast.getTextOfLatestToast());
        assertEquals(3, f.adapter.getCount());

        assertTrue(f.toolbarSpinner.isShown()); // the list picker is in the main screen's action bar
        // Builds the picker's third drop-down row on its own and measures it at its natural size.
        // The minimum is 48 dp in pixels, for example 48 × 2.0 = 96 px at density 2.
        View index = f.toolbarSpinner.getAdapter().getDropDownView(2, null, f.toolbarSpinner);
        index.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(index.getMeasuredHeight() >= 48 * main.getResources().getDisplayMetrics().density); // a picker row a finger can tap
        // Index 0 of the picker is My Positions, and the wait ends once SPY, which Tech lacks,
        // shows among three rows.
        f.toolbarSpinner.setSelection(0); // My Positions, from both accounts
        StandInSession.await(() -> rows(f).size() == 3 && rows(f).contains("SPY"));
        assertEquals("My Positions", f.getCurrentQuoteList().getName());
        assertEquals(List.of("SPY", "MSFT", "AAPL"), rows(f));
    }

    @Test
    public void listsComeFromTheStandInAreKeptInRoomAndADeleteOrAddReachesBoth() throws Exception {
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class, StandInSession.logIn("trader1", "secret1")).setup();
        MainActivity main = controller.get();
        QuoteListFragment f = quoteList(main);
        assertEquals(3, f.toolbarSpinner.getCount()); // My Positions, Tech, Index

        GridedListView grid = f.listView;
        // Same first-row point as a tap, but held long enough to start the selection action mode
        // checked next.
        touch(grid, 20, grid.mSwipeRefreshLayout.getY() + 10, true); // long-press MSFT
        assertNotNull(f.actionMode);
        f.actionMode.getMenu().performIdentifierAction(R.id.activity_quote_list_menu_item_remove, 0);

        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_add_symbol));
        ShadowLooper.idleMainLooper();
        SymbolAddDialog add = (SymbolAddDialog) main.getSupportFragmentManager().findFragmentByTag("ADD_SYMBOL_DIALOG");
        add.mQueryInput.setText("TSL");
        ShadowLooper.idleMainLooper(SymbolQueryWatcher.SEARCH_DELAY_MS, TimeUnit.MILLISECONDS);
        StandInSession.await(() -> add.mAdapter.getCount() > 1);
        ListView suggestions = add.getDialog().findViewById(R.id.symbol_add_list);
        suggestions.performItemClick(suggestions, 1, 1);
        // Errors while reading count as "not yet", so polling goes on until the added symbol
        // reaches the server.
        StandInSession.await(() -> {
            try {
                return serverLists(server).contains("TSLA");
            } catch (Exception e) {
                return false;
            }
        });
        // Tech started with three symbols; one removed and one added leaves three at the server.
        List<String> atStandIn = serverSymbols(server, "Tech");
        assertTrue(atStandIn.contains("TSLA"));
        assertEquals(3, atStandIn.size());

        PositionDataSource dao = WatchListDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getWatchListDao();
        // The DAO query runs on a separate thread and get() blocks until its list is ready.
        List<WatchList> stored = Executors.newSingleThreadExecutor().submit(dao::getPositions).get();
        List<String> kept = new ArrayList<>();
        // findFirst().get() throws if Room holds no Tech list. The comparison with the server's
        // list also checks order.
        stored.stream().filter(w -> "Tech".equals(w.getName())).findFirst().get().getSymbols().forEach(s -> kept.add(s.getSymbol()));
        assertEquals(atStandIn, kept);

        // a second login leaves the quote list at once, while it shows the lists kept in Room (the stand-in gone before its lists come)
        Intent again = StandInSession.logIn("trader1", "secret1");
        // The login intent is made while the server is up, then the server closes. The second
        // MainActivity can therefore only show lists already stored in Room.
        server.close();
        // The first activity is taken through pause, stop and destroy before the second one is
        // built.
        controller.pause().stop().destroy();
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class, again).setup();
        QuoteListFragment keptList = (QuoteListFragment) controller.get().getCurrentFragment();
        StandInSession.await(() -> keptList.adapter != null && keptList.adapter.getCount() == 3);
        // With the server gone, the drawer still moves to the positions screen.
        StandInSession.tapDrawerItem(controller.get(), main.getString(R.string.positions));
        assertTrue(controller.get().getCurrentFragment() instanceof PositionsFragment);
    }
}
