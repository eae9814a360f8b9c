/*
 * Shows ChartIntervalDialog with two intervals already taken, 5 Minute and 1 Monthly, then types
 * counts and clicks unit radios. The tests check when OK is enabled, when the count field shows an
 * error, and what the dialog posts. The dialog's fields intervalInput and okButton are reached
 * directly. Posted intervals arrive through the test's onEvent on the default EventBus.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.network.response.ChartInterval;
import com.ralnobex.network.response.ChartIntervalUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The add-interval dialog accepts only a new interval: a taken, empty or bad count can't be confirmed. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartIntervalDialogTest {
    /**
     * Filled only by onEvent. It stays empty while OK is refused.
     */
    public final List<ChartInterval> posted = new ArrayList<>();
    private ChartIntervalDialog dialog;

    public void onEvent(ChartIntervalDialog.ChartIntervalSelectedEvent event) {
        posted.add(event.interval);
    }

    /**
     * The two intervals passed in are the ones the dialog must treat as taken.
     */
    @Before
    public void show() {
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<ChartInterval> intervals = new ArrayList<>();
        intervals.add(new ChartInterval(5, ChartIntervalUnit.Minute));
        intervals.add(new ChartInterval(1, ChartIntervalUnit.Monthly));
        dialog = ChartIntervalDialog.newInstance("Add", R.drawable.ic_add_circle, intervals);
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Idles after setting the text, so any work posted by the text change has run before the
     * asserts.
     */
    private void type(String text) {
        dialog.intervalInput.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void minuteCountIsValidatedAndPosted() {
        // "5" with Minute equals the taken 5 Minute, so OK is disabled and an error is shown.
        type("5");
        assertFalse(dialog.okButton.isEnabled());
        assertNotNull(dialog.intervalInput.getError());
        // Zero and an empty count are also refused.
        type("0");
        assertFalse(dialog.okButton.isEnabled());
        type("");
        assertFalse(dialog.okButton.isEnabled());
        // The click on the disabled OK must post nothing.
        dialog.okButton.performClick();
        assertTrue(posted.isEmpty());

        // Seven minutes is not taken, so the error clears and OK is enabled.
        type("7");
        assertNull(dialog.intervalInput.getError());
        assertTrue(dialog.okButton.isEnabled());
        dialog.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comparison relies on ChartInterval equality. After OK the dialog is also dismissed.
        assertEquals(List.of(new ChartInterval(7, ChartIntervalUnit.Minute)), posted);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void takenMonthlyIsBlockedAndDailyIsPosted() {
        // Monthly with count 1 is taken, so OK is disabled, and so is the count field.
        RadioButton monthly = dialog.getDialog().findViewById(R.id.chart_interval_monthly_radio);
        monthly.performClick();
        assertFalse(dialog.okButton.isEnabled());
        assertFalse(dialog.intervalInput.isEnabled());

        // Choosing Daily unchecks Monthly and enables OK. The posted interval is 1 Daily, although
        // no count was typed.
        dialog.getDialog().findViewById(R.id.chart_interval_daily_radio).performClick();
        assertFalse(monthly.isChecked());
        assertTrue(dialog.okButton.isEnabled());
        dialog.okButton.performClick();
        assertEquals(List.of(new ChartInterval(1, ChartIntervalUnit.Daily)), posted);
    }
}
