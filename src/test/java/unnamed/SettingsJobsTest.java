package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.PushNotificationSettingsActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.activity.LoginSecuritySettingsActivity;
import com.ralnobex.MobileTrading.activity.OrderEntryDefaultsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.broker.BrokerServer;

/** J34 and J33 from the app's start: the drawer's settings, the timeout TSA applies on return, the rows, login security. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    @After
    public void tearDown() {
        // Screens are closed before the server so that none of their streams outlive it.
        StandInSession.endScreens();
        server.close();
    }

    /**
     * Logs in and taps the drawer item by its localized title. It fails at once unless the current
     * fragment is then `SettingsFragment`.
     */
    private MainActivity openSettings() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        StandInSession.tapDrawerItem(main, main.getString(R.string.app_settings));
        assertTrue(main.getCurrentFragment() instanceof SettingsFragment);
        return main;
    }

    /**
     * Idles so the click's posted work runs, then pops the next started intent; each call consumes
     * one, so calls must match clicks in order. When nothing was started, `getComponent` is called
     * on null and throws.
     */
    private static String nextStarted(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Saves the timeout through its spinner position, then sends the app to the background. It
     * advances the main looper's clock by two minutes without real waiting, brings the app back,
     * and reports whether `TSA` still counts the session as active.
     */
    private static boolean activeAfterTwoMinutesAway(SessionTimeout timeout, Spinner spinner) {
        spinner.setSelection(timeout.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        TSA app = (TSA) RuntimeEnvironment.getApplication();
        app.onMoveToBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        app.onMovedToForeground();
        return TSA.Companion.isSessionActive();
    }

    @Test
    public void chosenTimeoutEndsTheSessionOnReturnAndRowsOpenSubSettings() throws Exception {
        MainActivity main = openSettings();
        Spinner timeout = main.findViewById(R.id.session_timeout_spinner);
        // Two minutes away exceeds one minute, so the session is expected to have ended; the same
        // two minutes stay under five.
        assertFalse(activeAfterTwoMinutesAway(SessionTimeout.OneMin, timeout));
        assertTrue(activeAfterTwoMinutesAway(SessionTimeout.FiveMin, timeout));

        // A positive height shows the row is laid out on screen; `performClick` alone would
        // succeed even on a hidden view.
        assertTrue(main.findViewById(R.id.loginSettings).getHeight() > 0);
        main.findViewById(R.id.loginSettings).performClick();
        // Each row starts its own screen, and the three checks rely on `nextStarted` popping one
        // intent per click.
        assertEquals(LoginSecuritySettingsActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.notification_settings_text).performClick();
        assertEquals(PushNotificationSettingsActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.order_defaults_button).performClick();
        assertEquals(OrderEntryDefaultsActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void smartLockSavesTheNameAndADeclinedDeviceNoticeKeepsNothing() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.loginSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the start rather than launching it, so the security screen is built
        // from that same intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        LoginSecuritySettingsActivity security = Robolectric.buildActivity(LoginSecuritySettingsActivity.class, next).setup().get();

        CheckBox smartLock = security.findViewById(R.id.save_using_smart_lock_checkbox);
        assertEquals(security.getString(R.string.login_security_save_using_smart_lock), smartLock.getText().toString());
        // Ticking Smart Lock is expected to set the credential store, tick save-username and store
        // the logged-in name.
        smartLock.performClick();
        assertEquals(CredentialStore.SmartLock, TSA.globalPreferences.getCredentialStore());
        assertTrue(((CheckBox) security.findViewById(R.id.save_username_checkbox)).isChecked());
        assertEquals("trader1", TSA.globalPreferences.getSavedUsername());
        // the login screen asks Smart Lock for the password and would save it there (no Play services here)
        assertEquals(MainActivity.class.getName(), StandInSession.logIn("trader1", "secret1").getComponent().getClassName());

        // Ticking save-on-device shows a dialog; declining it must leave both boxes unticked and
        // the store at `None`.
        CheckBox onDevice = security.findViewById(R.id.save_on_device_checkbox);
        onDevice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(onDevice.isChecked());
        assertFalse(((CheckBox) security.findViewById(R.id.save_using_smart_lock_checkbox)).isChecked());
        assertEquals(CredentialStore.None, TSA.globalPreferences.getCredentialStore());

        // The manage row is checked only for the web address its started intent carries.
        security.findViewById(R.id.manageSmartLock).performClick();
        assertEquals("https://passwords.google.com", shadowOf(security).getNextStartedActivity().getDataString());
    }
}
