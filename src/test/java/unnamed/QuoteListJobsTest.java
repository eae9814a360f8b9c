package unnamed;

import static org.junit.Assert.*;

import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.components.grid.GridedListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.broker.BrokerServer;

@RunWith(RobolectricTestRunner.class)
public class QuoteListJobsTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        QuoteListFragment f = (QuoteListFragment) main.getCurrentFragment();
        StandInSession.await(() -> f.adapter != null && f.adapter.getCount() > 0);
        System.out.println("LISTS " + f.viewModel.getQuoteLists().size());
        for (Object q : f.viewModel.getQuoteLists()) System.out.println("LIST " + ((Quote) q).getName() + " " + ((Quote) q).getId());
        System.out.println("CURRENT " + (f.getCurrentQuoteList() == null ? null : f.getCurrentQuoteList().getName()));
        System.out.println("COUNT " + (f.adapter == null ? -1 : f.adapter.getCount()));
        StandInSession.await(() -> false);
        for (int i = 0; f.adapter != null && i < f.adapter.getCount(); i++) {
            QuoteDisplay d = (QuoteDisplay) f.adapter.getItem(i);
            System.out.println("ROW " + d.getQuote().symbol + " last=" + d.getQuote().lastPrice + " err=" + d.getHasError());
        }
        System.out.println("SPINNER " + f.toolbarSpinner.getCount() + " sel " + f.toolbarSpinner.getSelectedItemPosition());
        GridedListView g = f.listView;
        tap(g, g.mHeaderCenterLayout.getX() + 5, g.mHeaderCenterLayout.getY() + 5, false);
        android.widget.PopupMenu pm = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().getItem(1));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (int i = 0; i < f.adapter.getCount(); i++) System.out.println("SORTED " + ((QuoteDisplay) f.adapter.getItem(i)).getQuote().symbol);
        android.view.View r = g.mListView.getChildAt(0);
        float y0 = g.mSwipeRefreshLayout.getY() + r.getHeight() / 2f;
        tap(g, 20, y0, false);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? null : next.getExtras()));
        tap(g, 20, y0, true);
        System.out.println("AM " + f.actionMode + " saved " + f.viewModel.getSavedPosition());
        f.actionMode.getMenu().performIdentifierAction(R.id.activity_quote_list_menu_item_remove, 0);
        StandInSession.await(() -> f.adapter.getCount() == 2);
        StandInSession.await(() -> false);
        for (int i = 0; i < f.adapter.getCount(); i++) System.out.println("AFTERDEL " + ((QuoteDisplay) f.adapter.getItem(i)).getQuote().symbol);
        System.out.println("SERVER " + lists());
        System.out.println("CLICK " + org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.menu_add_symbol));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        SymbolAddDialog d = (SymbolAddDialog) main.getSupportFragmentManager().findFragmentByTag("ADD_SYMBOL_DIALOG");
        System.out.println("DIALOG " + d);
        d.mQueryInput.setText("TSL");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        StandInSession.await(() -> d.mAdapter.getCount() > 0);
        System.out.println("SUGG " + d.mAdapter.getCount() + " " + (d.mAdapter.getCount() > 0 ? d.mAdapter.getItem(0).getSymbol() : ""));
        android.widget.ListView al = d.getDialog().findViewById(R.id.symbol_add_list);
        al.performItemClick(al, 0, 0);
        StandInSession.await(() -> f.adapter.getCount() == 3);
        StandInSession.await(() -> false);
        for (int i = 0; i < f.adapter.getCount(); i++) System.out.println("AFTERADD " + ((QuoteDisplay) f.adapter.getItem(i)).getQuote().symbol);
        System.out.println("SERVER " + lists());
        f.toolbarSpinner.setSelection(0);
        StandInSession.await(() -> false);
        for (int i = 0; i < f.adapter.getCount(); i++) System.out.println("MYPOS " + ((QuoteDisplay) f.adapter.getItem(i)).getQuote().symbol);
        System.out.println("ERRV " + f.errorLayout.getVisibility() + " " + f.errorText.getText());
    }

    String lists() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/watchlist/lists").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + StandInSession.token(server, "trader1", "secret1"));
        return new String(c.getInputStream().readAllBytes());
    }

    static void tap(android.view.View v, float x, float y, boolean longPress) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + (longPress ? 1000 : 50), android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
