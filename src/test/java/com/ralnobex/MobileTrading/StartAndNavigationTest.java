package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.ralnobex.MobileTrading.login.LoginActivity;

import stubs.broker.BrokerServer;
import unnamed.OrdersFragment;
import unnamed.PositionsFragment;
import unnamed.QuoteListFragment;
import unnamed.StandInSession;

/** J4, J6 and J37: log in at the stand-in, move around the main drawer and its navigation targets, log out. */
@RunWith(RobolectricTestRunner.class)
public class StartAndNavigationTest {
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

    /** Types the credentials into the login screen and taps Log In; the intent it starts next. */
    private Intent logIn(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        StandInSession.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static void tapDrawerItem(MainActivity main, String title) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                drawer.performItemClick(row, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    @Test
    public void loginOpensTheMainScreenAsAFreshLaunch() throws Exception {
        Intent next = logIn("trader1", "secret1");
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(MainActivity.IS_FRESH_APP_LAUNCH, false));
        assertNotNull(TSA.session.getAuthToken());
    }

    @Test
    public void drawerAndNavigationTargetsOpenTheirScreensAndLogOutLeaves() throws Exception {
        Intent next = logIn("trader1", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getCurrentFragment() instanceof QuoteListFragment);

        tapDrawerItem(main, main.getString(R.string.positions));
        assertTrue(main.getCurrentFragment() instanceof PositionsFragment);

        Bundle target = new Bundle();
        target.putSerializable(MainActivity.BUNDLE_NAVIGATION_INTENT, MainActivity.NavigationTarget.Orders);
        main.handleNavigationIntent(target);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof OrdersFragment);

        tapDrawerItem(main, main.getString(R.string.logout));
        assertEquals(com.ralnobex.MobileTrading.login.SplashScreenActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
