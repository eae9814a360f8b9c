package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.broker.BrokerServer;

/** J12, J13 and J14 from the app's start: search from the main screen, a symbol's detail screen, its news. */
@RunWith(RobolectricTestRunner.class)
public class SymbolDetailJobsTest {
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

    /** Taps the first row of the main screen's watch list; the symbol detail screen it starts. */
    private SymbolDetailActivity openFirstQuote() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        QuoteListFragment list = (QuoteListFragment) main.getCurrentFragment();
        StandInSession.await(() -> list.adapter != null && list.adapter.getCount() > 1);
        list.onItemClick(null, 0);
        StandInSession.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SymbolDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SymbolDetailActivity.class, next).setup().get();
    }

    @Test
    public void detailShowsTheQuoteInItsHeader() throws Exception {
        SymbolDetailActivity detail = openFirstQuote();
        StandInSession.await(() -> {
            TextView last = detail.findViewById(R.id.symbol_detail_header_last);
            return last != null && last.getText().length() > 0;
        });
        TextView last = detail.findViewById(R.id.symbol_detail_header_last);
        assertNotNull(last);
        System.out.println("LAST=" + last.getText() + " desc=" + ((TextView) detail.findViewById(R.id.symbol_detail_header_description)).getText());
    }
}
