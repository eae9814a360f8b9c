/*
 * Drives the app's entry screens under Robolectric against a local BrokerServer: the launcher
 * splash with and without a push token, preview sign-in from the get-started screen, the notices
 * dialog shown after a login, and deep links that pass through the login. Each test calls start()
 * first, which opens the server and points the app's session at it. tearDown then ends the screens
 * and closes that server, so a test that skipped start() would meet a null server there. Every
 * next screen is built from the intent the previous one queued, and StandInSession.await polls
 * until asynchronous work has queued that screen or a dialog.
 */
package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.ralnobex.MobileTrading.login.GetStartedActivity;
import com.ralnobex.MobileTrading.login.LoginActivity;
import com.ralnobex.MobileTrading.login.LoginNoticesActivity;
import com.ralnobex.MobileTrading.login.SplashScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.broker.BrokerServer;
import unnamed.Instrument;
import unnamed.OrdersFragment;
import unnamed.StandInSession;

/** J2 splash, J3 preview mode, J5 login notices and J38 deep links, each from the app's launcher or login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * Set by start() and closed by tearDown; it stays null until a test calls start().
     */
    private BrokerServer server;

    private void start() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    @After
    public void tearDown() {
        // Runs after each test whether or not it passed, ending the screens before the server they
        // talk to is closed.
        StandInSession.endScreens();
        server.close();
    }

    /** Starts the splash screen with this intent and waits until it has moved on or shows a dialog. */
    private static Activity splash(Intent intent) throws Exception {
        // setup() takes the splash through create, start and resume, but its decision comes later,
        // so callers read the chosen screen or dialog from the shadow rather than from this call.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        // Either condition ends the wait, because without a push token the splash shows a dialog
        // instead of starting another activity.
        StandInSession.await(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return splash;
    }

    @Test
    public void launcherAsksForAPushTokenFirstThenOpensGetStarted() throws Exception {
        start();
        // Asking the package manager for the launch intent checks that the manifest really maps
        // the launcher to the splash, instead of naming the splash class directly.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());

        // No FCM token has been stored yet, so this splash stops at the retry dialog, whose text
        // is read from the platform's standard message view.
        Activity withoutToken = splash(launcher);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(withoutToken.getString(R.string.splash_retry_message), message.getText().toString());

        TSA.globalPreferences.setFCMToken("push-token");
        // A new splash built from the same launcher intent is needed once the token exists; the
        // first instance is not reused.
        Activity withToken = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        StandInSession.await(() -> shadowOf(withToken).peekNextStartedActivity() != null);
        assertEquals(GetStartedActivity.class.getName(), shadowOf(withToken).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewModeSignsInWithoutAnAccountAndOpensTheMainScreen() throws Exception {
        start();
        GetStartedActivity getStarted = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        // onGetStarted is called directly instead of clicking a view, then the test waits for the
        // screen it starts.
        getStarted.onGetStarted();
        StandInSession.await(() -> shadowOf(getStarted).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(getStarted).getNextStartedActivity().getComponent().getClassName());
        // Preview mode leaves both the flag and a session token behind, so later screens can act
        // as signed in.
        assertTrue(TSA.globalPreferences.isPreviewMode());
        assertNotNull(TSA.session.getAuthToken());
    }

    @Test
    public void noticesOfTheLoginAreShownAndViewingThemGoesOn() throws Exception {
        start();
        // logIn returns the intent the login would start next; for this account it is the notices
        // screen, not the main one.
        Intent next = StandInSession.logIn("trader2", "secret2");
        assertEquals(LoginNoticesActivity.class.getName(), next.getComponent().getClassName());
        LoginNoticesActivity notices = Robolectric.buildActivity(LoginNoticesActivity.class, next).setup().get();
        // Idling runs the work the notices screen posted during setup, which is what shows the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Important notice", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Please read the new agreement.", ((TextView) dialog.findViewById(R.id.tsnotice_dialog_text)).getText().toString());

        // Clicking the link opens the notice's address in a view intent, and the screen then
        // finishes with RESULT_OK.
        dialog.findViewById(R.id.tsnotice_dialog_link_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("https://info.brokerage.example/notice"), shadowOf(notices).getNextStartedActivity().getData());
        assertEquals(Activity.RESULT_OK, shadowOf(notices).getResultCode());
        assertTrue(notices.isFinishing());
    }

    @Test
    public void deepLinkOfALoggedOutUserOpensItsTargetAfterLogin() throws Exception {
        start();
        // The token is stored first so the splash routes the link instead of stopping at the retry
        // dialog.
        TSA.globalPreferences.setFCMToken("push-token");
        Activity splash = splash(new Intent(Intent.ACTION_VIEW, Uri.parse("ralnobex://orders?selectedTab=filled")));
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The link's host travels to the login screen as the GO_TO_ACTION extra, so it survives
        // the login.
        assertEquals("orders", toLogin.getStringExtra(MainActivity.GO_TO_ACTION));

        // This logIn overload starts from the splash's login intent, so the intent it returns
        // still carries the link's target for MainActivity.
        Intent toMain = StandInSession.logIn(toLogin, "trader1", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof OrdersFragment);
        // The orders fragment shows first and switches to the link's tab afterwards, so the tab
        // key is polled before it is asserted.
        StandInSession.await(() -> "filled".equals(((OrdersFragment) main.getCurrentFragment()).getCurrentTabKey()));
        assertEquals("filled", ((OrdersFragment) main.getCurrentFragment()).getCurrentTabKey());

        TSA.Companion.logout(); // logged out, a symbol link goes through the login to the symbol's chart
        // For a symbol link, the intent that follows the login carries the tab tag and the
        // Instrument as extras instead of opening a fragment in MainActivity.
        Intent toDetail = StandInSession.logIn(shadowOf(splash(new Intent(Intent.ACTION_VIEW, Uri.parse("ralnobex://symbol/x/MSFT?selectedTab=chart"))))
                .getNextStartedActivity(), "trader1", "secret1");
        assertEquals("chart_tag", toDetail.getStringExtra("bundle_go_to_tab"));
        assertEquals("MSFT", ((Instrument) toDetail.getParcelableExtra("bundle_extra_quote")).getSymbol());
    }
}
