/*
 * Opens the debug options from the login screen with the custom environment off and simulation on.
 * It enables the custom endpoint, types a URL and confirms with OK. It then checks that the dialog
 * closed and that the API v2 address is built from the typed URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;


import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.login.LoginActivity;
import com.ralnobex.network.TSNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J39: the debug options open from the login screen's version line; the custom endpoint typed there is where the app's addresses go after OK. */
@RunWith(RobolectricTestRunner.class)
public class DebugOptionsDialogTest {
    @Test
    public void customEndpointSavedIsTheOneAddressesAreBuiltFrom() {
        // With the custom environment off, the URL field starts disabled, and simulation adds
        // "/sim" to the built address.
        TSA.globalPreferences.setUseCustomEnvironment(false);
        TSA.globalPreferences.setSimulation(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_version_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        // Keeps the dialog of the DebugOptionsDialog among the fragments. If none is found, dialog
        // stays null and the next line throws.
        for (androidx.fragment.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof DebugOptionsDialog ? ((DebugOptionsDialog) f).getDialog() : dialog;
        }

        EditText url = dialog.findViewById(R.id.custom_lightspeed_env_url);
        assertFalse(url.isEnabled());
        // Checking the box enables the URL field so text can be typed into it.
        dialog.findViewById(R.id.use_custom_environment_checkbox).performClick();
        url.setText("http://127.0.0.1:8765/mobile");
        dialog.findViewById(R.id.bar_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The typed URL "…/mobile" plus "/sim" for simulation and "/v2" gives "…/mobile/sim/v2".
        assertEquals("http://127.0.0.1:8765/mobile/sim/v2", TSNetwork.getApiV2Builder().build().toString());
    }
}
