/*
 * Drives login, the main drawer and logout against a local BrokerServer through StandInSession
 * helpers. setUp starts a server for each test and points the app at it, and tearDown ends the
 * screens before closing the server. The first test also checks the login button's colour in both
 * environments and the dialog shown on a second login. The second test covers the drawer, a
 * navigation bundle, logout and the leave dialog.
 */
package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnobex.MobileTrading.login.GetStartedActivity;
import com.ralnobex.MobileTrading.login.LoginActivity;
import com.ralnobex.components.OnOffSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.broker.BrokerServer;
import unnamed.DeepLinkRouter;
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
        StandInSession.endScreens();
        server.close();
    }

    @Test
    public void loginOpensTheMainScreenAsAFreshLaunch() throws Exception {
        // For each mode, a fresh login screen's button is drawn into a bitmap of its own size. The
        // pixel two in from the left edge at half height is compared with the environment colour.
        // A button laid out at zero size makes createBitmap throw.
        for (boolean simulated : new boolean[] {false, true}) { // LOG IN shows the colour of the environment shown, at first sight
            TSA.globalPreferences.setSimulation(simulated);
            android.view.View button = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_button);
            android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(button.getWidth(), button.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            button.draw(new android.graphics.Canvas(shown));
            assertEquals(simulated ? OnOffSwitch.simEnvironmentColor : OnOffSwitch.liveEnvironmentColor, shown.getPixel(2, button.getHeight() / 2));
        }
        Intent next = StandInSession.logIn("trader1", "secret1");
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With a default of false, a missing extra fails just as a false one does.
        assertTrue(next.getBooleanExtra(MainActivity.IS_FRESH_APP_LAUNCH, false));
        assertNotNull(TSA.session.getAuthToken());

        // a second login while that session holds offers to disconnect it; Continue reaches the main screen
        assertEquals(MainActivity.class.getName(), StandInSession.logIn("trader1", "secret1").getComponent().getClassName());
        // The main screen is still reached, and the latest dialog's message must be the session
        // message resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_session_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void drawerAndNavigationTargetsOpenTheirScreensAndLogOutLeaves() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        assertTrue(main.getCurrentFragment() instanceof QuoteListFragment);

        StandInSession.tapDrawerItem(main, main.getString(R.string.positions));
        assertTrue(main.getCurrentFragment() instanceof PositionsFragment);

        // The target is passed as a Serializable under the navigation key. The looper is idled
        // before the fragment is checked so that work posted by handleNavigationIntent can run.
        Bundle target = new Bundle();
        target.putSerializable(MainActivity.BUNDLE_NAVIGATION_INTENT, MainActivity.NavigationTarget.Orders);
        main.handleNavigationIntent(target);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof OrdersFragment);

        // Logging out from the drawer must start the splash screen and leave the main screen
        // finishing.
        StandInSession.tapDrawerItem(main, main.getString(R.string.logout));
        assertEquals(com.ralnobex.MobileTrading.login.SplashScreenActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // the leave-app dialog's Log Out: the get-started screen it opens ends the session, so a link leads to the login
        main = StandInSession.logInToMain("trader1", "secret1");
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The get-started screen is built from the intent the main screen started, so it receives
        // what the leave dialog passed. The deep link is then routed from that screen and must
        // start the login screen.
        GetStartedActivity started = Robolectric.buildActivity(GetStartedActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        new DeepLinkRouter().handleDeepLink(Uri.parse("ralnobex://balances"), started);
        assertEquals(LoginActivity.class.getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());
    }
}
