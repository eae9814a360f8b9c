/*
 * Checks that the action-bar account spinner of `SwitcherFragment` reloads only on a user's pick.
 * A subclass fixes three account names and records each load, and the test runs under a plain
 * `Application` rather than the app's own. A programmatic `setSelectedIndex` must move the spinner
 * without loading, while a selection made on the spinner itself must load exactly the chosen
 * account.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The account spinner in the action bar: a user's choice reloads, a programmatic selection doesn't. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitcherFragmentTest {

    /**
     * A fixed three-account switcher that records, in `loads`, the name at the selected index each
     * time a selection triggers a load.
     */
    public static class Accounts extends SwitcherFragment {
        final List<String> loads = new ArrayList<>();

        @Override
        public String[] getAccountNames() {
            return new String[] { "11111", "22222", "33333" };
        }

        @Override
        protected boolean onAccountSelected() {
            // Reads the name through `getSelectedIndex`, so the recorded value reflects the index
            // the switcher holds when the callback runs.
            loads.add(getAccountNames()[getSelectedIndex()]);
            return true;
        }
    }

    @Test
    public void userChoiceLoadsTheChosenAccount() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Accounts fragment = new Accounts();
        // The fragment is added by tag with no container; the spinner is read later from the
        // action bar, so the menu pass and looper run first.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "accounts").commitNow();
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 must show on the spinner while `loads` stays empty.
        fragment.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = (Spinner) activity.getSupportActionBar().getCustomView();
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(0, fragment.loads.size());

        // Selecting directly on the spinner stands for the user's pick; index 2 must load "33333"
        // and nothing else.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("33333"), fragment.loads);
    }
}
