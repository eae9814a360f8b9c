/*
 * Covers the login security settings screen's two check boxes and what they leave in the global
 * preferences. A session for trader1 is set first so that ticking the name box has a name to save.
 * Ticking the device box only shows a notice; its positive button is what switches the credential
 * store to Local. A login through a BrokerServer then keeps the password, which the login form
 * shows while the preferences hold a different value. Each click toggles its box, so the order of
 * clicks matters: unticking the name also unticks the device box and resets the store to None.
 */
package com.ralnobex.MobileTrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.broker.BrokerServer;
import unnamed.ActiveSession;
import unnamed.CredentialStore;
import unnamed.LoginResult;
import unnamed.StandInSession;

/** J33: saving the user name and, after accepting the notice, the password on the device; unticking the name clears both. */
@RunWith(RobolectricTestRunner.class)
public class LoginSecuritySettingsActivityTest {
    @Test
    public void savedNameAndDeviceStoreFollowTheBoxes() throws Exception {
        // A session built from a JSON login result supplies the user id "trader1" that becomes the
        // saved name.
        TSA.session = ActiveSession.createInstance(RuntimeEnvironment.getApplication());
        TSA.session.setCredentials(new Gson().fromJson(
                "{\"access_token\":\"tok1\",\"refresh_token\":\"ref1\",\"userid\":\"trader1\"}", LoginResult.class));
        LoginSecuritySettingsActivity activity = Robolectric.buildActivity(LoginSecuritySettingsActivity.class).setup().get();
        CheckBox saveName = activity.findViewById(R.id.save_username_checkbox);
        CheckBox saveOnDevice = activity.findViewById(R.id.save_on_device_checkbox);

        saveName.performClick();
        assertTrue(TSA.globalPreferences.isRememberUsername());
        assertEquals("trader1", TSA.globalPreferences.getSavedUsername());

        // The click alone does not change the store; the change waits for the notice's positive
        // button.
        saveOnDevice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CredentialStore.Local, TSA.globalPreferences.getCredentialStore());
        // a login keeps the password encrypted; after the logout the login form shows it
        try (BrokerServer server = BrokerServer.start(0)) {
            StandInSession.pointAppAt(server);
            // The login has to run while the server is open; the login form built after the try
            // block only reads stored preferences.
            StandInSession.logIn("trader1", "secret1");
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("secret1", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
        assertNotEquals("secret1", TSA.globalPreferences.getPassword());

        // The second click on the same box unticks it, and that clears the device store as well.
        saveName.performClick();
        assertFalse(TSA.globalPreferences.isRememberUsername());
        assertNull(TSA.globalPreferences.getSavedUsername());
        assertFalse(saveOnDevice.isChecked());
        assertEquals(CredentialStore.None, TSA.globalPreferences.getCredentialStore());
    }
}
