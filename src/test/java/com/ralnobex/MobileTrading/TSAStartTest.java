/*
 * Checks the Application class at start and on return: credentials saved through ActiveSession are
 * restored when onCreate runs, and returning after the inactivity limit leads back out of the main
 * screen. awayFor sends the main screen to the background, advances the main looper's clock by the
 * given span, and brings the screen back, so the app sees a return after exactly that time. The
 * spans 14 and 16 minutes sit on either side of the limit. A link followed after the limit goes
 * through the splash to the login and keeps its target there.
 */
package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralnobex.MobileTrading.login.GetStartedActivity;
import com.ralnobex.MobileTrading.login.LoginActivity;
import com.ralnobex.MobileTrading.login.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.broker.BrokerServer;
import unnamed.ActiveSession;
import unnamed.AppPreferences;
import unnamed.LoginResult;
import unnamed.StandInSession;

/** J1 and J38: the Application from the manifest restores a saved session, and a return (or a link) after the inactivity limit lands on the login. */
@RunWith(RobolectricTestRunner.class)
public class TSAStartTest {
    /**
     * idleFor advances the main looper's clock and runs whatever falls due within the span, so
     * timers posted while the screen was stopped fire before it restarts.
     */
    private static void awayFor(ActivityController<MainActivity> main, Duration away) {
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        main.restart().resume();
    }

    @Test
    public void savedSessionIsRestoredAndTimesOutAfterTheInactivityLimit() throws Exception {
        TSA app = (TSA) RuntimeEnvironment.getApplication();
        // Before onCreate is called below, no session is active, which shows that the restore
        // comes from that call.
        assertFalse(TSA.Companion.isSessionActive());
        try (BrokerServer server = BrokerServer.start(0)) {
            StandInSession.pointAppAt(server);
            LoginResult login = new Gson().fromJson(StandInSession.signIn(server, "trader1", "secret1"), LoginResult.class);
            // The credentials are saved before onCreate so there is a session for it to restore.
            ActiveSession.createInstance(app).setCredentials(login);

            // Robolectric has already created the Application before the test; calling onCreate
            // again runs the app's start-up with the saved session now present.
            app.onCreate();
            assertEquals("trader1", TSA.session.getUserName());
            assertTrue(TSA.preferences instanceof AppPreferences);
            assertTrue(TSA.Companion.isSessionActive());

            // the providers of the manifest start with the process, as on a device
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Worked example: 14 minutes away keeps the main screen open, while 16 minutes sends
            // it to GetStartedActivity and finishes it.
            awayFor(main, Duration.ofMinutes(14));
            assertFalse(main.get().isFinishing());
            awayFor(main, Duration.ofMinutes(16));
            assertEquals(GetStartedActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.get().isFinishing());

            // away past the limit again, a link (a push tap) goes through the splash to the login, which keeps its target
            main.pause().stop();
            // The main screen is not restarted here, so the next way in is through the splash.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
            // A stored push token keeps the splash from stopping at its retry dialog.
            TSA.globalPreferences.setFCMToken("push-token");
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ralnobex://balances"))).setup().get();
            StandInSession.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent toLogin = shadowOf(splash).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
            assertEquals("balances", toLogin.getStringExtra(MainActivity.GO_TO_ACTION));
        }
    }
}
