/*
 * Checks that the settings screen writes each spinner pick straight into `TSA.preferences` and
 * that a theme change reaches screens built afterwards. The fragment is hosted in a bare activity,
 * and the main looper is idled after each step so the selection listeners have run before the
 * preferences are read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J34: the landing page, session timeout and theme a user picks in the settings are saved. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Test
    public void choicesAreSavedToPreferences() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment fragment = new SettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling lets the fragment's view and spinner adapters settle before any selection is
        // made.
        shadowOf(Looper.getMainLooper()).idle();

        Spinner landing = activity.findViewById(R.id.landing_page_spinner);
        // Position 3 of the landing spinner is expected to map to `LandingPage.Orders`.
        landing.setSelection(3);
        Spinner timeout = activity.findViewById(R.id.session_timeout_spinner);
        // The timeout spinner is indexed by enum ordinal, so an ordinal serves directly as a
        // position.
        timeout.setSelection(SessionTimeout.OneHour.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LandingPage.Orders, TSA.preferences.getLandingPage());
        assertEquals(SessionTimeout.OneHour, TSA.preferences.getInactivityTimeout());

        // Choosing whichever theme is not current makes the selection a real change, whatever the
        // starting theme is.
        ThemeMode other = TSA.preferences.getTheme() == ThemeMode.Dark ? ThemeMode.Light : ThemeMode.Dark;
        // The text colour is taken from a separate login screen built before the change, giving a
        // baseline for the later comparison.
        int textBefore = ThemeAttrs.resolveColor(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.attr.body_text_color);
        Spinner theme = activity.findViewById(R.id.theme_spinner);
        theme.setSelection(other.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, TSA.preferences.getTheme());
        // a screen made now shows the other theme's colours
        assertNotEquals(textBefore, ThemeAttrs.resolveColor(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.attr.body_text_color));
    }
}
