package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralnobex.MobileTrading.FullScreenDialogActivity;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.broker.BrokerServer;

@RunWith(RobolectricTestRunner.class)
public class ListEditorsJobsTest {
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

    String lists() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/watchlist/lists").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + StandInSession.token(server, "trader1", "secret1"));
        return new String(c.getInputStream().readAllBytes());
    }

    private FullScreenDialogActivity open(MainActivity main, int menuId) {
        QuoteListFragment f = (QuoteListFragment) main.getCurrentFragment();
        try { StandInSession.await(() -> f.getCurrentQuoteList() != null); } catch (InterruptedException e) { throw new RuntimeException(e); }
        assertTrue(shadowOf(main).clickMenuItem(menuId));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FullScreenDialogActivity.class, next).setup().get();
    }

    @Test
    public void manageLists() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        FullScreenDialogActivity a = open(main, R.id.show_manage_quote_list);
        QuoteListManagementFragment m = (QuoteListManagementFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout);
        StandInSession.await(() -> m.getListAdapter() != null && m.getListAdapter().getCount() > 0);
        System.out.println("MCOUNT " + m.getListAdapter().getCount());
        System.out.println("REG " + de.greenrobot.event.EventBus.getDefault().isRegistered(m) + " flag " + FeatureFlags.isWatchListsEnabled());
        a.findViewById(R.id.add_quote_list_button).performClick();
        ShadowLooper.idleMainLooper();
        EditTextDialogFragment d = (EditTextDialogFragment) a.getSupportFragmentManager().findFragmentByTag(EditTextDialogFragment.Companion.getTAG());
        EditText name = d.getDialog().findViewById(android.R.id.edit);
        name.setText("tech");
        System.out.println("DUP ok=" + d.getOkButton().isEnabled() + " err=" + name.getError());
        name.setText("Energy");
        d.getOkButton().performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("MCOUNT " + m.getListAdapter().getCount() + " " + ((QuoteListManagementFragment.QuoteNamesListAdapter) m.getListAdapter()).getItemText(m.getListAdapter().getCount() - 1));
        a.findViewById(R.id.action_done).performClick();
        StandInSession.await(() -> a.isFinishing());
        System.out.println("FIN " + a.isFinishing() + " SERVER " + lists());
    }
}
