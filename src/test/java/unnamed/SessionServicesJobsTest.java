/*
 * Each test starts a BrokerServer and logs in through StandInSession, then drives one part of the
 * app that works outside the screens. These are push token registration and push display, the
 * token refresh alarm, the declared connectivity receiver, and the analytics log line for a drawer
 * choice. tearDown ends the screens before closing the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.service.TSFirebaseMessagingService;
import com.ralnobex.MobileTrading.service.TokenRefreshService;
import com.ralnobex.receivers.AuthTokenReceiver;
import com.ralnobex.receivers.NetworkChangeReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.broker.BrokerServer;

/** J30, J31, J32 and J41 from the app's start: what runs beside the screens of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SessionServicesJobsTest {
    private BrokerServer server;
    /**
     * Set when the test instance is created, and JUnit creates a new instance for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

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

    /**
     * Reads the notification subscriptions with the session's current token. An IOException comes
     * back as its text, so the polling predicates see a string without the token and keep waiting
     * instead of throwing.
     */
    private String subscriptions() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/sim/v2/notification/subscriptions").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + TSA.session.getAuthToken());
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return e.toString();
        }
    }

    @Test
    public void newPushTokenIsRegisteredAndAMessageOpensTheApp() throws Exception {
        TSA.globalPreferences.setFCMToken("fcm-zero"); // the token the splash screen stored: the login registers it
        // Sets ANDROID_ID so the registration has a device id to send, which is checked later as
        // DeviceId.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1"); // as a device has
        StandInSession.logInToMain("trader1", "secret1");
        // Registration happens after login, so the test waits until the server lists the first
        // token.
        StandInSession.await(() -> subscriptions().contains("fcm-zero"));
        assertTrue(subscriptions().contains("fcm-zero"));
        TSFirebaseMessagingService push = Robolectric.buildService(TSFirebaseMessagingService.class).create().get();
        push.onNewToken("fcm-one"); // unregistering the old token goes to the service's own host, not here: it fails, then registers
        StandInSession.await(() -> subscriptions().contains("fcm-one"));
        // Entry 1 is taken as the new token's subscription, with entry 0 being the token
        // registered at login.
        JsonObject device = JsonParser.parseString(subscriptions()).getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("fcm-one", device.get("Token").getAsString());
        assertEquals("device-1", device.get("DeviceId").getAsString());
        // The registered token is recorded after the server call returns, so it is polled for too.
        StandInSession.await(() -> "fcm-one".equals(TSA.globalPreferences.getRegisteredFcmToken()));
        assertEquals("fcm-one", TSA.globalPreferences.getRegisteredFcmToken()); // the next same token only registers again

        push.onMessageReceived(new RemoteMessage.Builder("broker@fcm").addData("msg", "MSFT crossed 300").addData("source", "alerts").build());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The message's msg value becomes the notification text, and source travels as an extra on
        // the tap intent.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("general_channel_id", shown.getChannelId());
        assertEquals("MSFT crossed 300", shadowOf(shown).getContentText().toString());
        // The PendingIntent's saved Intent shows what a tap would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("alerts", tap.getStringExtra(MainActivity.NOTIFICATION_SOURCE_ID));
    }

    @Test
    public void tokenRefreshAlarmReachesTheServiceThatRenewsTheToken() throws Exception {
        StandInSession.logInToMain("trader1", "secret1");
        String before = TSA.session.getAuthToken();
        // Robolectric records started services without running them. The test therefore reads the
        // recorded intent and builds and starts TokenRefreshService itself.
        new AuthTokenReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TokenRefreshService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(TokenRefreshService.class, started).create().startCommand(0, 1);
        // The refresh is asynchronous, so the test waits until the session's token differs from
        // the one it had before.
        StandInSession.await(() -> !before.equals(TSA.session.getAuthToken()));
        assertNotEquals(before, TSA.session.getAuthToken());
        assertTrue(TSA.Companion.isSessionActive());
    }

    @Test
    public void connectivityBroadcastReachesTheDeclaredReceiver() throws Exception {
        StandInSession.logInToMain("trader1", "secret1");
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The query checks that the manifest declares NetworkChangeReceiver for the connectivity
        // action before the broadcast is sent.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(change, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(NetworkChangeReceiver.class.getName())));
        app.sendBroadcast(change);
        // Idling delivers the broadcast, after which the session must still be active.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TSA.Companion.isSessionActive());
    }

    @Test
    public void drawerChoiceIsRecordedAsAnAnalyticsEventWithTheAppVersion() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        // Clearing the log first leaves only the lines written by the drawer tap.
        ShadowLog.clear();
        StandInSession.tapDrawerItem(main, main.getString(R.string.positions));
        // Matches on the tag LogHelper builds for Analytics. The line must start with the menu
        // choice and also contain the app version.
        assertTrue(ShadowLog.getLogsForTag(LogHelper.makeTag(Analytics.class)).stream()
                .anyMatch(l -> l.msg.startsWith("Main Activity Menu: Positions Selected") && l.msg.contains("App Version=")));
    }
}
