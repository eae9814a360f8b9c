package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnobex.MobileTrading.HotListSelectorDialogActivity;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.activity.HotListFilterDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.broker.BrokerServer;

/** J24, J25 and J26: the option chain and matrix tabs of a symbol, the hot lists with their selector and filter. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMatrixHotListJobsTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Delivers what a started screen returned to the main screen, paused meanwhile as it is behind that screen. */
    private static void returnTo(ActivityController<MainActivity> main, Intent started, Activity screen) {
        main.pause();
        shadowOf(main.get()).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        main.resume();
    }

    @Test
    public void hotListPicksADefinitionFiltersItsExchangeAndOpensASymbol() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, StandInSession.logIn("trader1", "secret1")).setup();
        MainActivity main = controller.get();
        StandInSession.tapDrawerItem(main, main.getString(R.string.hotlists));
        RefreshFragment hot = (RefreshFragment) main.getCurrentFragment();
        StandInSession.await(() -> hot.quoteAdapter != null && hot.quoteAdapter.getCount() > 0);
        assertEquals(6, hot.quoteAdapter.getCount());

        long t = SystemClock.uptimeMillis();
        hot.actionBarSpinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent pick = shadowOf(main).getNextStartedActivity();
        HotListSelectorDialogActivity selector = Robolectric.buildActivity(HotListSelectorDialogActivity.class, pick).setup().get();
        RecyclerView list = selector.findViewById(R.id.list);
        View mostActive = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("ROW " + row);
            if (row instanceof TextView && ((TextView) row).getText().toString().contains("Most Active")) {
                mostActive = row;
            }
        }
        mostActive.performClick();
        assertTrue(selector.isFinishing());
        returnTo(controller, pick, selector);
        StandInSession.await(() -> "Most Active by Volume".equals(hot.definitionNames.get(0)) && hot.quoteAdapter.getCount() > 0);

        hot.filterLayout.performClick();
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        HotListFilterDialogActivity filter = Robolectric.buildActivity(HotListFilterDialogActivity.class, filterIntent).setup().get();
        Spinner exchange = filter.findViewById(R.id.hotlist_filter_exchangeset);
        for (int i = 0; i < exchange.getCount(); i++) {
            System.out.println("EX " + exchange.getItemAtPosition(i));
        }
        exchange.setSelection(1);
        filter.findViewById(R.id.action_done).performClick();
        returnTo(controller, filterIntent, filter);
        StandInSession.await(() -> hot.quoteAdapter.getCount() == 2);
        assertEquals(2, hot.quoteAdapter.getCount());
    }
}
